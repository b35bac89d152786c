package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {

    private Charge_Screen c;

    private String text(int id) {
        Object view = c.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ReflectionHelpers.<String>getField(view, "mText");
    }

    @Test
    public void ringsTimeLeftClockAndChargingAnimation() throws Exception {
        Application app = BatteryStates.quiet();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        long totalMb;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"))) {
            totalMb = Long.parseLong(r.readLine().split("\\s+")[1]) / 1024;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = totalMb / 4 * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        BatteryStates.battery(40, 2, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.batteryLay).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Charge_Screen.class.getName(), next.getComponent().getClassName());
        c = Robolectric.buildActivity(Charge_Screen.class, next).setup().get();

        assertEquals("40%", text(R.id.circularProgress3));
        assertEquals("75%", text(R.id.circularProgress_ram));
        assertEquals("75%", text(R.id.circularProgress_storage));
        assertEquals("Charging Left", text(R.id.oncharge_timeleft));
        assertEquals("01h 30m", text(R.id.oncharge_timeleft1));
        assertEquals(View.VISIBLE, c.findViewById(R.id.battery_anim).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(R.id.onchargeing_time).matches("\\d\\d:\\d\\d .+"));

        // Unplugged at 50 % with every feature off: 700 min = "11.67" h, shown as 12h 07m. The
        // update must not switch Wi-Fi on.
        BatteryStates.battery(50, 3, 0);
        assertEquals(View.INVISIBLE, c.findViewById(R.id.battery_anim).getVisibility());
        assertEquals("Time Left", text(R.id.oncharge_timeleft));
        assertEquals("12h 07m", text(R.id.oncharge_timeleft1));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }
}
