/*
 * Drives the RAM booster from its scan through the boost and the results screen to Done, using the
 * shared OptimizeTest helpers and its Kills shadow. Each test first runs Splash until it finishes,
 * then builds the screen under test. Free memory and running services are faked through the
 * ActivityManager shadow, and timed UI steps are advanced by idling the main looper. Further tests
 * cover a boost with no running apps, a single BoostingScreen start despite repeated clicks, and
 * Back on three screens while no interstitial is loaded or made.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram;

import static com.bramevia.mobile.doctor.cleaner.booster.battery.saver.OptimizeTest.await;
import static com.bramevia.mobile.doctor.cleaner.booster.battery.saver.OptimizeTest.idle;
import static com.bramevia.mobile.doctor.cleaner.booster.battery.saver.OptimizeTest.next;
import static com.bramevia.mobile.doctor.cleaner.booster.battery.saver.OptimizeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Battery;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.MainActivity;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.OptimizeTest;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Splash;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Trickle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** The RAM booster from Splash's scan through the boost to Done, and Back through the ad gate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OptimizeTest.Kills.class)
public class RamBoosterTest {

    @Before
    public void setUp() {
        // The kill record is static and clearing it keeps kills from other tests out; the executor
        // override runs AsyncTasks inline.
        OptimizeTest.Kills.killed.clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void boosterShowsRamAndAppsAndBoostKillsThem() throws Exception {
        String[] apps = OptimizeTest.runningApps("com.example.alpha", "com.example.beta");
        // MemTotal from /proc/meminfo in kB, divided by 1024 to give MB.
        long total = Long.parseLong(new BufferedReader(new FileReader("/proc/meminfo")).readLine().split("\\s+")[1]) / 1024;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Free memory is a quarter of the total: with 16000 MB total, 4000 MB is free and 12000 MB
        // used.
        memory.availMem = total / 4 * 1048576L;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        splash();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ramLay).performClick();
        RamBooster booster = next(main, RamBooster.class);
        assertEquals("" + (total - total / 4), text(booster, R.id.ram_used));
        assertEquals("" + total / 4, text(booster, R.id.ram_free));
        // Integer percentage: 100 × 12000 / 16000 = 75, shown as "75%".
        assertEquals(100 * (total - total / 4) / total + "%", text(booster, R.id.ram_percentage));
        assertEquals("5 MB can be saved", text(booster, R.id.ram_used_by_apps));
        // The app list fills only after a delay; 2.5 s is enough for both rows to appear.
        idle(Duration.ofMillis(2500));
        ListView list = booster.findViewById(R.id.lv_apps);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("beta", ((TextView) row.findViewById(R.id.textView5)).getText().toString());
        assertEquals("3 MB", ((TextView) row.findViewById(R.id.sizeTxt)).getText().toString());

        booster.findViewById(R.id.btn_boost_now).performClick();
        // After 1650 ms the animation panel has grown to the full screen height; 100 ms more and
        // BoostingScreen has been started.
        idle(Duration.ofMillis(1650));
        View panel = booster.findViewById(R.id.animationlay2);
        assertEquals(booster.getResources().getDisplayMetrics().heightPixels, panel.getLayoutParams().height);
        idle(Duration.ofMillis(100));
        BoostingScreen screen = next(booster, BoostingScreen.class);
        await(screen.findViewById(R.id.BottomLay));
        // Compared as sets because this test does not fix the order of the kills.
        assertEquals(new HashSet<>(Arrays.asList(apps)), new HashSet<>(OptimizeTest.Kills.killed));
        assertEquals("apps killed : 2", text(screen, R.id.killedAppsTxt));
        assertEquals("saved 5 MB", text(screen, R.id.RamSaveTxt));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RamSaveTxt).getVisibility());
        screen.findViewById(R.id.doneBtn).performClick();
        // Done leads back to the booster.
        next(screen, RamBooster.class);
    }

    @Test
    public void withNoRunningAppsTheBoostStillFinishes() throws Exception {
        splash();
        // No runningApps call here, so there are no services to kill, yet the result layout still
        // appears and reports zero.
        BoostingScreen screen = Robolectric.setupActivity(BoostingScreen.class);
        await(screen.findViewById(R.id.BottomLay));
        assertEquals("apps killed : 0", text(screen, R.id.killedAppsTxt));
    }

    @Test
    public void boostOpensTheBoostingScreenOnceAndNotAfterLeaving() {
        splash();
        RamBooster twice = Robolectric.setupActivity(RamBooster.class);
        idle(Duration.ofMillis(2500));
        // Two clicks on the same screen must still start BoostingScreen only once.
        twice.findViewById(R.id.btn_boost_now).performClick();
        twice.findViewById(R.id.btn_boost_now).performClick();
        // A second booster is clicked and then left through Back and destroy; its pending boost
        // must start nothing.
        ActivityController<RamBooster> left = Robolectric.buildActivity(RamBooster.class).setup();
        idle(Duration.ofMillis(2500));
        left.get().findViewById(R.id.btn_boost_now).performClick();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idle(Duration.ofSeconds(3));
        int boosts = 0;
        // Drains every started intent it can read and counts those aimed at BoostingScreen;
        // exactly one is expected.
        for (Intent started; (started = shadowOf(twice).getNextStartedActivity()) != null; ) {
            boosts += started.getComponent().getClassName().equals(BoostingScreen.class.getName()) ? 1 : 0;
        }
        assertEquals(1, boosts);
    }

    @Test
    public void backOnTheBoosterAndBatteryScreensFinishesWhileNoAdHasLoadedOrBeenMade() {
        splash();
        // Then again before Splash has made the interstitial, as after a restart past it.
        for (int pass = 0; pass < 2; pass++, Splash.interstitial = null) {
            for (Class<? extends Activity> screen : Arrays.asList(RamBooster.class, Battery.class, Trickle.class)) {
                Activity activity = Robolectric.setupActivity(screen);
                activity.onBackPressed();
                // The message names the screen whose Back did not finish it.
                assertTrue(screen.getName(), activity.isFinishing());
            }
        }
    }

    private static void splash() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Runs what Splash posted to the looper so it can move on and finish.
        idle(Duration.ZERO);
        assertTrue(splash.isFinishing());
    }
}
