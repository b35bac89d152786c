/*
 * Starts TempStatusService for each broadcast received, using the receiving context, whatever the
 * intent carries.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		intent.getExtras();
		context.startService(new Intent(context, TempStatusService.class));
	}
}
