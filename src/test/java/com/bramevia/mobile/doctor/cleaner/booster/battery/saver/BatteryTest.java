package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    private Battery open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.smartLay).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Battery.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Battery.class, next).setup().get();
    }

    private static String text(Battery b, int id) {
        return ((TextView) b.findViewById(id)).getText().toString();
    }

    private static int icon(Battery b, int id) {
        return shadowOf(((ImageView) b.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tilesShowAndChangeTheDeviceState() {
        Application app = BatteryStates.quiet();
        ContentResolver cr = app.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
        ContentResolver.setMasterSyncAutomatically(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

        // The code reads the airplane key through Settings.System; a device forwards it to
        // Settings.Global, Robolectric's shadow does not.
        Settings.System.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 1);

        Battery b = open();
        assertEquals("Flight mode on", text(b, R.id.flight_text));
        assertEquals("data off", text(b, R.id.data_text));
        assertEquals("Wifi off", text(b, R.id.wifi_text));
        assertEquals("Bluetooth off", text(b, R.id.bluetooth_text));
        assertEquals("Rotation off", text(b, R.id.rotate_text));
        assertEquals("synch off", text(b, R.id.sync_text));
        assertEquals("gps off", text(b, R.id.location_text));
        assertEquals("Vibration", text(b, R.id.sound_text));
        assertEquals(R.drawable.ic_auto_brightness, icon(b, R.id.brightnessImg));

        b.findViewById(R.id.WifiLay).performClick();
        b.findViewById(R.id.bluetoothLay).performClick();
        b.findViewById(R.id.AutorotateLay).performClick();
        b.findViewById(R.id.SynchLay).performClick();
        b.findViewById(R.id.MobiledataLay).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bt.isEnabled());
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals("Wifi on", text(b, R.id.wifi_text));
        assertEquals(R.drawable.ic_bluetooth_blue, icon(b, R.id.bluetoothImg));
        assertEquals("Rotation on", text(b, R.id.rotate_text));
        assertEquals("synch on", text(b, R.id.sync_text));
        assertEquals("data on", text(b, R.id.data_text));

        // Brightness: auto -> low 35 -> half 133 -> full 255 -> auto.
        int[] levels = {35, 133, 255};
        int[] icons = {R.drawable.ic_low_brightness, R.drawable.ic_brightness_half, R.drawable.ic_full_brightness};
        for (int i = 0; i < 3; i++) {
            b.findViewById(R.id.brightnessLay).performClick();
            assertEquals(0, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
            assertEquals(levels[i], Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
            assertEquals(icons[i], icon(b, R.id.brightnessImg));
        }
        b.findViewById(R.id.brightnessLay).performClick();
        assertEquals(1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // Sound: vibrate -> silent -> normal -> vibrate.
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE};
        String[] texts = {"Silent", "General", "Vibration"};
        for (int i = 0; i < 3; i++) {
            b.findViewById(R.id.soundLay).performClick();
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(texts[i], text(b, R.id.sound_text));
        }

        b.findViewById(R.id.LocationLay).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());
        b.findViewById(R.id.FlightLay).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());
    }

    @Test
    public void noBluetoothShowsToast() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Robolectric.buildActivity(Battery.class).setup();
        assertEquals("Bluetooth is not exist", ShadowToast.getTextOfLatestToast());
    }
}
