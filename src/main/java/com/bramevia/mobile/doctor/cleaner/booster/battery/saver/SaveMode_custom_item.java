/*
 * Holds one row of the custom-mode list: a title, its current value text, and an exist flag.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

public class SaveMode_custom_item {

    private String title;
    /**
     * The save path compares this text against "ON" or a label, so the exact text matters.
     */
    private String value;
    boolean  exist;


    public SaveMode_custom_item(String title, String value,boolean exist) {
        this.title = title;
        this.value = value;
        this.exist=exist;


    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
