/*
 * Robolectric tests that drive the battery features through the same taps and broadcasts the app
 * receives. A battery change is a sticky ACTION_BATTERY_CHANGED broadcast followed by idling the
 * main looper. Screens are reached by clicking a MainActivity tile and building the activity from
 * the intent that click started. Small helpers join label texts with spaces and read the drawable
 * resource ids behind images, so most assertions compare a single string or id. Thread snapshots
 * taken before a screen starts let the lifecycle tests find the threads that screen created and
 * check that they end.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;

/**
 * Issue 9's jobs: the toggles (Battery), Trickle, the battery screen (Charge_Screen) and the
 * battery notification, reached the way the app reaches them. Every feature the drain estimators
 * weigh starts off; the battery is a sticky ACTION_BATTERY_CHANGED.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Set by fromTile; tests that read the dashboard text must reach their screen through fromTile
     * first.
     */
    private MainActivity main;

    @Before
    public void quietDevice() {
        // Mode 0 is manual brightness.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        wifi.setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /** status 2 charging, 3 discharging, 5 full; plugged 1 AC, 0 none. */
    private void battery(int level, int status, int plugged) {
        // Being sticky, this state is also delivered to receivers registered after the send; scale
        // 100 makes level read directly as a percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", 100).putExtra("status", status).putExtra("plugged", plugged)
                .putExtra("present", true).putExtra("temperature", 312));
        // Idling runs the queued receiver callbacks, so the screens have updated before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T fromTile(int tile, Class<T> screen) {
        // A fresh MainActivity on each call; the next screen is built from the intent it started,
        // so any extras that intent carries reach the screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Object root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // The root is either an inflated View, such as notification content, or an Activity;
            // any other object fails the cast.
            View v = root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id);
            s.append(s.length() > 0 ? " " : "").append(((TextView) v).getText());
        }
        return s.toString();
    }

    private static int icon(Activity a, int id) {
        // Returns the resource id the drawable was created from, so icon assertions compare
        // R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void togglesShowAndChangeTheDeviceState() {
        // Auto brightness is on, so the first brightness click can be checked leaving auto mode.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        // Read through Settings.System: a device forwards the key to Global, the shadow does not.
        Settings.System.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 1);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Battery b = fromTile(R.id.smartLay, Battery.class);
        int[] texts = {R.id.wifi_text, R.id.bluetooth_text, R.id.rotate_text, R.id.sync_text, R.id.data_text};
        // Wifi through gps read off from the @Before state; flight mode reads on from the key
        // written above, and Vibration comes from the ringer mode.
        assertEquals("Wifi off Bluetooth off Rotation off synch off data off gps off Flight mode on Vibration",
                text(b, texts) + " " + text(b, R.id.location_text, R.id.flight_text, R.id.sound_text));
        // One click on each of these five tiles flips its setting, checked below through the
        // labels and the device state.
        for (int tile : new int[]{R.id.WifiLay, R.id.bluetoothLay, R.id.AutorotateLay, R.id.SynchLay, R.id.MobiledataLay}) {
            b.findViewById(tile).performClick();
        }
        assertEquals("Wifi on Bluetooth on Rotation on synch on data on", text(b, texts));
        assertTrue(wifi.isWifiEnabled() && BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(R.drawable.ic_bluetooth_blue, icon(b, R.id.bluetoothImg));

        // Brightness auto -> 35 -> 133 -> 255 (manual) -> auto; sound vibrate -> silent -> normal -> vibrate.
        int[] levels = {35, 133, 255};
        int[] icons = {R.drawable.ic_low_brightness, R.drawable.ic_brightness_half, R.drawable.ic_full_brightness};
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE};
        assertEquals(R.drawable.ic_auto_brightness, icon(b, R.id.brightnessImg));
        // Pass i clicks brightness and sound once each, then expects manual mode (0), level
        // levels[i], icon icons[i] and ringer mode modes[i].
        for (int i = 0; i < 3; i++) {
            b.findViewById(R.id.brightnessLay).performClick();
            b.findViewById(R.id.soundLay).performClick();
            assertEquals(0, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
            assertEquals(levels[i], Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
            assertEquals(icons[i], icon(b, R.id.brightnessImg));
            assertEquals(modes[i], audio.getRingerMode());
        }
        assertEquals("Vibration", text(b, R.id.sound_text));
        // A fourth click after 255 returns brightness to auto mode (1).
        b.findViewById(R.id.brightnessLay).performClick();
        assertEquals(1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        b.findViewById(R.id.LocationLay).performClick();
        // Location and flight mode are not switched directly; their tiles open the matching system
        // settings screens.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());
        b.findViewById(R.id.FlightLay).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());

        // Back before Splash has made the interstitial closes the screen.
        Splash.interstitial = null;
        b.findViewById(R.id.back_tn).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void noBluetoothShowsToast() {
        // Robolectric reports no Bluetooth support, so creating Battery directly raises the toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Robolectric.buildActivity(Battery.class).setup();
        assertEquals("Bluetooth is not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trickleStagesEstimatesAndInfoDialog() {
        // Level 50, status charging, plugged into AC.
        battery(50, 2, 1);
        Trickle t = fromTile(R.id.trickleLay, Trickle.class);
        // Charging at 50 %: speed stage, 50 x 1.5 = 75 min to full.
        assertEquals(t.getString(R.string.chargeTime), text(t, R.id.timeleft));
        assertEquals(R.drawable.ic_speed_charging_blue, icon(t, R.id.speedImg));
        // The 75 minutes are split into hour 1 and minutes 15.
        assertEquals("1 15", text(t, R.id.tvremaininghour, R.id.remainMinuts1));
        assertTrue(shown(t, R.id.speedRing) && shown(t, R.id.chargerImg));
        // 60 min hides the minutes and 30 min the hours; back at 50 % both show again.
        battery(60, 2, 1);
        // At 60 %, (100 - 60) x 1.5 = 60 min: exactly one hour, so both minute labels hide.
        assertFalse(shown(t, R.id.remainMinuts1) || shown(t, R.id.remainMinuts2));
        battery(80, 2, 1);
        // At 80 %, (100 - 80) x 1.5 = 30 min, so both hour labels hide.
        assertFalse(shown(t, R.id.tvremaininghour) || shown(t, R.id.remainingHour2));
        battery(50, 2, 1);
        assertTrue(shown(t, R.id.tvremaininghour) && shown(t, R.id.remainingHour2)
                && shown(t, R.id.remainMinuts1) && shown(t, R.id.remainMinuts2));
        battery(90, 2, 1);
        // At 90 % the full-charge stage replaces the speed stage, with (100 - 90) x 1.5 = 15 min
        // left.
        assertTrue(shown(t, R.id.fullChargeRing) && !shown(t, R.id.speedRing));
        assertEquals(R.drawable.enable_arrow, icon(t, R.id.trickleLeftArrow));
        assertEquals("15", text(t, R.id.remainMinuts1));
        // Status 5 (full) switches to the trickle stage and its full label.
        battery(100, 5, 1);
        assertTrue(shown(t, R.id.trickleRing) && shown(t, R.id.batteryFullTxt) && !shown(t, R.id.fullChargeRing));
        assertEquals(R.drawable.enable_arrow, icon(t, R.id.trickleRinghtArrow));

        // Discharging: minutes per percent / 60 shown as hours and minutes (15, 30.4, 91, 118.8
        // and 700 min, so 11.67 h = 11 h 40) on Trickle and on the dashboard behind it.
        int[] levels = {5, 8, 13, 18, 50};
        String[] times = {"0 15", "0 30", "1 31", "1 58", "11 40"};
        for (int i = 0; i < levels.length; i++) {
            battery(levels[i], 3, 0);
            assertEquals(t.getString(R.string.remaining), text(t, R.id.timeleft));
            // The level is passed as the assertion message, so a failure names the step that
            // broke.
            assertEquals(levels[i] + " %", times[i], text(t, R.id.tvremaininghour, R.id.remainMinuts1));
            // main, built by fromTile, stays alive under Trickle and receives the same broadcast.
            assertEquals(levels[i] + " %", times[i], text(main, R.id.tvremaininghour, R.id.remainMinuts));
        }
        // Auto brightness counts once in its band: 118.8 + 140 and 30.4 + 12.5 min.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        battery(18, 3, 0);
        assertEquals("4 18", text(t, R.id.tvremaininghour, R.id.remainMinuts1));
        battery(8, 3, 0);
        assertEquals("0 43", text(t, R.id.tvremaininghour, R.id.remainMinuts1));
        // Unplugged, the charger image and trickle ring are hidden and the speed icon changes.
        assertFalse(shown(t, R.id.chargerImg) || shown(t, R.id.trickleRing));
        assertEquals(R.drawable.ic_speed_charging_svg2, icon(t, R.id.speedImg));

        // The info button opens a dialog, and its positive button dismisses it.
        t.findViewById(R.id.trick_tn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void trickleListensWhileResumedAndItsClockEndsWithIt() throws Exception {
        battery(50, 2, 1);
        // Threads alive before the screen starts are excluded later, so only the screen's own
        // threads are joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Trickle> c = Robolectric.buildActivity(Trickle.class).setup();
        Trickle t = c.get();
        // While paused the screen must ignore the 80 % broadcast and keep 1 h 15; on resume the
        // sticky state arrives and the label shows 30 min.
        c.pause();
        battery(80, 2, 1);
        assertEquals("1 15", text(t, R.id.tvremaininghour, R.id.remainMinuts1));
        c.resume();
        assertEquals("30", text(t, R.id.remainMinuts1));
        c.pause().stop().destroy();
        // Any new thread whose class is nested in Trickle counts as its clock, and each must end
        // within 5 s of destroy.
        for (Thread clock : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(clock) && clock.getClass().getEnclosingClass() == Trickle.class) {
                clock.join(5000);
                assertFalse(clock.isAlive());
            }
        }
    }

    @Test
    public void chargeScreenRingsTimeLeftClockAndAnimation() throws Exception {
        // 100 blocks with 25 free and available, so storage is 75 % used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        long totalMb;
        // The first line of /proc/meminfo is MemTotal in kB; dividing by 1024 gives MB.
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"))) {
            totalMb = Long.parseLong(r.readLine().split("\\s+")[1]) / 1024;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is set to a quarter of the total, so the RAM ring reads 75 % used.
        memory.availMem = totalMb / 4 * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Charging at 40 %: the battery ring shows 40%, and (100 - 40) x 1.5 = 90 min is shown as
        // 01h 30m.
        battery(40, 2, 1);
        Charge_Screen c = fromTile(R.id.batteryLay, Charge_Screen.class);
        int[] rings = {R.id.circularProgress3, R.id.circularProgress_ram, R.id.circularProgress_storage};
        String[] percents = {"40%", "75%", "75%"};
        for (int i = 0; i < 3; i++) {
            assertEquals(percents[i], ReflectionHelpers.getField(c.findViewById(rings[i]), "mText"));
        }
        assertEquals("Charging Left 01h 30m", text(c, R.id.oncharge_timeleft, R.id.oncharge_timeleft1));
        assertTrue(shown(c, R.id.battery_anim));
        // After one second of looper time, the clock label reads HH:MM followed by more text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(c, R.id.onchargeing_time).matches("\\d\\d:\\d\\d .+"));

        // Unplugged at 50 %: 700 min = "11.67" h, shown as 11h 40m; the update leaves Wi-Fi off.
        battery(50, 3, 0);
        assertFalse(shown(c, R.id.battery_anim));
        assertEquals("Time Left 11h 40m", text(c, R.id.oncharge_timeleft, R.id.oncharge_timeleft1));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void chargeScreenKeepsOneTrickleTimerAndStopsWhenDestroyed() throws Exception {
        // With trickle_start set, a full charging battery is sent before and after creation to
        // check that the second broadcast does not start another timer.
        new Pref_DB(app).putBoolean("trickle_start", true);
        battery(100, 2, 1);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Charge_Screen> c = Robolectric.buildActivity(Charge_Screen.class).setup();
        battery(100, 2, 1);
        List<Thread> timers = new ArrayList<>();
        // java.util.Timer threads are named Timer-<n> by default; only those started since the
        // snapshot are counted.
        for (Thread th : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(th) && th.getName().startsWith("Timer-")) timers.add(th);
        }
        assertEquals(1, timers.size());

        // Destroying the screen must cancel the timer, so its thread ends.
        c.pause().stop().destroy();
        timers.get(0).join(5000);
        assertFalse(timers.get(0).isAlive());
        // Neither the battery nor the clock reaches the closed screen.
        battery(50, 3, 0);
        // The label keeps its charging text, so the unplugged broadcast sent after destroy did not
        // reach the screen.
        assertEquals("Charging Left", text(c.get(), R.id.oncharge_timeleft));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView clock = c.get().findViewById(R.id.onchargeing_time);
        // A marker value: any clock tick still running would overwrite x within the two idle
        // seconds.
        clock.setText("x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("x", clock.getText().toString());
    }

    @Test
    public void progressRingIsCentredAndItsTextFilled() {
        CircularProgressBar bar = new CircularProgressBar(app);
        bar.layout(0, 0, 200, 200);
        final List<Object> drawn = new ArrayList<>();
        // This canvas records only oval and text calls; the real drawing is discarded.
        bar.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawOval(RectF oval, Paint paint) {
                drawn.add(new RectF(oval));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(paint.getStyle());
            }
        });
        // A 200x200 bar draws its oval inset 20 px on each side, and its text with FILL style
        // rather than stroked.
        assertEquals(Arrays.asList(new RectF(20, 20, 180, 180), Paint.Style.FILL), drawn);
    }

    @Test
    public void notificationFromLaunchPostsOpensAndCancels() throws Exception {
        battery(42, 3, 0);
        // Splash's scan runs inline, so the front screen it opens is not mistaken for a later start.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Only create runs; the started service and the FrontActivity start are then read from the
        // queues.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        Intent start = shadowOf(splash).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        assertEquals(FrontActivity.class.getName(), nextActivity());
        // The service is built from the same intent Splash started and given one start command.
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // 42 % x 14 = 588 min = "9.80" h, the 80 hundredths shown as 48 min.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        // The icon resource follows the level: 42 % selects notification42.
        assertEquals(R.drawable.notification42, n.icon);
        // The remote views are applied into a throwaway parent so their texts and click targets
        // can be read.
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("42% Time Remaining 9 48",
                text(v, R.id.batterylvl, R.id.timeremaing, R.id.tvremaininghour4, R.id.remainMinuts4));

        // Sending the content intent opens MainActivity.
        n.contentIntent.send();
        assertEquals(MainActivity.class.getName(), nextActivity());
        v.findViewById(R.id.boost_icon).performClick();
        assertEquals(Optimize.class.getName(), nextActivity());
        // With timeChk2 set one minute ago, the same boost button opens AlreadyOptimize instead of
        // Optimize.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("timeChk2", System.currentTimeMillis() - 60000).commit();
        v.findViewById(R.id.boost_icon).performClick();
        assertEquals(AlreadyOptimize.class.getName(), nextActivity());

        // With switch_noti false in MyPrefsFile, the next battery change removes notification 1.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("switch_noti", false).commit();
        battery(41, 3, 0);
        assertNull(shadowOf(nm).getNotification(1));
    }

    private String nextActivity() {
        // Idling first lets pending posts start their activities before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
