/*
 * Starts SDScanningService whenever this receiver gets a broadcast; it ignores the intent's action
 * and extras, so every broadcast routed here launches the same service.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override

    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context,SDScanningService.class);
        context.startService(serviceIntent);
    }
}
