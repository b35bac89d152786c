/*
 * Exercises the cleaner screens end to end under Robolectric. fill builds a fixed tree of sized
 * files and MediaStore image rows in the emulated external storage, and scan grants storage and
 * starts MainActivity. The tests then follow the intents MainActivity starts into
 * ImagesMainActivity, FoldersActivity and FileInfoActivity, or drive SDScanningService directly.
 * Utility's static filesHashMap and sizesHashMap carry scan results between activities, so setUp
 * empties them before each test. AsyncTask work runs inline, while the size thread, the icon
 * thread and the service's rescan thread are real threads that the helpers poll for or join.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Splash;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cirle_library.MainActivity_circle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/** The cleaner's jobs on files the tests make in the host's external storage. */
@RunWith(RobolectricTestRunner.class)
public class CleanerJobsTest {
    /**
     * Both permissions are requested and granted together; the permission callback below replays
     * them with two results of 0, which is PackageManager.PERMISSION_GRANTED.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    Application app;
    File root;
    /**
     * JUnit builds a new instance for each test, so this holds the zone in force before the test;
     * tearDown puts it back after the service test changes it.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // The maps are static, so entries left by an earlier test would add to the counts and
        // sizes asserted here.
        Utility.filesHashMap.clear();
        Utility.sizesHashMap.clear();
        // Background work of every AsyncTask runs on the calling thread, so only the results it
        // posts wait for the main looper to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Reports the volume as 100 blocks with 30 free and 30 available; the storage bar the
        // first test checks reads 100 - 30 = 70.
        ShadowStatFs.registerStats(root, 100, 30, 30);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Gives the file exactly size bytes through setLength without writing any content, so even the
     * 20485760-byte entry is made at once; missing parent folders are created first.
     */
    File make(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    /** Seeds MediaStore's image rows and makes their files: 3, 2 and 1 kB. */
    void seedImages(String... paths) throws Exception {
        for (int i = 0; i < paths.length; i++) {
            ContentValues row = new ContentValues();
            // The relative path keeps its trailing slash: "DCIM/Camera/c1.jpg" gives
            // "DCIM/Camera/" and the display name "c1.jpg".
            row.put("relative_path", paths[i].substring(0, paths[i].lastIndexOf('/') + 1));
            row.put("_display_name", paths[i].substring(paths[i].lastIndexOf('/') + 1));
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            // The file is made where the provider's _data column says the row lives, not at the
            // given path; cutting off root and its separator turns that back into a path relative
            // to root for make.
            try (Cursor c = app.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                c.moveToFirst();
                // Sizes fall by index: 3072, 2048 and 1024 bytes, so the groups sort Camera,
                // Screenshots, Pictures; a fourth path would get length 0.
                make(c.getString(0).substring(root.getPath().length() + 1), 1024 * (3 - i));
            }
        }
    }

    /**
     * Builds the tree the first test's ten category rows are checked against, from three images
     * totalling 6 kB through one cache file under Android/data and one empty folder.
     */
    void fill() throws Exception {
        seedImages("DCIM/Camera/c1.jpg", "Pictures/Screenshots/s1.png", "Pictures/p1.jpg");
        String[] files = {"Movies/v.mp4", "Music/m1.mp3", "Music/m2.mp3", "Music/m3.mp3", "Documents/d.pdf", "a.apk",
                "Download/dl.bin", "z.zip", "big.bin", "Android/data/com.x/cache/c.tmp"};
        // Paired with files by index; 20485760 bytes is 19.54 MB when divided by 1048576, the
        // figure shown for the large-file row.
        long[] sizes = {4096, 1024, 3072, 2048, 1024, 3072, 5120, 6144, 20485760, 1024};
        for (int i = 0; i < files.length; i++) make(files[i], sizes[i]);
        new File(root, "Empty").mkdirs();
    }

    /**
     * Granting before setup lets MainActivity scan at once instead of asking, and idling delivers
     * the scan's posted results before the activity is returned.
     */
    MainActivity scan() throws Exception {
        fill();
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Builds a fresh row view from the adapter rather than reading a laid-out child, so rows that
     * are not on screen can be read too.
     */
    static String text(ListView list, int row, int id) {
        return shown(list.getAdapter().getView(row, null, list), id);
    }

    static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Checks the target class and request code of the started intent and consumes it from the
     * shadow's queue, so a later call sees only what was started after it.
     */
    static Intent open(Activity from, ListView list, int row, Class<?> expected, int request) {
        list.performItemClick(null, row, row);
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        return started.intent;
    }

    /** FoldersActivity shows its list once the size thread has sorted it. */
    static FoldersActivity folders(Intent intent) throws Exception {
        // Polls up to 1000 times at 10 ms, about 10 s, idling the looper each time so the thread's
        // posted result can set the adapter; if it never does, the caller's own asserts fail.
        FoldersActivity f = Robolectric.buildActivity(FoldersActivity.class, intent).setup().get();
        for (int i = 0; i < 1000 && f.listView.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return f;
    }

    @Test
    public void scanAsksForStorageThenListsTenCategories() throws Exception {
        fill();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the grant, setup asks for storage with request code 102 and keeps the category
        // list hidden.
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(View.INVISIBLE, main.fileList.getVisibility());

        shadowOf(app).grantPermissions(STORAGE);
        // Replays the system callback after the user accepts both permissions.
        main.onRequestPermissionsResult(102, STORAGE, new int[]{0, 0});
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.fileList.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Finished in"));
        assertEquals(70, ((ProgressBar) main.findViewById(R.id.pb_storage)).getProgress());
        // In fill's order: images 3+2+1 kB, video, music 1+3+2 kB, document, apk, download, zip,
        // the large file, the cache folder and the empty folder, which shows no size.
        String[] expected = {"3 Files   6 kB", "1 Files   4 kB", "3 Files   6 kB", "1 Files   1 kB", "1 Files   3 kB",
                "1 Files   5 kB", "1 Files   6 kB", "1 Files   19.54 MB", "1 Folders   1 kB", "1 Folders"};
        assertEquals(10, main.fileList.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("row " + i, expected[i], text(main.fileList, i, R.id.tv_file_size));
        }
        // The scan also starts the background service.
        assertEquals(SDScanningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void beforeAnyScanCleanDoesNothingAndBackWithoutTheSharedAdFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the storage request
        main.findViewById(R.id.detectBtn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Splash.interstitial = null; // as after a restart that skipped the splash screen
        // With no interstitial to show, back is expected to finish the activity at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** MediaStore's rows as given, such as one with no bucket name. */
    public static class Images extends ContentProvider {
        /**
         * Set before the provider is registered; query ignores its arguments and returns this one
         * cursor, which lets the test check afterwards that the caller closed it.
         */
        static MatrixCursor rows;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void anImageWithoutBucketNameIsListed() {
        Images.rows = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
        Images.rows.addRow(new Object[]{root + "/r.jpg", null});
        // Registers Images under the "media" authority that MediaStore URIs use, so getAllImages
        // reads these rows instead of real ones.
        Robolectric.setupContentProvider(Images.class, "media");
        Utility.initialFilesHashMap();
        Utility.getAllImages(app);
        // Category 0 holds images; the row is listed by its path even though its bucket name is
        // null.
        assertEquals(Arrays.asList(root + "/r.jpg"), Utility.filesHashMap.get(0));
        assertTrue(Images.rows.isClosed());
    }

    @Test
    public void imagesRowOpensGroupsAndAGroupOpensItsFiles() throws Exception {
        MainActivity main = scan();
        // Row 0 is the image category and opens ImagesMainActivity with request code 100.
        Intent intent = open(main, main.fileList, 0, ImagesMainActivity.class, 100);
        ImagesMainActivity images = Robolectric.buildActivity(ImagesMainActivity.class, intent).setup().get();
        ListView groups = (ListView) images.findViewById(R.id.lv_files);
        assertEquals("1 Files   3 kB", text(groups, 0, R.id.tv_file_size));
        assertEquals("1 Files   2 kB", text(groups, 1, R.id.tv_file_size));
        assertEquals("1 Files   1 kB", text(groups, 2, R.id.tv_file_size));

        // Group 1 is Screenshots, the 2 kB group seeded second.
        FoldersActivity shots = folders(open(images, groups, 1, FoldersActivity.class, 100));
        assertEquals("Screenshots (1)", shots.titleView.getText().toString());
        assertTrue(text(shots.listView, 0, R.id.tv_folder_name).startsWith("s1"));
    }

    @Test
    public void fileListSortsSelectsAndDeletesOnlyCheckedFiles() throws Exception {
        MainActivity main = scan();
        FoldersActivity f = folders(open(main, main.fileList, 2, FoldersActivity.class, 100));
        assertNotNull(f.getActionBar());
        // Rows sort largest first: m2 is 3 kB, m3 is 2 kB and m1 is 1 kB.
        assertEquals("m2.mp3", text(f.listView, 0, R.id.tv_folder_name));
        assertEquals("m3.mp3", text(f.listView, 1, R.id.tv_folder_name));
        assertEquals("m1.mp3", text(f.listView, 2, R.id.tv_folder_name));

        // Select mode starts with nothing checked, so confirming deletes nothing and all three
        // files stay.
        shadowOf(f).clickMenuItem(R.id.action_select);
        assertEquals("Delete (0)", f.deleteButton.getText().toString());
        confirmDelete(f);
        assertEquals("Music (3)", f.titleView.getText().toString());
        assertEquals(3, new File(root, "Music").list().length);

        shadowOf(f).clickMenuItem(R.id.action_select);
        // The test expects this click to leave m3 and m1 marked, so the delete frees 2 + 1 = 3 kB
        // and only m2 remains.
        f.listView.getAdapter().getView(0, null, f.listView).findViewById(R.id.cb_select).performClick();
        assertEquals("Delete (2)", f.deleteButton.getText().toString());
        confirmDelete(f);
        assertEquals(Arrays.asList("m2.mp3"), Arrays.asList(new File(root, "Music").list()));
        assertEquals("Music (1)", f.titleView.getText().toString());
        assertEquals("2 files deleted, 3 kB freed", ShadowToast.getTextOfLatestToast());
        // The activity writes the deletion back into the shared map, leaving music, category 2,
        // with one path.
        assertEquals(1, Utility.filesHashMap.get(2).size());
    }

    @Test
    public void deleteWhileTheIconThreadWaitsKeepsItInRange() throws Exception {
        // 16 files, then a pipe named like a photo that holds the icon thread, then an empty file:
        // the last two are empty, so they sort last, off screen. The first two files are deleted
        // while the thread waits on entry 16, which leaves 16 entries.
        Utility.initialFilesHashMap();
        // Category 5 is the list opened below through the "item" extra.
        for (int i = 0; i < 16; i++) Utility.filesHashMap.get(5).add(make("Download/f" + i + ".bin", 1).getPath());
        File pipe = new File(root, "Download/p.jpg");
        // Uses the host's mkfifo command, so the test needs a system that has it.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        Utility.filesHashMap.get(5).addAll(Arrays.asList(pipe.getPath(), make("Download/z.txt", 0).getPath()));
        FoldersActivity f = folders(new Intent(app, FoldersActivity.class).putExtra("item", 5).putExtra("item_type", -1));
        Thread icons = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The icon thread is found by its class among all live threads, since the activity
            // does not hand it out.
            if (t instanceof FoldersActivity.UpdateFileIconThread && t.isAlive()) icons = t;
        }
        Throwable[] failure = new Throwable[1];
        // An exception on that thread would otherwise only be printed; keeping it lets the last
        // assert fail the test.
        icons.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
        FileOutputStream writer = new FileOutputStream(pipe); // opens once the thread reads the pipe
        // Checks entries by their position in the sorted fileInfos, marking the first two.
        for (FileInfo info : f.fileInfos) info.setIsChecked(f.fileInfos.indexOf(info) < 2);
        confirmDelete(f);
        // 18 entries less the 2 deleted leaves 16, with the waiting thread still pointing past the
        // end.
        assertEquals(16, f.fileInfos.size());
        // Closing the writer lets the thread's pending read reach end of stream.
        writer.close();
        for (int n = 0; n < 1000 && icons.isAlive(); n++) {
            new RandomAccessFile(pipe, "rw").close(); // lets the thread's next open of the pipe through
            icons.join(10);
        }
        assertFalse(icons.isAlive());
        assertNull(failure[0]);
    }

    /**
     * Confirms the latest dialog and then advances the paused main looper by 300 ms, so work the
     * delete schedules within that time has run before the caller asserts.
     */
    void confirmDelete(FoldersActivity f) {
        f.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void rowTapShowsDetailsWhoseDeleteDropsTheRow() throws Exception {
        MainActivity main = scan();
        // Row 1 is videos; the play icon marks a video row.
        FoldersActivity f = folders(open(main, main.fileList, 1, FoldersActivity.class, 100));
        assertEquals(View.VISIBLE, f.listView.getAdapter().getView(0, null, f.listView).findViewById(R.id.iv_file_play).getVisibility());
        // Rows open FileInfoActivity with request code 0, unlike the category rows.
        Intent intent = open(f, f.listView, 0, FileInfoActivity.class, 0);
        File video = new File(root, "Movies/v.mp4");
        assertEquals(video.getPath(), intent.getStringExtra("filePath"));

        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, intent).setup().get();
        View shown = info.getWindow().getDecorView();
        assertEquals("v.mp4", shown(shown, R.id.file_name_textView));
        assertEquals(video.getPath(), shown(shown, R.id.file_path_textView));
        // Compares with Utility.getDate of the same timestamp, so the check holds for any date
        // format or zone.
        assertEquals(Utility.getDate(video.lastModified()), shown(shown, R.id.file_date_textView));
        // 4096 bytes shows as 4 kB.
        assertEquals("4 kB", shown(shown, R.id.file_size_textView));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_file_play).getVisibility());

        info.findViewById(R.id.open_button).performClick();
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(video), view.getData());
        // Each button is pressed on a new instance so the started activity read next belongs to
        // that button alone.
        info = Robolectric.buildActivity(FileInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.share_button).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        info = Robolectric.buildActivity(FileInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.delete_button).performClick();
        assertFalse(video.exists());
        // Hands FileInfoActivity's result back to FoldersActivity as if the detail screen had
        // closed with RESULT_OK.
        shadowOf(f).receiveResult(intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, f.listView.getAdapter().getCount());
        assertEquals("Videos (0)", f.titleView.getText().toString());
    }

    @Test
    public void cleanDeletesCachesAndEmptyFoldersThenShowsResult() throws Exception {
        MainActivity main = scan();
        main.findViewById(R.id.detectBtn).performClick();
        // Clean removes the cache file and the empty folder but leaves large files such as
        // big.bin.
        assertFalse(new File(root, "Android/data/com.x/cache/c.tmp").exists());
        assertFalse(new File(root, "Empty").exists());
        assertTrue(new File(root, "big.bin").exists());
        // The cache row, row 8, drops to zero after the clean.
        assertEquals("0 Folders   0 kB", text(main.fileList, 8, R.id.tv_file_size));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity_circle.class.getName(), result.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity_circle.class, result).setup().get());
    }

    @Test
    public void serviceNotifiesOncePerDayAtStoredHourAndBootStartsIt() throws Exception {
        // A zone where it is afternoon now: the stored hour runs 0-23.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset that makes local time 18:00; when 18 - utc is above 14 (utc 0
        // to 3) it subtracts 24, so utc 2 gives -8 rather than +16 and the offset stays between -9
        // and +14.
        int offset = 18 - utc > 14 ? 18 - utc - 24 : 18 - utc;
        // The %+03d form writes an offset of -8 as "GMT-08:00" and 14 as "GMT+14:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        make("Android/data/com.x/cache/c.tmp", 21 * 1024 * 1024);
        for (int i = 0; i < 11; i++) make("Music/m" + i + ".mp3", 10);
        // Stores the current local hour as the notification hour, so the service's check matches
        // now.
        Utility.saveData(app, "next_notification_time", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        NotificationManager manager = (NotificationManager) app.getSystemService("notification");
        ShadowNotificationManager notes = shadowOf(manager);
        // Music (11 files) and cache (21 MB) qualify; each notice replaces the one before.

        rescanOnce();
        // Two notices qualify but only one remains, and its title comes from the 21 MB cache.
        assertEquals(1, notes.getAllNotifications().size());
        assertEquals("21 MB of cache found", notes.getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
        // The service records today as the date of the last notice.
        assertEquals(Utility.getTodate(), Utility.getData(app, "next_notification_date"));
        manager.cancelAll();
        rescanOnce();
        // A second run on the same day posts nothing.
        assertEquals(0, notes.getAllNotifications().size());

        // The boot broadcast is expected to start the scanning service again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(SDScanningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Starts the service twice and lets its one rescan thread skip its 20 s wait once, then stop. */
    void rescanOnce() throws Exception {
        // Two start commands, with start ids 1 and 2, check that a repeated start does not add a
        // second rescan thread.
        ServiceController<SDScanningService> service = Robolectric.buildService(SDScanningService.class).create().startCommand(0, 1).startCommand(0, 2);
        Thread rescan = null;
        // Polls up to 2000 times at 5 ms, about 10 s, until a live Start_thread is in its timed
        // wait.
        for (int n = 0; n < 2000 && (rescan == null || rescan.getState() != Thread.State.TIMED_WAITING); n++) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof SDScanningService.Start_thread && t.isAlive()) rescan = t;
            }
            Thread.sleep(5);
        }
        int threads = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof SDScanningService.Start_thread && t.isAlive()) threads++;
        }
        assertEquals("a repeated start adds no rescan thread", 1, threads);
        // Clearing running first means the thread sees it is stopped when the interrupt ends its
        // wait.
        service.get().running = false;
        rescan.interrupt();
        // Waits up to 10 s for the thread to end before destroying the service.
        rescan.join(10000);
        service.destroy();
    }
}
