/*
 * Draws a gauge for a blood-pressure level. An outer ring is cut into one segment per color across
 * 225°, and only the segment at the current value is colored. A gray inner arc carries a colored
 * 45° highlight with round end dots, labels sit around the outside, and the level text is shown in
 * the middle. setValue and setRegionValue clamp the value into [minValue, maxValue] and redraw.
 * onMeasure sets the center, and drawDial recomputes the radius each time it draws.
 */
package com.vellenia.syslzx.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vellenia.syslzx.R;

public class MeasureView extends View {
    private static final String TAG = "MeasureView";
    /**
     * Set to half the shorter side in onMeasure, then replaced in drawDial by a smaller radius
     * that leaves room for the labels.
     */
    private float maxR;
    private float centerX;
    private float centerY;
    private int mHeight;
    private int mWidth;
    String[] bloodLevels;

    private Context mContext;
    private int[] colors;
    float sweepAng;
    float startAng;
    float innerSpitCenterStartAng;//第一个元素的左侧线段开始位置 从x轴正方向顺时针开始计算
    float innerSweepAng;//中心围绕扇形大小
    private float paintW;
    private float paint1W;
    int maxValue;
    int minValue;
    /**
     * Indexes colors and bloodReLivel, so it must stay within 0 to 4; null draws every segment
     * gray and hides the highlight and center text.
     */
    Integer value;

    Paint textPaint;
    float textSize;
    float textCenterTSize;
    float textCenterBSize;
    private String[] bloodReLivel;
    int textPadding;

    private int colorGray1;
    private int colorGray2;
    int outInnerPadding;


    public MeasureView(Context context) {
        this(context, null);
    }

