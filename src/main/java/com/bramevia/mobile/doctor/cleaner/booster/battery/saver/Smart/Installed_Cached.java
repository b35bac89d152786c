/*
 * Builds and reads a map from package name to pid in Custom_Save.installed_app_cache, matching
 * system_app entries against runningprocess by name.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart;

import android.app.ActivityManager;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.appinfo;

import java.util.Map;

public class Installed_Cached {

    public static void installed_cached() {
        for (appinfo systemApp : Custom_Save.system_app) {
            for (ActivityManager.RunningAppProcessInfo process : Custom_Save.runningprocess) {
                        // A match needs the process name to equal the package name exactly, so a
                        // process running under another name is not cached; a later match for the
                        // same name overwrites the earlier pid.
                        if (systemApp.pname.equals(process.processName)) {
                            appinfo cachedApp = new appinfo();
                            cachedApp.pname = process.processName;
                            cachedApp.pid = process.pid;


                                Custom_Save.installed_app_cache.put(cachedApp.pname, cachedApp);


                        }

            }

        }

    }
    public static int installed_cached_get_pid(String pname){
        // Stays -1 when pname is not a key; pname must not be null, since equals is called on it.
        int cache_pid = -1;
        for (Map.Entry<String, appinfo> entry: Custom_Save.installed_app_cache.entrySet())
        {
            String key =entry.getKey();

            if (pname.equals(entry.getKey())) {
                appinfo cached_app_get_pid =entry.getValue();
                cache_pid = cached_app_get_pid.pid;


            }

        }

        return cache_pid;
    }

  }
