/*
 * Applies the sans-serif typeface to a toolbar title, a button or a text view; each method acts
 * only on the view it is passed and never reads the Context argument.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Main_Style {

  public static void Main_Toolbars(Context context, Toolbar toolbar) {
    int i = 0;

    // Stops at the first TextView whose text equals the toolbar title; if none matches, nothing
    // changes.
    for (; i < toolbar.getChildCount(); ++i) {
      View view = toolbar.getChildAt(i);
      if (view instanceof TextView) {
        TextView tv = (TextView) view;
        if (tv.getText().equals(toolbar.getTitle())) {
          tv.setTypeface(Typeface.SANS_SERIF);
          break;
        }
      }
    }
  }

  public static void Main_Optimize(Context context, Button button) {
    button.setTypeface(Typeface.SANS_SERIF);


  }

  public static void Main_Time_Left(Context context, TextView textView) {
    textView.setTypeface(Typeface.SANS_SERIF);
  }

  public static void Main_Time_Left1(Context context, TextView textView) {
    // Copies the current text into a SpannableStringBuilder and sets that copy back on the view.
    SpannableStringBuilder spannable = new SpannableStringBuilder(textView.getText());

    Typeface typeface = Typeface.SANS_SERIF;
    typeface = Typeface.SANS_SERIF;
    textView.setText(spannable);
  }
}
