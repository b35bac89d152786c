package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

/**
 * The cooler's hub. Shows the battery temperature and stores it in °C as "coolingTemp" for
 * CoolingActivity, sends to NotificationReceiver so the temperature alert starts watching, and opens
 * the scan (cpu_cooler.MainActivity).
 */
public class CoolingTips extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling_tips);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // ACTION_BATTERY_CHANGED is sticky, so registering with no receiver returns the latest one;
        // its "temperature" is in tenths of a degree Celsius.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        float temp = battery.getIntExtra("temperature", 0) / 10f;
        prefs.edit().putFloat("coolingTemp", temp).commit();

        TextView tempTxt = findViewById(R.id.tipsTempTxt);
        TextView unitTxt = findViewById(R.id.tipsUnitTxt);
        // Only "tempunit" 2 selects Fahrenheit, as in CoolingActivity and TempStatusService.
        if (prefs.getInt("tempunit", 0) == 2) {
            tempTxt.setText("" + Utills.convertIntoFahrenheit(temp));
            unitTxt.setText("°F");
        } else {
            tempTxt.setText("" + temp);
            unitTxt.setText("°C");
        }

        sendBroadcast(new Intent(this, NotificationReceiver.class));

        findViewById(R.id.coolDownBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CoolingTips.this, MainActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Every cooler screen ends by opening a new hub, so this one does not stay behind.
                finish();
            }
        });
    }
}
