/*
 * Drives the CPU cooler under Robolectric, from the hub through the scan and the result screens to
 * the temperature alert. Each test sets the battery temperature through a sticky
 * ACTION_BATTERY_CHANGED broadcast and fakes running services and free memory through the
 * ActivityManager shadow. It then walks from screen to screen by taking the intent each screen
 * started and building that activity. Kills the app makes are recorded by the OptimizeTest.Kills
 * shadow. Delayed and animated UI steps are moved on by idling the paused main looper for fixed
 * durations.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.OptimizeTest;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cooler's jobs, from the hub through the scan, CoolingActivity, the result screens and the
 * temperature alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OptimizeTest.Kills.class)
public class CoolingJobsTest {

    /**
     * The application context and its default preferences, which the screens read and write under
     * "coolingTemp", "tempunit", "timeChk", "time" and "autoDetectChk".
     */
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The kill record is static and so spans tests; clearing it here keeps one test's kills
        // out of another test's assertions.
        OptimizeTest.Kills.killed.clear();
        // The scan's AsyncTask runs inline; its progress and result still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 400 tenths of a degree is 40.0 °C, the reading the scan test later expects in TempTxt.
        battery(400);
    }

    @Test
    public void hubShowsAndStoresTheBatteryTemperature() {
        // 372 tenths is shown as 37.2 °C.
        battery(372);
        CoolingTips hub = Robolectric.setupActivity(CoolingTips.class);
        assertEquals("37.2", text(hub, R.id.tipsTempTxt));
        assertEquals("°C", text(hub, R.id.tipsUnitTxt));
        // The hub also stores the reading it showed, in Celsius.
        assertEquals(37.2f, prefs.getFloat("coolingTemp", 0), 0.001f);

        // Unit 2 switches the display to Fahrenheit: 37.2 × 9 / 5 + 32 = 98.96.
        prefs.edit().putInt("tempunit", 2).commit();
        hub = Robolectric.setupActivity(CoolingTips.class);
        assertEquals("98.96", text(hub, R.id.tipsTempTxt));
        assertEquals("°F", text(hub, R.id.tipsUnitTxt));
        // The stored value stays in Celsius whichever unit is displayed.
        assertEquals(37.2f, prefs.getFloat("coolingTemp", 0), 0.001f);
    }

    @Test
    public void scanListsRunningAppsAndCoolKillsTheSelectedOnes() throws Exception {
        runningApps("com.example.alpha", "com.example.beta", "com.example.gamma");
        // MemTotal from the first line of /proc/meminfo, in kB, divided by 1024 to give MB; this
        // reads the file on the machine running the test.
        long totalMb = Long.parseLong(new BufferedReader(new FileReader("/proc/meminfo")).readLine()
                .split("\\s+")[1]) / 1024;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Free memory is three quarters of the total, in bytes: with 16000 MB total, 12000 MB is
        // free.
        memory.availMem = totalMb * 3 / 4 * 1048576L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The expected used-RAM percentage, rounded up: (16000 − 12000) × 100 / 16000 = 25, shown
        // as "25".
        String ramPercent = "" + (int) Math.ceil((totalMb - totalMb * 3 / 4) * 100f / totalMb);

        CoolingActivity cooling = scanFromHub(CoolingActivity.class);
        ListView list = cooling.findViewById(R.id.mainlist);
        assertEquals(3, list.getAdapter().getCount());
        // Rows follow the order of the services given to runningApps, so row 1 is the beta
        // package.
        assertEquals("beta", text(list.getAdapter().getView(1, null, list), R.id.appLabel));
        idle(Duration.ofSeconds(1));
        // Both readings animate toward their final values. The loop polls for at most 500 rounds
        // of 20 ms of real time, draining the looper each round, and stops once both texts match.
        for (int i = 0; i < 500 && !(text(cooling, R.id.TempTxt).equals("40.0")
                && text(cooling, R.id.percentTxt).equals(ramPercent)); i++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
        }
        assertEquals("40.0", text(cooling, R.id.TempTxt));
        assertEquals("°C", text(cooling, R.id.textView2));
        assertEquals(ramPercent, text(cooling, R.id.percentTxt));

        // Rows start selected, so one click on each clears all three and Cool has nothing to kill;
        // no kill happens and a toast is shown instead.
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, i, i);
        }
        View cool = cooling.findViewById(R.id.coolbtn);
        assertEquals(View.VISIBLE, cool.getVisibility());
        cool.performClick();
        assertEquals("Select Item First", ShadowToast.getTextOfLatestToast());
        assertTrue(OptimizeTest.Kills.killed.isEmpty());

        // Selecting alpha and gamma again leaves beta cleared, so only those two are killed, in
        // list order.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        CheckBox betaChk = list.getAdapter().getView(1, null, list).findViewById(R.id.appChk);
        assertFalse(betaChk.isChecked());
        cool.performClick();
        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma"), OptimizeTest.Kills.killed);

        idle(Duration.ofSeconds(1));
        CoolingScreen screen = next(cooling, CoolingScreen.class);
        // Fifteen seconds lets the cooling screen's sequence finish and reveal its bottom layout.
        idle(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.coolingBottomLay).getVisibility());
        screen.findViewById(R.id.doneBtn).performClick();
        // Done leads back to the hub.
        next(screen, CoolingTips.class);
    }

    @Test
    public void aRescanShowsOnlyItsOwnAppsIcons() {
        runningApps("com.example.alpha", "com.example.beta");
        scanFromHub(CoolingActivity.class);
        // The second scan lists only gamma. The first icon slot must hold gamma's drawable itself,
        // not one left over from the first scan.
        Drawable gamma = runningApps("com.example.gamma");
        CoolingActivity cooling = scanFromHub(CoolingActivity.class);
        assertSame(gamma, ((ImageView) cooling.findViewById(R.id.appImg1)).getDrawable());
    }

    @Test
    public void coolingWithinTwoMinutesOpensAlreadyOptimized() {
        runningApps("com.example.alpha", "com.example.beta");
        // A cooling time of now falls inside the two-minute window, so the scan opens
        // AlreadyOptimized rather than CoolingActivity.
        prefs.edit().putLong("timeChk", System.currentTimeMillis()).commit();
        AlreadyOptimized optimized = scanFromHub(AlreadyOptimized.class);
        idle(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, optimized.findViewById(R.id.BottomLay).getVisibility());
        optimized.findViewById(R.id.doneBtn).performClick();
        next(optimized, CoolingTips.class);
    }

    @Test
    public void hotBatteryAlertsAtMostOncePerQuarterHour() {
        // With auto-detect on, opening the hub starts TempStatusService.
        prefs.edit().putBoolean("autoDetectChk", true).commit();
        Robolectric.setupActivity(CoolingTips.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TempStatusService.class.getName(), service.getComponent().getClassName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // At the default 40.0 °C the first start posts one alert; tapping it reopens the hub, and
        // it plays raw/notify.
        Robolectric.buildService(TempStatusService.class, service).create().startCommand(0, 1);
        idle(Duration.ZERO);
        assertEquals(1, shadowOf(manager).size());
        Notification alert = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(CoolingTips.class.getName(),
                shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("android.resource://" + context.getPackageName() + "/raw/notify", alert.sound.toString());

        manager.cancelAll();
        // A second start right after the first posts nothing, because the quarter hour since the
        // last alert has not passed.
        Robolectric.buildService(TempStatusService.class, service).create().startCommand(0, 2);
        idle(Duration.ZERO);
        assertEquals(0, shadowOf(manager).size());

        // Removing "time" means the quarter-hour gate can't be what keeps the third start silent;
        // at 360 tenths (36.0 °C) no alert is due.
        prefs.edit().remove("time").commit();
        battery(360);
        Robolectric.buildService(TempStatusService.class, service).create().startCommand(0, 3);
        idle(Duration.ZERO);
        assertEquals(0, shadowOf(manager).size());
    }

    private void battery(int tenthsCelsius) {
        // A sticky broadcast replaces the previous one with the same action, so any later read of
        // battery state sees this value; the extra is in tenths of a degree Celsius.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", tenthsCelsius));
    }

    /** Installs the packages and makes each one's service the running ones; returns the last icon. */
    private Drawable runningApps(String... packages) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        Drawable icon = null;
        for (String pkg : packages) {
            icon = OptimizeTest.install(pkg);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = pkg;
            // Pids 1000, 1001 and so on keep each faked service distinct.
            service.pid = 1000 + services.size();
            services.add(service);
        }
        // Replaces the whole service list, so a later call drops earlier packages from the running
        // set while their installs remain.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        return icon;
    }

    /** Opens the hub, presses its cool button and lets the scan finish; returns the screen it opens. */
    private <T extends Activity> T scanFromHub(Class<T> expected) {
        CoolingTips hub = Robolectric.setupActivity(CoolingTips.class);
        hub.findViewById(R.id.coolDownBtn).performClick();
        Activity scan = next(hub, MainActivity.class);
        // The scan's task runs inline, but its result is posted to the looper; draining it lets
        // the scan start the next screen.
        idle(Duration.ZERO);
        return next(scan, expected);
    }

    /**
     * Takes and consumes the next intent the screen started, checks its target class, and builds
     * that activity from the same intent so its extras arrive; setup runs it through create, start
     * and resume.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void idle(Duration duration) {
        // Runs every looper task due within the duration and moves the paused clock forward by
        // that much; Duration.ZERO runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
