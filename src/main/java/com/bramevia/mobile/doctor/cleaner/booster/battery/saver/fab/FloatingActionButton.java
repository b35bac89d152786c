package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.fab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Image button that, once attached to a RecyclerView, slides out below its bottom edge while the
 * list scrolls down and slides back when it scrolls up. Look and icon come from the layout.
 */
public class FloatingActionButton extends ImageButton {

    private static final int ANIMATION_DURATION = 200;

    private boolean mVisible = true;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the button on a downward scroll (dy > 0) and shows it on an upward one.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    toggle(false);
                } else if (dy < 0) {
                    toggle(true);
                }
            }
        });
    }

    private void toggle(boolean visible) {
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        // Moved down by its own height plus its bottom margin, so it leaves the screen fully.
        int bottomMargin = 0;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        float translationY = visible ? 0 : getHeight() + bottomMargin;
        animate().translationY(translationY).setDuration(ANIMATION_DURATION);
    }
}
