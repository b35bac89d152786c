/*
 * Bean for one entry with a title, description, package name, int type, an int and a Drawable
 * icon, and a selected flag. It can be built empty and filled through setters, or built with five
 * values at once.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model;

import android.graphics.drawable.Drawable;

public class smartModel {
    int type;
    String title,des,packagename;
    int icon;
    Drawable icon1;

    /**
     * Leaves every field at its default: null for the strings and the Drawable, 0 for the ints,
     * false for selected.
     */
    public smartModel() {

    }

    /**
     * Sets title, description, both icons and type. packagename stays null and selected stays
     * false until their setters run.
     */
    public smartModel(String title, String des, int icon, Drawable icon1, int type) {
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.icon1 = icon1;
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public int getIcon() {
        return icon;
    }

    public Drawable getIcon1() {
        return icon1;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIcon1(Drawable icon1) {
        this.icon1 = icon1;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
