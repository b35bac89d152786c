package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.graphics.drawable.Drawable;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.monitorModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;

import java.util.List;

/**
 * The dashboard's monitor tile: the launchable apps, system and user, that Custom_Save.getPackages
 * collects into Monitor_all_app_running, on the apps screen.
 */
public class Monitor extends com.bramevia.mobile.doctor.cleaner.booster.battery.saver.app.MainActivity {

    @Override
    protected String listApps(List<String> names, List<String> details, List<Drawable> icons) {
        // getPackages only appends, so the list is emptied first to show each app once.
        Custom_Save.Monitor_all_app_running.clear();
        Custom_Save.getPackages(this, true);
        Custom_Save.getPackages(this, false);
        for (monitorModel app : Custom_Save.Monitor_all_app_running) {
            names.add(app.getTitle());
            details.add(app.getSystem_app() ? "System app" : "User app");
            icons.add(app.getIcon1());
        }
        return "Monitor";
    }
}
