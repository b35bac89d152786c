/*
 * Runs AdsFunctionality, a thread, against an HttpServer on a free loopback port. Pointing the
 * static FrontActivity.URL_SERVER at that server redirects the download, and tearDown puts the old
 * value back. Each test starts with the ads file deleted. It then checks what was written, whether
 * FrontActivity.getAdsList parses it, and which of the three ThreadCompleteListener callbacks
 * arrived. On a 404, the exit and share callbacks still fire, the main one does not, and no file
 * is written.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.FrontActivity;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.data.AdsData;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.functionality.AdsFunctionality;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.listener.ThreadCompleteListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * AdsFunctionality against a local HTTP server: a served ads list lands in the ads file the front
 * screen reads; a failing URL writes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFunctionalityTest {

    /**
     * Two entries, so the parsed list's size and its second entry's fields can be checked.
     */
    static final String ADS_JSON = "{\"main_ads\":["
            + "{\"app_name\":\"First App\",\"app_icon_link\":\"http://127.0.0.1/1.png\","
            + "\"app_play_store_link\":\"market://details?id=com.example.first\",\"version_number\":1},"
            + "{\"app_name\":\"Second App\",\"app_icon_link\":\"http://127.0.0.1/2.png\","
            + "\"app_play_store_link\":\"market://details?id=com.example.second\",\"version_number\":2}]}";

    HttpServer server;
    String savedUrl;
    File adsFile;

    /** Records which callbacks arrived. */
    static class Listener implements ThreadCompleteListener {
        /**
         * Written on the download thread and read after join; join guarantees those writes are
         * visible to the test thread.
         */
        boolean main, exit, share;

        @Override
        public void notifyOfExitThreadComplete() {
            exit = true;
        }

        @Override
        public void notifyOfMainThreadComplete() {
            main = true;
        }

        @Override
        public void notifyOfShareThreadComplete() {
            share = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Kept because download overwrites this static, and later tests would otherwise inherit
        // this server's URL.
        savedUrl = FrontActivity.URL_SERVER;
        adsFile = new File(FrontActivity.getAdsFilePath());
        // Without this delete, a file left by an earlier run would make the failing-URL check
        // meaningless.
        adsFile.delete();

        // Port 0 lets the system pick a free port, read back through getAddress; backlog 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/allapps.txt", exchange -> {
            byte[] body = ADS_JSON.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.createContext("/missing.txt", exchange -> {
            // A length of −1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        FrontActivity.URL_SERVER = savedUrl;
    }

    private Listener download(String path) throws InterruptedException {
        // The path picks the served context, so one server covers both the success case and the
        // failure case.
        FrontActivity.URL_SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Listener listener = new Listener();
        AdsFunctionality adsFunctionality = new AdsFunctionality(RuntimeEnvironment.getApplication(), listener);
        adsFunctionality.start();
        // Waits at most ten seconds; if the thread is still running after that, the test goes on
        // and the flag assertions fail.
        adsFunctionality.join(10000);
        return listener;
    }

    @Test
    public void downloadsTheAdsFileTheFrontScreenReads() throws Exception {
        Listener listener = download("/allapps.txt");

        assertTrue(listener.main && listener.exit && listener.share);
        assertEquals(ADS_JSON, new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8));

        Application app = RuntimeEnvironment.getApplication();
        // Read permission is granted in the shadow application before getAdsList reads the
        // downloaded file.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<AdsData> adsList = FrontActivity.getAdsList(app);
        assertEquals(2, adsList.size());
        assertEquals("Second App", adsList.get(1).getAppName());
        assertEquals("market://details?id=com.example.second", adsList.get(1).getAppPlayStoreLink());
    }

    @Test
    public void failingUrlWritesNothing() throws Exception {
        Listener listener = download("/missing.txt");

        // The file was deleted in setUp, so its absence shows the failed download wrote nothing.
        assertFalse(adsFile.exists());
        assertFalse(listener.main);
        assertTrue(listener.exit && listener.share);
    }
}
