/*
 * Holds one file entry for lists: its path, icon, byte size and checked flag, plus a comparator
 * ordering entries by size. Setting the path resets size to -1, so callers must set the size after
 * the path or it is lost.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class FileInfo {

    String filePath;
    Drawable fileDrawable;
    long size;
    boolean checked;

    public FileInfo() {
    }

    public Drawable getFileDrawable() {
        return fileDrawable;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setFileDrawable(Drawable drawable) {
        fileDrawable = drawable;
    }

    public void setFilePath(String newfilePath) {
        filePath = newfilePath;
        setSize(-1);
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setSize(long size) {
        this.size = size;
    }

    // Sorts by size, largest first.
    public static class SizeComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo object1, FileInfo object2) {
            // Long.compare with swapped arguments avoids subtraction overflow on large sizes; with
            // sizes 10 and 500, 500 comes first, and an entry still at -1 sorts after all sized
            // ones.
            return Long.compare(object2.getSize(), object1.getSize());
        }
    }
}
