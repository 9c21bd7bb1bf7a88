/*
 * Draws a blood-pressure trend chart as a custom view. It paints a left label column holding the
 * unit and the max and min values, two horizontal rules and six alternating gray and white bands,
 * then bottom date or time labels and high and low points for each record, scaled into the plot
 * area. setValue replaces the data, recomputes the vertical range, resets scrolling and triggers a
 * redraw. onDraw runs drawBg before drawValues because drawBg lazily creates the text paints and
 * sets firstWidth and bottomTextHei, which drawValues reads. In day mode with more than seven
 * records, horizontal drags shift every point by touch_h, clamped in onTouchEvent.
 */
package com.vellenia.syslzx.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.utils.SPUtil;
import com.vellenia.syslzx.utils.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendView extends View {
  private static final String TAG = "TrendView";
  protected int mWidth, mHeight;
  protected int lineColor = Color.parseColor("#D8D8D8");//线的颜色
  protected int grayBlockColor = Color.parseColor("#F8F8F8");//灰色区间的颜色
  protected int whiteBlockColor = Color.parseColor("#FFFFFF");//白色区间的颜色
  protected int valueTextColor = Color.parseColor("#070707");//value的颜色
  protected int unitAndDateTimeTextColor = Color.parseColor("#9F9F9F");//单位和日期时间的颜色
  /**
   * Default range only; setValue replaces both ends, and a value v is later drawn at y = top +
   * itemSpitV * (maxvalue - v), so maxvalue sits at the top of the plot and minValue at the
   * bottom.
   */
  protected int maxvalue = 190;//最大值
  protected int minValue = 60;//最小值
  protected String unit = "mmHg";//单位
  /**
   * Zero means not yet measured; drawBg sets it once from the unit and max-value text widths plus
   * padding, and the shown code does not recompute it afterwards.
   */
  protected int firstWidth = 0;//第一个白色的宽度
  /**
   * Number of horizontal slots outside day mode; the spacing between slots is (right - left) /
   * (fullDataSize - 1).
   */
  protected int fullDataSize = 12;
  protected List<TrendBlood> dataList = new ArrayList<>();//数据集合
  public int dateType = 3;//日期类型，0为天
  public boolean timeType = false;//是否是直接显示时间，true时间，false日期
  public boolean showValue = false;//是否显示数值
  protected final int maxDual = 0;
  protected final int minDual = 200;//最大，最小值
  public boolean isMmgh = true;//是否是mmgh单位

  //     画线
  protected int lineWidth = 2;
  int bottomTextLintSpit = 5;//底部文字的行间距
  int bottomTextHei;//底部时间或日期的高度
  Rect maxRect = new Rect();
  Rect valueRect = new Rect();
  /**
   * Indexed by TrendBlood.getlevelColor(), so that index must lie in 0..4 for the five entries
   * built in the constructor.
   */
  protected int[] colors;

  //画点线
  Paint highLowPaint;
  Paint sameLevelPaint;//用来画一样数据水平的画笔

  protected Context mContext;
  protected Paint linePaint;//用来画两条横线
  Paint blockPaint;//用来画白色和灰色区间

  TextPaint unitAndDateTimeTextPaint;//底部文字的画笔
  Paint valueTextPaint;//上部文字的画笔

  /**
   * Zero means the spacing is recomputed on the next draw; setValue resets it to zero.
   */
  double itemSpitH = 0;//点之间的水平间隔
  /**
   * touch_h is the horizontal scroll offset added to every point's x; all_h is the width spanned
   * by all points, used to bound scrolling.
   */
  float slither = 0;
  boolean slitherAble = false;//是否可以滑动
  float all_h = 0;//所画view的总宽度
  float touch_h = 0;

  SimpleDateFormat sdfMMdd;
  SimpleDateFormat sdfMM_dd;

  float unitAndDateTimeTextSize;
  float dateTextSize;

  public TrendView(Context context) {
    this(context, null);
  }

  public TrendView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TrendView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    colors = new int[] {context.getColor(R.color.bp_1_low), mContext.getColor(R.color.bp_2_normal),
                        mContext.getColor(R.color.bp_3_low_err),
                        mContext.getColor(R.color.bp_4_min_err), mContext.getColor(R.color.bp_5_high_err)};

    // Read once at construction; it decides whether point value labels show mmHg numbers or kPa
    // text.
    isMmgh = SPUtil.getMmhg();
    unitAndDateTimeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                                        mContext.getResources().getDimension(R.dimen.unitAndDateTimeText),
                                                        Resources.getSystem().getDisplayMetrics());
    dateTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.dateText),
                                  Resources.getSystem().getDisplayMetrics());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Takes the spec sizes as they are, whatever the measure mode, so the view fills exactly what
    // its parent offers.
    mWidth = MeasureSpec.getSize(widthMeasureSpec);
    mHeight = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(mWidth, mHeight);
    Log.e(TAG, "onMeasure: ................mWidth:" + mWidth + ",mHeight:" + mHeight);
  }

  public void setShowValue(boolean showValue) { this.showValue = showValue; }

  /**
   * Does not redraw or reset itemSpitH, so a spacing already computed for the old mode stays until
   * setValue clears it.
   */
  public void setDateType(int dateType, boolean timeType) {
    this.dateType = dateType;
    this.timeType = timeType;
  }

  String[] bottomDateTimeList;

  /**
   * @param dataList        数据
   * @param unit            单位
   * @param bottomDateTimeList 最底部的时间或日期
   */
  public void setValue(int fullDataSize, List<TrendBlood> dataList, String unit, String[] bottomDateTimeList) {
    this.unit = unit;
    this.bottomDateTimeList = bottomDateTimeList;
    this.fullDataSize = fullDataSize;
    this.dataList.clear();
    this.dataList.addAll(dataList);
    // Scans the new list: max of highs, min of nonzero lows. Example: highs 150 and 170, lows 0
    // and 85 give 170 and 85. An empty list leaves 0 and 200.
    int maxvalue = 0;
    int minValue = 200;
    for (TrendBlood d : dataList) {
      maxvalue = Math.max(maxvalue, d.getHigh());
      int low = d.getLow();
      if (low > 0)//因为low有可能是0，有0代表没有，所以不能最小直接取low，有0的话，就乱了
        minValue = Math.min(minValue, low);
    }
    this.maxvalue = maxvalue;
    this.minValue = minValue;

    // Clears scroll state and spacing so new data starts unscrolled and drawValues derives the
    // spacing again.
    slitherAble = false;
    slither = 0;
    touch_h = 0;
    itemSpitH = 0;
    invalidate();
  }

  /**
   * down_h is the x at press; down_change is the drag delta already applied during the current
   * gesture.
   */
  float down_h, down_change;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!slitherAble) {
      return super.onTouchEvent(event);
    }
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      down_h = event.getX();
      down_change = 0;
      break;
    case MotionEvent.ACTION_MOVE:
    case MotionEvent.ACTION_UP:
      float x = event.getX();
      float change = x - down_h;
      // Removes the delta applied earlier in this gesture and applies the total delta since the
      // press. Example: press at 100, move to 130 gives touch_h 30; moving back to 120 gives 30 -
      // 30 + 20 = 20.
      float temp = touch_h - down_change + change;
      touch_h = temp;
      down_change = change;
      // Offsets are kept between itemSpitH * 6 - 40 - all_h and 40. Example: spacing 50 and ten
      // records (all_h 450) give a lower limit of -190. Only the in-range branch calls invalidate.
      if (temp < 40) {
        if (temp + all_h - itemSpitH * 6 + 40 > 0)//滑动到了顶部，就不再滑动了
        {
          invalidate();
        } else {
          touch_h = (float) (itemSpitH * 6 - 40 - all_h);
        }
      } else {
        touch_h = 40;
      }
      break;
    }
    Log.e(TAG, "onTouchEvent: 处理滑动");
    return !super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Order matters: drawBg creates unitAndDateTimeTextPaint and sets firstWidth and bottomTextHei
    // before drawValues uses them.
    drawBg(canvas);
    drawValues(canvas);
  }

  /**
   * Parses an "MM-dd" string and reformats it with the pattern from the mmdd string resource;
   * returns an empty string when parsing fails. Both formatters are created together on first use.
   */
  protected String getFormatDateStr(String date) {
    if (sdfMMdd == null) {
      sdfMMdd = new SimpleDateFormat(App.app.getString(R.string.mmdd));
      sdfMM_dd = new SimpleDateFormat("MM-dd");
    }

    try {
      Date datetime = sdfMM_dd.parse(date);
      return sdfMMdd.format(datetime);
    } catch (Exception e) {
    }
    return "";
  }

  protected void drawValues(Canvas canvas) {
    // 在开始前先缩小画布，不让画点画线出现在原格子里
    int left = firstWidth + bottomTextLintSpit * 6;
    int right = mWidth - bottomTextLintSpit * 6;
    int top = lineWidth + bottomTextLintSpit + 20;//点和线最大最小往里缩20
    int bottom = mHeight - bottomTextLintSpit - (bottomTextHei + bottomTextLintSpit + lineWidth) - 20;

    int dx = 12;
    int dy = 40;
    // The layer starts 52 px left of the plot, so drawing further left, over the label column, is
    // cut off; both exits restore it.
    int layerId = canvas.saveLayer(left - dx - dy, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
    //     画底部文字
    if (bottomDateTimeList != null) {
      // Labels are spread evenly from the layer's left edge to mWidth. Example: width 600 with the
      // edge at 100 and six labels gives a spacing of 500 / 5 = 100.
      float itemSpitBottom = (mWidth - (left - dx - dy)) / ((float) bottomDateTimeList.length - 1);//底部文字的间隔
      for (int i = 0; i < bottomDateTimeList.length; i++) {
        String content = bottomDateTimeList[i];
        // A label containing a carriage return is split on "\r\n": the first part goes on the
        // upper line at normal size, the second on the bottom line at dateTextSize.
        if (content.contains("\r")) {
          String[] contents = bottomDateTimeList[i].split("\r\n");
          String contentAdd = contents[0];
          unitAndDateTimeTextPaint.getTextBounds(contentAdd, 0, contentAdd.length(), maxRect);
          // Centers the label on firstWidth + i * spacing, then shifts it so it stays between the
          // layer's left edge and mWidth.
          int baseLeft = firstWidth - (maxRect.width() / 2);
          int leftTemp = baseLeft + (int) (i * itemSpitBottom);
          if (leftTemp < left - dx - dy) {
            leftTemp = left - dx - dy;
          } else if ((leftTemp + maxRect.width()) > mWidth) {
            leftTemp = mWidth - maxRect.width();
          }

          canvas.drawText(contentAdd, leftTemp, mHeight - bottomTextLintSpit * 2 - maxRect.height(), unitAndDateTimeTextPaint);

          String contentAdd2 = contents[1];
          unitAndDateTimeTextPaint.setTextSize(dateTextSize);
          unitAndDateTimeTextPaint.getTextBounds(contentAdd2, 0, contentAdd2.length(), maxRect);
          baseLeft = firstWidth - (maxRect.width() / 2);
          leftTemp = baseLeft + (int) (i * itemSpitBottom);
          if (leftTemp < left - dx - dy) {
            leftTemp = left - dx - dy;
          } else if ((leftTemp + maxRect.width()) > mWidth) {
            leftTemp = mWidth - maxRect.width();
          }

          canvas.drawText(contentAdd2, leftTemp, mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);
          // Restores the normal text size so later labels and the per-point text are not drawn at
          // the date size.
          unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
        } else {
          unitAndDateTimeTextPaint.getTextBounds(content, 0, content.length(), maxRect);
          int baseLeft = firstWidth - (maxRect.width() / 2);
          int leftTemp = baseLeft + (int) (i * itemSpitBottom);
          if (leftTemp < left - dx - dy) {
            leftTemp = left - dx - dy;
          } else if ((leftTemp + maxRect.width()) > mWidth) {
            leftTemp = mWidth - maxRect.width();
          }
          canvas.drawText(content, leftTemp, mHeight - bottomTextLintSpit * 2 - maxRect.height(), unitAndDateTimeTextPaint);
        }
      }
    }

    //     画点画线
    if (dataList.size() == 0) {
      canvas.restoreToCount(layerId);
      return;
    }
    // Half the plot height; it is only used when the range is 0 or 1.
    float defaultSpitV = (bottom - top) / 2;
    //        确定每个值换算高度
    float itemSpitV = defaultSpitV;
    if ((maxvalue - minValue) > 1) {
      // With bottom - top = 300 and a range of 130 (190 - 60) this gives 2.3, so the points fill
      // the height.
      itemSpitV = (float) (bottom - top) / (maxvalue - minValue);
    }
    Log.e(TAG, "drawValues: itemSpitV " + itemSpitV + ",left" + left + ",right" + right + ",top" + top + ",bottom" + bottom +
                   ",mHeight:" + mHeight);
    //        画每个数值和点线
    if (highLowPaint == null) {
      highLowPaint = new Paint();
      highLowPaint.setAntiAlias(true);
      highLowPaint.setColor(this.getResources().getColor(R.color.blue, null));
    }

    // Only needed in day mode, where it draws the gray lines joining consecutive records.
    if (dateType == 0 && sameLevelPaint == null) {
      sameLevelPaint = new Paint();
      sameLevelPaint.setAntiAlias(true);
      sameLevelPaint.setColor(Color.GRAY);
    }
    Log.e(TAG, "drawValues: dataList " + dataList.size());
    // Computed once per data set. In day mode six gaps fill the width, using integer division,
    // e.g. 550 / 6 = 91.
    if (itemSpitH == 0) {
      if (dateType == 0 && !timeType) {//天，单数值
        itemSpitH = (right - left) / 6;
      } else {
        // Example: fullDataSize 12 gives 11 gaps, so with right - left = 550 the spacing is 50
        // px.
        itemSpitH = (right - left) / (fullDataSize - 1.0);//-1因为最后一个位置不提供数据，只作为终点标识
      }
    }
    //         天时，数据超过7个就可以滑动
    if ((dateType == 0 && (dataList.size() > 7)) &&
        !slitherAble)
    {
      slitherAble = true;
      all_h = (float) (itemSpitH * (dataList.size() - 1));
    } else {
      if (this.all_h < mWidth) this.all_h = mWidth;
    }

    float[] point1 = null;//用来画双值的水平的两个点
    float[] point2 = null;//用来画双值的水平的两个点

    for (int i = 0; i < dataList.size(); i++) {
      TrendBlood trendBlood = dataList.get(i);

      highLowPaint.setColor(colors[trendBlood.getlevelColor()]);
      Log.e(TAG, "drawValues: trendBlood " + new Gson().toJson(trendBlood));
      if (dateType == 0 && !timeType) //天的数值显示
      {
        // Day mode positions each record by its list position plus the scroll offset.
        float x = (float) (i * itemSpitH) + left + touch_h;
        float y1 = trendBlood.high1;
        highLowPaint.setStyle(Paint.Style.FILL);//实心圆
        highLowPaint.setPathEffect(null);
        // Only positive values are mapped and drawn. Example: max 170, min 85 and a plot height of
        // 340 give itemSpitV 4, so 150 lands 80 px below top.
        if (y1 > 0) {
          y1 = top + itemSpitV * (maxvalue - y1);
          canvas.drawCircle(x, y1, 6, highLowPaint);
        }
        // The style switches to stroke for the hollow low circle; it stays set for the dashed line
        // below.
        highLowPaint.setStyle(Paint.Style.STROKE);//空心圆，外面的圈圈
        highLowPaint.setStrokeWidth(2);//两个像素
        float y2 = trendBlood.low1;
        if (y2 > 0) {
          y2 = top + itemSpitV * (maxvalue - y2);
          canvas.drawCircle(x, y2, 6, highLowPaint);
        }
        if (y1 > 0 && y2 > 0) {
          //画虚线
          float[] intervals = new float[] {8, 8};//虚线的样式
          PathEffect phase = new DashPathEffect(intervals, 0);//虚线的偏移量，0表示是开始位置
          highLowPaint.setPathEffect(phase);//给画笔设置路径效果

          // Insets each end by 4 px so the dashes stop short of the two circles.
          canvas.drawLine(x, y1 + 4, x, y2 - 4, highLowPaint);
        }
        if (!timeType) {
          if (showValue) {
            unitAndDateTimeTextPaint.setColor(unitAndDateTimeTextColor);
          }
          unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
          // Places the time under the point, offset by whatever bounds were last measured into
          // maxRect.
          canvas.drawText(trendBlood.timeStr, x - maxRect.width() / 2, mHeight - bottomTextLintSpit * 2 - maxRect.height(), //底部时间
                            unitAndDateTimeTextPaint);
          // The date is drawn only for the first record of each run of equal dateStr values;
          // substring(5, 10) takes the MM-dd part of a string shaped like yyyy-MM-dd and needs at
          // least ten characters.
          if (i == 0 || (!trendBlood.dateStr.equals(dataList.get(i - 1).dateStr))) {
            unitAndDateTimeTextPaint.setTextSize(dateTextSize); //底部天
            canvas.drawText(getFormatDateStr(trendBlood.dateStr.substring(5, 10)), x - maxRect.width() / 2,
                            mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);
          }
          unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
        }
        // Value labels take the record's level color; the low label reuses the high label's width
        // to center itself.
        if (showValue) {
          unitAndDateTimeTextPaint.setColor(colors[trendBlood.getlevelColor()]);
          String text1, text2;
          if (isMmgh) {
            text1 = "" + trendBlood.high1;
          } else {
            text1 = UnitUtil.toKpa(trendBlood.high1);
          }
          if (isMmgh) {
            text2 = "" + trendBlood.low1;
          } else {
            text2 = UnitUtil.toKpa(trendBlood.low1);
          }
          unitAndDateTimeTextPaint.getTextBounds(text1, 0, text1.length(), valueRect);
          canvas.drawText(text1, x - valueRect.width() / 2, y1 - valueRect.height() / 2 - 3, unitAndDateTimeTextPaint);
          canvas.drawText(text2, x - valueRect.width() / 2, y2 + valueRect.height() + 10, unitAndDateTimeTextPaint);
        }

        // The first record only seeds the previous points; each later one joins them with gray
        // lines inset 4 px and then becomes the previous point.
        if (point1 == null) {
          point1 = new float[] {x, y1};
          point2 = new float[] {x, y2};
        } else {
          canvas.drawLine(point1[0] + 4, point1[1], x - 4, y1, sameLevelPaint);
          canvas.drawLine(point2[0] + 4, point2[1], x - 4, y2, sameLevelPaint);
          point1[0] = x;
          point1[1] = y1;

          point2[0] = x;
          point2[1] = y2;
        }
      } else //天以外的所有类型的数值显示
      {
        // Outside day mode, x comes from the record's slot index rather than its list position, so
        // slots without records stay empty.
        float x = (float) (trendBlood.index * itemSpitH) + left + touch_h;
        float y1 = trendBlood.high1;
        Log.e(TAG, "TrendView drawValues: " + x + "," + y1);
        highLowPaint.setStyle(Paint.Style.FILL);//实心圆
        highLowPaint.setPathEffect(null);
        // Up to four values per slot: high1 and high2 as filled circles, low1 and low2 as hollow
        // ones, each drawn only when positive.
        if (y1 > 0) {
          y1 = top + itemSpitV * (maxvalue - y1);
          canvas.drawCircle(x, y1, 6, highLowPaint);
        }
        float y2 = trendBlood.high2;
        if (y2 > 0) {
          y2 = top + itemSpitV * (maxvalue - y2);
          canvas.drawCircle(x, y2, 6, highLowPaint);
        }
        highLowPaint.setStyle(Paint.Style.STROKE);//空心圆，外面的圈圈
        highLowPaint.setStrokeWidth(2);//两个像素
        float y3 = trendBlood.low1;
        if (y3 > 0) {
          y3 = top + itemSpitV * (maxvalue - y3);
          canvas.drawCircle(x, y3, 6, highLowPaint);
        }
        float y4 = trendBlood.low2;
        if (y4 > 0) {
          y4 = top + itemSpitV * (maxvalue - y4);
          canvas.drawCircle(x, y4, 6, highLowPaint);
        }
        //画虚线
        float[] intervals = new float[] {8, 8};//虚线的样式
        PathEffect phase = new DashPathEffect(intervals, 0);//虚线的偏移量，0表示是开始位置
        highLowPaint.setPathEffect(phase);//给画笔设置路径效果
        // Joins the two highs and the two lows with dashes. The low line is inset 4 px at each end
        // and is skipped when the circles are less than 8 px apart.
        if (!timeType) {
          if (y1 > 0 && y2 > 0) {
            canvas.drawLine(x, y1, x, y2, highLowPaint);
          }

          if (y3 > 0 && y4 > 0) {
            if ((y3 > y4) && (y3 - 4 >= y4 + 4)) {
              canvas.drawLine(x, y3 - 4, x, y4 + 4, highLowPaint);
            } else if ((y3 <= y4) && (y3 + 4 <= y4 - 4)) {
              canvas.drawLine(x, y3 + 4, x, y4 - 4, highLowPaint);
            }
          }
        } else {
          // In time mode a single dashed line joins high1 to low1, with no check that either value
          // was present.
          canvas.drawLine(x, y1, x, y3, highLowPaint);
        }
      }
    }
    canvas.restoreToCount(layerId);
  }

  protected void drawBg(Canvas canvas) {
    // Padding on each side of the label column's text, converted from the resource dimensions.
    int unitAndDateTimeText_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                                   mContext.getResources().getDimension(R.dimen.unitAndDateTimeText_left),
                                                                   Resources.getSystem().getDisplayMetrics());
    int unitAndDateTimeText_right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                                    mContext.getResources().getDimension(R.dimen.unitAndDateTimeText_right),
                                                                    Resources.getSystem().getDisplayMetrics());
    //画上部最左侧文字
    if (unitAndDateTimeTextPaint == null) {
      unitAndDateTimeTextPaint = new TextPaint();

      unitAndDateTimeTextPaint.setAntiAlias(true);
      unitAndDateTimeTextPaint.setColor(unitAndDateTimeTextColor);
      unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
      Log.e(TAG, "drawBg firstWidth unitAndDateTimeTextSize: " + unitAndDateTimeTextSize);
    }
    if (valueTextPaint == null) {
      valueTextPaint = new Paint();
      valueTextPaint.setAntiAlias(true);
      valueTextPaint.setColor(valueTextColor);
      float valueTextSize =
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.valueText),
                                    Resources.getSystem().getDisplayMetrics());
      valueTextPaint.setTextSize(valueTextSize);
    }

    String maxValueStr;
    String minValueStr;

    // The unit string, not isMmgh, decides whether the axis labels are converted to kPa text.
    if ("kPa".equals(unit)) {
      maxValueStr = UnitUtil.toKpa(maxvalue);
      minValueStr = UnitUtil.toKpa(minValue);
    } else {
      maxValueStr = "" + maxvalue;
      minValueStr = "" + minValue;
    }
    valueTextPaint.getTextBounds(maxValueStr, 0, maxValueStr.length(), valueRect);

    // Column width is the wider of the unit and max-value text plus both paddings; the unit text
    // height also becomes the bottom-line height. Both are set only on the first draw.
    if (firstWidth == 0) {
      unitAndDateTimeTextPaint.getTextBounds(unit, 0, unit.length(), maxRect);
      firstWidth =
          Math.max(maxRect.width(), valueRect.width()) + unitAndDateTimeText_left + unitAndDateTimeText_right; //单位文字宽度+padding
      Log.e(TAG, "drawBg firstWidth: " + firstWidth + " " + maxRect.width() + " " + unitAndDateTimeText_left + "  " +
                     unitAndDateTimeText_right + "  " + maxRect.height());
      bottomTextHei = maxRect.height();
    }
    //画两条横线
    if (linePaint == null) {
      linePaint = new Paint();
      linePaint.setColor(lineColor);
    }
    canvas.drawLine(0, 0, mWidth, lineWidth, linePaint);                                              //最上一条横线
    // The bottom rule leaves room under it for two lines of bottom text.
    canvas.drawLine(0, mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2, mWidth,         //最下一条横线
                    mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2, linePaint);
    //画四个白色，三个灰色
    if (blockPaint == null) {
      blockPaint = new Paint();
      blockPaint.setStyle(Paint.Style.FILL);
    }
    blockPaint.setColor(whiteBlockColor);
    // The label column is white; the plot width is cut into six bands of (mWidth - firstWidth) /
    // 6, with white at odd positions. Example: width 660 and column 60 give bands of 100, the
    // first gray band running from 60 to 160.
    canvas.drawRect(0, lineWidth, firstWidth, mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2 - lineWidth, blockPaint);
    canvas.drawRect(firstWidth + (mWidth - firstWidth) / 6, lineWidth, firstWidth + (mWidth - firstWidth) / 6 * 2,      //1
                    mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2 - lineWidth, blockPaint);
    canvas.drawRect(firstWidth + (mWidth - firstWidth) / 6 * 3, lineWidth, firstWidth + (mWidth - firstWidth) / 6 * 4,      //3
                    mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2 - lineWidth, blockPaint);
    // The last white band runs to mWidth, so the remainder of the integer division is still
    // covered.
    canvas.drawRect(firstWidth + (mWidth - firstWidth) / 6 * 5, lineWidth, mWidth,                                          //5
                    mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2 - lineWidth, blockPaint);
    blockPaint.setColor(grayBlockColor);
    canvas.drawRect(firstWidth, lineWidth, firstWidth + (mWidth - firstWidth) / 6, mHeight - bottomTextHei * 2 -        //0
        bottomTextLintSpit * 2 - lineWidth, blockPaint);
    canvas.drawRect(firstWidth + (mWidth - firstWidth) / 6 * 2, lineWidth, firstWidth + (mWidth - firstWidth) / 6 * 3, //2
                    mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2 - lineWidth, blockPaint);
    canvas.drawRect(firstWidth + (mWidth - firstWidth) / 6 * 4, lineWidth, firstWidth + (mWidth - firstWidth) / 6 * 5, //4
                    mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2 - lineWidth, blockPaint);

    //画左侧的最大值和最小值
    canvas.drawText(maxValueStr, firstWidth - unitAndDateTimeText_left - valueRect.width(),
                    valueRect.height() + lineWidth + bottomTextLintSpit, valueTextPaint);
    // Measures the min string before drawing it, because valueRect still holds the max string's
    // bounds.
    valueTextPaint.getTextBounds(minValueStr, 0, minValueStr.length(), valueRect);
    canvas.drawText(minValueStr, firstWidth - unitAndDateTimeText_left - valueRect.width(),
                    mHeight - (valueRect.height() + lineWidth + bottomTextLintSpit * 2 +      //最小值高度
                        bottomTextHei * 2), valueTextPaint);                       //底部文字高度
    //画单位
    int valueTextHei = valueRect.height();
    // Resets size and color, because drawValues changes both on this shared paint.
    unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
    unitAndDateTimeTextPaint.setColor(unitAndDateTimeTextColor);
    unitAndDateTimeTextPaint.getTextBounds(unit, 0, unit.length(), valueRect);
    canvas.drawText(unit, firstWidth - unitAndDateTimeText_left - valueRect.width(),
                    lineWidth + valueTextHei + bottomTextLintSpit + valueRect.height() + bottomTextLintSpit,
                    unitAndDateTimeTextPaint);
  }
}
