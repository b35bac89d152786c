package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the view from the bottom up to the progress (0-100) with a sine-topped wave. Callers
 * drive any motion by calling setProgress repeatedly.
 */
public class WaveView extends View {

    private final Paint mWavePaint;
    private final Path mWavePath = new Path();
    private int mProgress = 0;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(Color.argb(160, 0, 188, 212));
    }

    /**
     * Sets the fill level, clamped to 0-100, and redraws.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || mProgress == 0) {
            return;
        }

        // The wave's mean line sits at the progress height; one full sine period spans the width,
        // with an amplitude of 1/20 of the height (none at 100 so the view is fully covered).
        float level = height * (100 - mProgress) / 100f;
        float amplitude = mProgress == 100 ? 0 : height / 20f;

        mWavePath.reset();
        mWavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / width);
            mWavePath.lineTo(x, y);
        }
        mWavePath.lineTo(width, level);
        mWavePath.lineTo(width, height);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
    }
}
