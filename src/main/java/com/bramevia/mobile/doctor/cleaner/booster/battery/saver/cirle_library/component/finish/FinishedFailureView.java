package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.component.finish;

import android.content.Context;

/**
 * Finished state for a failed run: the circle is drawn in failureColor and the icon tinted with
 * iconTintColor.
 */
public class FinishedFailureView extends FinishedView {


    public FinishedFailureView(Context context, int size, int borderWidth, int textSize, int textPadding) {
        super(context, size, borderWidth, textSize, textPadding);
    }

    @Override
    protected int getCircleColor() {
        // Fill color of the failure circle; it and the cross icon differ from the success variant.
        return failureColor;
    }

    @Override
    protected int getDrawableTintColor() {
        return iconTintColor;
    }

    @Override
    protected int getDrawable() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }


}
