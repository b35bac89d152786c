package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Battery_Left_Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Static device-state helpers: status getters for the battery tiles and drain estimates, and the
 * setters that the battery screen and the power-save profiles use to change Wi-Fi, Bluetooth, sync,
 * sound, brightness, screen timeout and the rest. Getters that Battery_Left_Utils already has are
 * passed on to it. Settings.System writes need the WRITE_SETTINGS grant.
 */
public class Utils {

    // Drain-estimate adjustments read by MainActivity and Trickle. Nothing assigns them, so they
    // stay 0.
    public static int timedrain = 0;
    public static int heavyapp = 0;
    public static int counter = 0;
    public static int heavyappcounter = 0;

    // ---- status ----

    /**
     * The Wi-Fi network's info; isConnected() tells whether Wi-Fi carries a connection.
     */
    public static NetworkInfo WifiStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    public static boolean AirPlaneModeStatus(Context context) {
        return Battery_Left_Utils.AirPlaneModeStatus(context);
    }

    public static LocationManager GPSStatus(Context context) {
        return Battery_Left_Utils.GPSStatus(context);
    }

    /**
     * 1 when the screen rotates with the device, 0 when it is locked.
     */
    public static int rotationstatus(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static boolean isMobileDataEnable(Context context) {
        return Battery_Left_Utils.isMobileDataEnable(context);
    }

    public static boolean syncstatus() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * The default adapter, or null on a device without Bluetooth.
     */
    public static BluetoothAdapter BluetoothStatus() {
        return Battery_Left_Utils.BluetoothStatus();
    }

    /**
     * Settings.System.SCREEN_BRIGHTNESS_MODE: 1 is automatic, 0 manual.
     */
    public static int AutoBrightnessCheck(Context context) {
        return Battery_Left_Utils.AutoBrightnessCheck(context);
    }

    /**
     * The manual brightness level, 0 to 255.
     */
    public static int brightneStatus(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static AudioManager SoundModeStatus(Context context) {
        return Battery_Left_Utils.SoundModeStatus(context);
    }

    // ---- setters ----

    public static void wifiOn(Context context, boolean on) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(on);
    }

    public static void bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public static void bluetoothOff() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.disable();
        }
    }

    /**
     * Opens the system location settings; apps cannot switch GPS themselves.
     */
    public static void gpsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Calls the hidden ConnectivityManager.setMobileDataEnabled that older releases had. Where it
     * is missing or refused, nothing changes, as with isMobileDataEnable.
     */
    public static void mobileDataonOff(Context context, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(cm, on);
        } catch (Exception e) {
            // Not available to this app on this release.
        }
    }

    public static void setAutoOrientationEnabled(boolean enabled, Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    public static void syncOnOff(boolean on) {
        ContentResolver.setMasterSyncAutomatically(on);
    }

    /**
     * Switches brightness to manual, so a level written by brightness1 takes effect.
     */
    public static void ManualBrightnessCheck(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Stores level (0 to 255) as the system brightness. When context is an Activity, its window
     * also gets windowFraction (0 to 1) at once, without waiting for the system to apply the level.
     */
    public static void brightness1(int level, float windowFraction, Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = windowFraction;
            window.setAttributes(params);
        }
    }

    public static void setAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void silent(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    public static void normal(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    public static void soundvibrate(Context context) {
        SoundModeStatus(context).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /**
     * value 1 turns touch vibration on, 0 turns it off.
     */
    public static void hepticFeedbackOnOff(Context context, int value) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, value);
    }

    /**
     * Writes value (1 on, 0 off) as the airplane setting and announces the new state on. Below API
     * 17 this is a System setting any app may write. From 17 on it is a Global setting that only
     * system apps may write; elsewhere the call changes nothing.
     */
    public static void airplanOnOff(Context context, boolean on, int value) {
        ContentResolver resolver = context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, value);
            } else {
                Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, value);
            }
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", on);
            context.sendBroadcast(intent);
        } catch (SecurityException e) {
            // Not a system app on API 17+.
        }
    }

    /**
     * Screen timeout in milliseconds, e.g. 15000 or 1800000.
     */
    public static void timeOut(int millis, Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
    }

    // ---- helpers ----

    /**
     * 1 when no item in list has the package name pkg (ignoring case), 2 when one does.
     */
    public static int duplicateCheck(ArrayList<MonitorItem> list, String pkg) {
        for (MonitorItem item : list) {
            if (pkg.equalsIgnoreCase(item.getPkg())) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Splits "12.34" or "12,34" into {"12", "34"}; see Battery_Left_Utils.size.
     */
    public static String[] size(String value) {
        return Battery_Left_Utils.size(value);
    }
}
