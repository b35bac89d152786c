/*
 * Stand-in for the Google+ +1 button, which this build does not have: it shows nothing and no
 * sign-in or +1 ever happens. Written from the app's calls only.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain, empty FrameLayout that layouts can inflate; initialize does nothing.
 */
public class PlusOneButton extends FrameLayout {

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, int activityRequestCode) {
    }
}
