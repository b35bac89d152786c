/*
 * Drives the settings screen and the app lists through Robolectric shadows. Each settings click is
 * checked against the preference store its reader uses, and against the service or screen the
 * click starts. The app lists are measured before and after fake packages are installed. The
 * notification check pulls the next started service from the application shadow, so the clicks and
 * checks must stay in this order.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the NotificationService start that the last toggle queued and runs its create and
     * start command. It then idles the main looper and checks whether notification id 1 is posted.
     * The settings argument is not read.
     */
    private void assertNotificationAfterServiceRestart(Activity settings, boolean shown) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(shown, shadowOf(nm).getNotification(1) != null);
    }

    @Test
    public void settingsAreStoredWhereTheirReadersLook() {
        // The battery state is made sticky before the screen is built, so a battery receiver
        // registered during setup gets level 50 of 100 at once.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        Activity settings = Robolectric.buildActivity(Settings_act.class).setup().get();
        // Settings are split between the named file "MyPrefsFile" and the default preferences, and
        // each assertion reads the store that matches its key.
        SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);

        settings.findViewById(R.id.notificationChk).performClick();
        // The default passed here is true, so reading false proves the click wrote the key.
        assertFalse(prefs.getBoolean("switch_noti", true));
        assertNotificationAfterServiceRestart(settings, false);
        settings.findViewById(R.id.notificationChk).performClick();
        assertNotificationAfterServiceRestart(settings, true);

        // The trigger30 option stores 2 under "intid" and starts MyService.
        settings.findViewById(R.id.trigger30).performClick();
        assertEquals(2, prefs.getInt("intid", 0));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The three clicks are asserted together afterwards: Fahrenheit is stored as tempunit 2,
        // and both check boxes are stored as false.
        settings.findViewById(R.id.fahrenheit).performClick();
        settings.findViewById(R.id.autoDetectChk).performClick();
        settings.findViewById(R.id.soundChk).performClick();
        assertEquals(2, defaults.getInt("tempunit", 0));
        assertFalse(defaults.getBoolean("autoDetectChk", true));
        assertFalse(defaults.getBoolean("soundchk", true));

        settings.findViewById(R.id.saveModeProfiles).performClick();
        assertEquals(SaveMode.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers a package with version "2.1" and a ".Main" activity matching MAIN plus LAUNCHER,
     * so it appears in launcher queries. The system argument sets FLAG_SYSTEM, which lets the two
     * screens be told apart.
     */
    private void installLaunchable(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Builds the screen and renders every row with no recycled view, so a row that cannot be bound
     * fails the test. It returns the adapter's row count.
     */
    private int listed(Class<? extends Activity> screen) {
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.appsList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotNull(list.getAdapter().getView(i, null, list));
        }
        return list.getAdapter().getCount();
    }

    @Test
    public void appsAndMonitorListSeededPackages() {
        Class<? extends Activity> apps = com.bramevia.mobile.doctor.cleaner.booster.battery.saver.app.MainActivity.class;
        // Only this app itself is installed and launchable at first.
        assertEquals(1, listed(apps));

        installLaunchable("com.example.user.one", false);
        installLaunchable("com.example.user.two", false);
        installLaunchable("com.example.system.one", true);

        // The count is this app plus the two user packages; the system package is left out of this
        // list.
        assertEquals(3, listed(apps));
        // The monitor counts the system package too: this app plus three packages makes 4.
        assertEquals(4, listed(Monitor.class));
        // Opening the monitor again lists each app once.
        assertEquals(4, listed(Monitor.class));
    }
}
