/*
 * Public mutable record of one app's name, package, version, icons and pid, which is -1 until set.
 * prettyPrint logs the text fields, tab-separated, at error level.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class appinfo {
    public int icon1;
    public String appname = "";
    public Drawable icon;
    public String pname = "";
    public String versionName = "";
    public int pid = -1;
    public int versionCode = 0;
    public void prettyPrint() {
        Log.e("appinfo",appname + "\t" + pname + "\t" + versionName + "\t" + versionCode);
    }
}
