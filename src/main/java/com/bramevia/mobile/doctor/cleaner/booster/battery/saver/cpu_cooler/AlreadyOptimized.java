/*
 * Shows a result screen that flips a tick into view and then reveals text and a bottom bar in
 * timed steps. onCreate wires views and animations, then posts runnables on one Handler at fixed
 * delays: the flip at 500 ms, the first text at 3000 ms, the second text at 4000 ms, a heart-beat
 * ripple at 4500 ms and the bottom bar at 5000 ms. The activity listens to both halves of the flip
 * and chains the second half when the first ends. Both the Done button and Back open CoolingTips
 * with a slide transition and close this screen.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

public class AlreadyOptimized extends Activity implements Animation.AnimationListener {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;




    /**
     * Flipped in onAnimationEnd each time the second flip half ends, so a single flip leaves it
     * false.
     */
    boolean tickReversed = true;

    private LinearLayout BootomLay;

    private Button doneBtn;
    private ImageView tikImg;
    private ImageView RippleImage;
    private RelativeLayout tickLay;

    private TextView optimizeTxt;
    private TextView phoneTmpOkTxt;

    private RelativeLayout mainAlreadyOptimizedLay;
    private Animation animation1;
    private Animation animation2;
    private Animation fadeIn;

    Context context ;

    /**
     * Colors both system bars with UseColor on API 21 and later, where these window calls exist;
     * themePosition is not read.
     */
    public void colorSelection(int themePosition, int UseColor){


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Without this flag the window does not draw the bar backgrounds, so the colors set
            // below would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(UseColor);
            window.setNavigationBarColor(UseColor);


        }


    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // animation1 is the first half of the flip; when it ends the tick is swapped to animation2
        // so the two halves play back to back. Any other finished animation reaching this listener
        // can only be animation2.
        if (animation == animation1) {

            tickLay.clearAnimation();
            tickLay.setAnimation(animation2);
            tickLay.startAnimation(animation2);
        } else {
            tickReversed = !tickReversed;

        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();


        setContentView(R.layout.activity_already_optimized);


        BootomLay = findViewById(R.id.BottomLay);
        doneBtn = findViewById(R.id.doneBtn);
        tikImg = findViewById(R.id.TikImg);
        RippleImage = findViewById(R.id.rippleImg);
        tickLay = findViewById(R.id.tickLay);

        optimizeTxt = findViewById(R.id.optimizeTxt);
        phoneTmpOkTxt = findViewById(R.id.phonetempOkTxt);
        mainAlreadyOptimizedLay = findViewById(R.id.mainAlreadyOptimized);

        animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        // Both flip halves report to this activity; fadeIn and the heart-beat animation have no
        // listener, so they never reach onAnimationEnd.
        animation1.setAnimationListener(this);

        animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation2.setAnimationListener(this);

        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);




        // One Handler on the main thread holds every timed step; each delay is counted from here,
        // not from the previous step.
        Handler handler = new Handler();

        handler.postDelayed(new FlipTickTask(), 500);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, CoolingTips.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });


        handler.postDelayed(new ShowOptimizeTextTask(), 3000);

        handler.postDelayed(new ShowTempOkTextTask(), 4000);

        handler.postDelayed(new ShowBottomTask(), 5000);

        handler.postDelayed(new RippleTask(), 4500);

    }


    class FlipTickTask implements Runnable {
        @Override
        public void run() {
            tickLay.setAnimation(animation1);
            tickLay.startAnimation(animation1);
        }
    }

    class ShowOptimizeTextTask implements Runnable {
        @Override
        public void run() {
            optimizeTxt.setVisibility(View.VISIBLE);

            // fadeIn is a single Animation object shared by the three text and bottom views.
            optimizeTxt.setAnimation(fadeIn);

        }
    }

    class ShowTempOkTextTask implements Runnable {
        @Override
        public void run() {
            phoneTmpOkTxt.setVisibility(View.VISIBLE);
            phoneTmpOkTxt.setAnimation(fadeIn);

        }
    }

    class ShowBottomTask implements Runnable {
        @Override
        public void run() {
            BootomLay.setVisibility(View.VISIBLE);
            BootomLay.setAnimation(fadeIn);

        }
    }


    class RippleTask implements Runnable {
        @Override
        public void run() {
            // Loaded fresh on each run rather than stored in a field like the other animations.
            Animation animationHeartBeat = AnimationUtils.loadAnimation(AlreadyOptimized.this, R.anim.heart_beat);
            RippleImage.setVisibility(View.VISIBLE);
            RippleImage.startAnimation(animationHeartBeat);

        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to CoolingTips just like the Done button, instead of only returning to the
        // previous screen.
        startActivity(new Intent(context, CoolingTips.class));
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        finish();
        super.onBackPressed();
    }
}
