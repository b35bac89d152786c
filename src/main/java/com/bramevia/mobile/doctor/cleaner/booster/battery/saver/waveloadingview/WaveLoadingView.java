/*
 * Custom view that draws a fill gauge: a background and a wave clipped to a circle or square, then
 * an optional border and centre title on top. Setters store their values and call invalidate.
 * startAnimation moves mWaveShift with a repeating ValueAnimator whose updates also invalidate,
 * and onDetachedFromWindow cancels it. onDraw rebuilds both paths on every pass from the current
 * size, using one shared Paint whose style, colour and size are set again before each use.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A shape (circle by default) filled from the bottom to the progress value with a moving wave,
 * with a border and a centre title drawn over it. Widths are in dp.
 */
public class WaveLoadingView extends View {

    /**
     * Outline the wave is drawn in. SQUARE uses the largest centred square.
     */
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private ShapeType mShapeType = ShapeType.CIRCLE;
    private int mProgressValue = 0;
    private int mWaveBgColor = Color.LTGRAY;
    private int mWaveColor = Color.argb(200, 0, 188, 212);
    private int mBorderColor = Color.DKGRAY;
    /**
     * Stored in pixels after dp conversion; at 0 no border is drawn and the shape is not inset.
     */
    private float mBorderWidth = 0;
    private String mCenterTitle;
    private int mCenterTitleColor = Color.WHITE;
    private int mCenterTitleStrokeColor = Color.DKGRAY;
    /**
     * Pixels after dp conversion; at 0 the title is drawn as a fill only, with no outline.
     */
    private float mCenterTitleStrokeWidth = 0;

    /** Horizontal wave shift as a fraction of one period, 0 to 1, moved by startAnimation. */
    private float mWaveShift = 0;
    /**
     * Null until startAnimation runs; a restart cancels the running animator first, so only one
     * drives the shift at a time.
     */
    private ValueAnimator mShiftAnimator;

    /**
     * Shared by every drawing step, so each step sets its own style and colour; the wave relies on
     * the FILL style set just before the background is drawn.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mShapePath = new Path();
    private final Path mWavePath = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    /**
     * Starts shifting the wave sideways, one period per second, until the view is detached.
     */
    public void startAnimation() {
        // Cancelling the old animator stops it from writing mWaveShift alongside the new one.
        if (mShiftAnimator != null) {
            mShiftAnimator.cancel();
        }
        // Runs from 0 to 1 over 1000 ms, linear and repeating; the jump from 1 back to 0 is
        // seamless because a shift of 1 equals one whole sine period.
        mShiftAnimator = ValueAnimator.ofFloat(0f, 1f);
        mShiftAnimator.setDuration(1000);
        mShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mShiftAnimator.setInterpolator(new LinearInterpolator());
        mShiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveShift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mShiftAnimator.start();
    }

    public void setWaveBgColor(int color) {
        mWaveBgColor = color;
        invalidate();
    }

    public void setWaveColor(int color) {
        mWaveColor = color;
        invalidate();
    }

    public void setCenterTitle(String title) {
        mCenterTitle = title;
        invalidate();
    }

    public void setCenterTitleColor(int color) {
        mCenterTitleColor = color;
        invalidate();
    }

    public void setCenterTitleStrokeWidth(float width) {
        mCenterTitleStrokeWidth = dp(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = dp(width);
        invalidate();
    }

    public void setCenterTitleStrokeColor(int color) {
        mCenterTitleStrokeColor = color;
        invalidate();
    }

    /**
     * Sets the fill level, clamped to 0-100.
     */
    public void setProgressValue(int progress) {
        mProgressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so a detached view is no longer redrawn; after
        // re-attachment, startAnimation must be called again.
        if (mShiftAnimator != null) {
            mShiftAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The shape fits the smaller side, centred along the other; a zero-size layout draws
        // nothing.
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float left = (width - size) / 2f;
        float top = (height - size) / 2f;
        // The stroke straddles the path, so insetting by half its width keeps the border inside
        // the view.
        float inset = mBorderWidth / 2f;

        mShapePath.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            mShapePath.addCircle(width / 2f, height / 2f, size / 2f - inset, Path.Direction.CW);
        } else {
            mShapePath.addRect(left + inset, top + inset, left + size - inset, top + size - inset,
                    Path.Direction.CW);
        }

        // Background and wave are clipped to the shape.
        canvas.save();
        // The clip lasts until restore, so the border and title drawn afterwards are not clipped.
        canvas.clipPath(mShapePath);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mWaveBgColor);
        canvas.drawPath(mShapePath, mPaint);

        if (mProgressValue > 0) {
            // Mean line at the progress height; one sine period per view width, shifted by the
            // animation; amplitude 1/20 of the size.
            float level = top + size * (100 - mProgressValue) / 100f;
            // At 100 the amplitude is 0, so the flat top meets the shape's top edge; size 200 and
            // progress 30 give level top + 140 and amplitude 10.
            float amplitude = mProgressValue == 100 ? 0 : size / 20f;
            mWavePath.reset();
            mWavePath.moveTo(left, top + size);
            // Samples every 4 px across the square; when the size is not a multiple of 4 the last
            // sample falls short of the right edge, so the next lineTo ends the curve exactly
            // there.
            for (float x = 0; x <= size; x += 4) {
                double angle = 2 * Math.PI * (x / size + mWaveShift);
                mWavePath.lineTo(left + x, level + amplitude * (float) Math.sin(angle));
            }
            // Phase 1 + shift equals the phase at x = size, so this end point continues the curve.
            mWavePath.lineTo(left + size,
                    level + amplitude * (float) Math.sin(2 * Math.PI * (1 + mWaveShift)));
            // Runs down the right side and back along the bottom, enclosing the area under the
            // wave.
            mWavePath.lineTo(left + size, top + size);
            mWavePath.close();
            mPaint.setColor(mWaveColor);
            canvas.drawPath(mWavePath, mPaint);
        }
        canvas.restore();

        if (mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawPath(mShapePath, mPaint);
        }

        if (mCenterTitle != null) {
            // Title size scales with the shape: a 200 px shape gives 40 px text.
            mPaint.setTextSize(size / 5f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Baseline moved down by half the ascent+descent to centre the text vertically.
            float yPos = height / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            // The outline is drawn first so the fill drawn over it covers the stroke's inner half.
            if (mCenterTitleStrokeWidth > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mCenterTitleStrokeWidth);
                mPaint.setColor(mCenterTitleStrokeColor);
                canvas.drawText(mCenterTitle, width / 2f, yPos, mPaint);
            }
            // Reset to FILL because the outline or border step may have left the paint in STROKE
            // style.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCenterTitleColor);
            canvas.drawText(mCenterTitle, width / 2f, yPos, mPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
