/*
 * Static helpers and shared state for sorting external storage files into ten numbered categories.
 * readSDFiles walks directories, and getAllImages reads images from MediaStore; both pass paths to
 * addFileToHashMap, which appends each new path to filesHashMap and adds its length to
 * sizesHashMap. initialFilesHashMap must run first, because addFileToHashMap ignores a category
 * that has no list and reads its size without a null check. verifyFiles later drops paths that no
 * longer exist and recomputes the sizes, and the show*Notification methods read those counts and
 * sizes to decide whether to post. The other methods format sizes and dates, report storage space,
 * build thumbnails and store strings in SharedPreferences.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Utility {
    /**
     * Categories use keys 0 through 9, created by initialFilesHashMap; FILE_EXTENSION_IMAGES holds
     * one icon per key in the same order.
     */
    public static final int FILE_TYPE_COUNT = 10;
    public static final String LATEST_DOWNLOAD_FILE = "latest_download_file";
    public static final String NEXT_NOTIFICATION_DATE = "next_notification_date";
    public static final String NEXT_NOTIFICATION_TIME = "next_notification_time";
    public static final String TAG = "SDCARD";
    /**
     * Holds image folder paths collected by getAllImages, with no duplicates; it starts empty in
     * the static block below.
     */
    public static List<String> BUCKET_DISPLAY_NAMES = null;
    private static final String[][] MIME_MAP = {new String[]{".apk", "application/vnd.android.package-archive"}, new String[]{".avi", "video/x-msvideo"}, new String[]{".doc", "application/msword"}, new String[]{".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}, new String[]{".flv", "video/mpeg"}, new String[]{".gif", "image/gif"}, new String[]{".html", "text/html"}, new String[]{".jpg", "image/jpeg"}, new String[]{".mov", "video/quicktime"}, new String[]{".mp3", "audio/mpeg"}, new String[]{".mpg", "video/mpeg"}, new String[]{".pdf", "application/pdf"}, new String[]{".png", "image/png"}, new String[]{".ppt", "application/vnd.ms-powerpoint"}, new String[]{".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"}, new String[]{".rar", "application/octet-stream"}, new String[]{".txt", "text/plain"}, new String[]{".wav", "audio/x-wav"}, new String[]{".wma", "audio/x-ms-wma"}, new String[]{".xls", "application/vnd.ms-excel"}, new String[]{".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"}, new String[]{".zip", "application/zip"}, new String[]{".mp4", "video/mp4"}, new String[]{".3gp", "video/3gpp"}};
    /**
     * Entries are lowercase and have no dot, because readSDFiles compares them with
     * getFileExtension of the lowercased path. The lists overlap; for example txt appears in both
     * documentExtensions and textExtensions.
     */
    static final String[] imageExtensions = new String[]{"png", "jpg", "gif", "jpeg", "ico"};
    static final String[] documentExtensions = new String[]{"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "pps", "ppsx", "pptm", "psd", "webp", "csv", "ai", "txt", "html", "vcf", "java", "class", "log", "chm", "dot", "dotx", "eml", "odt", "rtf", "wps", "xml", "xps", "wpd", "cpp", "otf", "py", "sh", "ttf", "htm", "js", "json", "php", "rss"};
    static final String[] videoExtensions = new String[]{"avi", "flv", "mp4", "3gp", "mov", "mpg", "f4v", "mpeg", "rm", "wmv"};
    static final String[] audioExtensions = new String[]{"mp3", "wav", "wma", "3ga", "mid", "midi", "m4a", "m4p", "mpa", "ogg", "ram"};
    static final String[] archiveExtensions = new String[]{"zip", "zipx", "rar", "7z", "jar", "tar", "tgz"};
    static final String[] apkExtensions = new String[]{"apk"};
    static final String[] textExtensions = new String[]{"txt"};
    static final String[] htmlExtensions = new String[]{"htm", "html"};
    static final String[] xmlExtensions = new String[]{"xml"};
    static final String[] wordExtensions = new String[]{"doc", "docx"};
    static final String[] powerPointExtensions = new String[]{"ppt", "pptx"};
    static final String[] excelExtensions = new String[]{"xls", "xlsx"};
    static final String[] pdfExtensions = new String[]{"pdf"};
    /**
     * ScreenshotObserver compares index 1 against file paths, ignoring case.
     */
    static final String[] cameraFolderPaths = new String[]{"DCIM/CAMERA/", "SCREENSHOTS/"};
    public static final int[] FILE_EXTENSION_IMAGES = new int[]{R.drawable.ic_photo_library_white_24dp, R.drawable.ic_video_library_white_24dp, R.drawable.ic_library_music_white_24dp, R.drawable.ic_library_documents_white_24dp, R.drawable.ic_apk_svg, R.drawable.ic_get_app_black_24dp, R.drawable.ic_compressedfile_svg, R.drawable.ic_bigfile_svg, R.drawable.ic_cachedfies_svg, R.drawable.ic_folder_open_white_24dp};
    /**
     * Maps a category key to its collected paths, while sizesHashMap holds the summed length for
     * the same key. Both maps are static, so their contents persist between scans until
     * verifyFiles or another caller changes them.
     */
    public static HashMap<Integer, List<String>> filesHashMap = new HashMap<>();
    public static HashMap<Integer, Long> sizesHashMap = new HashMap<>();

    static {
        BUCKET_DISPLAY_NAMES = new ArrayList();
    }

    public static long BusyMemory() {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        // Gives the used bytes of the system root partition: total blocks times block size, minus
        // available blocks times block size. The long casts make the multiplication 64-bit, so
        // large partitions do not overflow int.
        return (((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize())) - (((long) statFs.getAvailableBlocks()) * statFs.getBlockSize());
    }

    /**
     * A category with no list is ignored. A duplicate path is neither added nor counted twice, but
     * it is still reported to the task's progress. A directory path is listed but adds nothing to
     * the size.
     */
    public static void addFileToHashMap(int category, String path, MainActivity.GetSDCardFilesAsyncTask getSDCardFilesAsyncTask) {
        if (filesHashMap.containsKey(category)) {
            List<String> list = filesHashMap.get(category);
            if (!list.contains(path)) {
                list.add(path);
                filesHashMap.put(category, list);
                long totalSize = sizesHashMap.get(category).longValue();
                File file = new File(path);
                if (!file.isDirectory()) {
                    totalSize += file.length();
                }
                sizesHashMap.put(category, totalSize);
            }
            if (getSDCardFilesAsyncTask != null) {
                getSDCardFilesAsyncTask.doProgress(path);
            }
        }
    }

    /**
     * Picks the largest binary unit that does not exceed the value. For example, 1536 bytes gives
     * "1.5 Kb" and 5,242,880 gives "5 Mb", with floatForm keeping at most two decimals. Negative
     * input falls into the first branch.
     */
    public static String bytesToHuman(long bytes) {
        long mega = 1024 * 1024;
        long giga = 1024 * mega;
        long tera = 1024 * giga;
        long peta = 1024 * tera;
        long exa = 1024 * peta;
        if (bytes < 1024) {
            return floatForm(bytes) + " byte";
        }
        if (bytes >= 1024 && bytes < mega) {
            return floatForm((double) bytes / 1024) + " Kb";
        }
        if (bytes >= mega && bytes < giga) {
            return floatForm((double) bytes / mega) + " Mb";
        }
        if (bytes >= giga && bytes < tera) {
            return floatForm((double) bytes / giga) + " Gb";
        }
        if (bytes >= tera && bytes < peta) {
            return floatForm((double) bytes / tera) + " Tb";
        }
        if (bytes >= peta && bytes < exa) {
            return floatForm((double) bytes / peta) + " Pb";
        }
        if (bytes >= exa) {
            return floatForm((double) bytes / exa) + " Eb";
        }
        return "???";
    }

    /**
     * Returns the path of the most recently modified entry in the Download folder of external
     * storage. It returns an empty string when the folder is missing or empty, or when the newest
     * entry is the one already stored under LATEST_DOWNLOAD_FILE. A new newest entry is saved, so
     * repeated calls report each file only once.
     */
    public static String checkLatestDownloadFile(Context context) {
        String path = Environment.getExternalStorageDirectory().getPath();
        long latestModified = 0;
        String latestPath = "";
        File file = new File(path + "/Download");
        if (file != null && file.isDirectory() && file.listFiles() != null) {
            for (int i = 0; i < file.listFiles().length; i++) {
                long lastModified = file.listFiles()[i].lastModified();
                if (lastModified > latestModified) {
                    latestPath = file.listFiles()[i].getPath();
                    latestModified = lastModified;
                }
            }
        }
        if (!latestPath.isEmpty()) {
            if (latestPath.equals(getData(context, LATEST_DOWNLOAD_FILE))) {
                latestPath = "";
            } else {
                saveData(context, LATEST_DOWNLOAD_FILE, latestPath);
            }
        }
        return latestPath;
    }

    /**
     * Below Android M, permissions are granted at install time, so the method returns true.
     * Otherwise it requests any missing storage permission with request code 102 and returns
     * false; the outcome arrives later in the activity's permission callback. The context must be
     * an Activity, because it is cast for the request.
     */
    public static boolean checkSDCardPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int[] grantResults = new int[permissions.length];
        ArrayList missingPermissions = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        if (missingPermissions.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, (String[]) missingPermissions.toArray(new String[missingPermissions.size()]), 102);
        return false;
    }

    /**
     * The first pass reads only the image bounds. The loop keeps doubling sampleSize while one
     * more halving would still leave both sides at least 70 px. For a 1000x800 image: 1 gives
     * 500/400, so 2; 250/200, so 4; 125/100, so 8; 62 is below 70, so the loop stops at 8 and the
     * image is decoded at about 125x100. An IOException yields null.
     */
    private static Bitmap decodeFile(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            while (true) {
                if (options.outWidth / sampleSize / 2 < 70 || options.outHeight / sampleSize / 2 < 70) {
                    break;
                }
                sampleSize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options2);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the bytes counted as freed. Files add their length; empty directories, and ones that
     * cannot be listed, are tried with delete. A non-empty directory is recursed into, and only
     * its contents are handled on that call.
     */
    public static long deleteFile(String path) {
        File file = new File(path);
        long freedBytes = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // The length is counted before delete, whether or not the delete succeeds.
            freedBytes = file.length();
            file.delete();
        } else if (file.listFiles() == null || file.listFiles().length == 0) {
            file.delete();
        } else {
            for (File child : file.listFiles()) {
                freedBytes += deleteFile(child.getPath());
            }
        }
        return freedBytes;
    }

    public static String fileSizeFormat(long size) {
        if (size == 0) {
            return "0 kB";
        }
        // unitIndex is the floor of the base-1024 logarithm. For 1,500,000: 6.176 / 3.010 = 2.05,
        // so index 2, and 1,500,000 / 1,048,576 formats as "1.43 MB". Zero is handled above,
        // because log10(0) is negative infinity.
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.##").format(((double) size) / Math.pow(1024.0d, unitIndex)) + " " + new String[]{"B", "kB", "MB", "GB", "TB"}[unitIndex];
    }

    public static String floatForm(double d) {
        // Keeps at most two decimals and drops trailing zeros, so 1.5 gives "1.5" and 2.0 gives
        // "2".
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Fills category 0 from MediaStore, newest first. It also records each image's folder up to
     * the bucket name. For ".../Pictures/Foo/a.jpg" with bucket "Foo" that is ".../Pictures/Foo",
     * with no trailing slash. An image without a bucket name records no folder.
     */
    public static void getAllImages(Context context) {
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "datetaken desc");
        int pathColumn = query.getColumnIndexOrThrow("_data");
        int bucketColumn = query.getColumnIndexOrThrow("bucket_display_name");
        while (query.moveToNext()) {
            String path = query.getString(pathColumn);
            String bucketName = query.getString(bucketColumn);
            // indexOf finds "/" plus the bucket name, and adding the name length plus one for the
            // slash marks the folder end. For "/sdcard/Pictures/Foo/a.jpg" that is 16 + 3 + 1 =
            // 20, giving "/sdcard/Pictures/Foo".
            if (bucketName != null && !BUCKET_DISPLAY_NAMES.contains(path.substring(0, path.indexOf("/" + bucketName) + bucketName.length() + 1))) {
                BUCKET_DISPLAY_NAMES.add(path.substring(0, path.indexOf("/" + bucketName) + bucketName.length() + 1));
            }
            addFileToHashMap(0, path, null);
        }
        query.close();
    }

    /**
     * Returns null when the file cannot be parsed as a package. Setting both source paths to the
     * archive points loadIcon at the APK file, so its icon resource can be read without installing
     * it.
     */
    public static Drawable getApkIcon(PackageManager packageManager, String apkPath) {
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageArchiveInfo == null) {
            return null;
        }
        packageArchiveInfo.applicationInfo.sourceDir = apkPath;
        packageArchiveInfo.applicationInfo.publicSourceDir = apkPath;
        return packageArchiveInfo.applicationInfo.loadIcon(packageManager);
    }

    public static void getCachedFoldersSize() {
        long totalSize = 0;
        // Recomputes the category 8 size as the sum of files lying directly inside each collected
        // cache folder; subfolders are neither walked nor counted. Key 8 must already exist.
        for (String folderPath : filesHashMap.get(8)) {
            File file = new File(folderPath);
            if (file != null) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        if (!listFiles[i].isDirectory()) {
                            totalSize += listFiles[i].length();
                        }
                    }
                }
            }
        }
        sizesHashMap.put(8, totalSize);
    }

    /**
     * Calendar.HOUR_OF_DAY runs 0–23 like the stored notification hour.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static String getData(Context context, String key) {
        // Reads from the preference file named after the package; a missing key gives an empty
        // string.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getDate(long millis) {
        // hh is the 12-hour clock hour (01–12), and the pattern has no AM/PM field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        return simpleDateFormat.format(instance.getTime());
    }

    public static String getExternalAvailableSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Above 1 MB free, the result is given in GB rounded to two decimals (1.0737418E9 is 1024³
        // as a float); otherwise it is given in MB. For example, 500 MB free shows as 0.49 GB.
        if ((((float) (availableBlocks * blockSize)) / 1048576.0f) > 1.0f) {
            return String.valueOf(Math.round((((float) (availableBlocks * blockSize)) / 1.0737418E9f) * 100.0f) / 100.0f) + " GB";
        }
        return String.valueOf(Math.round((((float) (availableBlocks * blockSize)) / 1048576.0f) * 100.0f) / 100.0f) + " MB";
    }

    public static int getExternalAvailableSpacePercent() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // These lines print BusyMemory, which measures the system root partition rather than
        // external storage; they do not affect the returned value.
        System.out.println("Busy Memory " + Math.round(BusyMemory()));
        System.out.println("Busy Memory percentage " + Math.round(BusyMemory()) * 100.0d);
        // Gives free space as a whole percentage of total external storage. For example, 25 of 100
        // blocks free gives 25.
        return Math.round((100.0f * ((float) (((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks())))) / ((float) (((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount()))));
    }

    public static String getExternalTotalSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Gives total external storage in GB, rounded to two decimals.
        return String.valueOf(Math.round(100.0f * (((float) (((long) statFs.getBlockCount()) * blockSize)) / 1.0737418E9f)) / 100.0f) + " GB";
    }

    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot. A name with no dot comes back whole, and a trailing
        // dot is dropped by split, so "file." gives "file". For a path such as "/x.y/readme", the
        // result is "y/readme".
        String[] split = fileName.split("\\.");
        return split[split.length - 1];
    }

    /**
     * Adds the lengths of non-directory entries and formats the total with fileSizeFormat; a path
     * that no longer exists adds 0.
     */
    public static String getFilesSize(List<String> list) {
        long j = 0;
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (!file.isDirectory()) {
                j += file.length();
            }
        }
        return fileSizeFormat(j);
    }

    /**
     * For a directory, adds each direct child's File.length only; a child directory contributes
     * its own length, not the size of its contents.
     */
    public static long getFolderSize(String path) {
        File file = new File(path);
        long size = 0;
        if (file != null) {
            if (!file.isDirectory()) {
                size = 0 + file.length();
            } else if (file.listFiles() != null) {
                for (File child : file.listFiles()) {
                    size += child.length();
                }
            }
        }
        return size;
    }

    public static Bitmap getImageThumbnailIcon(String path) {
        // decodeFile first reduces the image to roughly 70–140 px per side; extractThumbnail then
        // scales and center-crops it to 64x64.
        return ThumbnailUtils.extractThumbnail(decodeFile(new File(path)), 64, 64);
    }

    public static String getTodate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static Bitmap getVideoThumbnailIcon(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Runs only while the map is empty. Later calls keep the collected paths and sizes, so a
     * second scan adds to the earlier data instead of starting over.
     */
    public static void initialFilesHashMap() {
        if (filesHashMap.size() == 0) {
            for (int i = 0; i < FILE_TYPE_COUNT; i++) {
                filesHashMap.put(Integer.valueOf(i), new ArrayList());
                sizesHashMap.put(Integer.valueOf(i), 0L);
            }
        }
    }

    // True when the path lies at most a few levels below the external storage root.
    public static boolean isAccessibleDirectoryLevel(File file) {
        // After the storage root is removed, "/a/b/c" splits into "", "a", "b", "c", which is 4
        // parts and gives true; "/a/b/c/d" gives 5 parts and false.
        return file.getPath().replace(Environment.getExternalStorageDirectory().getPath(), "").split("/").length <= 4;
    }

    /**
     * Returns true when the retriever reports a video track, and false for audio-only media. The
     * finally block releases the retriever even when setDataSource throws.
     */
    public static boolean isVedeoOrAudio(String path) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) != null;
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    public static void readFilesHashMap() {
        // Logs the number of paths in each category.
        for (Map.Entry next : filesHashMap.entrySet()) {
            Log.d(TAG, "key = " + next.getKey() + " " + ((List) next.getValue()).size());
        }
    }

    /**
     * A file can fall into several categories at once: 1–4 and 6 by extension, 5 when it lies
     * under the Download folder, and 7 at 20,485,760 bytes or more. A directory is walked
     * recursively only while isAccessibleDirectoryLevel allows it.
     */
    public static void readSDFiles(File file, MainActivity.GetSDCardFilesAsyncTask getSDCardFilesAsyncTask) {
        if (file != null) {
            if (!file.isDirectory()) {
                String path = file.getPath();
                String lowerCase = path.toLowerCase();
                if (Arrays.asList(imageExtensions).contains(getFileExtension(lowerCase))) {
                }
                if (Arrays.asList(videoExtensions).contains(getFileExtension(lowerCase))) {
                    addFileToHashMap(1, path, getSDCardFilesAsyncTask);
                }
                if (Arrays.asList(audioExtensions).contains(getFileExtension(lowerCase))) {
                    addFileToHashMap(2, path, getSDCardFilesAsyncTask);
                }
                if (Arrays.asList(documentExtensions).contains(getFileExtension(lowerCase))) {
                    addFileToHashMap(3, path, getSDCardFilesAsyncTask);
                }
                if (Arrays.asList(apkExtensions).contains(getFileExtension(lowerCase))) {
                    addFileToHashMap(4, path, getSDCardFilesAsyncTask);
                }
                // Matches the Download folder anywhere in the lowercased path, so files in its
                // subfolders also land in category 5.
                if (lowerCase.contains((Environment.getExternalStorageDirectory().getPath() + "/Download").toLowerCase())) {
                    addFileToHashMap(5, path, getSDCardFilesAsyncTask);
                }
                if (Arrays.asList(archiveExtensions).contains(getFileExtension(lowerCase))) {
                    addFileToHashMap(6, path, getSDCardFilesAsyncTask);
                }
                // 20,485,760 bytes is about 19.5 MB; the same threshold gates the cache
                // notification.
                if (file.length() >= 20485760) {
                    addFileToHashMap(7, path, getSDCardFilesAsyncTask);
                    return;
                }
                return;
            }
            // Any directory under DCIM is skipped, along with everything inside it. The check
            // compares the root path with its original case.
            if (file.getPath().contains(Environment.getExternalStorageDirectory() + "/DCIM")) {
                Log.d(TAG, "Ignore " + file.getPath());
            } else if (!isAccessibleDirectoryLevel(file)) {
                String path2 = file.getPath();
                String lowerCase2 = path2.toLowerCase();
                if (lowerCase2.contains("android/data") && lowerCase2.endsWith("cache")) {
                    addFileToHashMap(8, path2, getSDCardFilesAsyncTask);
                }
            } else if (file.listFiles() != null) {
                List asList = Arrays.asList(file.listFiles());
                if (asList.size() > 0) {
                    int i = 0;
                    while (true) {
                        if (i >= asList.size()) {
                            return;
                        }
                        readSDFiles((File) asList.get(i), getSDCardFilesAsyncTask);
                        i++;
                    }
                } else {
                    addFileToHashMap(9, file.getPath(), getSDCardFilesAsyncTask);
                }
            }
        }
    }

    public static void saveData(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit writes synchronously, so a getData call right after it sees the new value.
        edit.commit();
    }

    public static void showApkFilesNotification(Context context) {
        // Posts only when more than 10 APK paths have been collected; the music and download
        // checks use the same threshold on their own categories.
        if (filesHashMap.get(4).size() > 10) {
            showNotification(context, String.format(context.getResources().getString(R.string.apk_found), new Object[]{Integer.valueOf(filesHashMap.get(4).size())}), context.getResources().getString(R.string.tap_to_view));
        }
    }

    public static void showCachedFilesNotification(Context context) {
        // Posts when the summed size of the cache folders exceeds 20,485,760 bytes, and shows that
        // size formatted by fileSizeFormat.
        if (sizesHashMap.get(8).longValue() > 20485760) {
            showNotification(context, String.format(context.getResources().getString(R.string.cache_found), new Object[]{fileSizeFormat(sizesHashMap.get(8).longValue())}), context.getResources().getString(R.string.tap_to_view));
        }
    }

    public static void showDownloadFilesNotification(Context context) {
        if (filesHashMap.get(5).size() > 10) {
            showNotification(context, String.format(context.getResources().getString(R.string.downloads_found), new Object[]{Integer.valueOf(filesHashMap.get(5).size())}), context.getResources().getString(R.string.tap_to_view));
        }
    }

    public static void showMusicFilesNotification(Context context) {
        if (filesHashMap.get(2).size() > 10) {
            showNotification(context, String.format(context.getResources().getString(R.string.music_found), new Object[]{Integer.valueOf(filesHashMap.get(2).size())}), context.getResources().getString(R.string.tap_to_view));
        }
    }

    /**
     * Tapping opens FileInfoActivity, passing the category and the text as the filePath extra.
     * Both overloads post with id 100, so each new notification replaces the one shown before.
     */
    public static void showNotification(Context context, int item, String title, String text) {
        NotificationCompat.Builder smallIcon = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.mobile_doctor);
        smallIcon.setContentTitle(title).setContentText(text).setAutoCancel(true);
        Intent intent = new Intent(context, FileInfoActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("filePath", text);
        // FLAG_CANCEL_CURRENT makes the new extras replace those of an earlier intent with request
        // code 0.
        smallIcon.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, smallIcon.build());
    }

    public static void showNotification(Context context, String title, String text) {
        NotificationCompat.Builder smallIcon = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.mobile_doctor);
        smallIcon.setContentTitle(title).setContentText(text).setAutoCancel(true);
        // Tapping opens MainActivity, and setAutoCancel removes the notification on tap.
        smallIcon.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, smallIcon.build());
    }

    /**
     * For each key from 0 up to the map size, removes paths that no longer exist and recomputes
     * the size from the remaining files; directories stay listed but add nothing. Keys are assumed
     * to run from 0 without gaps, as initialFilesHashMap creates them. The elapsed milliseconds
     * are logged.
     */
    public static void verifyFiles() {
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < filesHashMap.size(); i++) {
            long totalSize = 0;
            sizesHashMap.put(Integer.valueOf(i), 0L);
            Iterator<String> it = filesHashMap.get(Integer.valueOf(i)).iterator();
            while (it.hasNext()) {
                File file = new File(it.next());
                if (file != null) {
                    if (!file.exists()) {
                        it.remove();
                    } else if (!file.isDirectory()) {
                        totalSize += file.length();
                    }
                }
            }
            sizesHashMap.put(Integer.valueOf(i), totalSize);
        }
        Log.d(TAG, "time spent = " + (System.currentTimeMillis() - currentTimeMillis));
    }
}
