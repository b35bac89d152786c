package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram.RunningItem;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram.Utills;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Launcher screen. Sets up the interstitial ad the screens share on Back, and its pause timer,
 * collects the running apps the RAM booster shows, starts the battery notification service, then
 * opens FrontActivity.
 */
public class Splash extends Activity {

	/**
	 * The back-press gates show the interstitial when no ad was shown yet (adCount == 0 and
	 * timeCompleted false) or when an ad was shown and the pause after it is over (timeCompleted).
	 * After each ad they count it, start mCountDownTimer and load the next request.
	 */
	public static InterstitialAd interstitial;
	public static AdRequest adRequest;
	public static int adCount = 0;
	public static boolean timeCompleted = false;
	/**
	 * The pause between two interstitials: 60 s, after which timeCompleted is set.
	 */
	public static CountDownTimer mCountDownTimer;

	/**
	 * The running apps (package, pid, label, icon and memory in KB), in the order they were found.
	 * runningListforAnim holds the same apps for the booster's animation and "apps killed" count.
	 */
	public static ArrayList<RunningItem> runningList = new ArrayList<RunningItem>();
	public static ArrayList<RunningItem> runningListforAnim = new ArrayList<RunningItem>();
	/**
	 * Memory used by the apps in runningList, in KB.
	 */
	public static int ramUsedByApps = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The application context, since these statics outlive this screen.
		interstitial = new InterstitialAd(getApplicationContext());
		adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
		interstitial.loadAd(adRequest);

		mCountDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				timeCompleted = true;
			}
		};

		startService(new Intent(getApplicationContext(), NotificationService.class));

		new RunningAppsTask().execute();
	}

	/**
	 * Looks up the running processes off the UI thread. A process is kept when its name is an
	 * installed package other than this app; its memory is its total PSS. The statics are replaced
	 * on the UI thread, then FrontActivity opens.
	 */
	class RunningAppsTask extends AsyncTask<Void, Void, Void> {

		ArrayList<RunningItem> foundApps = new ArrayList<RunningItem>();
		int foundRam = 0;

		@Override
		protected Void doInBackground(Void... params) {
			PackageManager packageManager = getPackageManager();

			// Every running process except this app's own.
			Custom_Save.get_process(getApplicationContext());
			for (RunningAppProcessInfo processInfo : Custom_Save.runningprocess) {
				String processName = processInfo.processName;
				if (processName.equalsIgnoreCase(getPackageName())
						|| Utills.duplicateCheck(foundApps, processName) != 1) {
					continue;
				}

				ApplicationInfo applicationInfo;
				try {
					applicationInfo = packageManager.getApplicationInfo(processName, PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException e) {
					// Not a package name (e.g. "com.example:remote"): skipped.
					continue;
				}

				RunningItem item = new RunningItem();
				item.setPak(processName);
				item.setPid(processInfo.pid);
				item.setLabel(packageManager.getApplicationLabel(applicationInfo));
				item.setIcon(packageManager.getApplicationIcon(applicationInfo));
				item.setChk(true);
				foundApps.add(item);
			}

			// One call for all pids; memoryInfo[i] belongs to foundApps.get(i).
			int[] pids = new int[foundApps.size()];
			for (int i = 0; i < foundApps.size(); i++) {
				pids[i] = foundApps.get(i).getPid();
			}
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(pids);
			if (memoryInfo != null) {
				for (int i = 0; i < memoryInfo.length && i < foundApps.size(); i++) {
					foundApps.get(i).setSize(memoryInfo[i].getTotalPss());
					foundRam += memoryInfo[i].getTotalPss();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			runningList.clear();
			runningList.addAll(foundApps);
			runningListforAnim.clear();
			runningListforAnim.addAll(foundApps);
			ramUsedByApps = foundRam;

			startActivity(new Intent(getApplicationContext(), FrontActivity.class));
			finish();
		}
	}
}
