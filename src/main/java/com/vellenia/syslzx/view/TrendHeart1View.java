/*
 * Draws a heart-rate trend as dots joined by lines over a filled area. setValue copies the
 * readings into dataList, finds the highest rate1 and the lowest positive rate1, stores them with
 * the labels and slot count in inherited fields, and calls invalidate to ask for a redraw.
 * drawValues reads those fields to place each positive reading, spacing points by slot and scaling
 * height so the highest value sits at the top of the plot. Readings of zero or less are skipped,
 * so the line joins the readings on either side of them.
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

public class TrendHeart1View extends Trend1View {

    private static final String TAG = "TrendHeartView";
    /**
     * Holds the view's own list of readings. setValue clears and refills it, so later changes to
     * the caller's list do not change what is drawn.
     */
    protected List<TrendBlood> dataList = new ArrayList<>();

    public TrendHeart1View(Context context,
                           AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TrendHeart1View(Context context) {
        this(context, null);
    }

    public TrendHeart1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 配置参数
     *
     * @param DateDataList
     * @param unit
     */
    @Override
    public void setValue(int fullDataSize, List<TrendBlood> DateDataList, String unit, String firstTime, String centerTime, String lastTime) {
        this.unit = unit;
        this.firstTime = firstTime;
        this.centerTime = centerTime;
        this.lastTime = lastTime;
        this.fullDataSize = fullDataSize;
        this.dataList.clear();
        this.dataList.addAll(DateDataList);
        int maxValue = 0;
        // Starting the minimum at 200 means any rate1 of 200 or more leaves minValue at 200. Zero
        // readings are not drawn, so they do not lower the minimum.
        int minValue = 200;
        for (TrendBlood trendBlood : DateDataList) {
            maxValue = Math.max(maxValue, trendBlood.rate1);
            if (trendBlood.rate1 > 0) minValue = Math.min(minValue, trendBlood.rate1);
        }
        this.maxvalue = maxValue;
        this.minValue = minValue;
        invalidate();
    }

    @Override
    protected void drawValues(Canvas canvas) {
        if (dataList.size() == 0) {
            return;
        }
        final int valueStartX = firstWidth + bottomTextLintSpit * 6;//有效显示数据起始x
        final int valueEndX = mWidth - bottomTextLintSpit * 6;//有效显示数据结束x
        final int valueStartY = lineWidth + bottomTextLintSpit;//有效显示数据最小y
        final int valueEndY = mHeight - bottomTextLintSpit - (bottomTextHei + bottomTextLintSpit + lineWidth);//有效显示数据最大y
        // Spaces fullDataSize slots so that points fall at both ends of the span. For example, a
        // 600-pixel span with 7 slots puts points 100 pixels apart.
        final double itemWidth = (valueEndX - valueStartX) / (fullDataSize - 1.0);
        // When lastDateType is set, the span is always cut into six gaps and x comes from the list
        // position. Otherwise x comes from each reading's index, using the per-slot width.
        final double itemSpitlineH = lastDateType ? (valueEndX - valueStartX) / 6.0 : itemWidth;
        // The height per unit fills the plot with the range: a span of 100 pixels over a range of
        // 30 gives 3.33. When the range is 1 or less, it is half the plot height.
        float heightp = maxvalue - minValue > 1 ? (float) (valueEndY - valueStartY) / (maxvalue - minValue) : (valueEndY - valueStartY) / 2;

        if (highLowPaint == null) {
            highLowPaint = new Paint();
            highLowPaint.setAntiAlias(true);
        }
        highLowPaint.setColor(getResources().getColor(R.color.blue, null));
        Log.e(TAG, "drawValues: dataList " + dataList.size());
        Path path = new Path();
        Point lastRec = null;
        float firstX=0;
        for (int i = 0; i < dataList.size(); i++) {
            TrendBlood trendBlood = dataList.get(i);
            Log.e(TAG, "drawValues: trendBlood " + trendBlood.toString());
            float x = valueStartX + (float) ((lastDateType ? i : trendBlood.index) * itemSpitlineH);
            float y = trendBlood.rate1;

            Log.e(TAG, "drawValues: " + x + "," + y);

            highLowPaint.setStyle(Paint.Style.FILL);
            highLowPaint.setPathEffect(null);
            if (y > 0) {
                // Flips the axis so maxvalue lands on valueStartY and minValue on valueEndY. With
                // max 100, min 70 and heightp 10, a reading of 80 sits 200 pixels below the top.
                y = (maxvalue - y) * heightp + valueStartY;
                canvas.drawCircle(x, y, 6, highLowPaint);
                // The first drawn point starts the fill path. Each later point draws a segment
                // from the previous one and extends the path.
                if (lastRec == null) {
                    lastRec = new Point((int) x, (int) y);
                    path.moveTo(x, y);
                    firstX=x;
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
            // Drops the path to a baseline just above the bottom text and back under the first
            // drawn point, so the closed shape covers the area under the curve in the lighter
            // colour.
            path.lineTo(lastRec.x, mHeight - bottomTextHei - bottomTextLintSpit);//r
            path.lineTo(firstX, mHeight - bottomTextHei - bottomTextLintSpit);//l
            path.close();
            highLowPaint.setColor(getResources().getColor(R.color.heart_tr_blue, null));

            canvas.drawPath(path, highLowPaint);
        }
    }


}
