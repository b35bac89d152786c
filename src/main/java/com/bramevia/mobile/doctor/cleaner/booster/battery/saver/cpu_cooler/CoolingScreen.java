/*
 * Plays a fixed, timed animation sequence after cooling, driven by one Handler that schedules each
 * step at an absolute delay from onCreate. At 0.5 s the layouts swap and the fan spins; at 2.5 s
 * the cooling text and snow appear; at 9.5 s the snow fades; at 11.5 s the text hides. At 12.7 s
 * the tick and a "cool now" message appear, the tick shakes at 14.2 s, and at 14.4 s the bottom
 * panel and ripple come in. The Done button goes to CoolingTips, and onDestroy cancels anything
 * still pending.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

public class CoolingScreen extends Activity {
    /**
     * Loaded once in onCreate; FadeSnowTask, HideTextTask and ShowTickTask replace some of these
     * fields with freshly loaded instances.
     */
    private Animation shrinkAnim, fadeIn, fadeOut, rotate, bootomToTopAnim, growFromMiddleAnim,fromPosToUpwordAnim,shakeAnim;
    private RelativeLayout fadeOutLay, BottomLay;
    private RelativeLayout ShrinkLay, BottomToTopLay, TickLay;
    private TextView coolingDownTxt;
    private ImageView tickImg, fanImg, SnowImg,RippleImage;
    private Button doneBtn;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Kept as a field so onDestroy can cancel every step posted through it.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        setContentView(R.layout.activity_cooling_screen);
        fanImg = findViewById(R.id.imageView10);
        fadeOutLay = findViewById(R.id.fadeOutLay);
        ShrinkLay = findViewById(R.id.growLay);
        BottomToTopLay = findViewById(R.id.UpwardLay);
        coolingDownTxt = findViewById(R.id.coolingTxt);
        TickLay = findViewById(R.id.tickeLay);
        doneBtn = findViewById(R.id.doneBtn);
        tickImg = findViewById(R.id.tick_emptyRing);
        RippleImage  = findViewById(R.id.rippleImg);
        SnowImg = findViewById(R.id.snowImg);
        BottomLay = findViewById(R.id.coolingBottomLay);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done leads to CoolingTips and finishes this screen, matching back in
                // CoolingActivity.
                startActivity(new Intent(context, CoolingTips.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();

            }
        });

        shrinkAnim = AnimationUtils.loadAnimation(context, R.anim.shrink_to_middle);
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
        bootomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
        growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        fromPosToUpwordAnim = AnimationUtils.loadAnimation(context, R.anim.fromitspostoup);
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);


        handler = new Handler();
        // Delays are measured from onCreate, not chained. For example, FadeSnowTask runs at 10000
        // - 500 = 9500 ms, seven seconds after the text appears at 2500.
        handler.postDelayed(new BottomToTopTask(), 500); //bottom to top
        handler.postDelayed(new CoolingTextTask(), 2500); // cooling down text
        handler.postDelayed(new FadeSnowTask(), 10000 - 500); //fadeout snow image
        handler.postDelayed(new HideTextTask(), 12000 - 500); //remove text


        // The tick appears at 13200 - 500 = 12700 ms, and the shake below starts 1.5 s later at
        // 14200.
        handler.postDelayed(new ShowTickTask(), 13200 - 500); //grow from middle

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tickImg.startAnimation(shakeAnim);
            }
        },14200); // shake tick image
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh ripple animation is loaded for each run of this step.
                Animation ripple = AnimationUtils.loadAnimation(CoolingScreen.this,R.anim.heart_beat);
                BottomLay.setVisibility(View.VISIBLE);
                BottomLay.startAnimation(bootomToTopAnim);
                RippleImage.setVisibility(View.VISIBLE);
                RippleImage.startAnimation(ripple);
                RippleImage.setClickable(true);
                RippleImage.setVisibility(View.VISIBLE);
            }
        },14400);


    }

    class BottomToTopTask implements Runnable {

        @Override
        public void run() {

            BottomToTopLay.startAnimation(bootomToTopAnim);
            ShrinkLay.startAnimation(growFromMiddleAnim);
            // An Animation does not change visibility, so setting INVISIBLE keeps the layout
            // hidden once the fade-out ends.
            fadeOutLay.setVisibility(View.INVISIBLE);
            fadeOutLay.startAnimation(fadeOut);
            fanImg.startAnimation(rotate);
        }
    }

    class CoolingTextTask implements Runnable {

        @Override
        public void run() {
            Animation s_pos_to_t_pos = AnimationUtils.loadAnimation(context, R.anim.top_tofix_pos);

            coolingDownTxt.setVisibility(View.VISIBLE);
            coolingDownTxt.startAnimation(fadeIn);
            SnowImg.startAnimation(s_pos_to_t_pos);

        }
    }

    class FadeSnowTask implements Runnable {

        @Override
        public void run() {
            // New instances are loaded because fadeOut was already used on fadeOutLay in
            // BottomToTopTask.
            fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            Animation shrink = AnimationUtils.loadAnimation(context , R.anim.shrink_to_middle);
            // Earlier animations on the text and layouts are cleared so the new ones start from
            // the views' current state.
            coolingDownTxt.clearAnimation();
            ShrinkLay.clearAnimation();
            BottomToTopLay.clearAnimation();
            //shrink Animation
            BottomToTopLay.startAnimation(shrink);
            // Visibility is set to match each animation's end, so the view stays in that state
            // once the animation finishes.
            BottomToTopLay.setVisibility(View.INVISIBLE);
            //fade in layout
            fadeOutLay.startAnimation(fadeIn);
            fadeOutLay.setVisibility(View.VISIBLE);
            //start fadeout snow image
            SnowImg.setVisibility(View.INVISIBLE);
            SnowImg.startAnimation(fadeOut);
        }
    }


    class HideTextTask implements Runnable {

        @Override
        public void run() {
            // Reloaded because FadeSnowTask already started the previous instance on SnowImg 2 s
            // earlier.
            fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            coolingDownTxt.setVisibility(View.INVISIBLE);
            //Start fadeOut Animation
            coolingDownTxt.startAnimation(fadeOut);
        }
    }

    class ShowTickTask implements Runnable {

        @Override
        public void run() {
            // Both are reloaded because the earlier instances were already started on other views
            // in BottomToTopTask and CoolingTextTask.
            growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);

            fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);

            // The cooling-down text view is reused for the finished message from a string
            // resource.
            coolingDownTxt.setText(R.string.deviceiscoolnow);

            coolingDownTxt.setVisibility(View.VISIBLE);
            coolingDownTxt.startAnimation(fadeIn);
            TickLay.setVisibility(View.VISIBLE);
            TickLay.startAnimation(growFromMiddleAnim);


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Steps still pending when the screen is left are dropped with it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
