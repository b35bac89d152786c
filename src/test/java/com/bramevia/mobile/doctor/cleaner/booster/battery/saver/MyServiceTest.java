/*
 * Robolectric tests for automatic power save, driven by battery broadcasts. The first test picks
 * each level trigger in Settings_act. It replays the started MyService from its intent, then drops
 * the battery to the paired level and expects profile 3 applied and an ongoing notification
 * posted. It then sends MyReceiver the "YES" broadcast to remove that notification. The second
 * test checks that repeated starts keep a single battery receiver registered. All fields read from
 * the one Robolectric application, so the code under test and the asserts share the same shadow
 * services and settings.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static android.provider.Settings.System.SCREEN_BRIGHTNESS;
import static android.provider.Settings.System.SCREEN_OFF_TIMEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Automatic power save: the trigger chosen in Settings_act, MyService on battery broadcasts, and
 * MyReceiver behind the notification's off button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    ContentResolver resolver = app.getContentResolver();
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    void battery(int level) {
        // The broadcast is sticky with scale 100, so level reads as a percentage and a receiver
        // registered later still gets the last value. Idling the main looper delivers it to
        // receivers already registered.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void triggerLevelAppliesProfile3AndPostsNotificationThatOffButtonRemoves() {
        Settings_act settings = Robolectric.buildActivity(Settings_act.class).setup().get();
        int[] triggers = {R.id.trigger90, R.id.trigger30, R.id.trigger10};
        int[] levels = {95, 30, 10};
        // Each pass pairs a trigger button with the level sent after a first 50% broadcast. At 50%
        // nothing may be posted; at the paired level, such as 95 for trigger90, profile 3 must be
        // applied.
        for (int i = 0; i < 3; i++) {
            settings.findViewById(triggers[i]).performClick();
            battery(50);
            // The trigger click plus the 50% broadcast must have started MyService. That intent is
            // replayed into a real service, created and started with start id i.
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(MyService.class.getName(), start.getComponent().getClassName());
            Robolectric.buildService(MyService.class, start).create().startCommand(0, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, shadowOf(notifications).size());

            // Wi-Fi on, a ten-minute timeout and a silent ringer are each the opposite of profile
            // 3, so the asserts below pass only if the profile was applied.
            wifi.setWifiEnabled(true);
            Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, 600000);
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            battery(levels[i]);

            // Profile 3 "Low Battery": Wi-Fi off, sound on, 10% brightness, 15 s timeout.
            assertFalse(wifi.isWifiEnabled());
            assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
            assertEquals(35, Settings.System.getInt(resolver, SCREEN_BRIGHTNESS, -1));
            assertEquals(15000, Settings.System.getInt(resolver, SCREEN_OFF_TIMEOUT, -1));
            // Id 1000 is the same id later passed to MyReceiver as "idvalue" for removal.
            Notification n = shadowOf(notifications).getNotification(1000);
            assertEquals("Power Save Mode : ON", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

            // An explicit broadcast to MyReceiver with action "YES" and the notification id. The
            // looper must idle before the notification is checked as gone.
            app.sendBroadcast(new Intent(app, MyReceiver.class).setAction("YES").putExtra("idvalue", 1000));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(notifications).getNotification(1000));
        }

        // With the manual trigger, even a 10% broadcast must only toast and post nothing.
        settings.findViewById(R.id.triggerManual).performClick();
        battery(10);
        assertEquals("Manually when click on savemode button", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void repeatedStartsKeepOneBatteryReceiverThatDestroyReleases() {
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // Two start commands on one created service must leave exactly one ACTION_BATTERY_CHANGED
        // receiver, and destroy must unregister it.
        service.startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, shadowOf(app).getReceiversForIntent(changed).size());
        service.destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(changed).size());
    }
}
