/*
 * Shows an "already optimized" screen: a tick image flips in two halves from 500 ms, four corner
 * images fade in one after another from 3000 ms, and then a text line and a bottom bar with a done
 * button appear. A local Handler fires the timed Runnables, and they share the fadeIn field. Each
 * corner task loads a fresh animation into that field, and the text and bottom-bar steps reuse
 * whichever one was loaded last. The activity listens for both tick animations so it can chain the
 * second half after the first. Back and done both close the screen with a slide-right transition.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlreadyOptimize extends Activity implements Animation.AnimationListener {


    public static int alreadyOptimizeAds = 0;
    /**
     * Flipped each time the second tick half (animation2) ends.
     */
    boolean tickToggle = true;
    Context context;
    Handler handler = new Handler();
    private LinearLayout BootomLay;
    private ImageView leftTopStartImg, leftBottomStartImg, rightTopStartImg, rightBottomStartImg, tikImg;
    private Animation fadeIn, animation1, animation2;
    private TextView optimizeTxt;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.onBackPressed();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();


        setContentView(R.layout.activity_already_optimize);


        context = this;

        BootomLay = findViewById(R.id.BottomLay);
        Button doneBtn = findViewById(R.id.doneBtn);
        tikImg = findViewById(R.id.TikImg);
        optimizeTxt = findViewById(R.id.optimizeTxt);


        leftTopStartImg = findViewById(R.id.optimizeLeftTop);
        leftBottomStartImg = findViewById(R.id.optimizeLeftBottom);
        rightTopStartImg = findViewById(R.id.optimizeTopRight);
        rightBottomStartImg = findViewById(R.id.optimizeRightBottom);
		AnimationUtils.loadAnimation(context, R.anim.push_right_in_slow);

        RelativeLayout mainLay = findViewById(R.id.mainAlreadyOptimized);
        // The activity listens to both halves, so onAnimationEnd tells them apart by object
        // identity.
        animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation2.setAnimationListener(this);


        // This instance is replaced at 3000 ms by FadeLeftTopTask before ShowTextTask or the
        // bottom bar read the field.
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);


        Handler handler = new Handler();
        // These delayed tasks go to this local handler, not to the handler field.
        handler.postDelayed(new FlipTickTask(), 500);
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });


        // Corner fades run at 3000, 3400, 3800 and 4200 ms. ShowTextTask shares the 3000 ms slot but
        // is posted after FadeLeftTopTask, so it runs second and gets the fadeIn FadeLeftTopTask
        // has just loaded.
        handler.postDelayed(new FadeLeftTopTask(), 3000);
        handler.postDelayed(new FadeLeftBottomTask(), 3400);
        handler.postDelayed(new FadeRightTopTask(), 3800);
        handler.postDelayed(new FadeRightBottomTask(), 4200);
        handler.postDelayed(new ShowTextTask(), 3000);

        // The bottom bar shows at 4000 ms, before the last corner at 4200 ms. It uses whatever
        // fadeIn FadeRightTopTask loaded at 3800 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                BootomLay.setVisibility(View.VISIBLE);
                BootomLay.setAnimation(fadeIn);
            }
        }, 4000);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Only animation1 and animation2 have this listener set, so the else branch runs when
        // animation2 ends.
        if (animation == animation1) {
            if (tickToggle) {
                tikImg.setImageResource(R.drawable.tick);
            } else {
                tikImg.setImageResource(R.drawable.tick);
            }
            // Clears the finished first half before attaching and starting the second half on the
            // same view.
            tikImg.clearAnimation();
            tikImg.setAnimation(animation2);
            tikImg.startAnimation(animation2);
        } else {
            tickToggle = !tickToggle;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Starts the first tick half once. Nothing restarts it after animation2 ends, so the flip
     * plays a single time.
     */
    class FlipTickTask implements Runnable {

        @Override
        public void run() {
            tikImg.setAnimation(animation1);
            tikImg.startAnimation(animation1);

        }

    }

    /**
     * Loads a new fadeIn so each corner view runs its own instance, and leaves it in the shared
     * field for later steps.
     */
    class FadeLeftTopTask implements Runnable {

        @Override
        public void run() {
            fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            leftTopStartImg.startAnimation(fadeIn);
            leftTopStartImg.setVisibility(View.VISIBLE);

        }

    }

    class FadeLeftBottomTask implements Runnable {

        @Override
        public void run() {
            fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            leftBottomStartImg.startAnimation(fadeIn);
            leftBottomStartImg.setVisibility(View.VISIBLE);

        }

    }

    class FadeRightTopTask implements Runnable {

        @Override
        public void run() {
            fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            rightTopStartImg.startAnimation(fadeIn);
            rightTopStartImg.setVisibility(View.VISIBLE);

        }

    }

    class FadeRightBottomTask implements Runnable {

        @Override
        public void run() {
            fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            rightBottomStartImg.startAnimation(fadeIn);
            rightBottomStartImg.setVisibility(View.VISIBLE);

        }

    }

    class ShowTextTask implements Runnable {

        @Override
        public void run() {

            // Reuses the shared fadeIn field instead of loading a new one, so it depends on
            // FadeLeftTopTask having run just before it.
            optimizeTxt.setVisibility(View.VISIBLE);
            optimizeTxt.setAnimation(fadeIn);

        }

    }
}
