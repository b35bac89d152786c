package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Draws a ring from 12 o'clock clockwise. The centre text is computed back from the current sweep,
 * so it follows the animation.
 */
public class CircularProgressBar extends View {
    private final Paint mPaint;
    private Paint backgroundPaint;
    private final float mStartAngle= -90;
    private float mSweepAngle = 0;
    private float mMaxSweepAngle = 360;
    private int mStrokeWidth = 20;
    private int mAnimationDuration = 400;
    private int mMaxProgress = 100;
    private boolean mDrawText = true;
    private int mViewWidth;
    private int mViewHeight;
    private boolean mRoundedCorners = true;
    private int mProgressColor = Color.BLACK;

    private int  mProgressColor22 = Color.BLACK;
    private int mTextColor = Color.BLACK;
    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    private int calcProgressFromSweepAngle(float angle) {
        // Truncates, e.g. a 180° sweep of 360 with a max of 100 gives 50.
        return (int) (mMaxProgress * angle / mMaxSweepAngle);
    }


    private float calcSweepAngleFromProgress(int progress) {
        // 3.6° per unit at the defaults, e.g. 75 gives 270°.
        return (mMaxSweepAngle / mMaxProgress) * progress;
    }


    private void drawOutlineArc(Canvas canvas) {


        // E.g. a 200px view with a 20px stroke gives a diameter of 160 and a rect from 20 to 180.
        int diameter = Math.min(mViewWidth, mViewHeight) - mStrokeWidth * 2;
        RectF outerOval = new RectF(mStrokeWidth, mStrokeWidth, mStrokeWidth + diameter, mStrokeWidth + diameter);
        mPaint.setColor(mProgressColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(mRoundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.STROKE);


        // The grey 4px full oval is drawn first so the progress arc lies on top.
        backgroundPaint.setColor(getResources().getColor(R.color.colorTextGray));
        backgroundPaint.setStrokeWidth(4.0f);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(outerOval, backgroundPaint);

        canvas.drawArc(outerOval, mStartAngle, mSweepAngle, false, mPaint);
    }


    private void drawText(Canvas canvas) {
        mPaint.setTextSize(Math.min(mViewWidth, mViewHeight) / 5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);

        int xPos = (canvas.getWidth() / 2);
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down to
        // centre the text vertically.
        int yPos = (int) ((canvas.getHeight() / 2) - ((mPaint.descent() + mPaint.ascent()) / 2));

        System.out.println("canvas draw ");
        canvas.drawText(calcProgressFromSweepAngle(mSweepAngle) +"%", xPos, yPos, mPaint);

    }

    private void initMeasurments() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every draw, so it follows layout changes.
        initMeasurments();//Let it initialized in the onDraw method so that it will be same size as the view and positioned
        drawOutlineArc(canvas);

        if (mDrawText) {
            drawText(canvas);
        }

    }

    /**
     * This method is used to set the progress of the Circular Progress Bar.
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Animates from the current sweep, not from zero, over 400 ms with deceleration. Each
        // frame redraws.
        final ValueAnimator anim = ValueAnimator.ofFloat(mSweepAngle, calcSweepAngleFromProgress(progress));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(mAnimationDuration);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        anim.start();

    }

    /**
     * Set the color of the progress arc.
     *
     * @param color
     */
    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }


    /**
     * Set the progress arc width.
     *
     * @param width
     */
    public void setProgressWidth(int width) {
        // The stroke width also shrinks the ring's diameter.
        mStrokeWidth = width;
        invalidate();

    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();

    }

    /**
     * This method is used to show/hide text in the center of the progress bar
     *
     * @param value
     */
    public void showProgressText(boolean value) {
        mDrawText = value;
        invalidate();

    }

    /**
     * This method is used to enable/disable rounded corners for the progress bar
     *
     * @param value
     */
    public void useRoundedCorners(boolean value) {
        mRoundedCorners = value;
        invalidate();
    }


}
