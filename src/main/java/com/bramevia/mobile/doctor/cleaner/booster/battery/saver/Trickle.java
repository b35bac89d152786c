/*
 * Shows the battery level, its charge stage and an estimate of time left, refreshed on every
 * battery-changed broadcast. The inner receiver is registered in onResume and removed in onPause.
 * Each broadcast recomputes the level percent, then takes one of two paths. When not charging, it
 * builds a discharge estimate from the level band and the phone's active features. When charging
 * or full, it lights the speed, full and trickle stage icons and shows minutes to full. The first
 * broadcast also starts the two wave views, a background thread rewrites the clock each second
 * until onDestroy, and back navigation may show the interstitial ad kept in static fields on
 * Splash.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Battery_Left_Utils;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.wave.WaveView;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.waveloadingview.WaveLoadingView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The battery receiver and the wave handler both run on the main thread and share these fields
 * freely. The clock thread reads only the interrupt state and destroyed, and posts its one view
 * change back to the UI thread.
 */
public class Trickle extends Activity {
    private TextView RemainingHours, RemainingMintues, time, RemainingHours2, RemainingMintues2, SystemTime;
    private WaveLoadingView mWaveLoadingView;
    /**
     * Holds the activity itself, assigned in onCreate. The animation load and the receiver
     * registration in onResume and onPause use it, and onCreate always runs before onResume.
     */
    Context context;
    /**
     * One rotation animation, loaded once in onCreate and started on whichever stage ring the
     * charging path makes visible.
     */
    private Animation rotationAnim;
    private TextView batteryFullText;
    private WaveView waveView;
    private ImageView chargerImg, back_tn, SpeedImg, SpeedRingImg, fullCharingImg, fullCgaringRingImg, TrickleRingImg, TrickleImg, TrickleLeftArrowImg, TrickleRinghtArrowImg, trick_tn;
    /**
     * Battery charge as a whole percent. It stays 0 until a broadcast reports a present battery
     * with usable level and scale values, and otherwise keeps its last computed value.
     */
    private int level;
    private boolean isPresent;
    private int scale;
    private int rawlevel;
    private int temperature;
    /**
     * Stored from an int extra. It is only recorded here; nothing in this class computes with it.
     */
    private float voltage;
    private String technology;
    /**
     * Minutes per missing percent on the charging path, set just before each use.
     */
    double chargeRate;
    /**
     * Percent still missing to full, 100 minus level, set only when level is 99 or below.
     */
    double percentToCharge;
    /**
     * Temperature in whole degrees, since the broadcast reports tenths of a degree Celsius.
     */
    private int finalTemp;
    /**
     * Set to 60 on the not-charging path, where dividing the minute estimate by it gives hours.
     */
    double minutesFactor;
    /**
     * Minute estimate on the not-charging path, rebuilt on each such broadcast from a per-band
     * base plus the feature adjustments.
     */
    double drainTotal;
    /**
     * True while the wave handler is still stepping waveProgress up towards level. It is set true
     * only in the first-broadcast setup.
     */
    boolean counting;
    // Set in onDestroy; isDestroyed() needs API 17.
    volatile boolean destroyed;
    /**
     * Current wave height in percent, raised by one per handler tick from 0, so the wave fills
     * from empty.
     */
    int waveProgress = 0;
    /**
     * Created with the activity on the main thread, then replaced by the stepping handler on the
     * first broadcast.
     */
    Handler waveHandler = new Handler();
    /**
     * Stays 0 until the first broadcast has set up the wave views, then becomes 1. Later
     * broadcasts, including those after a pause and resume of the same activity, therefore skip
     * that setup.
     */
    public int firstTimeRun = 0;

