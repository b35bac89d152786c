package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

/**
 * Test device: every feature the drain estimators weigh is off, and the battery is a sticky
 * ACTION_BATTERY_CHANGED broadcast.
 */
class BatteryStates {

    static Application quiet() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        return app;
    }

    /** status 2 charging, 3 discharging, 5 full; plugged 1 AC, 0 none. */
    static void battery(int level, int status, int plugged) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("status", status)
                .putExtra("plugged", plugged).putExtra("present", true).putExtra("temperature", 312));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
