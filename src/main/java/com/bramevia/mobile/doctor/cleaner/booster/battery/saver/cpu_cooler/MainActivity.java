/*
 * Scans running apps, shows each one briefly, then opens either the cooling screen or the
 * already-optimized screen. onCreate starts the Longoperation task and posts two delayed
 * runnables. The task runs on a worker thread and fills the static runningList and
 * ListforDisplayIcons. It sends each kept item to onProgressUpdate, fills in memory sizes through
 * process_memory, and then onPostExecute picks the next activity. The "timeChk" preference, a time
 * in milliseconds, controls both the display and the routing. A value within the last two minutes
 * counts as a recent cooling, so nothing is shown and the scan ends at AlreadyOptimized.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug.MemoryInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {

	/**
	 * Static, so the lists outlive this activity; both are cleared at scan start.
	 */
	public static ArrayList<RunningItem> runningList = new ArrayList<RunningItem>();
	public static ArrayList<RunningItem> ListforDisplayIcons = new ArrayList<RunningItem>();

	/**
	 * Only the pre-Lollipop task loop sets icon and labl. Because they are fields, a lookup that
	 * throws leaves them holding the previous task's value.
	 */
	private Drawable icon;
	private CharSequence labl;
	private String pkgnames;
	private Animation bottomtoFixdAnim;
	private TextView titleTxt, nameApps, sanningTxt;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Context context;
	private RelativeLayout innerAnimLay;
	int scanStep = 28;
	boolean scanning = true;
	private ImageView appImage;
	/**
	 * Holds the current service entry in the Lollipop loop, kept as a field across its iterations.
	 */
	private RunningServiceInfo pInfo2;
	Handler handler = new Handler();
	PackageManager packageManager;
	ActivityManager activityManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();

		setContentView(R.layout.activity_main_cpu);
		titleTxt = findViewById(R.id.AllappsNameTxt);
		sanningTxt = findViewById(R.id.ScanningTxt);
		nameApps = findViewById(R.id.AllappsNameTxt);
		appImage = findViewById(R.id.AppsImg);

		innerAnimLay = findViewById(R.id.innerLay);

		bottomtoFixdAnim = AnimationUtils.loadAnimation(context,
				R.anim.bottomtofix_position);

		// The scan starts before the delayed runnables are posted, so it runs alongside the 300 ms
		// slide-in.
		new Longoperation().execute();

		handler.postDelayed(new SlideInTask(), 300);
		// Both delays count from onCreate, and both runnables run on the main looper through the
		// same handler.
		handler.postDelayed(new RecentCoolingCheckTask(), 7600);

	}

	/**
	 * Sets each runningList item's size to its total PSS in kB, using one getProcessMemoryInfo
	 * call. The id array is built in list order and the returned array follows that order, so
	 * memoryInfo[i] belongs to runningList.get(i). Any Throwable is swallowed and the method
	 * returns 0 in every case. An item whose size is never set keeps 0.
	 */
	public int process_memory() {
		try {
			ActivityManager activityManager = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);

			// An empty runningList gives a zero-length array here.
			int[] id = new int[runningList.size()];

			for (int i = 0; i < runningList.size(); i++) {

				id[i] = runningList.get(i).getPid();
			}

			MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(id);
			for (int i = 0; i < memoryInfo.length; i++) {

				runningList.get(i).setSize(memoryInfo[i].getTotalPss());
				memoryInfo[i].getTotalPss();
			}
		} catch (Throwable t) {

		}

		return 0;
	}

	/**
	 * The handler posts this runnable, which then passes the work to runOnUiThread to start the
	 * slide-in animation on innerAnimLay.
	 */
	class SlideInTask implements Runnable {

		@Override
		public void run() {
			runOnUiThread(new StartSlideInTask());

		}

		class StartSlideInTask implements Runnable {
			@Override
			public void run() {
				innerAnimLay.startAnimation(bottomtoFixdAnim);
				if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2L) < prefs
						.getLong("timeChk", 0)) {
				}

			}
		}

	}

	class RecentCoolingCheckTask implements Runnable {
		@Override
		public void run() {
			if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2L) < prefs
					.getLong("timeChk", 0)) {

			}
		}
	}

	/**
	 * Runs the scan off the main thread. publishProgress hands each kept item to onProgressUpdate
	 * on the UI thread, and onPostExecute routes once loadRunningApps returns.
	 */
	public class Longoperation extends AsyncTask<String, RunningItem, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			loadRunningApps(params);
			return null;
		}

		/**
		 * Clears both static lists first, so items from an earlier scan never mix in. On Lollipop
		 * and later it walks running services. Below Lollipop it walks app processes and then
		 * running tasks. A NullPointerException anywhere ends the walk early and skips
		 * process_memory.
		 */
		protected void loadRunningApps(String... params) {
			try {

				runningList.clear();
				ListforDisplayIcons.clear();
				Utills.InstallApp(context);
				Utills.installAppList.size();
				activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				packageManager = context.getPackageManager();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					List<RunningServiceInfo> serviceList = activityManager
							.getRunningServices(Integer.MAX_VALUE);
					if (serviceList != null) {
						for (int j = 0; j < serviceList.size(); j++) {

							pInfo2 = serviceList.get(j);
							RunningItem listItem = new RunningItem();

							PackageInfo pkgInfo = null;
							// getPackageInfo gets the process name, so it succeeds only when that
							// name equals an installed package name. A process with a suffix such
							// as ":remote" throws, and the null check below skips it.
							try {
								pkgInfo = getPackageManager().getPackageInfo(
										pInfo2.process, 0);
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}

							if (pkgInfo == null) {
								continue;
							}
							// Skips this app's own process, whose name matches the package of the
							// imported R class.
							if (pInfo2.process
									.equalsIgnoreCase("com.bramevia.mobile.doctor.cleaner.booster.battery.saver")) {
								continue;
							}

							listItem.setPak(pInfo2.process);

							// A pid of 0 marks a service with no running process, so the uid is
							// stored in its place and Pid holds a uid for that item.
							if (pInfo2.pid == 0) {
								listItem.setPid(pInfo2.uid);
							} else {
								listItem.setPid(pInfo2.pid);
							}

							CharSequence label = null;

							try {
								label = packageManager
										.getApplicationLabel(packageManager
												.getApplicationInfo(
														serviceList.get(j).process,
														PackageManager.GET_META_DATA));
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}

							listItem.setLabel(label);

							try {
								listItem.setIcon(packageManager.getApplicationIcon(packageManager
										.getApplicationInfo(
												serviceList.get(j).process,
												PackageManager.GET_META_DATA)));
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}

							// Only items for which Utills.duplicateCheck returns 1 are marked,
							// added to both lists and published. The 100 ms sleep paces the items
							// appearing on screen.
							if (Utills.duplicateCheck(runningList,
									pInfo2.process) == 1) {

								listItem.setChk(true);
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								ListforDisplayIcons.add(listItem);
								runningList.add(listItem);
								publishProgress(listItem);
							}

						}
					}
				} else {
					// Both lists are fetched up front. Processes are added first, then tasks.
					List<RunningTaskInfo> taskList = activityManager
							.getRunningTasks(Integer.MAX_VALUE);
					List<RunningAppProcessInfo> runningAppProcesses = activityManager
							.getRunningAppProcesses();
					if (runningAppProcesses != null) {
						for (int p = 0; p < runningAppProcesses.size(); p++) {
							RunningAppProcessInfo appProcInfo = runningAppProcesses
									.get(p);
							RunningItem listItem = new RunningItem();

							PackageInfo pkgInfo = null;
							try {
								pkgInfo = getPackageManager().getPackageInfo(
										appProcInfo.processName, 0);
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}

							if (pkgInfo == null) {
								continue;
							}

							if (appProcInfo.processName
									.equalsIgnoreCase("com.bramevia.mobile.doctor.cleaner.booster.battery.saver")) {
								continue;
							}

							listItem.setPak(appProcInfo.processName);

							// On this path Pid is the real process pid, unlike the uid fallback on
							// the service path.
							listItem.setPid(appProcInfo.pid);

							CharSequence label = null;

							try {
								label = packageManager
										.getApplicationLabel(packageManager
												.getApplicationInfo(
														runningAppProcesses
																.get(p).processName,
														PackageManager.GET_META_DATA));
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
							listItem.setLabel(label);

							try {
								listItem.setIcon(packageManager.getApplicationIcon(packageManager
										.getApplicationInfo(
												runningAppProcesses.get(p).processName,
												PackageManager.GET_META_DATA)));
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}

							if (Utills.duplicateCheck(runningList,
									appProcInfo.processName) == 1) {

								listItem.setChk(true);
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {

									e.printStackTrace();
								}
								publishProgress(listItem);
								runningList.add(listItem);
								ListforDisplayIcons.add(listItem);
							}
						}
					}

					if (taskList != null) {
						for (int j = 0; j < taskList.size(); j++) {
							RunningTaskInfo taskInfo = taskList.get(j);

							PackageInfo pkgInfo = null;
							try {
								pkgInfo = getPackageManager().getPackageInfo(
										taskInfo.topActivity.getPackageName(), 0);
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
							if (pkgInfo == null || taskInfo.topActivity.getPackageName().equalsIgnoreCase("com.bramevia.mobile.doctor.cleaner.booster.battery.saver")) {
								continue;
							}

							RunningItem listItem = new RunningItem();
							// On this path Pid holds the task id, so process_memory queries memory
							// for that id rather than for a process pid.
							listItem.setPid(taskInfo.id);
							pkgnames = taskInfo.topActivity.getPackageName();
							listItem.setPak(pkgnames);

							try {
								icon = packageManager.getApplicationIcon(
										packageManager.getApplicationInfo(
												taskList.get(j).topActivity
														.getPackageName(),
												PackageManager.GET_META_DATA));
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
							listItem.setIcon(icon);

							try {
								labl = packageManager
										.getApplicationLabel(packageManager
												.getApplicationInfo(
														taskList.get(j).topActivity
																.getPackageName(),
														PackageManager.GET_META_DATA));
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
							listItem.setLabel(labl.toString());

							if (Utills.duplicateCheck(runningList,
									taskInfo.topActivity.getPackageName()) == 1) {
								if (!runningList.contains(listItem)) {
									try {
										Thread.sleep(50);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									listItem.setChk(true);
									runningList.add(listItem);
									ListforDisplayIcons.add(listItem);
									publishProgress(listItem);

								}
							}

						}

						// This 3300 ms pause runs only on the pre-Lollipop path and only when
						// taskList is non-null. It holds back memory sizing and routing.
						try {
							Thread.sleep(3300);
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}

				}

				process_memory();
			} catch (NullPointerException e) {

				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Only treat this as a fresh scan when the last cooling was more than two minutes ago
			if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2L) >= prefs
					.getLong("timeChk", 0)) {

				// With timeChk unset it defaults to 0, so any current time passes. If timeChk was
				// set 90 s ago, now minus 120000 ms is 30 s earlier than timeChk, so the else
				// branch goes to AlreadyOptimized. commit writes synchronously, so the 0 is stored
				// before startActivity runs.
				prefsEditor.putInt("tempVal", 0);
				prefsEditor.commit();

				// An empty runningList also leads to AlreadyOptimized, for example when every
				// entry was skipped or the scan stopped early.
				if (runningList.size() > 0) {
					startActivity(new Intent(context, CoolingActivity.class));
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					// finish removes this activity, so pressing back does not return to the scan.
					finish();
				}

				else {
					startActivity(new Intent(context, AlreadyOptimized.class));
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
			} else {
				startActivity(new Intent(context, AlreadyOptimized.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}

		}

		@Override
		protected void onProgressUpdate(RunningItem... values) {
			super.onProgressUpdate(values);
			// Shows only values[0], since each publishProgress call passes one item. Each call
			// posts its own ResetDisplayTask 3000 ms later on a new Handler. With items arriving
			// about 100 ms apart, an earlier reset can blank a later item before that item's 3000
			// ms are up.
			if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2L) >= prefs
					.getLong("timeChk", 0)) {
				RunningItem item = values[0];
				titleTxt.setText(item.getLabel());
				appImage.setBackgroundDrawable(item.getIcon());

				Handler handler = new Handler();
				handler.postDelayed(new ResetDisplayTask(), 3000);

			} else {
				// Within two minutes of the last cooling, items are hidden instead of shown.
				titleTxt.setText("");
				appImage.setBackgroundDrawable(null);
			}

		}

		/**
		 * Clears the title and image. It runs on the main thread because its Handler is created in
		 * onProgressUpdate.
		 */
		class ResetDisplayTask implements Runnable {
			@Override
			public void run() {

				titleTxt.setText("");
				appImage.setBackgroundDrawable(null);

			}
		}
	}
}
