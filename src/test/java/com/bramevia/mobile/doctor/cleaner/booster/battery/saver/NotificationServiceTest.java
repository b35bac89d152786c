package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String next(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startedAtLaunchPostsOpensAndCancels() throws Exception {
        Application app = BatteryStates.quiet();
        BatteryStates.battery(42, 3, 0);
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        Intent start = shadowOf(splash).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // 42 % x 14 = 588 min = "9.80" h, the 80 carried as 1 h 20.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(R.drawable.notification42, n.icon);
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("42%", text(v, R.id.batterylvl));
        assertEquals("Time Remaining", text(v, R.id.timeremaing));
        assertEquals("10", text(v, R.id.tvremaininghour4));
        assertEquals("20", text(v, R.id.remainMinuts4));

        n.contentIntent.send();
        assertEquals(MainActivity.class.getName(), next(app));
        v.findViewById(R.id.boost_icon).performClick();
        assertEquals(Optimize.class.getName(), next(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("timeChk2", System.currentTimeMillis() - 60000).commit();
        v.findViewById(R.id.boost_icon).performClick();
        assertEquals(AlreadyOptimize.class.getName(), next(app));

        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("switch_noti", false).commit();
        BatteryStates.battery(41, 3, 0);
        assertNull(shadowOf(nm).getNotification(1));
    }
}
