package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.component.finish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Finished state of the circle: a filled circle of size px (less the border width) in
 * getCircleColor(), with getDrawable() tinted in getDrawableTintColor() centred inside it,
 * textPadding px from the circle. Subclasses pick the colours and icon. textSize is taken for
 * the callers' shared constructor shape; the icon has no text, so it is not used.
 */
public abstract class FinishedView extends View {

    protected int successColor = Color.rgb(76, 175, 80);
    protected int failureColor = Color.rgb(244, 67, 54);
    protected int iconTintColor = Color.WHITE;

    private final int size;
    private final int borderWidth;
    private final int textPadding;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;

    public FinishedView(Context context, int size, int borderWidth, int textSize, int textPadding) {
        super(context);
        this.size = size;
        this.borderWidth = borderWidth;
        this.textPadding = textPadding;
        circlePaint.setStyle(Paint.Style.FILL);
    }

    protected abstract int getCircleColor();

    protected abstract int getDrawableTintColor();

    protected abstract int getDrawable();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - borderWidth;
        if (radius <= 0) {
            return;
        }
        circlePaint.setColor(getCircleColor());
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        if (icon == null) {
            icon = ContextCompat.getDrawable(getContext(), getDrawable()).mutate();
        }
        icon.setColorFilter(new PorterDuffColorFilter(getDrawableTintColor(), PorterDuff.Mode.SRC_IN));
        // The icon fills the square inscribed in the circle, less textPadding on each side.
        int half = (int) Math.max(radius / Math.sqrt(2) - textPadding, 0);
        icon.setBounds((int) centerX - half, (int) centerY - half, (int) centerX + half, (int) centerY + half);
        icon.draw(canvas);
    }
}