    /**
     * Formats the current time in 12-hour form with an AM/PM marker, using the framework
     * DateFormat helper.
     */
    private String getTime() {

        return (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
    }
    /**
     * Either shows the shared interstitial or finishes at once with the slide-right transition.
     * Every exit path in this method ends the activity the same way, either directly or from the
     * ad's close callback.
     */
    @Override
    public void onBackPressed() {
        // Until Splash has made the interstitial there is no listener to set and no ad to show.
        if (Splash.interstitial != null) Splash.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // When an ad was shown, the activity finishes only here, after the user has closed
                // the ad.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                // These mark that an ad has been shown and restart the shared countdown. The show
                // condition below reads adCount together with Splash.timeCompleted on later back
                // presses.
                Splash.adCount++;
                Splash.mCountDownTimer.start();
                // A fresh request is loaded at once, so a later back press can find an ad already
                // loaded.
                Splash.adRequest = new AdRequest.Builder()
                        .addTestDevice("25D5DE4B486D900555B8A25F54FFCE38")
                        .build();
                Splash.interstitial.loadAd(Splash.adRequest);
            }
        });
        // An ad is offered in two cases: the timer has not completed and no ad has been shown yet,
        // or the timer has completed and at least one ad has been shown. For example, adCount 0
        // with timeCompleted true, or adCount 1 with timeCompleted false, skips the ad and
        // finishes.
        if (Splash.interstitial != null && ((Splash.timeCompleted == false && Splash.adCount == 0) ||
                (Splash.timeCompleted == true && Splash.adCount > 0))) {
            if (Splash.interstitial != null) {
                // When the ad has not finished loading, the activity leaves directly instead of
                // waiting, so the back press is not held up.
                if (Splash.interstitial.isLoaded()) {
                    Splash.interstitial.show();
                } else {
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        } else {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = Trickle.this;
        setContentView(R.layout.activity_trickle);
        // Every view used by the receiver is looked up here, before onResume registers it, so the
        // receiver never runs with these fields unset.
        RemainingHours = findViewById(R.id.tvremaininghour);
        RemainingMintues = findViewById(R.id.remainMinuts1);
        RemainingHours2 = findViewById(R.id.remainingHour2);
        RemainingMintues2 = findViewById(R.id.remainMinuts2);
        time = findViewById(R.id.timeleft);
        batteryFullText = findViewById(R.id.batteryFullTxt);
        SystemTime = findViewById(R.id.SystemTime);
        waveView = findViewById(R.id.wave_view);
        chargerImg = findViewById(R.id.chargerImg);
        back_tn = findViewById(R.id.back_tn);
        SpeedImg = findViewById(R.id.speedImg);
        SpeedRingImg = findViewById(R.id.speedRing);
        fullCharingImg = findViewById(R.id.fullCharingImg);
        fullCgaringRingImg = findViewById(R.id.fullChargeRing);
        TrickleImg = findViewById(R.id.trickleImg);
        TrickleRingImg = findViewById(R.id.trickleRing);
        TrickleLeftArrowImg = findViewById(R.id.trickleLeftArrow);
        TrickleRinghtArrowImg = findViewById(R.id.trickleRinghtArrow);
        trick_tn = findViewById(R.id.trick_tn);
        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        // The on-screen back button goes through onBackPressed, so it gets the same ad handling as
        // the system back key.
        back_tn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Opens a title-less, full-screen info dialog each time it is tapped. A new Dialog
        // instance is built on every click.
        trick_tn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Trickle.this);
                // requestFeature must run before setContentView. Once the window has content, the
                // framework throws instead of applying the feature.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.custom_dialog_rvedio_no_net);
                // Cancelable, so the back key or an outside tap also closes it, not only the
                // positive button.
                dialog.setCancelable(true);
                // A transparent window background, so the dialog draws no default frame behind its
                // layout.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The same animation object is later started on the speed, full or trickle ring, depending
        // on the level.
        rotationAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_slow);
        System.currentTimeMillis();
        // Updates the clock text once per second
        Thread myThread = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted() && !destroyed) {
                        sleep(1000);
                        // Views may only be changed on the UI thread, so each tick posts its
                        // update there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Calendar cal = Calendar.getInstance();
                                // The pattern is built with the default locale, so the AM/PM
                                // marker follows the device language.
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                                String strTime = sdf.format(cal.getTime());
                                SystemTime.setText(strTime);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        myThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The battery-changed broadcast is sticky, so registering delivers the latest battery
        // state at once, and the screen refreshes on every resume.
        context.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume. Unregistering a receiver that is not
        // registered throws, so the two calls must stay in matching lifecycle methods.
        context.unregisterReceiver(this.batteryReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyed is volatile, so the clock thread sees this write. The wave handler also checks
        // it and stops re-posting itself.
        destroyed = true;
    }

    /**
     * A single receiver instance, so the object unregistered in onPause is the same one registered
     * in onResume.
     */
    public BroadcastReceiver batteryReceiver = new BatteryReceiver();

    /**
     * Called on the main thread for each battery broadcast. It writes the readings into the
     * activity's fields and updates the views directly.
     */
    class BatteryReceiver extends BroadcastReceiver {
        /**
         * These counts are kept across broadcasts. On the not-charging paths, totalMinutes is only
         * overwritten when the formatted hours split into more than one part, so otherwise the
         * previous broadcast's value is used.
         */
        private int remainderMinutes;
        private int totalMinutes;

        @Override
        public void onReceive(Context context, Intent intent) {
            Trickle.this.temperature = intent.getIntExtra("temperature", 0);
            // Integer division drops the fraction: a reading of 315 gives finalTemp 31.
            Trickle.this.finalTemp = Trickle.this.temperature / 10;
            Trickle.this.isPresent = intent.getBooleanExtra("present", false);
            // The -1 defaults make the check below fail when scale or level is missing, so level
            // keeps its old value.
            Trickle.this.scale = intent.getIntExtra("scale", -1);
            Trickle.this.rawlevel = intent.getIntExtra("level", -1);
            Trickle.this.technology = intent.getStringExtra("technology");
            Trickle.this.voltage = intent.getIntExtra("voltage", 0);
            intent.getIntExtra("level", 0);
            // The scale check also rules out dividing by zero. The division truncates: raw 127 on
            // scale 255 gives 12700 / 255 = 49.
            if (Trickle.this.isPresent && Trickle.this.rawlevel >= 0 && Trickle.this.scale > 0) {
                Trickle.this.level = (Trickle.this.rawlevel * 100) / Trickle.this.scale;
            }
            // This runs only once per activity instance. The wave loading view's title and
            // progress keep the level from this first broadcast.
            if (Trickle.this.firstTimeRun == 0) {
                Trickle.this.counting = true;
                // The receiver runs on the main thread, so this Handler is bound to the main
                // looper and may touch views. It re-posts itself every 20 ms and raises
                // waveProgress by 1 until it reaches the level. For example, 45% fills in about
                // 900 ms. After that it keeps re-posting with an unchanged value until the
                // activity is destroyed.
                Trickle.this.waveHandler = new Handler() {
                    public void handleMessage(Message message) {
                        if (Trickle.this.counting) {
                            Trickle.this.waveProgress = Trickle.this.waveProgress + 1;
                            // Uses >= so that even a level of 0 ends the counting after one step,
                            // at 1. counting is never set true again, so later level changes do
                            // not move this wave.
                            if (Trickle.this.waveProgress >= Trickle.this.level) {
                                Trickle.this.counting = false;
                            }
                        }
                        Trickle.this.waveView.setProgress(Trickle.this.waveProgress);
                        if (!destroyed)
                            Trickle.this.waveHandler.sendEmptyMessageDelayed(0, 20);
                    }
                };
                // Sends the first message at once. Each handled message schedules the next, so
                // this single call starts the whole 20 ms chain.
                Trickle.this.waveHandler.sendEmptyMessage(0);
                mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
                mWaveLoadingView.startAnimation();
                mWaveLoadingView.setWaveBgColor(getResources().getColor(R.color.cyan));
                mWaveLoadingView.setWaveColor(getResources().getColor(R.color.colorAccent));
                // Built from level as computed a few lines above on this same broadcast.
                mWaveLoadingView.setCenterTitle(level + " %");
                mWaveLoadingView.setCenterTitleColor(getResources().getColor(R.color.white));
                mWaveLoadingView.setCenterTitleStrokeWidth(2f);
                mWaveLoadingView.setBorderColor(getResources().getColor(R.color.cyan));
                mWaveLoadingView.setBorderWidth(2f);
                mWaveLoadingView.setCenterTitleStrokeColor(getResources().getColor(R.color.darksyan));
                mWaveLoadingView.setProgressValue(Trickle.this.level);
                Trickle.this.firstTimeRun = 1;
            }
            int status = intent.getIntExtra("status", 0);
            // Battery status 2 is charging, 5 is full
            boolean isChargingFlag;
            // Both charging and full count as charging. A full battery on the charger therefore
            // takes the charging path and, at level 100, shows the full-battery text.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                isChargingFlag = true;
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                isChargingFlag = true;
            } else {
                isChargingFlag = false;
            }
            // Not-charging path: it resets every stage icon to its inactive drawable, stops and
            // hides the three rings, and then estimates the remaining time from the level band.
            // The 6–10%, 11–15% and 16–20% bands return early. Only levels of 5% or less and
            // above 20% reach the shared adjustment block further down.
            if (!isChargingFlag) {
                if (!isChargingFlag) {
                    // Clears anything an earlier charging broadcast lit up, since the charging
                    // path only ever switches stages on.
                    batteryFullText.setVisibility(View.INVISIBLE);
                    SpeedImg.setImageResource(R.drawable.ic_speed_charging_svg2);
                    TrickleLeftArrowImg.setImageResource(R.drawable.disable_arrow);
                    TrickleRinghtArrowImg.setImageResource(R.drawable.disable_arrow);
                    fullCharingImg.setImageResource(R.drawable.ic_normal_charging_svg2);
                    TrickleImg.setImageResource(R.drawable.ic_tricle_charging_svg2);
                    SpeedRingImg.clearAnimation();
                    fullCgaringRingImg.clearAnimation();
                    TrickleRingImg.clearAnimation();
                    SpeedRingImg.setVisibility(View.INVISIBLE);
                    fullCgaringRingImg.setVisibility(View.INVISIBLE);
                    TrickleRingImg.setVisibility(View.INVISIBLE);
                    chargerImg.setVisibility(View.INVISIBLE);
                    // The label is made visible again, because the level-100 charging path hides
                    // it.
                    time.setVisibility(View.VISIBLE);
                    time.setText(R.string.remaining);
                    // Estimated remaining minutes, adjusted by the active device features
                    minutesFactor = 60.0d;
                    // Base of 14 minutes per percent. The bands below overwrite it, so it survives
                    // only for levels above 20.
                    drainTotal = Trickle.this.level * 14;
                    // This is the 11–15% band, with a base of 7 minutes per percent. Because level
                    // is above 10 here, each feature check reduces to one fixed step: auto
                    // brightness +10; Wi-Fi, Bluetooth, GPS, airplane mode and normal ringer −0.5
                    // each; mobile data −122 (−32 then −90). Then twice Utils.counter and twice
                    // Utils.heavyappcounter come off. Example: level 12 with nothing on gives 84
                    // minutes, formatted as 1.40 hours.
                    if (Trickle.this.level <= 15 && Trickle.this.level > 10) {
                        drainTotal = Trickle.this.level * 7;
                        if (Utils.AutoBrightnessCheck(context) == 1) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal += 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal += 10.0d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal += 50.0d;
                                }
                                drainTotal += 90.0d;
                            }
                        }
                        if (Utils.WifiStatus(context).isConnected()) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 3.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 4.0d;
                                }
                                drainTotal -= 50.0d;
                            }
                        }
                        if (Utils.BluetoothStatus().isEnabled()) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 10.0d;
                                }
                                drainTotal -= 30.0d;
                            }
                        }
                        if (Utils.GPSStatus(context).isProviderEnabled("gps")) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 3.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 22.0d;
                                }
                                drainTotal -= 107.0d;
                            }
                        }
                        if (Utils.isMobileDataEnable(context)) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 32.0d;
                                }
                                drainTotal -= 90.0d;
                            }
                        }
                        if (Utils.AirPlaneModeStatus(context)) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 4.0d;
                                }
                                drainTotal += 150.0d;
                            }
                        }
                        if (Utils.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.0d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 12.0d;
                                }
                                drainTotal -= 37.0d;
                            }
                        }
                        if (Trickle.this.level >= 20) {
                            drainTotal -= Utils.timedrain;
                            drainTotal -= Utils.heavyapp;
                        }
                        if (Trickle.this.level >= 10 && Trickle.this.level < 20) {
                            double counterValue = Utils.counter * 2;
                            drainTotal = drainTotal - counterValue;
                            counterValue = Utils.heavyappcounter * 2;
                            drainTotal = drainTotal - counterValue;
                        }
                        // Converts the adjusted minutes to hours. A large enough set of deductions
                        // can make it negative.
                        double hoursLeft = drainTotal / minutesFactor;
                        // Locale.US fixes the decimal separator as a dot, whatever the device
                        // locale.
                        String finalText = String.format(Locale.US, "%.2f", hoursLeft);
                        // Index 0 of Utils.size's result is used as the hours. When there is a
                        // second part, it goes through Battery_Left_Utils.hundredthsToMinutes and
                        // is parsed as the minute count.
                        String[] separated = Utils.size(finalText);
                        String hours = null, minutes = null;
                        if (separated.length > 1) {
                            hours = separated[0];
                            minutes = Battery_Left_Utils.hundredthsToMinutes(separated[1]);
                            totalMinutes = Integer.parseInt(minutes);
                        } else {
                            hours = separated[0];
                            minutes = "00";
                        }
                        int totalHours = Integer.parseInt(hours);
                        // The hour views are only made visible here, never hidden, so a zero hour
                        // count leaves them as an earlier broadcast or the layout left them.
                        if (totalHours > 0) {
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                        }
                        // When minutes are 60 or more, or exactly 0, the raw parts are written
                        // first. The lines after then carry whole hours out of the minutes; for
                        // example, 75 minutes adds 1 to the hours and leaves 15.
                        if (totalMinutes >= 60 || totalMinutes == 0) {
                            RemainingHours.setText("" + hours);
                            if (totalMinutes != 0) {
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);
                            }
                            RemainingMintues.setText("" + minutes);
                        }
                        // Carries minutes of 60 or more into the hour count. Only the 11–15% band
                        // does this.
                        int numberhours = totalMinutes / 60;
                        remainderMinutes = totalMinutes % 60;
                        totalHours = numberhours + totalHours;
                        if (totalHours < 0) {
                            RemainingHours.setText("" + totalHours);
                        } else {
                            RemainingHours.setText("" + totalHours);
                        }
                        if (remainderMinutes > 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        // The minute text always ends up as the remainder below 60, even when an
                        // earlier line wrote the raw minutes.
                        RemainingMintues.setText("" + remainderMinutes);
                        // Returning here stops the shared block further down from adjusting this
                        // band's total a second time.
                        return;
                    }
                    // This is the 16–20% band, with a base of 6.6 minutes per percent. With level
                    // above 10, the checks give: auto brightness +140, Wi-Fi −54, Bluetooth −40,
                    // GPS −129, mobile data −122, airplane mode +146, normal ringer −49. At
                    // exactly 20, Utils.timedrain and Utils.heavyapp come off; at 16–19, the two
                    // doubled counters do instead. Example: level 20 with nothing on gives 132
                    // minutes, formatted as 2.20 hours.
                    if (Trickle.this.level <= 20 && Trickle.this.level > 15) {
                        drainTotal = 6.6d * Trickle.this.level;
                        if (Utils.AutoBrightnessCheck(context) == 1) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal += 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal += 50.0d;
                                }
                                drainTotal += 90.0d;
                            } else {
                                drainTotal += 10.0d;
                            }
                        }
                        if (Utils.WifiStatus(context).isConnected()) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 3.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 4.0d;
                                }
                                drainTotal -= 50.0d;
                            } else {
                                drainTotal -= 0.5d;
                            }
                        }
                        if (Utils.BluetoothStatus().isEnabled()) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 10.0d;
                                }
                                drainTotal -= 30.0d;
                            } else {
                                drainTotal -= 0.5d;
                            }
                        }
                        if (Utils.GPSStatus(context).isProviderEnabled("gps")) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 3.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 22.0d;
                                }
                                drainTotal -= 107.0d;
                            } else {
                                drainTotal -= 0.5d;
                            }
                        }
                        if (Utils.isMobileDataEnable(context)) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 32.0d;
                                }
                                drainTotal -= 90.0d;
                            }
                        }
                        if (Utils.AirPlaneModeStatus(context)) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 4.0d;
                                }
                                drainTotal += 150.0d;
                            } else {
                                drainTotal -= 0.5d;
                            }
                        }
                        if (Utils.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.0d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 12.0d;
                                }
                                drainTotal -= 37.0d;
                            } else {
                                drainTotal -= 0.5d;
                            }
                        }
                        if (Trickle.this.level >= 20) {
                            drainTotal -= Utils.timedrain;
                            drainTotal -= Utils.heavyapp;
                        }
                        if (Trickle.this.level >= 10 && Trickle.this.level < 20) {
                            double counterValue = Utils.counter * 2;
                            drainTotal = drainTotal - counterValue;
                            counterValue = Utils.heavyappcounter * 2;
                            drainTotal = drainTotal - counterValue;
                        }
                        double hoursLeft = drainTotal / minutesFactor;
                        String finalText = String.format(Locale.US, "%.2f", hoursLeft);
                        String[] separated = Utils.size(finalText);
                        String hours = null;
                        String minutes = null;
                        if (separated.length > 1) {
                            hours = separated[0];
                            minutes = Battery_Left_Utils.hundredthsToMinutes(separated[1]);
                            totalMinutes = Integer.parseInt(minutes);
                        } else {
                            hours = separated[0];
                            minutes = "00";
                        }
                        if (Integer.parseInt(hours) > 0) {
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                        }
                        if (totalMinutes >= 60) {
                        }
                        // Unlike the 11–15% band, minutes are written as they come, without
                        // carrying 60 or more into the hours.
                        RemainingHours.setText("" + hours);
                        if (totalMinutes != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + minutes);
                        return;
                    }
                    // This is the 6–10% band, with a base of 3.8 minutes per percent. With level
                    // from 6 to 10, the checks give: auto brightness +12.5, Wi-Fi −4, Bluetooth
                    // −3, GPS −4, mobile data −92.5, airplane mode −3, normal ringer −2.5. Only at
                    // exactly 10 are the two doubled counters also subtracted. Example: level 8
                    // with nothing on gives 30.4 minutes, which becomes 0.51 hours after rounding
                    // to two decimals.
                    if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                        drainTotal = 3.8d * Trickle.this.level;
                        if (Utils.AutoBrightnessCheck(context) == 1) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal += 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal += 10.0d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal += 50.0d;
                                }
                                drainTotal += 90.0d;
                            }
                        }
                        if (Utils.WifiStatus(context).isConnected()) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 3.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 4.0d;
                                }
                                drainTotal -= 50.0d;
                            }
                        }
                        if (Utils.BluetoothStatus().isEnabled()) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 10.0d;
                                }
                                drainTotal -= 30.0d;
                            }
                        }
                        if (Utils.GPSStatus(context).isProviderEnabled("gps")) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 3.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 22.0d;
                                }
                                drainTotal -= 107.0d;
                            }
                        }
                        if (Utils.isMobileDataEnable(context)) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 32.0d;
                                }
                                drainTotal -= 90.0d;
                            }
                        }
                        if (Utils.AirPlaneModeStatus(context)) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.5d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 4.0d;
                                }
                                drainTotal += 150.0d;
                            }
                        }
                        if (Utils.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                                drainTotal -= 2.0d;
                            }
                            if (Trickle.this.level > 5) {
                                drainTotal -= 0.5d;
                            } else {
                                if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                    drainTotal -= 12.0d;
                                }
                                drainTotal -= 37.0d;
                            }
                        }
                        if (Trickle.this.level >= 20) {
                            drainTotal -= Utils.timedrain;
                            drainTotal -= Utils.heavyapp;
                        }
                        if (Trickle.this.level >= 10 && Trickle.this.level < 20) {
                            double counterValue = Utils.counter * 2;
                            drainTotal = drainTotal - counterValue;
                            counterValue = Utils.heavyappcounter * 2;
                            drainTotal = drainTotal - counterValue;
                        }
                        double hoursLeft = drainTotal / minutesFactor;
                        String finalText = String.format(Locale.US, "%.2f", hoursLeft);
                        String[] separated = Utils.size(finalText);
                        String hours = null;
                        String minutes = null;
                        if (separated.length > 1) {
                            hours = separated[0];
                            minutes = Battery_Left_Utils.hundredthsToMinutes(separated[1]);
                            totalMinutes = Integer.parseInt(minutes);
                        } else {
                            hours = separated[0];
                            minutes = "00";
                        }
                        // Here too the hour views are only shown, never hidden, by this path.
                        if (Integer.parseInt(hours) > 0) {
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                        }
                        if (totalMinutes >= 60) {
                        }
                        RemainingHours.setText("" + hours);
                        if (totalMinutes != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + minutes);
                        return;
                    }
                    // Levels of 5% or less get a base of 3 minutes per percent. Only these and
                    // levels above 20% continue into the block below.
                    if (Trickle.this.level <= 5) {
                        drainTotal = Trickle.this.level * 3;
                    }
                    // For levels above 20, the checks give: auto brightness +90, Wi-Fi −50,
                    // Bluetooth −30, GPS −107, mobile data −90, airplane mode +150, normal ringer
                    // −37, and then Utils.timedrain and Utils.heavyapp are subtracted. For 5% or
                    // less: auto brightness +10, mobile data no change, and each other feature
                    // −0.5. Examples: level 50 with nothing on gives 700 minutes, or 11.67 hours;
                    // level 4 gives 12 minutes, or 0.20 hours.
                    if (Utils.AutoBrightnessCheck(context) == 1) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal += 2.5d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal += 50.0d;
                            }
                            drainTotal += 90.0d;
                        } else {
                            drainTotal += 10.0d;
                        }
                    }
                    if (Utils.WifiStatus(context).isConnected()) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal -= 3.5d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal -= 4.0d;
                            }
                            drainTotal -= 50.0d;
                        } else {
                            drainTotal -= 0.5d;
                        }
                    }
                    if (Utils.BluetoothStatus().isEnabled()) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal -= 2.5d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal -= 10.0d;
                            }
                            drainTotal -= 30.0d;
                        } else {
                            drainTotal -= 0.5d;
                        }
                    }
                    if (Utils.GPSStatus(context).isProviderEnabled("gps")) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal -= 3.5d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal -= 22.0d;
                            }
                            drainTotal -= 107.0d;
                        } else {
                            drainTotal -= 0.5d;
                        }
                    }
                    if (Utils.isMobileDataEnable(context)) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal -= 2.5d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal -= 32.0d;
                            }
                            drainTotal -= 90.0d;
                        }
                    }
                    if (Utils.AirPlaneModeStatus(context)) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal -= 2.5d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal -= 4.0d;
                            }
                            drainTotal += 150.0d;
                        } else {
                            drainTotal -= 0.5d;
                        }
                    }
                    if (Utils.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        if (Trickle.this.level <= 10 && Trickle.this.level > 5) {
                            drainTotal -= 2.0d;
                        }
                        if (Trickle.this.level > 5) {
                            if (Trickle.this.level <= 20 && Trickle.this.level > 10) {
                                drainTotal -= 12.0d;
                            }
                            drainTotal -= 37.0d;
                        } else {
                            drainTotal -= 0.5d;
                        }
                    }
                    if (Trickle.this.level >= 20) {
                        drainTotal -= Utils.timedrain;
                        drainTotal -= Utils.heavyapp;
                    }
                    // Never true on this path, because levels 6 to 20 have already returned in
                    // their own bands.
                    if (Trickle.this.level >= 10 && Trickle.this.level < 20) {
                        double counterValue = Utils.counter * 2;
                        drainTotal = drainTotal - counterValue;
                        counterValue = Utils.heavyappcounter * 2;
                        drainTotal = drainTotal - counterValue;
                    }
                    double hoursLeft = drainTotal / minutesFactor;
                    String finalText = String.format(Locale.US, "%.2f", hoursLeft);
                    String[] separated = Utils.size(finalText);
                    String hours = null;
                    String minutes = null;
                    // Exceptions while splitting and parsing here are printed and not rethrown.
                    try {
                        if (separated.length > 1) {
                            hours = separated[0];
                            minutes = Battery_Left_Utils.hundredthsToMinutes(separated[1]);
                            totalMinutes = Integer.parseInt(minutes);
                        } else {
                            hours = separated[0];
                            minutes = "00";
                        }
                    } catch (NumberFormatException nfe2) {
                        nfe2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    if (Integer.parseInt(hours) > 0) {
                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (totalMinutes >= 60) {
                        }
                        // As in the 16–20% band, the minute count is shown without carrying hours.
                        RemainingHours.setText("" + hours);
                        if (totalMinutes != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + minutes);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                return;
            }
            // Charging or full: the stage icons light up by level band, then the label switches to
            // charge time. This path sets icons on but never switches earlier stages back off.
            try {
                // Up to 80%, only the speed stage is active, with its ring spinning.
                if (Trickle.this.level <= 80) {
                    SpeedImg.setImageResource(R.drawable.ic_speed_charging_blue);
                    SpeedRingImg.setVisibility(View.VISIBLE);
                    SpeedRingImg.startAnimation(rotationAnim);
                } else {
                    // At 81–99%, the speed icon stays lit but its ring hides. The full stage
                    // lights with its ring spinning, and the left arrow is enabled.
                    if (Trickle.this.level > 80 && Trickle.this.level <= 99) {
                        SpeedImg.setImageResource(R.drawable.ic_speed_charging_blue);
                        SpeedRingImg.setVisibility(View.INVISIBLE);
                        fullCharingImg.setImageResource(R.drawable.ic_normal_charge_blue);
                        fullCgaringRingImg.setVisibility(View.VISIBLE);
                        fullCgaringRingImg.startAnimation(rotationAnim);
                        TrickleLeftArrowImg.setImageResource(R.drawable.enable_arrow);
                    }
                    // Above 99%, the trickle stage lights as well and only its ring spins. Both
                    // arrows are enabled.
                    if (Trickle.this.level > 99) {
                        SpeedImg.setImageResource(R.drawable.ic_speed_charging_blue);
                        SpeedRingImg.setVisibility(View.INVISIBLE);
                        fullCharingImg.setImageResource(R.drawable.ic_normal_charge_blue);
                        fullCgaringRingImg.setVisibility(View.INVISIBLE);
                        TrickleImg.setImageResource(R.drawable.tricle_chrging_blue);
                        TrickleRingImg.setVisibility(View.VISIBLE);
                        TrickleRingImg.startAnimation(rotationAnim);
                        TrickleLeftArrowImg.setImageResource(R.drawable.enable_arrow);
                        TrickleRinghtArrowImg.setImageResource(R.drawable.enable_arrow);
                    }
                }
                chargerImg.setVisibility(View.VISIBLE);
                time.setText(R.string.chargeTime);
                // Minutes to full are (100 − level) × 1.5, rounded to a whole number by %.0f.
                // Examples: level 80 gives 30 minutes with the hour views hidden; level 40 gives
                // 90, shown as 1 h 30; level 60 gives exactly 60, shown as 1 h with the minute
                // views hidden.
                if (Trickle.this.level <= 99) {
                    // Roughly 1.5 minutes per missing percent
                    Trickle.this.chargeRate = 1.5d;
                    Trickle.this.percentToCharge = 100 - Trickle.this.level;
                    double minutesToFull = Trickle.this.percentToCharge * Trickle.this.chargeRate;
                    String finalText2 = String.format(Locale.US, "%.0f", minutesToFull);
                    int countMinutes = Integer.parseInt(finalText2);
                    try {
                        RemainingMintues.setVisibility(View.VISIBLE);
                        RemainingMintues2.setVisibility(View.VISIBLE);
                        // From 60 minutes up, the count is split into hours and the remainder
                        // below 60.
                        if (countMinutes >= 60) {
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                            RemainingHours.setText("" + (countMinutes / 60));
                            int finalCountMinutes = countMinutes % 60;
                            if (finalCountMinutes > 0) {
                                RemainingMintues.setText("" + finalCountMinutes);
                                return;
                            } else {
                                RemainingMintues.setVisibility(View.INVISIBLE);
                                RemainingMintues2.setVisibility(View.INVISIBLE);
                                return;
                            }
                        }
                        // Under an hour, only minutes are shown and the hour views are hidden.
                        RemainingMintues.setText(finalText2);
                        RemainingHours.setVisibility(View.INVISIBLE);
                        RemainingHours2.setVisibility(View.INVISIBLE);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached only at level 100 while charging. The full-battery text replaces all the
                // time views and the label.
                batteryFullText.setVisibility(View.VISIBLE);
                RemainingHours.setTextColor(getResources().getColor(R.color.colorPrimary));
                RemainingHours.setVisibility(View.INVISIBLE);
                RemainingMintues.setVisibility(View.INVISIBLE);
                RemainingHours2.setVisibility(View.INVISIBLE);
                RemainingMintues2.setVisibility(View.INVISIBLE);
                time.setVisibility(View.INVISIBLE);
                return;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Sleeps in one-second steps until its thread is interrupted. An interrupt during sleep clears
     * the flag, so it is set again here, letting the loop test see it and end.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * The wheel position is kept on the activity rather than in the runnable, so it carries over
     * between runs of wheelRunner.
     */
    private int batteryWheelProgress = 0;
    int wheelWrapped = 0;
    final Runnable wheelRunner = new WheelRunnable();

    // Counts the wheel up past 100, then back down to the battery level
    class WheelRunnable implements Runnable {
        public void run() {
            // The target is level plus 100, so the loop condition allows counting past 100 before
            // the wrapped phase starts counting down.
            int target = level + 100;
            while (batteryWheelProgress < target) {
                // Reaching 100 switches to the wrapped phase for good, because nothing resets
                // wheelWrapped.
                if (batteryWheelProgress >= 100) {
                    wheelWrapped = 1;
                }
                if (wheelWrapped == 1) {
                    batteryWheelProgress = batteryWheelProgress - 1;
                    // The loop exits when the step-down reaches one below level.
                    if (batteryWheelProgress <= (level - 1)) {
                        break;
                    }
                }
                batteryWheelProgress = batteryWheelProgress + 1;
                runOnUiThread(new WheelTickRunnable());
                // Steps in the wrapped phase are slower: 86 ms each, against 18 ms while counting
                // up.
                if (wheelWrapped == 1) {
                    try {
                        Thread.sleep(86);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(18);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return;
        }

        class WheelTickRunnable implements Runnable {
            public void run() {
            }
        }
    }
}
