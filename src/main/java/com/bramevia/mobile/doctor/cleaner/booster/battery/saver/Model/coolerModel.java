/*
 * Plain bean for one list entry: a title, description, package name, an int type, two icon forms
 * (an int and a Drawable) and a selected flag. All fields are package-private and reached only
 * through the getters and setters. Unset strings read as null, numbers as 0 and selected as false.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model;

import android.graphics.drawable.Drawable;

public class coolerModel {

    int type;
    String title,des,packagename;
    /**
     * Held apart from icon1: setting one never changes the other.
     */
    int icon;
    Drawable icon1;
    boolean selected;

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
