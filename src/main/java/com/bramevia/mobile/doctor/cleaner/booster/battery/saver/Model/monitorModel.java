/*
 * Bean for one monitored app entry: title, description, package name, a pid, an int type, int and
 * Drawable icons, and flags for checked and system app. The getters and setters only store and
 * return values.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model;

import android.graphics.drawable.Drawable;

public class monitorModel {
    String title,des,packagename;
    Drawable icon1;
    int pid;
    /**
     * checked and system_app are Boolean objects, so they read as null until set. Using either
     * where a boolean is needed, such as in an if, throws NullPointerException until then.
     */
    Boolean checked;
    Boolean system_app;

    public Boolean getSystem_app() {
        return system_app;
    }

    public void setSystem_app(Boolean system_app) {
        this.system_app = system_app;
    }

    int icon;
    int type;

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }


    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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


    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
