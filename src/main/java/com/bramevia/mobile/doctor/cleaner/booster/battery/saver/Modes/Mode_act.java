package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.modeModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mode list: the four built-in modes (rows 0-2 fixed, row 3 the editable system mode) followed by
 * the custom modes named in Pref_DB "custom_mode_main". Tapping a row selects it ("mode_selected")
 * and applies its stored settings; the edit icon and the add button open Mode_Edit.
 */
public class Mode_act extends Activity {
    /**
     * Settings of the built-in modes in Mode_Edit's storage format: brightness percent or "auto",
     * timeout code, then Wi-Fi, Bluetooth, Sync, Haptic feedback and Sound.
     */
    static final String[][] BUILT_IN_DATA = {
            {"10", "15", "off", "off", "off", "off", "on"},
            {"50", "30", "on", "off", "on", "off", "on"},
            {"100", "2_1", "on", "on", "on", "on", "on"},
            {"auto", "1_1", "on", "off", "on", "on", "on"}};
    static final int[] BUILT_IN_ICONS = {R.drawable.mode_saver, R.drawable.mode_balanced,
            R.drawable.mode_performance, R.drawable.mode_system};

    RecyclerView modeList;
    List<modeModel> modes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_act);
        modeList = findViewById(R.id.mode_rv);
        modeList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.mode_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mode_act.this, Mode_Edit.class);
                intent.putExtra("msg", "add");
                startActivity(intent);
            }
        });
    }

    /**
     * The list is rebuilt on every resume: Mode_Edit returns to this (singleTask) instance after a
     * save, a delete or Back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Pref_DB pref_db = new Pref_DB(this);
        String[] names = getResources().getStringArray(R.array.mode_names);
        String[] descriptions = getResources().getStringArray(R.array.mode_descriptions);
        modes = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Written once, so Mode_Edit can load the system mode and selecting applies them.
            if (pref_db.getListString(names[i]).size() < 7) {
                pref_db.putListString(names[i], new ArrayList<>(Arrays.asList(BUILT_IN_DATA[i])));
            }
            modes.add(new modeModel(names[i], descriptions[i], BUILT_IN_ICONS[i]));
        }
        for (String name : pref_db.getListString("custom_mode_main")) {
            modes.add(new modeModel(name, "", R.drawable.mode_custom));
        }

        Mode_RV_Adaptor adaptor = new Mode_RV_Adaptor(modes, this);
        adaptor.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String name = modes.get(position).getTitle();
                if (view.getId() == R.id.mode_editImg) {
                    Intent intent = new Intent(Mode_act.this, Mode_Edit.class);
                    intent.putExtra("msg", "edit");
                    intent.putExtra("title", name);
                    intent.putExtra("pos", position);
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(Mode_act.this)) {
                    // Brightness, timeout and haptic feedback are system settings: without the
                    // grant nothing is selected, and the grant screen opens instead.
                    Toast.makeText(Mode_act.this, "Allow changing system settings, then select the mode again", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                } else {
                    Pref_DB pref_db = new Pref_DB(Mode_act.this);
                    pref_db.putInt("mode_selected", position);
                    applyMode(pref_db.getListString(name));
                    modeList.getAdapter().notifyDataSetChanged();
                }
            }
        });
        modeList.setAdapter(adaptor);
    }

    /**
     * Applies a seven-value mode list to the device. Brightness is Mode_Edit's seek bar percent
     * (0-100) or "auto"; an empty value leaves it as it is. Timeout codes are seconds, or minutes
     * with the "_1" suffix.
     */
    void applyMode(ArrayList<String> data) {
        String brightness = data.get(0);
        if (brightness.equals("auto")) {
            Utils.setAutoBrightness(this);
        } else if (!TextUtils.isEmpty(brightness) && TextUtils.isDigitsOnly(brightness)) {
            int percent = Integer.parseInt(brightness);
            Utils.ManualBrightnessCheck(this);
            Utils.brightness1(percent * 255 / 100, percent / 100f, this);
        }

        String timeout = data.get(1);
        if (timeout.endsWith("_1")) {
            Utils.timeOut(Integer.parseInt(timeout.substring(0, timeout.length() - 2)) * 60000, this);
        } else {
            Utils.timeOut(Integer.parseInt(timeout) * 1000, this);
        }

        Utils.wifiOn(this, data.get(2).equals("on"));
        if (data.get(3).equals("on")) {
            Utils.bluetoothOn();
        } else {
            Utils.bluetoothOff();
        }
        Utils.syncOnOff(data.get(4).equals("on"));
        Utils.hepticFeedbackOnOff(this, data.get(5).equals("on") ? 1 : 0);
        if (data.get(6).equals("on")) {
            Utils.normal(this);
        } else {
            Utils.silent(this);
        }
    }
}
