/*
 * Runs the app's opening path and its side screens under Robolectric with native graphics. Each
 * test builds activities one at a time, then follows the shadow's record of started activities,
 * services and results. One screen never starts the next by itself. Static state on Splash and
 * FrontActivity is shared between tests, so the ads test puts back the server URL it changes.
 * Screenshots are drawn off screen and written as files.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.adapter.GridAdapter;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.exit_adds.ExitAddsActivity;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The start (Splash, front screen, dashboard), the front promo grid and ad popup, the exit screen,
 * the dashboard's tiles, drawer and estimates. `mvn -B test -Dtest=StartTest#start` is the start
 * command: it writes a PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * When the window has not been laid out, it is measured and laid out at exactly 480 by 800
     * first, because a zero-size bitmap cannot be made. The decor view is drawn into an ARGB
     * bitmap and saved as a PNG at quality 100, and the folder is created if needed.
     */
    private static void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns null when nothing was started. For an implicit intent with no component it returns
     * Intent.class as a marker, otherwise the started class. Each call takes the intent off the
     * queue.
     */
    private Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? Intent.class : classOf(next);
    }

    /**
     * A class name that cannot be loaded becomes an AssertionError, so it fails the test instead
     * of being a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void start() throws Exception {
        // Splash is expected to list these two package names, in this order.
        OptimizeTest.runningApps("com.example.one", "com.example.two");
        // AsyncTasks now run on the calling thread, so Splash's background work is done before the
        // looper is idled and the lists are checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        snap(splash, "1-splash");

        assertEquals(2, Splash.runningList.size());
        assertEquals(2, Splash.runningListforAnim.size());
        assertEquals("com.example.one", Splash.runningList.get(0).getPak());
        assertNotNull(Splash.interstitial);
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Splash hands off to FrontActivity and finishes itself.
        assertEquals(FrontActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());

        Activity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        snap(front, "2-front");
        front.findViewById(R.id.start).performClick();
        // The start click only leads to MainActivity after the main looper's clock moves on; three
        // seconds is enough for it to be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class, nextStarted(front));

        Activity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four seconds of looper time lets the dashboard's delayed work run before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        snap(dashboard, "3-dashboard");
    }

    /**
     * Ad list JSON with one entry under "main_ads", used both as the local file and as the base of
     * the served body.
     */
    private static final String ADS = "{\"main_ads\":[{\"app_name\":\"Local App\",\"app_icon_link\":\"x\","
            + "\"app_play_store_link\":\"market://details?id=com.example.local\",\"version_number\":3}]}";

    @Test
    public void frontGridShowsBuiltInThenFileThenDownload() throws Exception {
        // The ads server is this machine: /missing.txt fails, /allapps.txt serves two entries.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/allapps.txt", exchange -> {
            // Builds two entries from ADS. The first entry is renamed to "Served App", and its
            // closing "}]}" becomes "}," followed by everything after '[' in the original, so it
            // reads [{…Served App…},{…Local App…}]. The server answers only /allapps.txt, so
            // requests for /missing.txt fail.
            byte[] body = ADS.replace("Local App", "Served App").replace("}]}", "},"
                    + ADS.substring(ADS.indexOf('[') + 1)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // URL_SERVER is static and shared with other tests, so the finally block puts the saved
        // value back.
        String savedUrl = FrontActivity.URL_SERVER;
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // With the download failing and no ads file, the grid shows its 6 built-in entries.
            FrontActivity.URL_SERVER = local + "/missing.txt";
            File adsFile = new File(FrontActivity.getAdsFilePath());
            adsFile.delete();
            Activity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
            MyGridView grid = front.findViewById(R.id.gridView);
            assertEquals(6, grid.getAdapter().getCount());

            // Storage permission and a written file make the grid show the file's single entry.
            // Clicking it opens that entry's market link.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            adsFile.getParentFile().mkdirs();
            Files.write(adsFile.toPath(), ADS.getBytes(StandardCharsets.UTF_8));
            front = Robolectric.buildActivity(FrontActivity.class).setup().get();
            grid = front.findViewById(R.id.gridView);
            assertEquals(1, grid.getAdapter().getCount());
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            assertEquals("market://details?id=com.example.local",
                    shadowOf(front).getNextStartedActivity().getDataString());

            // With the network up and storage granted, the download replaces the file and the grid.
            FrontActivity.URL_SERVER = local + "/allapps.txt";
            FrontActivity downloading = Robolectric.buildActivity(FrontActivity.class).setup().get();
            // Waits up to ten seconds for the download thread, then idles the looper so the grid
            // update it posts is applied; the grid then holds the two served entries.
            downloading.adsFunctionality.join(10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            grid = downloading.findViewById(R.id.gridView);
            assertTrue(grid.getAdapter() instanceof GridAdapter);
            assertEquals(2, grid.getAdapter().getCount());
        } finally {
            FrontActivity.URL_SERVER = savedUrl;
            server.stop(0);
        }
    }

    @Test
    public void popupShowsAnAppInstallAdWithoutIcon() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        // An app install ad loaded without an icon, a case onAppInstallAdLoaded handles.
        ReflectionHelpers.setField(front, "adviewNative", new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Headline"; }
            public CharSequence getBody() { return "Body"; }
            public CharSequence getCallToAction() { return "Install"; }
            public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
            public NativeAd.Image getIcon() { return null; }
            public Double getStarRating() { return null; }
        });
        // The flag selects the install-ad layout, so the popup fills popup_appinstall_headline
        // from the fake ad.
        front.isAppInstallAd = true;
        front.findViewById(R.id.popupButton).performClick();
        assertEquals("Headline", ((TextView) front.findViewById(R.id.popup_appinstall_headline)).getText().toString());
    }

    @Test
    public void backOpensExitScreenWhoseYesFinishesBoth() {
        ActivityController<FrontActivity> controller = Robolectric.buildActivity(FrontActivity.class).setup();
        FrontActivity front = controller.get();
        front.onBackPressed();
        // Back starts the exit screen for a result rather than finishing.
        Intent exitIntent = shadowOf(front).getNextStartedActivityForResult().intent;
        assertEquals(ExitAddsActivity.class, classOf(exitIntent));

        Activity no = Robolectric.buildActivity(ExitAddsActivity.class, exitIntent).setup().get();
        no.findViewById(R.id.noBtn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // Results are not routed between activities built separately, so each one is handed back
        // to the front screen by hand. A cancel leaves it running.
        shadowOf(front).receiveResult(exitIntent, Activity.RESULT_CANCELED, null);
        assertFalse(front.isFinishing());

        Activity yes = Robolectric.buildActivity(ExitAddsActivity.class, exitIntent).setup().get();
        // The exit screen also shows a grid of 6 entries.
        assertEquals(6, ((AdapterView<?>) yes.findViewById(R.id.exitGridView)).getAdapter().getCount());
        yes.findViewById(R.id.yesBtn).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        // RESULT_OK makes the front screen finish as well.
        shadowOf(front).receiveResult(exitIntent, Activity.RESULT_OK, null);
        assertTrue(front.isFinishing());
    }

    @Test
    public void dashboardShowsBatteryOpensTilesAndDrawerRows() throws Exception {
        // In BatteryManager terms, status 3 means discharging at 80 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("scale", 100).putExtra("status", 3));
        Activity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressBar gauge = dashboard.findViewById(R.id.BatteryProgressBar);
        // The gauge fills on its own thread, a step each 16 ms.
        for (int i = 0; i < 100 && gauge.getProgress() < 80; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(80, gauge.getProgress());
        assertEquals("80", ((TextView) dashboard.findViewById(R.id.batteryProgText)).getText().toString());
        assertFalse(((TextView) dashboard.findViewById(R.id.timeleft)).getText().toString().isEmpty());

        // These two arrays line up by index: tile i must start screens[i], so their order has to
        // match.
        int[] tiles = {R.id.appslay, R.id.saveModeLay, R.id.ccleanerlay, R.id.ramLay, R.id.trickleLay,
                R.id.coolerlay, R.id.settingLay, R.id.smartLay, R.id.monitorLay, R.id.batteryLay};
        Class<?>[] screens = {com.bramevia.mobile.doctor.cleaner.booster.battery.saver.app.MainActivity.class,
                com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes.Mode_act.class,
                com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner.MainActivity.class,
                com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram.RamBooster.class, Trickle.class,
                com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler.CoolingTips.class,
                Settings_act.class, Battery.class, Monitor.class, Charge_Screen.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], nextStarted(dashboard));
        }

        ListView drawer = dashboard.findViewById(R.id.left_drawer);
        // Drawer positions 2 to 7 are checked one after another. Position 2 opens this app's
        // market page, 3 starts an intent with data, 4 shows a dialog that is closed with OK, 5
        // starts a chooser, 6 starts a VIEW intent, and 7 opens the privacy policy.
        drawer.performItemClick(null, 2, 2);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(dashboard).getNextStartedActivity().getDataString());
        drawer.performItemClick(null, 3, 3);
        assertNotNull(shadowOf(dashboard).getNextStartedActivity().getData());
        drawer.performItemClick(null, 4, 4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        drawer.performItemClick(null, 5, 5);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(dashboard).getNextStartedActivity().getAction());
        drawer.performItemClick(null, 6, 6);
        assertEquals(Intent.ACTION_VIEW, shadowOf(dashboard).getNextStartedActivity().getAction());
        drawer.performItemClick(null, 7, 7);
        assertEquals(Privacy_policy.class, nextStarted(dashboard));

        // Back on the dashboard returns to FrontActivity and finishes the dashboard.
        dashboard.onBackPressed();
        assertEquals(FrontActivity.class, nextStarted(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void dashboardEstimatesCountEachFeatureOnceAndShowMinutesAgain() {
        // Bluetooth is the only feature on: manual brightness, silent ringer, no GPS.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discharging (3) at 18 %: 6.6 x 18 - 40 = 78.8 min; at 8 %: 3.8 x 8 - 3 = 27.4 min.
        // Charging (2) at 60 %: 60 min, the minutes hidden; at 61 %: 59 min, shown again.
        int[][] states = {{18, 3}, {8, 3}, {60, 2}, {61, 2}};
        // The expected text is hours then minutes when the minutes view is visible, otherwise
        // hours alone. For example, 78.8 min shows "1 18" and 27.4 min shows "0 27", with the
        // fraction dropped. At 60 min only "1" shows, and 59 min shows "00 59" with the hour
        // padded.
        String[] shown = {"1 18", "0 27", "1", "00 59"};
        for (int i = 0; i < states.length; i++) {
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", states[i][0])
                    .putExtra("scale", 100).putExtra("status", states[i][1]));
            // Idling runs the battery receiver before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            TextView minutes = dashboard.findViewById(R.id.remainMinuts);
            String hours = ((TextView) dashboard.findViewById(R.id.tvremaininghour)).getText().toString();
            assertEquals(shown[i], minutes.getVisibility() == View.VISIBLE ? hours + " " + minutes.getText() : hours);
        }
    }
}
