/*
 * Started service that, on its first start, registers a screenshot observer on MediaStore images
 * and watches Download for new files. It also runs a thread that every 20 seconds rebuilds the
 * static Utility scan lists, using the same steps as MainActivity. Once per day, at the hour
 * MainActivity saved, that thread shows four notifications. The running flag links the thread to
 * onDestroy.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;

public class SDScanningService extends Service {
    ScreenshotObserver screenshotObserver;
    Context context;
    static SDFilesObserver fileObserver;
    /**
     * Volatile, so the thread sees the false written by onDestroy.
     */
    volatile boolean running = false;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started only; binding returns no interface.
        return null;
    }

    class Start_thread extends Thread {
        @Override
        public void run() {
            // The loop checks the flag only after each sleep, so a stop can take up to 20 seconds
            // to end it.
            while (running) {
                try{
                    sleep(20000);
                }catch(Exception e){
                    e.printStackTrace();
                }
                Log.d(Utility.TAG, "Running ... " + Utility.filesHashMap.size());

                String latestDownloadFile = Utility.checkLatestDownloadFile(context);
                if (!latestDownloadFile.isEmpty()) {

                }
                // Rebuilds the same static lists that MainActivity shows.
                Utility.initialFilesHashMap();
                Utility.readSDFiles(Environment.getExternalStorageDirectory(), null);
                Utility.getAllImages(context);
                Utility.verifyFiles();
                Utility.getCachedFoldersSize();

                // If the saved date is today, nothing is sent. Otherwise the notifications fire
                // when the current hour equals the saved hour, and saving today's date then limits
                // them to once per day. For example, saved "14" fires on the first pass during
                // hour 14.
                if(Utility.getData(context,Utility.NEXT_NOTIFICATION_DATE).equals(Utility.getTodate())){

                }else{
                    if(Utility.getData(context,Utility.NEXT_NOTIFICATION_TIME).equals(String.valueOf(Utility.getCurrentHour()))) {
                        Utility.showMusicFilesNotification(context);
                        Utility.showDownloadFilesNotification(context);
                        Utility.showApkFilesNotification(context);
                        Utility.showCachedFilesNotification(context);
                        Utility.saveData(context, Utility.NEXT_NOTIFICATION_DATE, Utility.getTodate());
                    }
                }
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = SDScanningService.this;
        // A repeated start keeps the thread and observers of the first one.
        if (running) return super.onStartCommand(intent, 1, startId);
        running = true;
        registerContentObserver();
        // The field is static and set on the first start; onDestroy stops it. Only CREATE
        // events in Download reach it.
        fileObserver = new SDFilesObserver(Environment.getExternalStorageDirectory().getPath()+"/Download",FileObserver.CREATE,this);
        fileObserver.startWatching();
        startScanThread();
        return super.onStartCommand(intent, 1, startId);
    }
    private void startScanThread() {
        new Start_thread().start();
    }

    private void registerContentObserver() {
        screenshotObserver = new ScreenshotObserver(this, new Handler());
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, screenshotObserver);
    }
    @Override
    public void onDestroy() {
        // Destroy the Service
        running = false;
        // Stops the observer started in onStartCommand, and the next line removes the content
        // observer.
        fileObserver.stopWatching();
        getContentResolver().unregisterContentObserver(screenshotObserver);
    }
}
