/*
 * Watches battery broadcasts and posts a notification with the battery temperature once it rises
 * above 36 degrees Celsius, at most once every 15 minutes. onStartCommand registers
 * BatteryReceiver. Each battery update is checked against the threshold, the "autoDetectChk"
 * preference and the last alert time stored under "time". A reading that passes goes to
 * setTempAndUnit, which picks the unit and calls displayNotificationOne, and then the service
 * stops itself. The preferences and editor set up in onCreate are used by all these steps, so
 * onCreate must run before any broadcast arrives.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

public class TempStatusService extends Service {
	private Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private static int notificationIdOne = 1;
	private String tempUnit;
	public float tempValue = 0;
	public NotificationManager myNotificationManager;
	BroadcastReceiver batteryReceiver = new BatteryReceiver();
	long elapsedTime = 0,lastSavedTime;
	long currentTime;
	private float temperature;

	class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no saved "time", the default 0 makes the elapsed time very large, so the first
			// hot reading always passes the 15-minute gate.
			lastSavedTime = preferences.getLong("time",0);
			currentTime = System.currentTimeMillis();
			elapsedTime = currentTime - lastSavedTime;
			temperature = intent.getIntExtra("temperature", 0);
			try {
				// The battery extra is in tenths of a degree Celsius, so a raw 372 becomes 37.2,
				// which is above the 36 threshold; a missing extra gives 0 and never alerts.
				float tempInt = temperature / 10f;
				float tempNew = new Float("36");
				float temperatureValue = tempInt;
				boolean stateChanged = preferences.getBoolean("autoDetectChk", true);
				if (Float.compare(temperatureValue, tempNew) > 0 && stateChanged) {
					// 15 * 60 * 1000 = 900000 ms, so a hot reading 10 minutes after the last alert
					// is ignored and the service keeps listening.
					if(elapsedTime > (15 * 60 * 1000)){
						setTempAndUnit(temperatureValue,context);
						// The time is stored only after the notification is posted, and stopSelf
						// leads to onDestroy, which unregisters the receiver.
						editor.putLong("time", currentTime).commit();
						stopSelf();
					}
				}
			} catch (Exception ex) {
				Log.e("Exception", "GraphActivity batteryInfoReceiver: " + ex.getMessage());
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
	}

	@Override
	public void onDestroy() {
		try {
			// Unregistering a receiver that is not currently registered throws
			// IllegalArgumentException, which is caught and logged here.
			unregisterReceiver(batteryReceiver);
		} catch (Exception ex) {
			Log.e("onDestroy()", "" + ex.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Battery-changed broadcasts are sticky, so the receiver also gets the latest battery
		// state right after it registers.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return super.onStartCommand(intent, flags, startId);
	}

	public void setTempAndUnit(float tempVal,Context context) {
		// Unit code 2 selects Fahrenheit; 1 and any other value, including the default 0, show
		// Celsius.
		int tempUnitType = preferences.getInt("tempunit", 0);
		if (tempUnitType == 1) {
			tempUnit = "\u00b0" + "C";
			tempValue = tempVal;
		} else if (tempUnitType == 2) {
			tempUnit = "\u00b0" + "F";
			tempValue = Utills.convertIntoFahrenheit(tempVal);
		} else {
			tempUnit = "\u00b0" + "C";
			tempValue = tempVal;
		}
		displayNotificationOne(context, "" + tempUnit, "" + tempValue);
	}

	public void displayNotificationOne(Context context, String tempUnit, String tempValue) {
		int icon = R.drawable.mobile_doctor;
		CharSequence tickerText = "";
		long when = System.currentTimeMillis();
		Notification not = new Notification(icon, tickerText, when);
		myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews view = new RemoteViews(context.getPackageName(),R.layout.notification_lay_cpu);
		// Auto-cancel removes the notification when the user taps it; vibration uses the system
		// default pattern.
		not.flags |= Notification.FLAG_AUTO_CANCEL;
		not.defaults |= Notification.DEFAULT_VIBRATE;
		view.setTextViewText(R.id.tempText, "" + tempValue);
		view.setTextViewText(R.id.unitTxt, "" + tempUnit);
		boolean soundChecked = preferences.getBoolean("soundchk", true);
		// The bundled sound plays only when the ringer is in normal mode and "soundchk" is on
		// (default true); otherwise the notification has no sound.
		if (Utills.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL&& soundChecked){
			not.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notify");
		}else{
			not.sound = null;
		}

		not.contentView = view;
		Intent resultIntent = new Intent(context, CoolingTips.class);
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 and builds a
		// new one that opens CoolingTips.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		not.contentIntent = contentIntent;
		// Because the id is always 1, a later alert replaces the earlier notification instead of
		// adding a second one.
		myNotificationManager.notify(notificationIdOne, not);
	}
}
