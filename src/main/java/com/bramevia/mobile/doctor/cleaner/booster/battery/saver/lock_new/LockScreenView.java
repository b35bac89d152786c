/*
 * A RelativeLayout whose four constructors each forward their arguments to the matching superclass
 * constructor, keep the given Context, then call initView, so setup placed there runs however the
 * view is created, from code or from XML.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lock_new;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LockScreenView extends RelativeLayout {
  private Context mActivityContext = null;
  private View mLayoutView = null;

  public LockScreenView(Context context) {
    super(context);
    mActivityContext = context;
    initView();
  }

  public LockScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mActivityContext = context;
    initView();
  }

  public LockScreenView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mActivityContext = context;
    initView();
  }

  /**
   * The four-argument RelativeLayout constructor exists only from API 21, hence the Lollipop
   * target.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LockScreenView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    mActivityContext = context;
    initView();
  }

  private void initView() {

  }

}
