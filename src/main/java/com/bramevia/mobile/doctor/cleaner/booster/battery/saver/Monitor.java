package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.monitorModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;

import java.util.ArrayList;

/**
 * The dashboard's monitor tile: the launchable apps, system and user, that Custom_Save.getPackages
 * collects into Monitor_all_app_running.
 */
public class Monitor extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        ((TextView) findViewById(R.id.title_text)).setText("Monitor");

        // getPackages only appends, so the list is emptied first to show each app once.
        Custom_Save.Monitor_all_app_running.clear();
        Custom_Save.getPackages(this, true);
        Custom_Save.getPackages(this, false);

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> details = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        for (monitorModel app : Custom_Save.Monitor_all_app_running) {
            names.add(app.getTitle());
            details.add(app.getSystem_app() ? "System app" : "User app");
            icons.add(app.getIcon1());
        }
        ((ListView) findViewById(R.id.appsList)).setAdapter(
                new com.bramevia.mobile.doctor.cleaner.booster.battery.saver.app.MainActivity.AppListAdaptor(this, names, details, icons));
        findViewById(R.id.back_tn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
