/*
 * Holds a folder name, a file count and a size in plain fields, read and written through matching
 * getters and setters that do no checks or conversion.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

public class ImageInfo {
    long fileNumber;
    long fileSize;
    String folderName;

    public long getFileNumber() {
        return fileNumber;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFileNumber(long fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}