    public MeasureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVal();
        mContext = context;
        init();
    }

    /**
     * Must run before init and any drawing, since it creates textPaint and the angle defaults that
     * drawDial reads.
     */
    private void initVal() {
        maxValue = 4;
        minValue = 0;
        value = 2;
        sweepAng = 225;
        startAng = 158;

        innerSpitCenterStartAng = 180;//第一个元素的左侧线段开始位置 从x轴正方向顺时针开始计算
        innerSweepAng = 0f;//中心围绕扇形大小
        textPaint = new Paint();
        textPadding = 10;
        outInnerPadding = 40;
        colorGray1 = Color.parseColor("#D5D5D5");
        colorGray2 = Color.parseColor("#F7F7F7");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = mWidth / 2f;
        centerY = mHeight / 2f;
        maxR = centerY > centerX ? centerX : centerY;
    }

    private void init() {
        colors = new int[]{
                mContext.getColor(R.color.bp_1_low),
                mContext.getColor(R.color.bp_2_normal),
                mContext.getColor(R.color.bp_3_low_err),
                mContext.getColor(R.color.bp_4_min_err),
                mContext.getColor(R.color.bp_5_high_err)
        };
        bloodReLivel = mContext.getResources().getStringArray(R.array.blood_re_level);

        // Each size is read from a dimension resource and passed through applyDimension with the
        // system display metrics before use as a stroke width or text size.
        paintW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.measure_paint_w), Resources.getSystem().getDisplayMetrics());
        paint1W = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mContext.getResources().getDimension(R.dimen.measure_paint1_w), Resources.getSystem().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.measure_text_size), Resources.getSystem().getDisplayMetrics());
        textCenterTSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.measure_text_center_t_size), Resources.getSystem().getDisplayMetrics());
        textCenterBSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.measure_text_center_b_size), Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The range doubles as the clamp for value, so it must stay within valid indexes into colors
     * and bloodReLivel.
     */
    public void setRegionValue(int min, int max) {
        maxValue = max;
        minValue = min;
        correctValue();
        invalidate();
    }

    public void setValue(Integer value) {
        this.value = value;
        correctValue();
        invalidate();
    }

    /**
     * A null value is left as is; otherwise it is clamped, e.g. 7 with the range 0 to 4 becomes 4.
     */
    private void correctValue() {//修正刻度

        if (value == null) return;
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
    }

    private void drawDial(Canvas canvas) {
        if (bloodLevels == null) {
            bloodLevels = mContext.getResources().getStringArray(R.array.blood_level);
        }
        // Computed once on first draw: 225 / 5 colors gives 45° per level.
        if (innerSweepAng == 0) {
            innerSweepAng = sweepAng / colors.length;
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        String text = mContext.getString(R.string.blood_level_3);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Shrinks the radius by the width of one sample label plus textPadding so the labels drawn
        // outside the ring stay inside the view.
        maxR = centerY > centerX ? centerX - bounds.width() - textPadding : centerY - bounds.width() - textPadding;


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(paintW);

        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.STROKE);
            // The null check must come first, because comparing a null Integer with i would throw.
            if (null!=value &&value == i) {
                paint.setColor(colors[i]);
            } else {
                paint.setColor(colorGray1);
            }

            // Segment i starts at 158 + 45·i + 1 and sweeps 44°, leaving a 1° gap; segment 0
            // covers 159°–203° and segment 4 covers 339°–383°, in Android's clockwise degrees from
            // 3 o'clock.
            canvas.drawArc(centerX - maxR + paintW / 2,
                    centerY - maxR + paintW / 2,
                    centerX + maxR - paintW / 2,
                    centerY + maxR - paintW / 2,
                    startAng + sweepAng / colors.length * i + 1,
                    sweepAng / colors.length - 1,
                    false,
                    paint);
        }

        paint.setStrokeWidth(paint1W);
        //内层灰色底弧
        paint.setColor(colorGray2);
        // The inner arc is inset by the outer stroke's half width plus outInnerPadding plus its
        // own half width, and spans the full 158°–383°.
        canvas.drawArc(centerX - maxR + paintW / 2 + (outInnerPadding + paint1W / 2),
                centerY - maxR + paintW / 2 + (outInnerPadding + paint1W / 2),
                centerX + maxR - paintW / 2 - (outInnerPadding + paint1W / 2),
                centerY + maxR - paintW / 2 - (outInnerPadding + paint1W / 2),
                startAng,
                sweepAng,
                false,
                paint);




        float innerR = (maxR - paintW / 2 - (outInnerPadding + paint1W / 2));
        // With these signs, (centerX − x, centerY + y) is the point at startAng on the inner
        // circle, in the same clockwise angles drawArc uses.
        float x = innerR * (float) Math.sin(2 * Math.PI * startAng / 360 - Math.PI / 2);
        float y = innerR * (float) Math.cos(2 * Math.PI * startAng / 360 - Math.PI / 2);

        //底部两个圆点
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX - x, centerY + y, paint1W / 2, paint);
        // The second dot mirrors the first across the vertical center line, at 22°, near the arc's
        // end at 383° (23°).
        canvas.drawCircle(centerX + x, centerY + y, paint1W / 2, paint);

        if (value != null) {
            // Centers the highlight on 180 + 45·value; value 2 gives 247.5° to 292.5°, centered at
            // the top (270°).
            float highlightStartAng = innerSpitCenterStartAng + value * (sweepAng / colors.length) - innerSweepAng / 2;


            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colors[value]);
            paint.setStrokeWidth(paint1W);

            canvas.drawArc(centerX - maxR + paintW / 2 + (outInnerPadding + paint1W / 2),
                    centerY - maxR + paintW / 2 + (outInnerPadding + paint1W / 2),
                    centerX + maxR - paintW / 2 - (outInnerPadding + paint1W / 2),
                    centerY + maxR - paintW / 2 - (outInnerPadding + paint1W / 2),
                    highlightStartAng,
                    innerSweepAng,
                    false,
                    paint);

            paint.setStyle(Paint.Style.FILL);

            float x2 = innerR * (float) Math.sin(2 * Math.PI * highlightStartAng / 360 - Math.PI / 2);
            float y2 = innerR * (float) Math.cos(2 * Math.PI * highlightStartAng / 360 - Math.PI / 2);
            canvas.drawCircle(centerX - x2, centerY + y2, paint1W / 2, paint);

            float x3 = innerR * (float) Math.sin(2 * Math.PI * (highlightStartAng + innerSweepAng) / 360 - Math.PI / 2);
            float y3 = innerR * (float) Math.cos(2 * Math.PI * (highlightStartAng + innerSweepAng) / 360 - Math.PI / 2);
            canvas.drawCircle(centerX - x3, centerY + y3, paint1W / 2, paint);
        }


        for (int i = 0; i < bloodLevels.length; i++) {
            // The sine and cosine of 5π/2 − φ reduce to cos φ and sin φ, so label i sits at angle
            // 180 + 45·i, level with the highlight center for that value, just outside the ring.
            float x2 = centerX + (float) Math.sin(5 * Math.PI / 2 - 2 * Math.PI * (180 + innerSweepAng * i) / 360) * (maxR + textPadding + bounds.width() / 2);
            float y2 = centerY + (float) Math.cos(5 * Math.PI / 2 - 2 * Math.PI * (180 + innerSweepAng * i) / 360) * (maxR + textPadding + bounds.height() / 2);
            canvas.drawText(bloodLevels[i], x2 - bounds.width() / 2, y2 - bounds.height() / 2, textPaint);
        }

        //显示中间的文本信息
        if (value != null) {
            textPaint.setTextSize(textCenterBSize);
            textPaint.setColor(Color.parseColor("#404040"));
            // The level text is centered horizontally, with its baseline half its height above
            // centerY.
            text = bloodReLivel[value];
            textPaint.getTextBounds(text, 0, text.length(),
                    bounds);//获取紧密包围指定的字符串(text)的直角矩形;
            canvas.drawText(text, centerX - bounds.width() / 2,
                    centerY - bounds.height() / 2, textPaint);

            textPaint.setTextSize(textCenterTSize);
            // The title is raised by twice the level text's height, so it sits above the level
            // text.
            int tPadding = bounds.height();
            text = mContext.getString(R.string.comprehensive_level);
            textPaint.getTextBounds(text, 0, text.length(),
                    bounds);
            canvas.drawText(text, centerX - bounds.width() / 2,
                    centerY - bounds.height() / 2 - tPadding * 2, textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDial(canvas);
    }
}
