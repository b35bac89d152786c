/*
 * Shows a charging screen with a clock, a time-left estimate and three ring gauges for battery,
 * RAM and storage. onCreate registers battery_handler for battery broadcasts and starts a
 * one-second clock loop. Each broadcast sets charging, picks the battery animation and calls
 * Battery_Lefts, which builds the time-left text and refreshes the gauges. At 99% a stored
 * trickle_start flag is set, and at 100% Trickle_Update may start a Timer whose ticks post
 * Timer_handler_sub back to the main thread. onDestroy stops the clock loop, unregisters the
 * receiver and cancels the timer, and closeActivity lets other code finish the most recent
 * instance.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner.Utility;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Battery_Left_Utils;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Main_Style;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lock_new.DonutProgress;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Charge_Screen extends Activity {
    TextView timeText;
    TextView dateText;

    /**
     * Three ring gauges that Battery_Lefts fully restyles and refills on every battery broadcast;
     * their values are percentages from 0 to 100.
     */
    DonutProgress batteryProgress;
    DonutProgress ramProgress;
    DonutProgress storageProgress;

    ImageView batteryAnim;

    BroadcastReceiver batteryReceiver;
    IntentFilter batteryFilter;

    /**
     * availableMegs and total_memory are in megabytes; total_memory is written as a side effect of
     * getTotalMemory and then used as the divisor for the RAM percentage.
     */
    private long availableMegs;
    private long ramused;
    private int total_memory;
    TextView timeLeft1;
    TextView timeLeft2;
    TextView timeLeftLabel;

    /**
     * Boxed flag written by battery_handler; for wireless charging on API 16 or lower it keeps its
     * previous value.
     */
    Boolean charging;
    /**
     * Last text built by Battery_Lefts; it stays empty when charging at 100%, since neither
     * charging branch runs then.
     */
    String batteryLeft;

    //Trickle Charging
    int remainingMinutes;
    /**
     * Non-null only while the trickle countdown runs; Trickle_Update checks it to avoid starting a
     * second timer, and Timer_handler_sub sets it back to null when the countdown ends.
     */
    private Timer timer;
    // Set in onDestroy; isDestroyed() needs API 17.
    boolean destroyed;

    // True while the activity is visible
    static boolean started = false;
    /**
     * Holds the last instance created in onCreate, so the static closeActivity can finish it.
     */
    private static Charge_Screen mInstance;
    /**
     * While charging, only timeLeft2 is visible; otherwise the label and timeLeft1 are shown. The
     * minute timer starts only if the trickle_start flag was stored at 99% and no timer is running.
     */
    private void Trickle_Update(Boolean isCharging) {
        if (isCharging) {
            Pref_DB prefs = new Pref_DB(this);
            if (prefs.getBoolean("trickle_start") && timer == null) {
                // A one-element array lets the task change the count while the reference stays
                // final; it counts elapsed milliseconds in steps of 60000.
                final int[] counter = {0};
                // Created on the thread that runs this method, which is the receiver's main
                // thread, so the TimerTask can post UI work back to it.
                final Handler handler = new Handler();
                timer = new Timer();
                // The first tick comes after one minute, then one tick every minute.
                timer.schedule(new Timer_handler(handler, counter, prefs), 60 * 1000, 60 * 1000);
            }
            timeLeft1.setVisibility(View.GONE);
            timeLeftLabel.setVisibility(View.GONE);
            timeLeft2.setVisibility(View.VISIBLE);
        } else {
            timeLeftLabel.setVisibility(View.VISIBLE);
            timeLeft1.setVisibility(View.VISIBLE);
            timeLeft2.setVisibility(View.GONE);
        }
    }

    /**
     * Only builds the receiver; onCreate must call this before registerReceiver, otherwise
     * batteryReceiver is still null when it is registered.
     */
    private void batteryLevelUpdater() {

            batteryReceiver = new battery_handler();

    }

    /**
     * Returns true when an instance was recorded and finish was requested on it, and false when
     * none was ever created.
     */
    public static boolean closeActivity() {
        if (mInstance != null) {
            mInstance.finish();
            return true;
        }
        return false;
    }

    /**
     * Builds the time-left text into both batteryLeft and Custom_Save.battery_left, writes it to
     * timeLeft1, then refreshes the battery, storage and RAM gauges. Both strings are cleared
     * first, so a case that builds no text shows an empty label.
     */
    public void Battery_Lefts(Boolean isCharging, int battery_percentage) {

        Custom_Save.battery_left = "";

        batteryLeft = "";

        if (isCharging) {
            // The charging estimate is 1.5 minutes per missing percent, e.g. 20% gives 80 * 1.5 =
            // 120 minutes; at 100% nothing is built.
            if (battery_percentage <= 99) {
                Double ratePerPercent = 1.5;
                double remainingTime = (100 - battery_percentage) * ratePerPercent;
                String minutesToFullText = String.format(Locale.US, "%.0f", remainingTime);

                int minutesToFull = Integer.parseInt(minutesToFullText);
                // An hour or more is split into two-digit hours and minutes, e.g. 60% gives
                // exactly 60 min, shown as "01h 00m".
                if (minutesToFull >= 60) {
                    // E.g. 10% gives 90 * 1.5 = 135 minutes, so hours is 2 and min is 15, padded
                    // to "02h 15m".
                    String hoursText = String.valueOf(minutesToFull / 60);
                    int min = minutesToFull % 60;
                    if (min >= 0) {
                        String minutesText = String.valueOf(min);
                        if (hoursText.length() == 1)
                            hoursText = "0" + hoursText;
                        if (minutesText.length() == 1)
                            minutesText = "0" + minutesText;

                        Custom_Save.battery_left = hoursText + "h " + minutesText + "m";

                        batteryLeft = hoursText + "h " + minutesText + "m";
                    }
                } else {
                    // Below an hour, estimates of 50 minutes or less get 10 added, e.g. 98% gives
                    // 3 and then 13, shown as "00h 13m"; 51 to 59 minutes are shown as computed.
                    int adjustedMinutes = 10;
                    if (Integer.valueOf(minutesToFullText) <= 50) {
                        adjustedMinutes += Integer.valueOf(minutesToFullText);
                        minutesToFullText = String.valueOf(adjustedMinutes);
                    }

                    if (minutesToFullText.length() == 1) {
                        minutesToFullText = "0" + minutesToFullText;
                    }

                    Custom_Save.battery_left = "00h " + minutesToFullText + "m";
                    batteryLeft = "00h " + minutesToFullText + "m";
                }
            }

        }
        else if (!isCharging) {

            // Discharging starts from 14 minutes per percent, e.g. 50% gives 700 minutes, with
            // lower rates in the bands at or below 20%. Each later block adds or subtracts a fixed
            // amount, chosen by the same bands, for each setting that is on.
            double time_for_percent = (battery_percentage * 14);
            if (battery_percentage <= 15 && battery_percentage > 10)
                time_for_percent = (battery_percentage * 7);
            else if (battery_percentage <= 20 && battery_percentage > 15)
                time_for_percent = (battery_percentage * 6.6);
            else if (battery_percentage <= 10 && battery_percentage > 5)
                time_for_percent = (battery_percentage * 3.8);
            else if (battery_percentage <= 5)
                time_for_percent = (battery_percentage * 3);

            // Auto brightness is the one setting here that adds time in every band.
            if (Battery_Left_Utils.AutoBrightnessCheck(this) == 1) // note 1=auto & 0=manual
            {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent + 2.5);
                else if (battery_percentage <= 5)
                    time_for_percent = (time_for_percent + 10.0);
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent + 50.0);
                else
                    time_for_percent = (time_for_percent + 90.0);
            }
            // Each block from here on, except airplane mode, only subtracts time, or leaves it
            // unchanged, when its setting is on.
            if (Battery_Left_Utils.WifiStatus(this)) {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent - 3.5);
                else if (battery_percentage <= 5)
                    time_for_percent = (time_for_percent - 0.5);
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent - 4.0);
                else
                    time_for_percent = (time_for_percent - 50.0);
            }

            if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent - 2.5);
                else if (battery_percentage <= 5)
                    time_for_percent = (time_for_percent - 0.5);
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent - 10.0);
                else
                    time_for_percent = (time_for_percent - 30.0);
            }
            if (Battery_Left_Utils.GPSStatus(this).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent - 3.5);
                else if (battery_percentage <= 5)
                    time_for_percent = (time_for_percent - 0.5);
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent - 22.0);
                else
                    time_for_percent = (time_for_percent - 107.0);
            }
            // With mobile data on at 5% or below, nothing is subtracted.
            if ((Battery_Left_Utils.isMobileDataEnable(this))) {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent - 2.5);
                else if (battery_percentage <= 5)
                    ;
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent - 32.0);
                else
                    time_for_percent = (time_for_percent - 90.0);
            }
            // Airplane mode adds 150 minutes above 20% but subtracts time in the lower bands.
            if (Battery_Left_Utils.AirPlaneModeStatus(this)) {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent - 2.5);
                else if (battery_percentage <= 5)
                    time_for_percent = (time_for_percent - 0.5);
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent - 4.0);
                else
                    time_for_percent = (time_for_percent + 150.0);
            }

            // Only RINGER_MODE_NORMAL is checked, so vibrate and silent modes cost nothing here.
            if (Battery_Left_Utils.SoundModeStatus(this).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) // 2 for sound mode and 0 for silent mode
            {
                if (battery_percentage <= 10 && battery_percentage > 5)
                    time_for_percent = (time_for_percent - 2.0);
                else if (battery_percentage <= 5)
                    time_for_percent = (time_for_percent - 0.5);
                else if (battery_percentage <= 20 && battery_percentage > 10)
                    time_for_percent = (time_for_percent - 12.0);
                else
                    time_for_percent = (time_for_percent - 37.0);
            }


            // At 20% and above, values kept in Battery_Left_Utils are subtracted from the minutes;
            // from 10% to 19%, its counter costs two minutes each.
            if (battery_percentage >= 20) {
                time_for_percent = time_for_percent - Battery_Left_Utils.timedrain - Battery_Left_Utils.heavyapp;
            }
            if (battery_percentage >= 10 && battery_percentage < 20) {
                time_for_percent = time_for_percent - (Battery_Left_Utils.counter * 2);
            }


            // Minutes become hours with two decimals. Below, bits[0] is read as hours and bits[1],
            // hundredths of an hour, is turned into minutes, e.g. "11.67" gives 11h 40m.
            double hoursLeft = time_for_percent / 60; // no of hours.

            // Formatting in the US locale keeps a dot separator whatever the device locale, e.g.
            // 790 minutes gives 13.1666 hours and "13.17".
            String roundTwoDecimals = String.format(Locale.US, "%.2f", hoursLeft);

            String[] bits = Battery_Left_Utils.size(roundTwoDecimals);

            // If bits[1] does not parse, min stays 0 and minutes_temp stays null.
            String hour = null;
            String minutes_temp = null;
            int min = 0;
            try {
                // With no fractional part, the minutes default to "00".
                if (bits.length > 1) {
                    hour = bits[0];
                    minutes_temp = Battery_Left_Utils.hundredthsToMinutes(bits[1]);

                    min = Integer.parseInt(minutes_temp);

                } else {
                    hour = bits[0];
                    minutes_temp = "00";
                }

            } catch (NumberFormatException nme) {
                nme.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // hr is only used when the minute part reaches 60 or more.
            int hr = Integer.parseInt(hour);

            // The first branch takes any min under 60; larger values fall to the else branch,
            // which carries whole hours into hr.
            if (min < 60 || min == 0) {

                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (minutes_temp.length() == 1) {
                    minutes_temp = "0" + minutes_temp;
                }

                Custom_Save.battery_left = hour + "h " + minutes_temp + "m";
                batteryLeft = hour + "h " + minutes_temp + "m";
            } else {/// min greater 60

                try {
                    // E.g. hr 3 and min 75 give 1 extra hour and 15 minutes, shown as "04h 15m".
                    int remainderMinutes = min % 60;
                    int totalHours = (min / 60);
                    totalHours = totalHours + hr;

                    String hour_str;
                    String minute_str;

                    if (totalHours > 0)
                        hour_str = String.valueOf(totalHours);
                    else {
                        hour_str = String.valueOf(totalHours);
                    }

                    Log.e("RemainingHours", String.valueOf(totalHours));

                    if (remainderMinutes > 0)
                        minute_str = String.valueOf(remainderMinutes);
                    else {
                        minute_str = String.valueOf(remainderMinutes);
                    }


                    if (hour_str.length() == 1) {
                        hour_str = "0" + hour_str;
                    }
                    if (minute_str.length() == 1) {
                        minute_str = "0" + minute_str;
                    }
                    Log.e("RemainingMin", String.valueOf(remainderMinutes));

                    Custom_Save.battery_left = hour_str + "h " + minute_str + "m";
                    batteryLeft = hour_str + "h " + minute_str + "m";

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        timeLeft1.setText(batteryLeft);

        // getTotalMemory runs before available here and also refreshes total_memory, which the
        // next line divides by; both are in megabytes, e.g. 3800 total and 1900 free give 50%.
        ramused = getTotalMemory() - available();
        int ram = (int) (((ramused) * 100) / total_memory);

        // The gauges are fully restyled on every call, not only given new progress.
        batteryProgress.setProgress(Math.round(battery_percentage));
        batteryProgress.setFinishedStrokeColor(getResources().getColor(R.color.colorDarkYellow));
        batteryProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.colorTextGray));
        batteryProgress.setFinishedStrokeWidth(5f);
        batteryProgress.setUnfinishedStrokeWidth(5f);
        batteryProgress.setShowText(true);
        batteryProgress.setTextSize(22f);
        batteryProgress.setText(battery_percentage + "%");
        batteryProgress.setTextColor(getResources().getColor(R.color.white));
        batteryProgress.setStartingDegree(270);


        // Storage shows the used share, which is 100 minus the free percentage from Utility.
        storageProgress.setProgress((100 - Utility.getExternalAvailableSpacePercent()));
        storageProgress.setFinishedStrokeColor(getResources().getColor(R.color.colorDarkYellow));
        storageProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.colorTextGray));
        storageProgress.setFinishedStrokeWidth(5f);
        storageProgress.setUnfinishedStrokeWidth(5f);
        storageProgress.setShowText(true);
        storageProgress.setTextSize(22f);
        storageProgress.setText((100 - Utility.getExternalAvailableSpacePercent()) + "%");
        storageProgress.setTextColor(getResources().getColor(R.color.white));
        storageProgress.setStartingDegree(270);

        ramProgress.setProgress(ram);
        ramProgress.setFinishedStrokeColor(getResources().getColor(R.color.colorDarkYellow));
        ramProgress.setUnfinishedStrokeColor(getResources().getColor(R.color.colorTextGray));
        ramProgress.setFinishedStrokeWidth(5f);
        ramProgress.setUnfinishedStrokeWidth(5f);
        ramProgress.setShowText(true);
        ramProgress.setTextSize(22f);
        ramProgress.setText(ram + "%");
        ramProgress.setStartingDegree(270);
        ramProgress.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Asks ActivityManager for free memory in bytes, converts it to whole megabytes by dividing by
     * 1024 * 1024, and also stores it in availableMegs.
     */
    public long available() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }

    /**
     * Reads only the first line of /proc/meminfo, which on Linux is the MemTotal entry in kB. The
     * second whitespace-separated field is that number, and dividing by 1024 gives megabytes, e.g.
     * 3891200 kB gives 3800. Returns -1 when the file can't be read.
     */
    public long getTotalMemory() {
        String meminfoPath = "/proc/meminfo";
        String firstLine = "";
        try {
            FileReader fr = new FileReader(meminfoPath);
            BufferedReader reader = new BufferedReader(fr, 8192);
            firstLine = reader.readLine();
            String[] fields = firstLine.split("\\s+");
            for (String num : fields) {
            }

            total_memory = Integer.valueOf(fields[1]).intValue() / 1024;
            reader.close();

            return total_memory;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Sets mInstance, looks up the views, then registers the receiver. ACTION_BATTERY_CHANGED is a
     * sticky broadcast, so the receiver gets the current battery state right after it is
     * registered, and the screen fills in without waiting for a change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_screen);
        mInstance = this;

        timeText = findViewById(R.id.onchargeing_time);
        dateText = findViewById(R.id.onchargeing_date);

        batteryProgress = findViewById(R.id.circularProgress3);
        ramProgress = findViewById(R.id.circularProgress_ram);
        storageProgress = findViewById(R.id.circularProgress_storage);

        batteryAnim = findViewById(R.id.battery_anim);

        timeLeft1 = findViewById(R.id.oncharge_timeleft1);
        timeLeft2 = findViewById(R.id.oncharge_timeleft2);
        timeLeftLabel = findViewById(R.id.oncharge_timeleft);

        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        batteryLevelUpdater();
        registerReceiver(batteryReceiver, batteryFilter);

        // update the shown time every second
        final Handler handler = new Handler();
        // Refreshes the clock every second, starting one second after creation. The runnable
        // re-posts itself until the activity is destroyed.
        Runnable runnable = new Runnable() {
            public void run() {
                updateCurrentTime();
                if (!destroyed) handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Setting destroyed ends the clock loop at its next run; the receiver registered in onCreate
     * is removed here, and any trickle timer is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        unregisterReceiver(batteryReceiver);
        if (timer != null) timer.cancel();
    }

    /**
     * started is static, so other code can check whether an instance is visible; onStop clears it.
     */
    @Override
    public void onStart() {
        super.onStart();
        started = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Formats with the device default locale: a 12-hour time with an AM/PM marker, and a date
     * whose pattern starts with a space and has two spaces before the month.
     */
    public void updateCurrentTime() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        String strDate = formatter.format(now.getTime());
        timeText.setText(strDate);
        SimpleDateFormat formatter1 = new SimpleDateFormat(" EE, d  MMM yyyy");
        String strDate1 = formatter1.format(now.getTime());
        dateText.setText(strDate1);
    }

    /**
     * Receives each battery broadcast on the main thread, so it can change views directly.
     */
    class battery_handler extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A value of -1 marks a missing level or scale; temperature arrives in tenths of a
            // degree and is divided by 10.
            int bat_level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int bat_max = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            float temperature = ((float) (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0))) / 10;
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                charging = true;
                timeLeftLabel.setText("Charging Left");
                batteryAnim.setVisibility(View.VISIBLE);
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                charging = true;
                timeLeftLabel.setText("Charging Left");
                batteryAnim.setVisibility(View.VISIBLE);
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {

                // Wireless only counts when the SDK is above JELLY_BEAN; otherwise no branch
                // changes charging, the label or the animation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    charging = true;
                    timeLeftLabel.setText("Charging Left");
                    batteryAnim.setVisibility(View.VISIBLE);
                }
            } else {
                charging = false;
                timeLeftLabel.setText("Time Left");
                batteryAnim.setVisibility(View.INVISIBLE);
            }

            // The percent is the level scaled to 0 to 100 with integer division, e.g. level 45 of
            // scale 50 gives 90; it is -1 if either extra is missing or the scale is not positive.
            int battery_percentage = bat_level >= 0 && bat_max > 0 ? (bat_level * 100 / bat_max) : -1;

            // Above 30% the green frame animation is used, otherwise the red one, including the -1
            // case; the background must be set before it is cast to AnimationDrawable and started.
            if (battery_percentage > 30) {
                batteryAnim.setBackgroundResource(R.drawable.battery_anim_green);
                final AnimationDrawable batteryAnimation = (AnimationDrawable) batteryAnim.getBackground();
                batteryAnimation.start();
            } else {

                batteryAnim.setBackgroundResource(R.drawable.battery_anim_red);
                final AnimationDrawable batteryAnimation = (AnimationDrawable) batteryAnim.getBackground();
                batteryAnimation.start();
            }
            // Runs before the trickle checks, so at 100% the text is built first and
            // Trickle_Update then sets which labels are visible.
            Battery_Lefts(charging, battery_percentage);

            // at 99% mark trickle charging as pending
            if(battery_percentage == 99) {
                Pref_DB prefs = new Pref_DB(context);
                prefs.putBoolean("trickle_start", true);
            }
            // at 100% start the trickle charging countdown
            else if(battery_percentage == 100){
                Trickle_Update(charging);
            }

        }

    }


    /**
     * Runs on the Timer's background thread and only posts Timer_handler_sub to the main-thread
     * handler, since views may be changed only there.
     */
    class Timer_handler extends TimerTask {

        final Handler handler;
        final int[] counter;
        final Pref_DB prefs;

        Timer_handler(Handler handler , int[] counter,Pref_DB prefs){
            this.handler = handler;
            this.counter = counter;
            this.prefs= prefs;
        }

        @Override
        public void run() {
            handler.post(new Timer_handler_sub());
        }

        /**
         * Each tick adds 60000 to the shared count until it equals 600000 after ten ticks. The
         * next tick shows timeLeft2, clears trickle_start and cancels the timer, so a new
         * countdown needs another 99% reading first.
         */
        class Timer_handler_sub implements Runnable {
            public void run() {

                // Any exception in a tick is caught, so the posted runnable never throws on the
                // main thread.
                try {
                    if (counter[0] == 600000) {
                        timeLeft1.setVisibility(View.GONE);
                        timeLeftLabel.setVisibility(View.GONE);
                        timeLeft2.setVisibility(View.VISIBLE);

                        // Setting timer to null lets Trickle_Update start a fresh timer later.
                        if (timer != null) {
                            prefs.putBoolean("trickle_start", false);
                            timer.cancel();
                            timer = null;
                        }
                    } else {

                        // The count is in milliseconds, one minute per tick.
                        counter[0] += 60000;

                        // remainingMinutes is padded to two digits here and decremented at the end
                        // of each tick.
                        String shownMinutes = String.valueOf(remainingMinutes);
                        if (shownMinutes.length() == 1)
                            shownMinutes = "0" + shownMinutes;


                        Custom_Save.battery_left = "00h " + shownMinutes + "m";
                        timeLeft1.setText(batteryLeft);

                        Main_Style.Main_Time_Left1(Charge_Screen.this, timeLeft1);

                        --remainingMinutes;

                    }
                } catch (Exception e) {
                }
            }
        }

    }
}
