/*
 * A quick-settings panel for saving battery, with tiles for Wi-Fi, Bluetooth, location, flight
 * mode, mobile data, sync, auto-rotate, brightness and sound, plus a back button, all routed
 * through onClick. onResume reads the current device state through Utils and Battery_Left_Utils
 * into icons, labels and int mode fields. For Wi-Fi, Bluetooth, brightness and sound, onClick
 * picks the next state from those cached fields; for rotation, data and sync it reads the status
 * again. The back press may show Splash's shared interstitial, depending on Splash's timer flag
 * and ad counter, and the ad-close listener then finishes this screen.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Battery_Left_Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class Battery extends Activity implements View.OnClickListener {
    /**
     * Mode codes set in onResume and advanced in onClick: wi, blu and flight use 0 for on and 1
     * for off; brig is 10 auto, 20 low, 30 half, 90 full; sond is 0 vibrate, 1 silent, 2 normal.
     */
    public int sond, wi, blu, brig, flight, location;
    public int tim = 1;
    int counter = 0;
    public int rotat = 0;
    Context context;
    Handler handler = new Handler();
    public ArrayList<MonitorItem> checklist = new ArrayList<MonitorItem>();
    private Animation AnimFromToptoBottom;
    private RelativeLayout AutorotateLay, FlightLay, SynchLay, brightnessLay,
            toggleLay, wifiLay, blueToothLay, LocationLay, MobiledataLay,
            soundLay, back_tn;
    private ImageView wifiImg, blueImg, dataImg, synchImg, rotateImg,
            locationImg, flightImg, brightnessImg, soundImg;
    private TextView wifi_text, bluetooth_text,  rotation_text,
            flight_text, mobile_text, synch_text, location_text, sound_text;
    private BluetoothAdapter bluetoothStatus;
    private ActivityManager.RunningServiceInfo pInfo2;
    private boolean airplaneModeOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_battery);


        toggleLay = findViewById(R.id.toggleLayBattery);

        wifiLay = findViewById(R.id.WifiLay);
        blueToothLay = findViewById(R.id.bluetoothLay);
        LocationLay = findViewById(R.id.LocationLay);
        FlightLay = findViewById(R.id.FlightLay);
        MobiledataLay = findViewById(R.id.MobiledataLay);
        AutorotateLay = findViewById(R.id.AutorotateLay);
        SynchLay = findViewById(R.id.SynchLay);
        brightnessLay = findViewById(R.id.brightnessLay);
        soundLay = findViewById(R.id.soundLay);
        
        wifiImg = findViewById(R.id.wifiImg);
        back_tn = findViewById(R.id.back_tn);
        blueImg = findViewById(R.id.bluetoothImg);
        dataImg = findViewById(R.id.dataImg);
        synchImg = findViewById(R.id.synchImg);
        rotateImg = findViewById(R.id.rotateImg);
        locationImg = findViewById(R.id.locationImg);
        flightImg = findViewById(R.id.flightImg);
        brightnessImg = findViewById(R.id.brightnessImg);
        soundImg = findViewById(R.id.soundImg);
        
        
        sound_text = findViewById(R.id.sound_text);
        wifi_text = findViewById(R.id.wifi_text);
        bluetooth_text = findViewById(R.id.bluetooth_text);

        location_text = findViewById(R.id.location_text);
        flight_text = findViewById(R.id.flight_text);
        mobile_text = findViewById(R.id.data_text);
        synch_text = findViewById(R.id.sync_text);
        rotation_text = findViewById(R.id.rotate_text);

        // onclick listner of layouts
        back_tn.setOnClickListener(this);
        wifiLay.setOnClickListener(this);
        blueToothLay.setOnClickListener(this);
        LocationLay.setOnClickListener(this);
        FlightLay.setOnClickListener(this);
        MobiledataLay.setOnClickListener(this);
        SynchLay.setOnClickListener(this);
        AutorotateLay.setOnClickListener(this);
        brightnessLay.setOnClickListener(this);
        soundLay.setOnClickListener(this);

        toggleLay.setVisibility(View.VISIBLE);

        airplaneModeOn = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

    }

    @Override
    public void onBackPressed() {
        // Replaces the listener on every back press. When the ad closes, it finishes the screen,
        // bumps the shared ad count, restarts the shared countdown and loads the next
        // interstitial. Until Splash has made the interstitial there is nothing to set.
        if (Splash.interstitial != null)
        Splash.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Battery.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                Splash.adCount++;
                Splash.mCountDownTimer.start();
                Splash.adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                Splash.interstitial.loadAd(Splash.adRequest);


            }
        });

        // && binds tighter than ||. The ad is tried either before the timer completes while no ad
        // has been shown yet, or after it completes once at least one ad has been shown, and only
        // when an interstitial exists. In every other case the screen closes directly.
        if (Splash.interstitial != null && (!Splash.timeCompleted && Splash.adCount == 0 || Splash.timeCompleted && Splash.adCount > 0)) {
            // If the interstitial is not loaded yet, the screen closes directly, so the ad count
            // and the countdown restart only happen through onAdClosed after an ad is actually
            // shown.
            if (Splash.interstitial != null) {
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
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the flight-mode and location
        // settings screens, so the tiles are refreshed to the real device state.
        super.onResume();

        if (Battery_Left_Utils.WifiStatus(context)) {
            wi = 0;
            wifiImg.setImageResource(R.drawable.ic_wifi_blue);
            wifi_text.setText("Wifi on");
        } else {
            wifiImg.setImageResource(R.drawable.ic_wifi);
            wifi_text.setText("Wifi off");
            wi = 1;
        }
        if (Utils.AirPlaneModeStatus(context)) {
            flight = 0;
            flightImg.setImageResource(R.drawable.ic_flight_blue);
            flight_text.setText("Flight mode on");
        } else {
            flight = 1;
            flightImg.setImageResource(R.drawable.ic_flight_mode);
            flight_text.setText("Flight mode off");
        }
        // Utils.GPSStatus hands back a LocationManager, and only the GPS provider is checked. No
        // mode field is kept for location, because its tile only opens a settings intent.
        if (Utils.GPSStatus(context).isProviderEnabled(
                LocationManager.GPS_PROVIDER)) {
            locationImg.setImageResource(R.drawable.ic_location_blue);
            location_text.setText("gps on");
        } else {
            locationImg.setImageResource(R.drawable.ic_location);
            location_text.setText("gps off");
        }

        // Only 0 counts as rotation off; any other value is shown as on.
        if (Utils.rotationstatus(context) == 0) {
            rotateImg.setImageResource(R.drawable.ic_screen_rotation);
            rotation_text.setText("Rotation off");
        } else {
            rotateImg
                    .setImageResource(R.drawable.ic_screen_rotation_blue);
            rotation_text.setText("Rotation on");
        }
        if (Utils.isMobileDataEnable(context)) {
            dataImg.setImageResource(R.drawable.ic_mobile_data_blue);
            mobile_text.setText("data on");
        } else {
            dataImg.setImageResource(R.drawable.ic_mobile_data);
            mobile_text.setText("data off");
        }

        if (Utils.syncstatus()) {
            synchImg.setImageResource(R.drawable.ic_synch_blue);
            synch_text.setText("synch on");

        } else {
            synchImg.setImageResource(R.drawable.ic_synconise);
            synch_text.setText("synch off");
        }
        bluetoothStatus = Utils.BluetoothStatus();

        // With no Bluetooth adapter only a toast is shown, and blu keeps its earlier value.
        if (bluetoothStatus == null) {

            Toast.makeText(context, "Bluetooth is not exist", Toast.LENGTH_SHORT).show();
        } else {
            if (bluetoothStatus.isEnabled()) {
                blu = 0;
                blueImg.setImageResource(R.drawable.ic_bluetooth_blue);
                bluetooth_text.setText("Bluetooth on");
            } else {

                blu = 1;
                blueImg.setImageResource(R.drawable.ic_bluetooth);
                bluetooth_text.setText("Bluetooth off");
            }
        }
        // Manual brightness falls into three steps: up to 35 is low, 36 to 133 is half, above 133
        // is full. For example, 100 gives the half icon and brig 30. The bounds match the levels
        // onClick writes (35, 133, 255), so a level set by the tile reads back as the same step.
        if (Utils.AutoBrightnessCheck(context) == 1) {
            brightnessImg.setImageResource(R.drawable.ic_auto_brightness);
            brig = 10;
        } else {

            int brightnesstatus = Utils.brightneStatus(context);

            if (brightnesstatus <= 35) {
                brightnessImg.setImageResource(R.drawable.ic_low_brightness);
                brig = 20;
            } else if (brightnesstatus > 35 && brightnesstatus <= 133) {
                brightnessImg.setImageResource(R.drawable.ic_brightness_half);
                brig = 30;
            } else if (brightnesstatus > 133) {
                brightnessImg.setImageResource(R.drawable.ic_full_brightness);
                brig = 90;
            }
        }
        // Any ringer mode other than silent or normal is shown as vibration, with sond 0.
        AudioManager audio = Utils.SoundModeStatus(context);

        if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

            soundImg.setImageResource(R.drawable.ic_silent);
            sound_text.setText("Silent");
            sond = 1;
        } else if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundImg.setImageResource(R.drawable.ic_ringing);
            sound_text.setText("General");
            sond = 2;
        } else {
            soundImg.setImageResource(R.drawable.ic_vibration);
            sound_text.setText("Vibration");
            sond = 0;
        }

    }

    @Override
    public void onClick(View v) {
        // Each tap loads a new bounce animation and gives it a MyBounceInterpolator before the
        // tapped tile plays it.
        Animation myAnimation = AnimationUtils
                .loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        myAnimation.setInterpolator(interpolator);

        switch (v.getId()) {
            case R.id.AutorotateLay:
                AutorotateLay.startAnimation(myAnimation);
                // The status is read again for each comparison. A value other than 0 or 1 leaves
                // the tile unchanged.
                if (Utils.rotationstatus(context) == 0) {
                    rotateImg.setImageResource(R.drawable.ic_screen_rotation_blue);
                    rotation_text.setText("Rotation on");
                    Utils.setAutoOrientationEnabled(true, context);
                } else if (Utils.rotationstatus(context) == 1) {
                    rotateImg.setImageResource(R.drawable.ic_screen_rotation);
                    Utils.setAutoOrientationEnabled(false, context);
                    rotation_text.setText("Rotation off");
                }
                break;

            case R.id.FlightLay:
                FlightLay.startAnimation(myAnimation);
                // Below API 17 the airplane flag is written directly and the change is broadcast
                // with the new state. From API 17 the flag lives in Settings.Global, so the tile
                // opens the airplane settings screen, falls back to the wireless settings, and
                // last of all shows a toast. onResume redraws the icon when the user comes back.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        boolean enabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                        Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enabled ? 0 : 1);

                        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                        intent.putExtra("state", !enabled);
                        sendBroadcast(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("SDCARD", e.getMessage());
                    }
                } else {
                    try {
                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException e1) {

                        try {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(context, "not able set flight mode", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.LocationLay:
                LocationLay.startAnimation(myAnimation);
                Utils.gpsIntent(context);
                break;
            case R.id.MobiledataLay:
                MobiledataLay.startAnimation(myAnimation);

                // Reads data state fresh and updates the icon and label before asking Utils to
                // switch, so the tile shows the requested state whether or not the switch
                // succeeds.
                if (Utils.isMobileDataEnable(context)) {

                    dataImg.setImageResource(R.drawable.ic_mobile_data);
                    mobile_text.setText("data off");
                    Utils.mobileDataonOff(context, false);

                } else {
                    dataImg.setImageResource(R.drawable.ic_mobile_data_blue);
                    mobile_text.setText("data on");
                    Utils.mobileDataonOff(context, true);

                }
                break;
            case R.id.SynchLay:
                SynchLay.startAnimation(myAnimation);

                if (Utils.syncstatus()) {

                    synchImg.setImageResource(R.drawable.ic_synconise);
                    synch_text.setText("synch off");
                    Utils.syncOnOff(false);
                } else {
                    synchImg.setImageResource(R.drawable.ic_synch_blue);
                    synch_text.setText("synch on");
                    Utils.syncOnOff(true);
                }
                break;
            case R.id.back_tn:
                onBackPressed();
                break;

            case R.id.WifiLay:
                wifiLay.startAnimation(myAnimation);

                // Uses the wi value cached at onResume rather than re-reading Wi-Fi, then flips it
                // after the request so the next tap goes the other way.
                if (wi == 0) {
                    wifiImg.setImageResource(R.drawable.ic_wifi);
                    wifi_text.setText("Wifi off");
                    Utils.wifiOn(context, false);
                    wi = 1;
                } else {
                    wifiImg.setImageResource(R.drawable.ic_wifi_blue);
                    wifi_text.setText("Wifi on");
                    Utils.wifiOn(context, true);
                    wi = 0;
                }
                break;

            case R.id.bluetoothLay:
                blueToothLay.startAnimation(myAnimation);
                // Same cached toggle as Wi-Fi, driven by blu.
                if (blu == 0) {
                    blueImg.setImageResource(R.drawable.ic_bluetooth);
                    bluetooth_text.setText("Bluetooth off");
                    Utils.bluetoothOff();
                    blu = 1;
                } else {
                    blueImg.setImageResource(R.drawable.ic_bluetooth_blue);
                    bluetooth_text.setText("Bluetooth on");
                    Utils.bluetoothOn();
                    blu = 0;
                }
                break;

            case R.id.brightnessLay:
                brightnessLay.startAnimation(myAnimation);

                // Cycles auto (10) to low (20) to half (30) to full (90) and back to auto. Each
                // manual step first turns auto mode off if it is still on, so the manual level
                // takes effect.
                if (brig == 10) {
                    if (Utils.AutoBrightnessCheck(context) == 1)
                        Utils.ManualBrightnessCheck(context);
                    Utils.brightness1(35, 0.15f, context);
                    brightnessImg.setImageResource(R.drawable.ic_low_brightness);
                    brig = 20;
                } else if (brig == 20) {
                    if (Utils.AutoBrightnessCheck(context) == 1)
                        Utils.ManualBrightnessCheck(context);
                    Utils.brightness1(133, 0.65f, context);
                    brightnessImg
                            .setImageResource(R.drawable.ic_brightness_half);
                    brig = 30;
                } else if (brig == 30) {
                    if (Utils.AutoBrightnessCheck(context) == 1)
                        Utils.ManualBrightnessCheck(context);
                    Utils.brightness1(255, 0.99f, context);
                    brightnessImg
                            .setImageResource(R.drawable.ic_full_brightness);
                    brig = 90;
                } else if (brig == 90) {
                    Utils.setAutoBrightness(context);
                    brightnessImg
                            .setImageResource(R.drawable.ic_auto_brightness);
                    brig = 10;
                }

                break;

            case R.id.soundLay:
                soundLay.startAnimation(myAnimation);

                // Cycles vibrate (0) to silent (1) to normal (2) and back to vibrate. Any sond
                // value other than 0 or 1 takes the vibrate branch.
                if (sond == 0) {
                    Utils.silent(context);
                    soundImg.setImageResource(R.drawable.ic_silent);
                    sound_text.setText("Silent");
                    sond = 1;
                } else if (sond == 1) {
                    Utils.normal(context);
                    soundImg.setImageResource(R.drawable.ic_ringing);
                    sound_text.setText("General");
                    sond = 2;
                } else {
                    Utils.soundvibrate(context);
                    soundImg.setImageResource(R.drawable.ic_vibration);
                    sound_text.setText("Vibration");
                    sond = 0;
                }
                break;

            default:
                break;
        }
    }


    /**
     * Loads the bottomtop animation into its field, plays it on the toggle panel and makes the
     * panel visible.
     */
    class SlideInToggles implements Runnable {
        @Override
        public void run() {
            AnimFromToptoBottom = AnimationUtils.loadAnimation(context,
                    R.anim.bottomtop);
            toggleLay.startAnimation(AnimFromToptoBottom);
            toggleLay.setVisibility(View.VISIBLE);
        }

    }

}
