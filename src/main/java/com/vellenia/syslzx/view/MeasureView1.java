/*
 * Draws a half-circle gauge: six coloured arcs sweep across the top half of a square as wide as
 * the view, with round end caps, and a filled dot marks the reading on an inner ring.
 * setRegionValue and setValue both clamp the reading through correctValue and redraw; onDraw maps
 * the reading to an angle from 0 at the left end to 180 at the right.
 */
package com.vellenia.syslzx.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vellenia.syslzx.R;

public class MeasureView1 extends View {
    //颜色
    private int[] colors = {
            Color.parseColor("#168CF0"),
            Color.parseColor("#00D7AD"),
            Color.parseColor("#00F395"),
            Color.parseColor("#D9F200"),
            Color.parseColor("#FF8B00"),
            Color.parseColor("#FE0000"),
    };
    private float paintW;
    private int mWidth, mHeight;

    int maxValue = 250;//表盘显示的最大值
    int minValue = 0;//表盘显示的最小值

    Integer value = null;//表盘中心指示圆点的值

    private Context mContext;

    public MeasureView1(Context context) {
        this(context, null);
    }

    public MeasureView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);//默认宽度
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the half-circle shape. With paintW 20 and width 400, a height of 300 becomes 200 +
        // 10 = 210; a height of 150 instead shrinks the width to 2 * (150 - 20) = 260.
        if ((mWidth / 2) + (paintW / 2) < mHeight) {
            mHeight = (int) (mWidth / 2 + (paintW / 2));
        } else {
            mWidth = (int) (2 * (mHeight - paintW));
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    private void init() {
        paintW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.measure_paint_w), Resources.getSystem().getDisplayMetrics());
    }

    public void setRegionValue(int minValue, int maxValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        correctValue();
        invalidate();
    }

    public void setValue(Integer value) {
        this.value = value;
        correctValue();
        invalidate();
    }

    /**
     * A null reading stays null, and then no dot is drawn.
     */
    private void correctValue() {
        if (value != null) {
            if (value < minValue) {
                value = minValue;
            } else if (value > maxValue) {
                value = maxValue;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(paintW);
        // Each colour takes 180 / 6 = 30 degrees from 180, the left end, clockwise. It starts 0.4
        // later and sweeps 0.4 less, leaving thin gaps. The arc box is inset by half a stroke so
        // the stroke stays inside the view.
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colors[i]);
            //画弧线
            canvas.drawArc(0 + paintW / 2, 0 + paintW / 2, mWidth - paintW / 2, mWidth - paintW / 2,
                    i * (180 / colors.length) + 180 + 0.4f, 180 / colors.length - 0.4f, false, paint);
            if (i == 0) {
                //左凸出圆
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(paintW / 2, mWidth / 2, paintW / 2, paint);
            } else if (i == colors.length - 1) {
                //右凸出圆
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mWidth - paintW / 2, mWidth / 2, paintW / 2, paint);
            }
        }
        if (value != null) {//画中心指示点
            // The value maps to 0..180 degrees over the range. For example, value 125 of 0..250
            // gives 90 degrees, the top centre.
            float needOut = (float) 180 * (value - minValue) / (maxValue - minValue);
            paint.setStyle(Paint.Style.FILL);
            // needOut / 30 truncated picks the segment: 90 gives 3, and 180 gives 6, which is
            // clamped to the last colour.
            paint.setColor(colors[((int) (needOut / (180 / colors.length))) > (colors.length - 1)
                    ? (colors.length - 1) : ((int) (needOut / (180 / colors.length)))]);

            //根据浓度百分比和扇形的角度相对应，计算坐标
            float mx = (float) (mWidth / 2 + (mWidth / 2 - paintW / 2 - paintW - paintW / 2) * Math.sin(2 * Math.PI - (Math.PI / 2 + 2 * Math.PI * needOut / 360)));
            float my = (float) (mWidth / 2 + (mWidth / 2 - paintW / 2 - paintW - paintW / 2) * Math.cos(2 * Math.PI - (Math.PI / 2 + 2 * Math.PI * needOut / 360)));
            canvas.drawCircle(mx, my, paintW / 2, paint);
        }
    }
}
