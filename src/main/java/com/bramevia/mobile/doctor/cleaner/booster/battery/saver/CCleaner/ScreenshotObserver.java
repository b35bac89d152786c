/*
 * Watches a content URI through the given Handler and, when a change arrives with a URI, queries
 * that URI and logs the file path of its newest row. The Context passed at construction supplies
 * the ContentResolver used for the lookup.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class ScreenshotObserver extends ContentObserver {
    Context context;

    public ScreenshotObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Log.d(Utility.TAG, "uri = " + uri.toString());
        // Sorting by datetaken descending puts the newest row first, so one moveToNext is enough;
        // the try-with-resources closes the cursor even when reading it throws.
        try (Cursor query = this.context.getContentResolver().query(uri, null, null, null, "datetaken desc")) {
            if (query != null) {
                if (query.moveToNext()) {
                    String path = query.getString(query.getColumnIndex("_data"));
                    Log.d(Utility.TAG, "fileName = " + path);
                    if (!path.toLowerCase().contains(Utility.cameraFolderPaths[1].toLowerCase())) {
                        if (path.toLowerCase().contains("Captured Images/".toLowerCase())) {
                        }
                    }
                }
            }
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }
}
