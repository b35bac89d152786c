/*
 * Bean for one grid item: a title plus an icon kept in three independent forms, a String, an int
 * and a Drawable. Each form has its own getter and setter, and a form never set reads as null or
 * 0.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model;

import android.graphics.drawable.Drawable;

public class maingridModel {
    String title;
    String iconlink;
    int iconlink1;
    public int getIconlink1() {
        return iconlink1;
    }

    public void setIconlink1(int iconlink1) {
        this.iconlink1 = iconlink1;
    }
    Drawable iconlink2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconlink() {
        return iconlink;
    }

    public void setIconlink(String iconlink) {
        this.iconlink = iconlink;
    }

    public Drawable getIconlink2() {
        return iconlink2;
    }

    public void setIconlink2(Drawable iconlink2) {
        this.iconlink2 = iconlink2;
    }
}
