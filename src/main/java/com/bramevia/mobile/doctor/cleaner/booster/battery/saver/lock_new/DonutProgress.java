/*
 * Custom view that draws a progress ring: finished and unfinished arcs on one shared oval, each
 * with its own paint, plus an optional centre label. Every setter stores its value and calls
 * invalidate, and onDraw then recomputes the oval from the current view size and stroke widths.
 * Width and text-size setters convert through dp and sp, so callers pass density-independent
 * values rather than pixels.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lock_new;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress (0-100): the finished arc runs clockwise from the starting degree (0 = 3 o'clock,
 * 270 = 12 o'clock) and the unfinished arc covers the rest, with optional centre text.
 * Stroke widths are in dp, the text size in sp.
 */
public class DonutProgress extends View {
    /**
     * Built once in the constructor and changed in place by the setters; onDraw only reads them.
     */
    private final Paint mFinishedPaint;
    private final Paint mUnfinishedPaint;
    private final Paint mTextPaint;
    /**
     * Reset on every onDraw instead of being allocated there.
     */
    private final RectF mOval = new RectF();

    /**
     * Held within 0-100 by setProgress; at the default 0 only the unfinished ring is drawn.
     */
    private int mProgress = 0;
    private int mStartingDegree = 270;
    private boolean mShowText = true;
    /**
     * Null means the label shows the progress followed by a percent sign.
     */
    private String mText;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both strokes start at 10 dp and the text at 18 sp, all converted to pixels here with the
     * view's display metrics.
     */
    public DonutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setColor(Color.rgb(66, 145, 241));
        mFinishedPaint.setStrokeWidth(dp(10));

        mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setColor(Color.rgb(204, 204, 204));
        mUnfinishedPaint.setStrokeWidth(dp(10));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(sp(18));
    }

    /**
     * Sets the finished share, clamped to 0-100.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedPaint.setColor(color);
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        mFinishedPaint.setStrokeWidth(dp(width));
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        mUnfinishedPaint.setStrokeWidth(dp(width));
        invalidate();
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    public void setTextSize(float size) {
        mTextPaint.setTextSize(sp(size));
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setStartingDegree(int degree) {
        mStartingDegree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side and is centred along the other: a 300x200 view gives size
        // 200, left 50 and top 0.
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the wider stroke so the ring stays inside the view.
        float inset = Math.max(mFinishedPaint.getStrokeWidth(), mUnfinishedPaint.getStrokeWidth()) / 2f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left + inset, top + inset, left + size - inset, top + size - inset);

        // Progress 25 gives a 90-degree finished sweep; the unfinished arc starts where that one
        // ends and sweeps the remaining 270, so together they close the circle.
        float finishedSweep = mProgress * 360f / 100f;
        // The unfinished arc is drawn first, so the finished arc paints over it wherever the two
        // meet.
        canvas.drawArc(mOval, mStartingDegree + finishedSweep, 360 - finishedSweep, false, mUnfinishedPaint);
        canvas.drawArc(mOval, mStartingDegree, finishedSweep, false, mFinishedPaint);

        if (mShowText) {
            // Custom text replaces the percentage; with progress 40 and no text the label reads
            // 40%.
            String text = mText != null ? mText : mProgress + "%";
            // Baseline moved down by half the ascent+descent to centre the text vertically.
            float yPos = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, yPos, mTextPaint);
        }
    }

    /**
     * Converts dp to pixels using the current display metrics; the constructor also relies on it,
     * after super has set up the resources.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
