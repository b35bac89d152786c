/*
 * Reacts only to file-creation events from the watched directory. It records the full path of each
 * new file under LATEST_DOWNLOAD_FILE, for SDScanningService to read back.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

public class SDFilesObserver extends FileObserver {
    Context context;
    public SDFilesObserver(String path) {
        super(path);
    }

    public SDFilesObserver(String path,int mask,Context context) {
        super(path,mask);
        this.context=context;
    }

    @Override
    public void onEvent(int event, String path) {
        // Clears any flag bits outside ALL_EVENTS so the switch can match CREATE exactly.
        int mask = event & FileObserver.ALL_EVENTS;
        String filePath;
        switch (mask) {
            case FileObserver.CREATE:
                Log.d(Utility.TAG, "SDFilesObserver = " + path);
                // The event's relative path is always joined to the Download folder, whatever path
                // the observer was built with.
                filePath= Environment.getExternalStorageDirectory().getPath()+"/Download/"+path;
                Utility.saveData(context,Utility.LATEST_DOWNLOAD_FILE,filePath);
                break;
        }
    }
}
