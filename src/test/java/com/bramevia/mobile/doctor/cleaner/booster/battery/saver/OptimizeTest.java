/*
 * Robolectric tests for the dashboard optimize flow: MainActivity's button, the Optimize scan and
 * kill work, BoostingScreen, AlreadyOptimize and the write-settings prompt. The Kills shadow
 * replaces ActivityManager so every killed package lands in one static list and each pid reports a
 * fixed memory size. setUp clears that list and makes AsyncTasks run inline. Tests that need to
 * hold the scan back swap in an executor that only queues it. The static helpers install fake
 * packages and processes, follow started activities with next, and advance the paused main looper
 * while worker threads run.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dashboard's optimize button: scan, boost in batches, kills, the two-minute AlreadyOptimize
 * rule, and the write-settings prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OptimizeTest.Kills.class)
public class OptimizeTest {

    /** Records every package killed (worker threads too); process pid p uses p MB. */
    @Implements(ActivityManager.class)
    public static class Kills extends ShadowActivityManager {
        /**
         * The list is static and shared by every shadow instance. CopyOnWriteArrayList lets worker
         * threads add while the test thread copies it into a set.
         */
        public static final List<String> killed = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // otherPss is in KB, so pid 3 reports 3072 KB. The other fields stay zero, so each
                // total comes from this field alone.
                infos[i].otherPss = pids[i] * 1024;
            }
            return infos;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The list is static and outlives a test, so it must be emptied before each one.
        Kills.killed.clear();
        // By default AsyncTask work runs inline on the caller's thread; tests needing a delayed
        // scan override this again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void buttonBoostsTheRunningAppsInBatchesThenSaysAlreadyOptimized() throws Exception {
        // a to f run as processes, g only as a task.
        install("com.example.g");
        runningApps("com.example.a", "com.example.b", "com.example.c", "com.example.d",
                "com.example.e", "com.example.f");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.g", "com.example.g.Main");
        // g appears only as the top activity of a running task, so the scan must read tasks as
        // well as processes to find all seven apps.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        String[] apps = {"com.example.a", "com.example.b", "com.example.c", "com.example.d",
                "com.example.e", "com.example.f", "com.example.g"};
        ContentResolver resolver = context.getContentResolver();
        // Mode 0 is set first so the assert after the click shows the button switched brightness
        // mode to 1.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        // The flow below needs write-settings permission granted; otherwise the button shows the
        // prompt covered in the last test.
        assertTrue(Settings.System.canWrite(context));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<Runnable> scan = new ArrayList<>();
        // Scan tasks are queued rather than run, so the check below can prove no boost screen
        // starts before the scan finishes.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        main.findViewById(R.id.fabImg).performClick();
        Optimize optimize = next(main, Optimize.class);
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertNull("boosting before the scan is done", shadowOf(optimize).peekNextStartedActivity());
        scan.forEach(Runnable::run);
        // Duration.ZERO runs only what is already due on the main looper, such as posts made when
        // the scan ended.
        idle(Duration.ZERO);
        assertTrue(optimize.isFinishing());

        BoostingScreen boost = next(optimize, BoostingScreen.class);
        // BottomLay showing marks the end of the boost, which runs on worker threads.
        await(boost.findViewById(R.id.BottomLay));
        // Batch one filled slot six with f, batch two slot one with g.
        assertSame(icon("com.example.f"), boost.findViewById(R.id.appImg6).getBackground());
        assertSame(icon("com.example.g"), boost.findViewById(R.id.appImg1).getBackground());
        assertEquals("g", text(boost, R.id.appTitleTxt));
        // Comparing as sets ignores kill order and repeated kills of the same package.
        assertEquals(new HashSet<>(Arrays.asList(apps)), new HashSet<>(Kills.killed));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.tickImg).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.killedAppsTxt).getVisibility());
        boost.findViewById(R.id.doneBtn).performClick();
        assertTrue(boost.isFinishing());

        // A second press soon after, in looper time, must open AlreadyOptimize instead of
        // Optimize.
        main.findViewById(R.id.fabImg).performClick();
        next(main, AlreadyOptimize.class);
        // The close-button handler is given an empty intent and must start AlreadyOptimize from
        // the application context.
        new NotificationService.NotificationCloseButtonHandler().onReceive(context, new Intent());
        assertEquals(AlreadyOptimize.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void killThreadWaitsForASlowScanThenKillsEachApp() throws Exception {
        String[] apps = runningApps("com.example.a", "com.example.b", "com.example.c");
        // Optimize.runningGrid is static, so an item left by an earlier boost is still there when
        // this activity starts.
        Optimize.runningGrid.add(new MonitorItem()); // left by an earlier boost
        List<Runnable> scan = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        Optimize optimize = Robolectric.setupActivity(Optimize.class);
        // 1.5 s of looper time passes while the scan is still queued, so the kill thread has to
        // wait for it.
        idle(Duration.ofMillis(1500)); // the scan is still running
        scan.forEach(Runnable::run);
        idle(Duration.ofMillis(1000));
        // Polls for up to 10 s of wall time while the kill thread keeps runIndex positive.
        for (int i = 0; i < 200 && optimize.runIndex > 0; i++) {
            Thread.sleep(50);
        }
        // Runs anything the kill thread posted back to the main looper before the kills are
        // compared.
        idle(Duration.ZERO);
        assertEquals(new HashSet<>(Arrays.asList(apps)), new HashSet<>(Kills.killed));
    }

    @Test
    public void withNoRunningAppsTheBoostStillFinishes() throws Exception {
        // No runningApps call here, so the shadow ActivityManager lists no processes at all.
        Optimize optimize = Robolectric.setupActivity(Optimize.class);
        idle(Duration.ZERO);
        BoostingScreen boost = next(optimize, BoostingScreen.class);
        await(boost.findViewById(R.id.BottomLay));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.tickImg).getVisibility());
    }

    @Test
    public void withoutWriteSettingsTheButtonAsksForThePermission() {
        // MODE_ERRORED for this uid and package makes Settings.System.canWrite return false.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(context));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fabImg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The settings screen must be opened for this app alone, through a "package:" data URI.
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
    }

    /** Installs pkg, labelled with the last name part; returns its icon. */
    public static Drawable install(String pkg) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is the text after the last dot, so "com.example.g" is labelled "g".
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(context.getPackageManager()).installPackage(info);
        // Each package gets its own ColorDrawable instance, so assertSame can match a slot's
        // background to one app's icon by identity.
        Drawable icon = new ColorDrawable(pkg.hashCode());
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, icon);
        return icon;
    }

    /** Installs the packages and runs each as process pid 2, 3, ... */
    public static String[] runningApps(String... packages) {
        Context context = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : packages) {
            install(pkg);
            // Pids start at 2 and rise with list order, so a is 2 and b is 3, which the Kills
            // shadow reports as 2 MB and 3 MB.
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, processes.size() + 2, new String[] {pkg}));
        }
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // At least one package is needed, because the single running service is placed in the
        // first package's process on pid 2.
        service.process = packages[0];
        service.pid = 2;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Arrays.asList(service));
        shadowOf(manager).setProcesses(processes);
        return packages;
    }

    private Drawable icon(String pkg) throws Exception {
        return context.getPackageManager().getApplicationIcon(pkg);
    }

    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the next started activity from the shadow's queue, so each call sees a
        // different start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the real intent so its extras reach it, and setup runs
        // create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets worker threads and the main looper run until view shows (at most ~10 s). */
    public static void await(View view) throws InterruptedException {
        // Each round sleeps 50 ms of wall time so worker threads progress, then advances the
        // looper 100 ms so their posts run; 200 rounds give about 10 s of wall time.
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    public static void idle(Duration duration) {
        // idleFor advances the paused looper's clock by duration and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
