package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the power-save notification's "off" button (MyService): action "YES" with the
 * notification id in "idvalue" (1000). Ends power-save mode by cancelling that notification.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("YES".equals(intent.getAction())) {
            int id = intent.getIntExtra("idvalue", 1000);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
        }
    }
}
