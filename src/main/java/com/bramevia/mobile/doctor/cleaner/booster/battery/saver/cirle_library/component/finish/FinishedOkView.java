package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.component.finish;

import android.content.Context;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

/**
 * Finished state for a successful run: the circle is drawn in successColor and the icon tinted
 * with iconTintColor.
 */
public class FinishedOkView extends FinishedView {


    public FinishedOkView(Context context, int size, int borderWidth, int textSize, int textPadding) {
        super(context, size, borderWidth, textSize, textPadding);
    }

    @Override
    protected int getCircleColor() {
        // Fill color of the success circle; the tint is shared with the failure variant, which
        // draws a cross instead of this tick.
        return successColor;
    }

    @Override
    protected int getDrawableTintColor() {
        return iconTintColor;
    }

    @Override
    protected int getDrawable() {
        return R.drawable.ic_done_black_24dp;
    }


}
