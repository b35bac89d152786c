package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.graphics.drawable.Drawable;

/**
 * One running app found by Optimize's scan: package, pid, label and icon. btn marks an entry
 * taken into the kill list. Equality is identity (Object's), so runningGrid.contains(item) is
 * true only for that same object.
 */
public class MonitorItem {

    private String pkg;
    private int pid;
    private CharSequence lablerunningapp;
    private Drawable icn;
    private int size;
    public boolean btn;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public CharSequence getLablerunningapp() {
        return lablerunningapp;
    }

    public void setLablerunningapp(CharSequence lablerunningapp) {
        this.lablerunningapp = lablerunningapp;
    }

    public Drawable getIcn() {
        return icn;
    }

    public void setIcn(Drawable icn) {
        this.icn = icn;
    }

    /**
     * Used by ItemSizeCompare. Nothing sets it yet, so every item reads 0.
     */
    public int getSize() {
        return size;
    }
}
