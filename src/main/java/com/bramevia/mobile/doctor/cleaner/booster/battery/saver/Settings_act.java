/*
 * Each control takes its stored value before its listener is attached, so those first setChecked
 * and check calls write nothing and start no service. After that, every change commits its one key
 * at once. Switching the notification or the trigger also restarts the service that reads that
 * key.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Settings screen: writes what the services read. "MyPrefsFile" keeps the battery notification
 * switch ("switch_noti", read by NotificationService) and the power-save trigger ("intid", read by
 * MyService: 0 at 10 %, 1 at 90 % and above, 2 at 30 %, 3 manually). The default preferences keep
 * the cooler alert's "tempunit" (2 = °F), "autoDetectChk" and "soundchk". It also opens SaveMode.
 */
public class Settings_act extends Activity {
    /**
     * Holds this activity for the anonymous listeners below, where "this" would be the listener.
     */
    Context context;
    SharedPreferences prefs, defaultPrefs;
    CheckBox notificationChk, autoDetectChk, soundChk;
    RadioGroup saveModeGroup, tempUnitGroup;

    // Radio ids in the order of the "intid" values 0..3
    final int[] triggerIds = {R.id.trigger10, R.id.trigger90, R.id.trigger30, R.id.triggerManual};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        notificationChk = findViewById(R.id.notificationChk);
        autoDetectChk = findViewById(R.id.autoDetectChk);
        soundChk = findViewById(R.id.soundChk);
        saveModeGroup = findViewById(R.id.saveModeGroup);
        tempUnitGroup = findViewById(R.id.tempUnitGroup);

        // Each control starts from the value its reader uses when the key is missing.
        notificationChk.setChecked(prefs.getBoolean("switch_noti", true));
        autoDetectChk.setChecked(defaultPrefs.getBoolean("autoDetectChk", true));
        soundChk.setChecked(defaultPrefs.getBoolean("soundchk", true));
        // "intid" must stay within 0 to 3, as it indexes triggerIds directly. A missing key
        // selects the 10 % trigger.
        saveModeGroup.check(triggerIds[prefs.getInt("intid", 0)]);
        // Only 2 shows Fahrenheit. A missing key (0) or a stored 1 both show Celsius.
        tempUnitGroup.check(defaultPrefs.getInt("tempunit", 0) == 2 ? R.id.fahrenheit : R.id.celsius);

        notificationChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the new value is stored before the service
                // started below reads it.
                prefs.edit().putBoolean("switch_noti", isChecked).commit();
                // The service's receiver gets the sticky battery broadcast again and posts or
                // cancels the notification.
                startService(new Intent(context, NotificationService.class));
            }
        });
        autoDetectChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                defaultPrefs.edit().putBoolean("autoDetectChk", isChecked).commit();
            }
        });
        soundChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                defaultPrefs.edit().putBoolean("soundchk", isChecked).commit();
            }
        });
        saveModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id back to its index, which is the "intid" value. An id
                // not in triggerIds stores nothing, but the service below is still started.
                for (int i = 0; i < triggerIds.length; i++) {
                    if (triggerIds[i] == checkedId) {
                        prefs.edit().putInt("intid", i).commit();
                    }
                }
                // Started after the commit so that MyService reads the new trigger.
                startService(new Intent(context, MyService.class));
            }
        });
        tempUnitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores 1 for Celsius and 2 for Fahrenheit, never 0, so after the first change
                // the key is no longer missing.
                defaultPrefs.edit().putInt("tempunit", checkedId == R.id.fahrenheit ? 2 : 1).commit();
            }
        });

        findViewById(R.id.saveModeProfiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SaveMode.class));
                // Must come right after startActivity to replace that transition with the
                // slide-left animation.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        findViewById(R.id.back_tn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button behaves the same as the system Back key.
                onBackPressed();
            }
        });
    }
}
