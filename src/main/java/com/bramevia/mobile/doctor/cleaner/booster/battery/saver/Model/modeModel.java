/*
 * Record of a mode's title, description and int icon. The only constructor takes all three, so no
 * instance exists without them, and the setters can replace each one later.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model;

public class modeModel {
    String title, des;
    int iconlink;

    public modeModel(String title, String des, int iconlink) {
        this.title = title;
        this.des = des;
        this.iconlink = iconlink;
    }

    public String getDes() {
        return des;
    }

    public int getIconlink() {
        return iconlink;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIconlink(int iconlink) {
        this.iconlink = iconlink;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
