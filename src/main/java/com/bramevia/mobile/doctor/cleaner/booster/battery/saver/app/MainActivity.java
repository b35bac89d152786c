/*
 * Shows the installed user apps in a list. onCreate has listApps fill three parallel lists and
 * uses its return value as the title, then hands the same lists to AppListAdaptor, which binds row
 * i from index i of each list. The lists must be filled before the adapter is set, since the
 * adapter keeps them and does not copy them.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.appinfo;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's "apps" tile: the installed launchable user apps with name, version and icon.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);

        // These lists run in parallel, so entry i of each describes the same app. They must grow
        // together and stay the same length, because getView reads all three at one position.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> details = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        ((TextView) findViewById(R.id.title_text)).setText(listApps(names, details, icons));
        ((ListView) findViewById(R.id.appsList)).setAdapter(new AppListAdaptor(this, names, details, icons));
        findViewById(R.id.back_tn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the system Back behaviour, which finishes this screen.
                onBackPressed();
            }
        });
    }

    /**
     * Fills the rows with the installed user apps and returns the screen's title.
     */
    protected String listApps(List<String> names, List<String> details, List<Drawable> icons) {
        // Each app adds exactly one entry to each list, in the order getPackages returns them. An
        // empty result leaves the list empty, and the title is still "Apps".
        for (appinfo app : Custom_Save.getPackages(this, false)) {
            names.add(app.appname);
            details.add("Version " + app.versionName);
            icons.add(app.icon);
        }
        return "Apps";
    }

    /**
     * Rows of an icon, a name and a detail line.
     */
    static class AppListAdaptor extends BaseAdapter {
        Context context;
        List<String> names, details;
        List<Drawable> icons;

        AppListAdaptor(Context context, List<String> names, List<String> details, List<Drawable> icons) {
            this.context = context;
            this.names = names;
            this.details = details;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            // The count comes from names alone, so details and icons must be at least as long or
            // getView fails.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old views, so all three fields are bound again below to
            // keep a previous app's text or icon from showing.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.app_row, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.app_name)).setText(names.get(position));
            ((TextView) convertView.findViewById(R.id.app_detail)).setText(details.get(position));
            ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(icons.get(position));
            return convertView;
        }
    }
}
