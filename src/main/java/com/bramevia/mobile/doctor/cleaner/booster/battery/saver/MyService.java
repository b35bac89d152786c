/*
 * Watches battery broadcasts and, when the level meets the trigger chosen in preferences, applies
 * a stored power-save profile to device settings and posts a notification. Starting the service
 * registers one BatteryInfoReceiver for ACTION_BATTERY_CHANGED; onDestroy unregisters it. Each
 * broadcast reads the battery extras and the "intid" preference, then may call savemodeon.
 * savemodeon reads profile "3" from Savemode_Database and hands each setting to Utils. It then
 * shows an ongoing notification whose button broadcasts YES_ACTION to MyReceiver.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class MyService extends Service
{
	/**
	 * Stays null until the first start, so onStartCommand and onDestroy use it to tell whether a
	 * receiver is registered.
	 */
	public BroadcastReceiver batteryInfoReceiver;
	/**
	 * EXTRA_TEMPERATURE is in tenths of a degree Celsius, so finalTemp holds whole degrees, e.g.
	 * 312 becomes 31.
	 */
	private int finalTemp, temperature;
	private String technology;
	int batteryLevel;
	SharedPreferences prefs;
	private float voltage;
	/**
	 * Used both as the notification id and as the "idvalue" extra, so MyReceiver gets the id the
	 * notification was posted under.
	 */
	private int ID = 1000;
	private NotificationManager mManager;
	private static final String YES_ACTION = "YES";

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A later start keeps the one receiver registered; onDestroy unregisters it.
		if (batteryInfoReceiver != null) return START_NOT_STICKY;
		batteryInfoReceiver = new BatteryInfoReceiver();
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
		// once and onReceive runs right away.
		registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		// The null check covers a service destroyed before any start registered a receiver.
		if (batteryInfoReceiver != null) unregisterReceiver(batteryInfoReceiver);
		super.onDestroy();
	}

	class BatteryInfoReceiver extends BroadcastReceiver
	{
		private int flag, count;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

			finalTemp = temperature / 10;
			technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// The raw level is not divided by EXTRA_SCALE; the trigger checks below treat it as a
			// percent.
			batteryLevel = Integer.parseInt(String.format(Locale.US, "%s", rawlevel));
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			// Preferences are read on every broadcast, so a newly chosen trigger applies from the
			// next battery change.
			prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

			// Selected trigger for power save mode
			 int trigger=prefs.getInt("intid", 0);
			// Trigger 0 fires at exactly 10, 1 at 90 or more, 2 at exactly 30, and 3 only shows a
			// toast. Any other value does nothing. Every broadcast that matches calls savemodeon
			// again.
			if(trigger==0)
			{
				if(batteryLevel==10)
				{
					savemodeon();
				}
			}

			else if(trigger==1)
			{
				if(batteryLevel>=90)
				{
					savemodeon();
				}

			}
			else if(trigger==2)
			{
				if(batteryLevel==30)
				{
					savemodeon();
				}
			}

			else if(trigger==3)
			{

				Toast.makeText(getApplicationContext(),"Manually when click on savemode button",Toast.LENGTH_SHORT).show();

			}


		}
	}

	public void savemodeon()
	{
		Savemode_Database sd=new Savemode_Database(this);
		// Only the first row is used; an empty list makes get(0) throw.
		ArrayList<SavemodeItm> profiles=sd.getitemfordialog("3");

		//Wifi On Off
		String wifioffon=profiles.get(0).getWifi();
		// Each setting is on only if its text contains "ON"; any other text turns it off.
		if(wifioffon.contains("ON"))
		{
			Utils.wifiOn(this, true);

		}
		else
		{
			Utils.wifiOn(this, false);
		}


		//Bluetooth on Off
		String bluetoothonoff=profiles.get(0).getBluetooth();
		if(bluetoothonoff.contains("ON"))
		{
			Utils.bluetoothOn();
		}
		else
		{
			Utils.bluetoothOff();
		}


		//Heptic Feedback

		String hepticfeedbackonoff=profiles.get(0).getHepticfeedback();

		if(hepticfeedbackonoff.contains("ON"))
		{
			Utils.hepticFeedbackOnOff(this, 1);
		}
		else
		{
			Utils.hepticFeedbackOnOff(this, 0);
		}

		String soundonoff = profiles.get(0).getSound();

		if(soundonoff.contains("ON"))
		{
			Utils.normal(this);
		}

		else
		{
			Utils.silent(this);
		}

		String syncbyuseronoff= profiles.get(0).getSync();
		if(syncbyuseronoff.contains("ON"))
		{
			Utils.syncOnOff(true);
		}
		else
		{
			Utils.syncOnOff(false);
		}


		// Airplane mode is only applied below API 17; on newer versions the profile's airplane
		// value is ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			String airplaneonoff= profiles.get(0).getAirplane();

			if(airplaneonoff.contains("ON"))
			{
				Utils.airplanOnOff(this,true, 1);
			}
			else
			{
				Utils.airplanOnOff(this,false, 0);
			}
		}

		String brightnessvalue= profiles.get(0).getBrightness();

		// Each fixed level first switches off automatic brightness when it is on. It then passes a
		// 0–255 value and a window fraction, e.g. "20%" gives 59 and 0.25f. Text that matches no
		// branch leaves brightness unchanged.
		if(brightnessvalue.contains("10%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}

			Utils.brightness1(35, 0.15f, this);

		}

		else if(brightnessvalue.contains("20%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}
			Utils.brightness1(59, 0.25f, this);

		}
		else if(brightnessvalue.contains("30%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}
			Utils.brightness1(84, 0.35f, this);

		}
		else if(brightnessvalue.contains("40%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}
			Utils.brightness1(108, 0.45f, this);

		}
		else if(brightnessvalue.contains("50%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}
			Utils.brightness1(133, 0.55f, this);

		}

		else if(brightnessvalue.contains("60%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}
			Utils.brightness1(158, 0.75f, this);

		}

		else if(brightnessvalue.contains("100%"))
		{
			if (Utils.AutoBrightnessCheck(this)==1)
			{
				Utils.ManualBrightnessCheck(this);
			}
			Utils.brightness1(255, 0.99f, this);

		}
		else if(brightnessvalue.contains("Auto"))
		{
			// Only the "Auto" branch sets automatic mode and skips the manual check.
			Utils.setAutoBrightness(this);

		}

		String timeonoff = profiles.get(0).getTimeout();

		// Durations are passed in milliseconds, e.g. "2 Min" gives 120000. Text that matches no
		// branch leaves the timeout as it is.
		if(timeonoff.contains("15 Secs" ))
		{
			Utils.timeOut(15000, this);
		}

		else if(timeonoff.contains("30 Secs"))
		{
			Utils.timeOut(30000, this);
		}

		else if(timeonoff.contains("1 Min"))
		{
			Utils.timeOut(60000, this);
		}
		else if(timeonoff.contains("2 Min"))
		{
			Utils.timeOut(120000, this);
		}
		else if(timeonoff.contains("10 Min"))
		{
			Utils.timeOut(600000, this);
		}
		else if(timeonoff.contains("30 Min"))
		{
			Utils.timeOut(1800000, this);
		}

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),R.drawable.mobile_doctor);
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.poer_save_mode);
		Intent intent = new Intent(MyService.this, MyReceiver.class);
		intent.setAction(YES_ACTION);
		intent.putExtra("idvalue", ID);
		// The offpower button in the custom layout sends the YES broadcast, carrying the
		// notification id, to MyReceiver.
		mRemoteViews.setOnClickPendingIntent(R.id.offpower, PendingIntent.getBroadcast(MyService.this,0, intent, 0));

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this)
						.setLargeIcon(largeIcon)
						.setSmallIcon(R.drawable.mobile_doctor)
						.setContentTitle("Power Save Mode : ON")
						.setContent(mRemoteViews);
		mBuilder.setAutoCancel(false);
		// Ongoing and not auto-cancelled, so the notification stays until it is cancelled by its
		// id.
		mBuilder.setOngoing(true);

		mManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the same on every call, so a repeat call replaces the one notification instead
		// of adding another.
		mManager.notify(ID, mBuilder.build());
	}

}
