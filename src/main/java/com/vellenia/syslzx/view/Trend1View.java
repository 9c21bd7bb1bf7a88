/*
 * Draws a blood-pressure trend chart: a label column with max, min and unit, six alternating gray
 * and white columns, top and bottom lines, three time labels, and the readings as dots with dashed
 * connectors. setValue copies the list, derives the value range and redraws. onDraw runs drawBg
 * before drawValues, because drawBg sets firstWidth and bottomTextHei on its first call and
 * drawValues places the plot area with them. lastDateType chooses between high/low pairs joined
 * across points and two highs and two lows per slot placed by each item's index.
 */
package com.vellenia.syslzx.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class Trend1View extends View {
    private static final String TAG = "TrendView";


    protected int lineColor = Color.parseColor("#D8D8D8");


    protected int grayBlockColor = Color.parseColor("#F8F8F8");
    protected int whiteBlockColor = Color.parseColor("#FFFFFF");

    protected int valueTextColor = Color.parseColor("#070707");
    protected int unitAndDateTimeTextColor = Color.parseColor("#9F9F9F");

    protected Paint linePaint;

    Paint blockPaint;

    Paint valueTextPaint;
    Paint unitAndDateTimeTextPaint;

    protected Context mContext;


    // 第一行 - 右对齐
    protected int maxvalue = 190;
    /**
     * With maxvalue, sets the vertical scale: minValue maps to the plot bottom, maxvalue to the
     * plot top. setValue replaces both.
     */
    protected int minValue = 60;

    // 第二行 - 右对齐
    protected String unit = "mmHg";
    // 底部文字
    protected String firstTime = "";
    protected String centerTime = "";
    protected String lastTime = "";

    /**
     * Used when lastDateType is false: the plot width is split into fullDataSize - 1 gaps, and
     * each item sits at its own index.
     */
    protected int fullDataSize = 12;

    protected List<TrendBlood> dataList = new ArrayList<>();

    protected int lineWidth = 2;//顶部和底部线的宽度
    /**
     * Base spacing in pixels: the margin under the time labels and, times six, the side padding of
     * the plot.
     */
    int bottomTextLintSpit = 5;//底部文字下的空白

    public void setLastDateType(boolean lastDateType) {
        this.lastDateType = lastDateType;
    }

    /**
     * true draws one high and one low per point, joined to the previous point; false draws high1,
     * high2, low1 and low2 at the item's index.
     */
    public boolean lastDateType = false;

    protected final int maxDual = 0;
    protected final int minDual = 200;

    public Trend1View(Context context) {
        this(context, null);
    }

    public Trend1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Trend1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    protected int mWidth, mHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);//默认宽度
        mHeight = MeasureSpec.getSize(heightMeasureSpec);//默认高度
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Width of the label column: the unit text width plus the left and right margins. drawBg
     * computes it only while it is 0, so it keeps the width of the first unit drawn.
     */
    protected int firstWidth;
    /**
     * Height of the unit text, used as the height of the bottom time row; set together with
     * firstWidth.
     */
    int bottomTextHei;

    /**
     * fullDataSize 一屏最多可以放的数据量，
     * dataList当前已有的数据量
     * unit 单位
     * firstTime 开始时间
     * centerTime 中间时间
     * lastTime 后一次时间
     */
    public void setValue(int fullDataSize, List<TrendBlood> dataList, String unit, String firstTime, String centerTime, String lastTime) {
        this.unit = unit;
        this.firstTime = firstTime;
        this.centerTime = centerTime;
        this.lastTime = lastTime;
        this.fullDataSize = fullDataSize;
        // The items are copied into the view's own list, so adding to or removing from the
        // caller's list later does not change the chart.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // The range starts at 0..200 and narrows to the data: the largest high and the smallest
        // positive low. A low of 0 or below counts as missing. An empty list leaves max 0 and min
        // 200, which drawBg still prints.
        int max = 0;
        int min = 200;

        for (TrendBlood trendBlood : dataList) {
            int high = trendBlood.getHigh();
            max = Math.max(max, high);
            int low = trendBlood.getLow();
            if (low > 0) {
                min = Math.min(min, low);
            }
        }
        this.maxvalue = max;
        this.minValue = min;
        // Scroll state is reset; drawValues marks slitherAble again when its layout allows it.
        slitherAble = false;
        slither = 0;
        touch_h = 0;
        // 根据数据量重绘
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both paths pass the event to the default View handling; slitherAble only adds a log
        // line.
        if (!slitherAble) {
            return super.onTouchEvent(event);
        }
        Log.e(TAG, "onTouchEvent: 处理滑动");
        return super.onTouchEvent(event);
    }

    /**
     * slitherAble and all_h are set by drawValues for the lastDateType layout with at most 7
     * items; all_h is the x span of those items.
     */
    float slither = 0;
    boolean slitherAble = false;
    float all_h = 0;
    float touch_h = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawValues(canvas);
    }

    Paint highLowPaint;
    Paint sameLevelPaint;

    protected void drawValues(Canvas canvas) {
        // With no readings, only the background is drawn.
        if (dataList.size() == 0) {
            return;
        }

        // The plot area: plotLeft and plotRight lie after the label column, with 30px padding on
        // each side; plotTop and plotBottom lie below the top line and above the bottom text.
        int plotLeft = firstWidth + bottomTextLintSpit * 6;
        int plotRight = mWidth - bottomTextLintSpit * 6;

        int plotTop = lineWidth + bottomTextLintSpit;
        int plotBottom = mHeight - bottomTextLintSpit - (bottomTextHei + bottomTextLintSpit + lineWidth);
        // Fallback step when the range is 1 or less: half the plot height.
        float spit = (plotBottom - plotTop) / 2;
        if (maxvalue - minValue > 1) {
            // Pixels per value unit, so the range fills the plot height: 200px over max 160 and
            // min 60 gives 2.
            spit = (float) (plotBottom - plotTop) / (maxvalue - minValue);
        }
        // The paints are created on the first draw and kept. The per-point code below changes
        // highLowPaint's style and path effect.
        if (highLowPaint == null) {
            highLowPaint = new Paint();
            highLowPaint.setAntiAlias(true);
            highLowPaint.setColor(getResources().getColor(R.color.blue, null));
        }
        // sameLevelPaint exists only in this layout, the only one that draws lines between points.
        if (lastDateType) {
            if (sameLevelPaint == null) {
                sameLevelPaint = new Paint();
                sameLevelPaint.setAntiAlias(true);
                sameLevelPaint.setColor(Color.GRAY);
            }

        }


        Log.e(TAG, "drawValues: dataList " + dataList.size());
        int plotWidth = plotRight - plotLeft;
        // Horizontal step. With lastDateType it is a sixth of the plot width (integer division),
        // giving seven slots. Otherwise it is width / (fullDataSize - 1): 550 / 11 = 50 px per
        // index with the default 12.
        double itemSpitH = lastDateType ? plotWidth / 6 : (plotWidth / ((double) fullDataSize - 1.0f));


        // Up to 7 points fit the fixed slots, so scrolling is marked possible and all_h records
        // their span: 5 points at 50 px give 200.
        if (lastDateType && dataList.size() <= 7) {
            //最多只能滑6个
            slitherAble = true;
            all_h = (float) (itemSpitH * (dataList.size() - 1));
        }
        float[] perData = null;
        float[] perDataLow = null;
        for (int i = 0; i < dataList.size(); i++) {
            TrendBlood trendBlood = dataList.get(i);
            Log.e(TAG, "drawValues: trendBlood " + (new Gson().toJson(trendBlood)));
            if (lastDateType) {
                if (dataList.size() <= 7) {
                    // Points take consecutive slots from the left, in list order.
                    float nowX = (float) (i * itemSpitH) + plotLeft;
                    float temp;
                    float nowY;
                    float highNowY;

                    temp = trendBlood.high1;
                    // The dashed effect from the previous point is still on the shared paint, so
                    // it is cleared before the filled high dot.
                    highLowPaint.setStyle(Paint.Style.FILL);
                    highLowPaint.setPathEffect(null);
                    float lowNowY;

                    if (temp > 0) {
                        // y grows as the value falls below maxvalue. With max 160, spit 2 and
                        // plotTop 10, a value of 130 lands at 10 + 30 * 2 = 70.
                        nowY = (maxvalue - temp) * spit;
                        nowY = plotTop + nowY;
                        canvas.drawCircle(nowX, nowY, 6, highLowPaint);

                        highNowY = nowY;
                    } else {
                        // A missing high keeps its raw value of 0 or below, so the later > 0 tests
                        // skip every line that would touch it.
                        highNowY = temp;
                    }

                    // Low dots are drawn as 2 px rings; high dots are filled.
                    highLowPaint.setStyle(Paint.Style.STROKE);
                    highLowPaint.setStrokeWidth(2);

                    temp = trendBlood.low1;
                    if (temp > 0) {
                        nowY = (maxvalue - temp) * spit;
                        nowY = plotTop + nowY;
                        canvas.drawCircle(nowX, nowY, 6, highLowPaint);
                        lowNowY = nowY;
                    } else {
                        lowNowY = temp;
                    }

                    //这里处理高低
                    if (highNowY > 0 && lowNowY > 0) {
                        // The dashed link between the two dots is shortened by 4 px at each end,
                        // running down from the high to the low.
                        highLowPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
                        canvas.drawLine(nowX, highNowY + 4, nowX, lowNowY - 4, highLowPaint);
                    }
                    // perData and perDataLow hold the previous point's x and y. They are
                    // overwritten even when a value is missing, so a gap is never bridged by a
                    // line to an earlier point.
                    if (perData == null) {
                        perData = new float[]{nowX, highNowY};
                        perDataLow = new float[]{nowX, lowNowY};
                    } else {
                        // The previous points are joined by lines only when both y are readings;
                        // a "missing" value of 0 or below gets none.
                        if (perData[1] > 0 && highNowY > 0)
                            canvas.drawLine(perData[0] + 4, perData[1], nowX - 4, highNowY, sameLevelPaint);
                        if (perDataLow[1] > 0 && lowNowY > 0)
                            canvas.drawLine(perDataLow[0] + 4, perDataLow[1], nowX - 4, lowNowY, sameLevelPaint);
                        perData[0] = nowX;
                        perData[1] = highNowY;
                        perDataLow[0] = nowX;
                        perDataLow[1] = lowNowY;
                    }

                } else {
                    // More than 7 points are spread over the whole width.
                    float nowX = (float) (i * plotWidth / (dataList.size() - 1.0)) + plotLeft;
                    float temp;
                    float nowY;
                    float highNowY;

                    // From here the drawing matches the branch for up to 7 points; only x differs.
                    // With 8 points the step is plotWidth / 7.
                    temp = trendBlood.high1;
                    highLowPaint.setStyle(Paint.Style.FILL);
                    highLowPaint.setPathEffect(null);
                    float lowNowY;

                    if (temp > 0) {
                        nowY = (maxvalue - temp) * spit;
                        nowY = plotTop + nowY;
                        canvas.drawCircle(nowX, nowY, 6, highLowPaint);

                        highNowY = nowY;
                    } else {
                        highNowY = temp;
                    }

                    highLowPaint.setStyle(Paint.Style.STROKE);
                    highLowPaint.setStrokeWidth(2);

                    temp = trendBlood.low1;
                    if (temp > 0) {
                        nowY = (maxvalue - temp) * spit;
                        nowY = plotTop + nowY;
                        canvas.drawCircle(nowX, nowY, 6, highLowPaint);
                        lowNowY = nowY;
                    } else {
                        lowNowY = temp;
                    }

                    //这里处理高低
                    if (highNowY > 0 && lowNowY > 0) {
                        highLowPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
                        canvas.drawLine(nowX, highNowY + 4, nowX, lowNowY - 4, highLowPaint);
                    }
                    if (perData == null) {
                        perData = new float[]{nowX, highNowY};
                        perDataLow = new float[]{nowX, lowNowY};
                    } else {
                        if (perData[1] > 0 && highNowY > 0)
                            canvas.drawLine(perData[0] + 4, perData[1], nowX - 4, highNowY, sameLevelPaint);
                        if (perDataLow[1] > 0 && lowNowY > 0)
                            canvas.drawLine(perDataLow[0] + 4, perDataLow[1], nowX - 4, lowNowY, sameLevelPaint);
                        perData[0] = nowX;
                        perData[1] = highNowY;
                        perDataLow[0] = nowX;
                        perDataLow[1] = lowNowY;
                    }
                }
            } else {
                // x comes from the item's index, not its list position, so items may skip slots or
                // share one; index fullDataSize - 1 lands at plotRight.
                float nowX = (float) (trendBlood.index * itemSpitH) + plotLeft;

                float temp;
                float nowY;
                float highNowY;
                temp = trendBlood.high1;
                Log.e(TAG, "drawValues: " + nowX + "," + temp);
                highLowPaint.setStyle(Paint.Style.FILL);
                highLowPaint.setPathEffect(null);
                if (temp > 0) {
                    nowY = (maxvalue - temp) * spit;
                    nowY = plotTop + nowY;
                    canvas.drawCircle(nowX, nowY, 6, highLowPaint);
                    highNowY = nowY;
                } else {
                    // Missing values become -99, so the > 0 tests below skip their connectors.
                    highNowY = -99f;
                }

                // Both highs use the fill style set above; the style switches to stroke only
                // before the lows.
                temp = trendBlood.high2;
                float high2NowY;
                if (temp > 0) {
                    nowY = (maxvalue - temp) * spit;
                    nowY = plotTop + nowY;
                    canvas.drawCircle(nowX, nowY, 6, highLowPaint);
                    high2NowY = nowY;
                } else {
                    high2NowY = -99f;
                }

                highLowPaint.setStyle(Paint.Style.STROKE);
                highLowPaint.setStrokeWidth(2);


                float lowNowY;

                temp = trendBlood.low1;
                if (temp > 0) {
                    nowY = (maxvalue - temp) * spit;
                    nowY = plotTop + nowY;
                    canvas.drawCircle(nowX, nowY, 6, highLowPaint);
                    lowNowY = nowY;
                } else {
                    lowNowY = -99f;
                }

                temp = trendBlood.low2;

                float low2NowY;
                if (temp > 0) {
                    nowY = (maxvalue - temp) * spit;
                    nowY = plotTop + nowY;
                    canvas.drawCircle(nowX, nowY, 6, highLowPaint);
                    low2NowY = nowY;
                } else {
                    low2NowY = -99f;
                }

                //这里处理高高
                highLowPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
                // Unlike the low connector, this one is not shortened and is drawn in either
                // direction.
                if (highNowY > 0 && high2NowY > 0) {
                    canvas.drawLine(nowX, highNowY, nowX, high2NowY, highLowPaint);
                }
                //这里处理两种情况 一个向上 一个向下
                if (lowNowY > 0 && low2NowY > 0) {
                    // The low connector is trimmed 4 px at each end toward the other dot. If the
                    // dots are 8 px apart or less, the trimmed line would reverse, so it is
                    // skipped. The continue is the loop's last step, so it only skips this
                    // drawing.
                    if (lowNowY > low2NowY) {
                        if (lowNowY - 4 < low2NowY + 4) {
                            continue;
                        }
                        canvas.drawLine(nowX, lowNowY - 4, nowX, low2NowY + 4, highLowPaint);
                    } else {
                        if (lowNowY + 4 > low2NowY - 4) {
                            continue;
                        }
                        canvas.drawLine(nowX, lowNowY + 4, nowX, low2NowY - 4, highLowPaint);
                    }
                }
            }

        }

    }


    protected void drawBg(Canvas canvas) {

        // Margins around the label text, read from dimension resources and converted with the
        // system display metrics.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.unitAndDateTimeText_left), Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.unitAndDateTimeText_right), Resources.getSystem().getDisplayMetrics());

        if (unitAndDateTimeTextPaint == null) {
            unitAndDateTimeTextPaint = new Paint();
            unitAndDateTimeTextPaint.setAntiAlias(true);// 设置画笔的锯齿效果
            unitAndDateTimeTextPaint.setColor(unitAndDateTimeTextColor);
            float unitAndDateTimeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.unitAndDateTimeText), Resources.getSystem().getDisplayMetrics());
            unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
            Log.e(TAG, "drawBg firstWidth unitAndDateTimeTextSize: " + unitAndDateTimeTextSize);
        }
        Rect bounds = new Rect();


        if (firstWidth == 0) {
            unitAndDateTimeTextPaint.getTextBounds(unit, 0, unit.length(), bounds);
            firstWidth = bounds.width() + left + right;

            Log.e(TAG, "drawBg firstWidth: " + firstWidth + " " + bounds.width() + " " + left + "  " + right + "  " + bounds.height());
            bottomTextHei = bounds.height();
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
        }
        // 上下的线
        canvas.drawLine(0, 0, mWidth, lineWidth, linePaint);
        // The bottom line sits a text height plus 5 px above the view's bottom, just over the time
        // labels.
        canvas.drawLine(0, mHeight - bottomTextHei - bottomTextLintSpit, mWidth, mHeight - bottomTextHei - bottomTextLintSpit, linePaint);


        //主题背景
        if (blockPaint == null) {
            blockPaint = new Paint();
            blockPaint.setStyle(Paint.Style.FILL);
        }

        // White fills the label column first. The plot area then alternates over six columns, gray
        // at 0, 2 and 4.
        blockPaint.setColor(whiteBlockColor);
        //上下各预留一个宽度
        canvas.drawRect(0, lineWidth, firstWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);
        //一格宽度
        int singleWidth = (mWidth - firstWidth) / 6;

        // singleWidth uses integer division, so the last white column is drawn out to mWidth to
        // cover the remainder. With mWidth 700 and firstWidth 100, gray runs 100-200, white
        // 200-300, and so on up to white 600-700.
        canvas.drawRect(firstWidth + singleWidth, lineWidth, firstWidth + singleWidth + singleWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);
        //白色块第三块
        canvas.drawRect(firstWidth + singleWidth * 3, lineWidth, firstWidth + singleWidth * 3 + singleWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);
        //白色块第四块
        canvas.drawRect(firstWidth + singleWidth * 5, lineWidth, mWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);

        blockPaint.setColor(grayBlockColor);
        //灰色块1
        canvas.drawRect(firstWidth, lineWidth, firstWidth + singleWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);
        //灰块2
        canvas.drawRect(firstWidth + singleWidth * 2, lineWidth, firstWidth + singleWidth * 2 + singleWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);
        //灰色快3
        canvas.drawRect(firstWidth + singleWidth * 4, lineWidth, firstWidth + singleWidth * 4 + singleWidth, mHeight - bottomTextHei - bottomTextLintSpit - lineWidth, blockPaint);

        if (valueTextPaint == null) {
            valueTextPaint = new Paint();
            valueTextPaint.setAntiAlias(true);// 设置画笔的锯齿效果
            valueTextPaint.setColor(valueTextColor);
            float valueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.valueText), Resources.getSystem().getDisplayMetrics());
            valueTextPaint.setTextSize(valueTextSize);
        }


        // 第一行标题 - 右对齐
        String strMax;
        // mmHg values print as stored; any other unit shows both ends through UnitUtil.toKpa.
        String strMin;
        //mmHg和KPa

        if ("mmHg".equals(unit)) {
            strMax = maxvalue + "";
            strMin = minValue + "";
        } else {
            strMax = UnitUtil.toKpa(maxvalue);
            strMin = UnitUtil.toKpa(minValue);
        }
        // Both value labels end at firstWidth - left. The max label hangs below the top line; the
        // min label sits above the bottom row.
        valueTextPaint.getTextBounds(strMax, 0, strMax.length(), bounds);


        // 画最大值
        canvas.drawText(strMax, firstWidth - left - bounds.width(), lineWidth + bounds.height() + bottomTextLintSpit, valueTextPaint);
        valueTextPaint.getTextBounds(strMin, 0, strMin.length(), bounds);
        // 画最小值
        canvas.drawText(strMin, firstWidth - left - bounds.width(), mHeight - (lineWidth + bounds.height() + bottomTextLintSpit + bottomTextHei), valueTextPaint);

        // bounds now holds the min label, so the unit under the max label is placed using the min
        // label's height.
        int valueTextHei = bounds.height();
        unitAndDateTimeTextPaint.getTextBounds(unit, 0, ("" + unit).length(), bounds);
        // 画单位
        canvas.drawText(unit, firstWidth - left - bounds.width(), lineWidth + valueTextHei + bottomTextLintSpit + bounds.height() + bottomTextLintSpit, unitAndDateTimeTextPaint);


        // The first time is centred under the start of the plot.
        unitAndDateTimeTextPaint.getTextBounds(firstTime, 0, ("" + firstTime).length(), bounds);
        // The first label centres on firstWidth, where the columns start, which is 30 px left of
        // plotLeft.
        int first_x = firstWidth - (bounds.width() / 2);
        int second_x;
        int third_x;


        canvas.drawText(firstTime, first_x, mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);

        // The centre label is centred in the area right of the label column.
        unitAndDateTimeTextPaint.getTextBounds(centerTime, 0, ("" + centerTime).length(), bounds);
        // 初始时 右边的文字的起始位置是中间文字的对齐位置
        second_x = firstWidth + ((mWidth - firstWidth) / 2) - bounds.width() / 2;
        // 画中间时间
        canvas.drawText(centerTime, second_x, mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);

        // The last label is right-aligned 5 px from the right edge. All three labels share a
        // baseline 5 px above the bottom.
        unitAndDateTimeTextPaint.getTextBounds(lastTime, 0, ("" + lastTime).length(), bounds);
        // 最后一个时间 起始位置是 控件的宽度-文字的宽度
        third_x = mWidth - bounds.width()-bottomTextLintSpit;
        //最后一个时间
        canvas.drawText(lastTime, third_x, mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);


    }
}
