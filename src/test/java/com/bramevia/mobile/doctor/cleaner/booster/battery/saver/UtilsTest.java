/*
 * Checks Utils helpers: splitting a decimal string into whole and fraction parts, the duplicate
 * check on monitor items, and the screen-timeout and Wi-Fi setters read back through the platform.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sizeSplitsAndDuplicateCheck() {
        // Either '.' or ',' splits the value, and the fraction keeps its leading zero, so "3,05"
        // gives "05".
        assertArrayEquals(new String[]{"11", "67"}, Utils.size("11.67"));
        assertArrayEquals(new String[]{"3", "05"}, Utils.size("3,05"));

        ArrayList<MonitorItem> list = new ArrayList<>();
        // The result is 1 when no item has the package and 2 when one does. The match ignores
        // case, so "A.B" finds "a.b".
        assertEquals(1, Utils.duplicateCheck(list, "a.b"));
        MonitorItem item = new MonitorItem();
        item.setPkg("a.b");
        list.add(item);
        assertEquals(2, Utils.duplicateCheck(list, "A.B"));
        assertEquals(1, Utils.duplicateCheck(list, "a.c"));
    }

    @Test
    public void settersReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The timeout is written in milliseconds into the system SCREEN_OFF_TIMEOUT setting, where
        // it is read back.
        Utils.timeOut(120000, context);
        assertEquals(120000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Each call's state is read back through WifiManager.
        Utils.wifiOn(context, false);
        assertFalse(wifi.isWifiEnabled());
        Utils.wifiOn(context, true);
        assertTrue(wifi.isWifiEnabled());
    }
}
