package com.vellenia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The loading bar across the top of SjtyWebView: filled from the left to progress percent.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public ProgressView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // progress is a percent, so 40 on a 500 px view fills 200 px. Values outside 0..100 are
        // drawn as given.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
