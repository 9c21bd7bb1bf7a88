/*
 * Items are drawn flat and at full opacity, with a fixed two-pixel indicator. The library's
 * curved, atmospheric and curtain attributes and its indicator size are never read, so layouts
 * that set them look different here.
 */
package com.itheima.wheelpicker;

// Stand-in for the wheel-picker widget library (com.itheima.wheelpicker), which no registry here
// serves: a vertical wheel of text items that is dragged and flung, and settles on one item.
// Only the members the app calls, and the attributes its layouts set.

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFling, maxFling;
    private final int textColor, selectedTextColor, indicatorColor, visibleCount, itemHeight;
    private final boolean indicator;
    private List<?> data = new ArrayList<>();
    private boolean cyclic;
    private int currentPosition;
    private int state = SCROLL_STATE_IDLE;
    /** Scroll in pixels: item i stands in the middle when scrollY is i * itemHeight. */
    private int scrollY;
    private float lastY;
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        paint.setTextSize(attributes.getDimension(R.styleable.WheelPicker_wheel_item_text_size,
                getResources().getDimension(R.dimen.WheelItemTextSize)));
        paint.setTextAlign(Paint.Align.CENTER);
        textColor = attributes.getColor(R.styleable.WheelPicker_wheel_item_text_color, 0xFF888888);
        selectedTextColor = attributes.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, 0xFF000000);
        visibleCount = Math.max(3, attributes.getInt(R.styleable.WheelPicker_wheel_visible_item_count, 5) | 1);
        cyclic = attributes.getBoolean(R.styleable.WheelPicker_wheel_cyclic, false);
        indicator = attributes.getBoolean(R.styleable.WheelPicker_wheel_indicator, false);
        indicatorColor = attributes.getColor(R.styleable.WheelPicker_wheel_indicator_color, 0xFF3F80E0);
        itemHeight = (int) (paint.getFontSpacing() + attributes.getDimension(R.styleable.WheelPicker_wheel_item_space,
                getResources().getDimension(R.dimen.WheelItemSpace)));
        attributes.recycle();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    /** Keeps the current position, moved onto the last item when the new list is shorter. */
    public void setData(List data) {
        // A null list becomes an empty one here, whereas the library's setData throws a
        // NullPointerException for null.
        this.data = data == null ? new ArrayList<>() : data;
        stop();
        setPosition(Math.min(currentPosition, Math.max(0, this.data.size() - 1)));
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        stop();
        setPosition(Math.max(0, Math.min(position, data.size() - 1)));
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private void stop() {
        removeCallbacks(frame);
        scroller.forceFinished(true);
        stateChanged(SCROLL_STATE_IDLE);
    }

    private void setPosition(int position) {
        currentPosition = position;
        scrollY = position * itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : data) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize(width + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(visibleCount * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2, size = data.size();
        float x = getWidth() / 2f, baseline = (paint.descent() + paint.ascent()) / 2;
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(0, centerY - itemHeight / 2f - 1, getWidth(), centerY - itemHeight / 2f + 1, paint);
            canvas.drawRect(0, centerY + itemHeight / 2f - 1, getWidth(), centerY + itemHeight / 2f + 1, paint);
        }
        if (size == 0) {
            return;
        }
        int first = Math.floorDiv(scrollY, itemHeight) - visibleCount / 2 - 1;
        for (int i = first; i <= first + visibleCount + 2; i++) {
            if (!cyclic && (i < 0 || i >= size)) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollY;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedTextColor : textColor);
            canvas.drawText(String.valueOf(data.get(Math.floorMod(i, size))), x, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                stop();
                lastY = event.getY();
                stateChanged(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollWheelTo(scrollY + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(0, scrollY, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    scroller.startScroll(0, scrollY, 0, snap(scrollY) - scrollY, 200);
                }
                stateChanged(SCROLL_STATE_SCROLLING);
                postOnAnimation(frame);
                break;
        }
        return true;
    }

    /** One frame of a fling or of settling; the wheel selects the item it comes to rest on. */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollWheelTo(scroller.getCurrY());
                postOnAnimation(this);
                return;
            }
            setPosition(Math.floorMod(snap(scrollY) / itemHeight, data.size()));
            stateChanged(SCROLL_STATE_IDLE);
            if (listener != null) {
                listener.onWheelSelected(currentPosition);
            }
        }
    };

    private void stateChanged(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onWheelScrollStateChanged(newState);
            }
        }
    }

    private void scrollWheelTo(int y) {
        scrollY = Math.max(minScroll(), Math.min(maxScroll(), y));
        invalidate();
        if (listener != null) {
            listener.onWheelScrolled(scrollY);
        }
    }

    private int snap(int y) {
        return Math.max(minScroll(), Math.min(maxScroll(), Math.round((float) y / itemHeight) * itemHeight));
    }

    private int minScroll() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        return cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight;
    }
}
