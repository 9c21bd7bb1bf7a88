/*
 * Draws a heart-rate trend with its own bottom date labels, optional value labels and horizontal
 * scrolling. setValue copies the readings, finds the highest rate1 and the lowest positive rate1,
 * and resets slitherAble, slither, touch_h and itemSpitH before calling invalidate. drawValues
 * works inside a layer clipped on the left. It first writes the bottom labels from
 * bottomDateTimeList, then works out point spacing and scroll width once per data set, and draws
 * each positive reading as a dot joined to the previous one over a filled area. When dateType is
 * 0, each point also carries a time label and, where the date changes, a date label.
 */
package com.vellenia.syslzx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.TrendBlood;

import java.util.ArrayList;
import java.util.List;

public class TrendHeartView extends TrendView {

    private static final String TAG = "TrendHeartView";
    protected List<TrendBlood> dataList = new ArrayList<>();

    public TrendHeartView(Context context,
                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TrendHeartView(Context context) {
        this(context, null);
    }

    public TrendHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 配置参数
     *
     * @param DateDataList
     * @param unit
     * @param bottomDateList
     */
    @Override
    public void setValue(int fullDataSize, List<TrendBlood> DateDataList, String unit, String[] bottomDateList) {
        this.unit = unit;
        this.bottomDateTimeList = bottomDateList;
        this.fullDataSize = fullDataSize;
        this.dataList.clear();
        this.dataList.addAll(DateDataList);
        int maxValue = 0;
        int minValue = 200;
        for (TrendBlood trendBlood : DateDataList) {
            maxValue = Math.max(maxValue, trendBlood.rate1);
            if (trendBlood.rate1 > 0) minValue = Math.min(minValue, trendBlood.rate1);
        }
        this.maxvalue = maxValue;
        this.minValue = minValue;

        // Zeroing itemSpitH makes drawValues compute the spacing again for the new data, and
        // clearing slitherAble lets it decide afresh whether the curve scrolls. Setting touch_h to
        // 0 brings the first point back to valueStartX.
        this.slitherAble = false;
        slither = 0;
        touch_h = 0;
        itemSpitH = 0;
        invalidate();
    }

    @Override
    protected void drawValues(Canvas canvas) {
        final int valueStartX = firstWidth + bottomTextLintSpit * 6;//有效显示数据起始x
        final int valueEndX = mWidth - bottomTextLintSpit * 6;//有效显示数据结束x
        final int valueStartY = lineWidth + bottomTextLintSpit + 20;//有效显示数据最小y
        final int valueEndY = mHeight - bottomTextLintSpit - (bottomTextHei * 2 + bottomTextLintSpit * 2 + lineWidth) - 20;//有效显示数据最大y
        // The layer starts 52 pixels left of valueStartX, so points shifted left by touch_h are
        // cut off at valueStartX1.
        int valueStartX1 = valueStartX - 12 - 40;//有效显示数据起始x
        //裁剪出绘制区域
        int canvasLayerCount = canvas.saveLayer(valueStartX1, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
        //-------------绘制底部日期开始-----------
        if (bottomDateTimeList != null) {
            // Spreads label centres evenly over the width from valueStartX1 to mWidth, starting at
            // firstWidth. With mWidth 700, valueStartX1 100 and 5 labels, the centres fall 150
            // pixels apart.
            final float xItem = (mWidth - valueStartX1) / (float) (bottomDateTimeList.length - 1);
            for (int i = 0; i < bottomDateTimeList.length; i++) {
                String dateStr = bottomDateTimeList[i];
                if (dateStr.contains("\r")) {
                    //处理两行的底部时间
                    String[] split = dateStr.split("\r\n");
                    String time = split[0];//第一行：时间
                    unitAndDateTimeTextPaint.getTextBounds(time, 0, time.length(), maxRect);
                    int indexX = firstWidth - maxRect.width() / 2 + (int) (i * xItem);
                    // Clamps each label so it neither starts left of valueStartX1 nor runs past
                    // the right edge of the view.
                    if (indexX < valueStartX1) {
                        indexX = valueStartX1;
                    } else if (indexX + maxRect.width() > mWidth) {
                        indexX = mWidth - maxRect.width();
                    }
                    canvas.drawText(time, indexX, mHeight - bottomTextLintSpit * 2 - maxRect.height(), unitAndDateTimeTextPaint);

                    String date = split[1];//第二行：日期
                    // The second row is measured and drawn at dateTextSize. The size is set back
                    // afterwards so that later labels use the normal size.
                    unitAndDateTimeTextPaint.setTextSize(dateTextSize);
                    unitAndDateTimeTextPaint.getTextBounds(date, 0, date.length(), maxRect);
                    indexX = firstWidth - maxRect.width() / 2 + (int) (i * xItem);
                    if (indexX < valueStartX1) {
                        indexX = valueStartX1;
                    } else if (indexX + maxRect.width() > mWidth) {
                        indexX = mWidth - maxRect.width();
                    }
                    canvas.drawText(date, indexX, mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);

                    unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
                } else {
                    //一行的底部时间
                    unitAndDateTimeTextPaint.getTextBounds(dateStr, 0, dateStr.length(), maxRect);
                    int indexX = firstWidth - maxRect.width() / 2 + (int) (i * xItem);
                    if (indexX < valueStartX1) {
                        indexX = valueStartX1;
                    } else if (indexX + maxRect.width() > mWidth) {
                        indexX = mWidth - maxRect.width();
                    }
                    canvas.drawText(dateStr, indexX, mHeight - bottomTextLintSpit * 2 - maxRect.height(), unitAndDateTimeTextPaint);
                }
            }
        }
        //-------------绘制底部日期结束-----------
        if (dataList.size() == 0) {
            // The layer opened by saveLayer has to be restored on this early return as well as at
            // the end of the method.
            canvas.restoreToCount(canvasLayerCount);
            return;
        }
        if (itemSpitH == 0) {
            Log.e(TAG, "drawValues: dateType : " + dateType);
            // Computed only while itemSpitH is 0, which setValue resets for new data. With
            // dateType 0 the plot is cut into six gaps so that seven points fit on screen;
            // otherwise the spacing fits fullDataSize slots across the plot.
            itemSpitH = dateType == 0 ? (valueEndX - valueStartX) / 6 : (valueEndX - valueStartX) / (fullDataSize - 1.0);
        }
        // With more than seven points and dateType 0, all_h becomes the full curve length: 20
        // points at 100 pixels gives 1900. Setting slitherAble stops this being recomputed on each
        // draw. In other cases all_h is raised to at least the view width.
        if (dateType == 0 && dataList.size() > 7 && !slitherAble) {//可左右滑动
            slitherAble = true;
            all_h = (float) (itemSpitH * (dataList.size() - 1));
        } else if (all_h < mWidth) {//曲线不能滚动
            all_h = mWidth;
        }
        // The range fills the plot height; with a range of 1 or less a unit is half the height.
        float heightp = maxvalue - minValue > 1 ? (float) (valueEndY - valueStartY) / (maxvalue - minValue) : (valueEndY - valueStartY) / 2;

        if (highLowPaint == null) {
            highLowPaint = new Paint();
            highLowPaint.setAntiAlias(true);
        }
        highLowPaint.setColor(getResources().getColor(R.color.blue, null));
        Log.e(TAG, "drawValues: dataList " + dataList.size());
        Path path = new Path();
        Point lastRec = null;
        float firstX = 0;
        for (int i = 0; i < dataList.size(); i++) {
            TrendBlood trendBlood = dataList.get(i);
            Log.e(TAG, "drawValues: trendBlood " + trendBlood.toString());
            // touch_h adds the same offset to every point, so it moves the whole curve sideways.
            float x = valueStartX + (float) ((dateType == 0 ? i : trendBlood.index) * itemSpitH) + (touch_h);
            float y = trendBlood.rate1;

            Log.e(TAG, "drawValues: " + x + "," + y);

            highLowPaint.setStyle(Paint.Style.FILL);
            highLowPaint.setPathEffect(null);

            if (dateType == 0) {//绘制自定义日期第一行（时）
                // Centres the time label on the point using the width last measured into maxRect,
                // and keeps the label's right edge within all_h.
                float timeX = x - maxRect.width() / 2;
                if (timeX + maxRect.width() > all_h) {
                    timeX = all_h - maxRect.width();
                }
                // Drawing a value label turns the paint blue, so the label colour is restored here
                // before the time is drawn.
                if (showValue) {
                    unitAndDateTimeTextPaint.setColor(unitAndDateTimeTextColor);
                }
                unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
                canvas.drawText(trendBlood.timeStr, timeX
                        , mHeight - bottomTextLintSpit * 2 - maxRect.height(), unitAndDateTimeTextPaint);
                //绘制自定义日期第二行（月/日）
                if (i == 0 || !trendBlood.dateStr.equals(dataList.get(i - 1).dateStr)) {
                    unitAndDateTimeTextPaint.setTextSize(dateTextSize);
                    canvas.drawText(getFormatDateStr(trendBlood.dateStr.substring(5, 10)), timeX
                            , mHeight - bottomTextLintSpit, unitAndDateTimeTextPaint);
                }
                unitAndDateTimeTextPaint.setTextSize(unitAndDateTimeTextSize);
            }

            if (y > 0) {
                // Maps maxvalue to valueStartY and moves lower readings down by heightp pixels per
                // unit.
                y = valueStartY + (maxvalue - y) * heightp;

                if (showValue) {
                    // Measures the reading's text so it can be centred on the point and raised
                    // half its height above it.
                    unitAndDateTimeTextPaint.getTextBounds(trendBlood.rate1 + "", 0, (trendBlood.rate1 + "").length(), valueRect);
                    unitAndDateTimeTextPaint.setColor(getResources().getColor(R.color.blue, null));
                    canvas.drawText(trendBlood.rate1 + "", x - valueRect.width() / 2, y - valueRect.height() / 2, unitAndDateTimeTextPaint);
                }

                canvas.drawCircle(x, y, 6, highLowPaint);

                if (lastRec == null) {
                    lastRec = new Point((int) x, (int) y);
                    path.moveTo(x, y);
                    firstX = x;
                } else {
                    canvas.drawLine(lastRec.x, lastRec.y, x, y, highLowPaint);
                    lastRec.x = (int) x;
                    lastRec.y = (int) y;
                    path.lineTo(x, y);
                }
            }
        }
        // 没有有效数据点时不绘制填充区域
        if (lastRec != null) {
            // The fill drops to a baseline above the two rows of bottom labels and closes under
            // the first drawn point.
            path.lineTo(lastRec.x, mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2);//r
            path.lineTo(firstX, mHeight - bottomTextHei * 2 - bottomTextLintSpit * 2);//l
            path.close();
            highLowPaint.setColor(getResources().getColor(R.color.heart_tr_blue, null));

            canvas.drawPath(path, highLowPaint);
        }

        //恢复裁剪
        canvas.restoreToCount(canvasLayerCount);
    }


}
