/*
 * Scans running services, app processes and tasks on a background thread into the static
 * runningGrid, keeping names that resolve to installed packages other than this app. When the scan
 * ends the activity opens BoostingScreen and finishes. One second later a separate thread walks
 * runningGrid from its last entry down to entry 0, posting one kill to the UI thread every 200 ms.
 * After the final step it stores the time under timeChk and reveals a tick, ripple, text and done
 * button on a fixed schedule. runIndex is the cursor that the scan sets, the kill thread counts
 * down and the icon tasks read.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

//Optimize or clean RAM ,Process will happen here
public class Optimize extends Activity implements OnClickListener {

    private Button doneBtn;
    private RelativeLayout backLay,relLay;
    private TextView BatteryOptizTxt;
    private Animation pulse, rotateScaleAnim1, rotateScaleAnim2, rotateScaleAnim3, rotateScaleAnim4, rotateScaleAnim5,
    rotateScaleAnim6,downFromMiddleAnim,growFromMiddleAnim;
    /**
     * Created during field initialization on the UI thread, so everything posted to it, including
     * the kill start and the completion steps, runs on the UI thread.
     */
    private Handler handler = new Handler();
    ImageView pCircleFirst, pCircleSecond,pCircleThird;
    private ActivityManager runningActivityManager;
    /**
     * Static, so the list outlives this activity and is shared by every instance. It is cleared
     * and refilled on the AsyncTask thread and read from the UI thread and from the thread
     * StartKillThreadTask starts, with no locking.
     */
    public static ArrayList<MonitorItem> runningGrid = new ArrayList<MonitorItem>();
    /**
     * Held in a field and overwritten on each pass of the service loop.
     */
    private ActivityManager.RunningServiceInfo pInfo2;
    private GridViewAdaptor rAdaptor;
    private CharSequence labl;
    private ImageView RippleImage, TickImg, appImg1, appImg2, appImg3, appImg4, appImg5, appImg6, RippleImage_new;
    private Drawable icon;
    /**
     * Written only by KillAppsTask, as Splash.runningList's size minus the remaining count;
     * ShowIconsTask reads it to decide how many icon tasks to post.
     */
    private int index = 0;
    private GridView Grid;
    private PackageManager packageManager;
    TextView pkgNameTxt;
    Context context;
    private RelativeLayout scanningLay;
	private int gameState;
	Runnable showIcon1Task;
	Runnable showIcon2Task;
	Runnable showIcon3Task;
	Runnable showIcon4Task;
	Runnable showIcon5Task;
	Runnable showIcon6Task;
	private String pkgnames;
	ActivityManager activityManager;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences preferences;
	int screenHeight;
	/**
	 * A single instance for the activity; StartKillThreadTask runs it on a new Thread each time it
	 * fires.
	 */
	Runnable animationTask = new KillAppsTask();
	/**
	 * Count of entries left in runningGrid. Each scan sets it to the list size, and
	 * KillAppsTask counts it down to 0 with one kill per step.
	 */
	int runIndex = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super so the slide-right transition applies to the exit that super starts.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimize);

		scanningLay=findViewById(R.id.scanningLay);
		appImg1=findViewById(R.id.appImg1);
		appImg2=findViewById(R.id.appImg2);
		appImg3=findViewById(R.id.appImg3);
		appImg4=findViewById(R.id.appImg4);
		appImg5=findViewById(R.id.appImg5);
		appImg6=findViewById(R.id.appImg6);
		pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
		rotateScaleAnim1=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_scale_anim1);
		rotateScaleAnim2=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_scale_anim2);
		rotateScaleAnim3=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_scale_anim3);
		rotateScaleAnim4=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_scale_anim4);
		rotateScaleAnim5=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_scale_anim5);
		rotateScaleAnim6=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_scale_anim6);
		growFromMiddleAnim=AnimationUtils.loadAnimation(this, R.anim.grow_from_middle);
		downFromMiddleAnim=AnimationUtils.loadAnimation(this, R.anim.down_from_middle);
		// Assigned before the lookups below and before Longoperation starts, since both the
		// preferences and doInBackground read context.
		context=this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = preferences.edit();
		pCircleFirst = findViewById(R.id.p_circle_first);
        pCircleSecond = findViewById(R.id.p_circle_second);
        pCircleThird = findViewById(R.id.p_circle_third);
		backLay = findViewById(R.id.OptmizBackLay);
		relLay = findViewById(R.id.rel);
		RippleImage = findViewById(R.id.rippleImg);
		RippleImage_new = findViewById(R.id.rippleImg_new);
		TickImg = findViewById(R.id.tickImg);
		Grid = findViewById(R.id.GridV);
		BatteryOptizTxt = findViewById(R.id.batteryOptmzTxt);
		pkgNameTxt = findViewById(R.id.name_pckg);
		doneBtn = findViewById(R.id.doneBtn);
		backLay.setOnClickListener(this);
		activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    screenHeight = metrics.heightPixels;
	    // BoostingScreen opens and the kill thread (StartKillThreadTask) is queued when this scan is
	    // done (onPostExecute). ShowIconsTask below does not wait for it; it runs after a fixed
	    // 500 ms.
	    new Longoperation().execute();
		Utils.setAutoBrightness(context);
		// Full turns every 600, 800 and 900 ms, with the middle ring turning the other way, so the
		// three rings drift out of step.
		rotateAnimation(pCircleFirst, 600, true);
        rotateAnimation(pCircleSecond, 800, false);
        rotateAnimation(pCircleThird, 900, true);
		new Handler().postDelayed(new ShowIconsTask(), 500);
		// The icon tasks are assigned after ShowIconsTask is posted; this works because the post
		// only runs on this thread after onCreate returns, by which time every field below is set.
		showIcon1Task=new ShowIcon1Task();
		showIcon2Task=new ShowIcon2Task();
		showIcon3Task=new ShowIcon3Task();
		showIcon4Task=new ShowIcon4Task();
		showIcon5Task=new ShowIcon5Task();
		// Shows entry runIndex+5; any exception, such as an index at or past the list size, is
		// caught and ignored, leaving the image in whatever state it had reached.
		showIcon6Task=new Runnable() {
			public void run() {
				try
				{
					appImg6.setVisibility(View.VISIBLE);
					pkgNameTxt.setText(runningGrid.get(runIndex+5).getLablerunningapp());
					appImg6.setBackgroundDrawable(runningGrid.get(runIndex+5).getIcn());
					appImg6.startAnimation(rotateScaleAnim6);
				}
				catch(Exception e)
				{

				}
			}
		};
		doneBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				Optimize.this.finish();
			}
		});
	}
	
	/**
	 * Starts an endless linear spin on bg, one full turn every timer milliseconds; type true turns
	 * from 0 to 360 degrees (clockwise), false from 360 to 0. The new animation also replaces
	 * rotateAnim, but each view keeps running the instance it was started with.
	 */
	public void rotateAnimation(ImageView bg, int timer, boolean type) {
		if(type){
			System.out.println("hhhhhhhh ");
         // 0.5f, 0.5f relative to the view itself is its centre.
         this.rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
     } else {
         this.rotateAnim = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
     }
     this.rotateAnim.setInterpolator(new LinearInterpolator());
     this.rotateAnim.setFillAfter(true);
     this.rotateAnim.setDuration(timer);
     // Each turn starts again from the start angle.
     this.rotateAnim.setRepeatCount(Animation.INFINITE);
     this.rotateAnim.setRepeatMode(Animation.RESTART);
     bg.startAnimation(this.rotateAnim);
     bg.setVisibility(View.VISIBLE);
 }
/**
 * Holds only the animation from the latest rotateAnimation call.
 */
RotateAnimation rotateAnim;

	
	/**
	 * Fills runningGrid off the UI thread; doInBackground always returns null, and onPostExecute
	 * starts the kill phase on the UI thread.
	 */
	public class Longoperation extends AsyncTask<String, Void, String>{


		protected String doInBackground(String... arg0) {
			try {
			// Cleared first because runningGrid is static: entries from an earlier visit to this
			// screen would otherwise remain.
			runningGrid.clear();
			runningActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			packageManager = context.getPackageManager();
			// Services are only read from Lollipop up; the process and task scans below run on
			// every version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// The argument is the maximum number of services returned, here 86400.
				List<ActivityManager.RunningServiceInfo> serviceList = runningActivityManager.getRunningServices(24*60*60);
				if (serviceList != null) {
					for (int i = 0; i < serviceList.size(); ++i) {
						pInfo2 = serviceList.get(i);
						PackageInfo pinfo = null;
						MonitorItem item = new MonitorItem();
						try {
							// Succeeds only when the process name is exactly an installed package
							// name; otherwise it throws, pinfo stays null and the entry is
							// skipped, as happens for a name with a :suffix.
							pinfo = getPackageManager().getPackageInfo(pInfo2.process, 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						if (pinfo != null) {
							// This app's own package is never added, so the kill phase leaves it
							// alone.
							if(!pInfo2.process.equalsIgnoreCase("com.bramevia.mobile.doctor.cleaner.booster.battery.saver")){
								item.setPkg(pInfo2.process);
								// A service with pid 0 has no process running; its uid goes in the
								// pid slot.
								if (pInfo2.pid == 0)
									item.setPid(pInfo2.uid);
								else
									item.setPid(pInfo2.pid);
								CharSequence tempLabel = null;
								try {
									ApplicationInfo applicationInformation = null;
									applicationInformation = packageManager.getApplicationInfo(serviceList.get(i).process, PackageManager.GET_META_DATA);
									tempLabel = packageManager.getApplicationLabel(applicationInformation);
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
								// A failed label or icon lookup leaves that field null in the
								// item, which is still added.
								item.setLablerunningapp(tempLabel);
								//icon
								try {
									item.setIcn(packageManager.getApplicationIcon(packageManager.getApplicationInfo(serviceList.get(i).process, PackageManager.GET_META_DATA)));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}

								// Added only when Utils.duplicateCheck returns 1 for this name;
								// every added entry gets btn set to true.
								if (Utils.duplicateCheck(runningGrid, pInfo2.process) == 1) {
									item.btn = true;
									runningGrid.add(item);
								}
							}
						}
					}
				}
				// Interim count of service entries; it is set again after the process and task
				// scans.
				runIndex = runningGrid.size();
			}
				// The argument caps how many tasks are returned; the task list is fetched now but
				// walked after the process list.
				List<ActivityManager.RunningTaskInfo> taskList = runningActivityManager.getRunningTasks(24 * 60 * 60);
				List<ActivityManager.RunningAppProcessInfo> procInfos = runningActivityManager.getRunningAppProcesses();

			if(procInfos != null)
				for (int j = 0; j < procInfos.size(); j++) {
					ActivityManager.RunningAppProcessInfo runningProcess = procInfos.get(j);
					System.out.println("String value "+runningProcess.processName);
					PackageInfo pinfo = null;
					MonitorItem item = new MonitorItem();
					try {
						pinfo = getPackageManager().getPackageInfo(runningProcess.processName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					if (pinfo != null) {
						if(!runningProcess.processName.equalsIgnoreCase("com.bramevia.mobile.doctor.cleaner.booster.battery.saver")){
							item.setPkg(runningProcess.processName);
							// Process entries store their real pid.
							item.setPid(runningProcess.pid);
							CharSequence tempLabel = null;
							try {
								ApplicationInfo applicationInformation = null;
								applicationInformation = packageManager.getApplicationInfo(procInfos.get(j).processName, PackageManager.GET_META_DATA);
								tempLabel = packageManager.getApplicationLabel(applicationInformation);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							item.setLablerunningapp(tempLabel);
							//icon
							try {
								item.setIcn(packageManager.getApplicationIcon(packageManager.getApplicationInfo(procInfos.get(j).processName, PackageManager.GET_META_DATA)));
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}

							if (Utils.duplicateCheck(runningGrid, runningProcess.processName) == 1) {
								item.btn = true;
								runningGrid.add(item);
							}
						}
					}

				}

				if (taskList != null) {
					for (int i = 0; i < taskList.size(); ++i) {
						ActivityManager.RunningTaskInfo task = taskList.get(i);
						PackageInfo pinfo = null;
						try {
							pinfo = getPackageManager().getPackageInfo(task.topActivity.getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e1) {
							e1.printStackTrace();
						}
						if (pinfo != null) {
							if(!task.topActivity.getPackageName().equalsIgnoreCase("com.bramevia.mobile.doctor.cleaner.booster.battery.saver")){
								MonitorItem item = new MonitorItem();
								// Task entries store the task id in the pid slot.
								item.setPid(task.id);
								//packagename
								pkgnames = task.topActivity.getPackageName();
								item.setPkg(pkgnames);

								try {
									// icon and labl are fields, so when a lookup fails the value
									// from the previous task in this loop is kept and reused.
									icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(taskList.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
								} catch (PackageManager.NameNotFoundException e2) {
									e2.printStackTrace();
								}
								item.setIcn(icon);
								try {
									labl = packageManager.getApplicationLabel(packageManager.getApplicationInfo(taskList.get(i
											).topActivity.getPackageName(), PackageManager.GET_META_DATA));
								} catch (PackageManager.NameNotFoundException e2) {
									e2.printStackTrace();
								}
								item.setLablerunningapp(labl.toString());

								if (Utils.duplicateCheck(runningGrid, task.topActivity.getPackageName()) == 1) {
									if (!runningGrid.contains(item)) {
										item.btn = true;
										runningGrid.add(item);
									}
								}
							}
						}
					}
				}

				// Final count; KillAppsTask walks the list from here down to 0.
				runIndex = runningGrid.size();
			} catch (NullPointerException e) {
				// Any NullPointerException ends the scan early: entries added so far stay, and
				// runIndex keeps the value it last got, which is 0 if neither assignment ran.
				e.printStackTrace();
			}
			return null;
		}

			@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Once runningGrid is filled, queues the kill thread 1000 ms later, hands off to
		 * BoostingScreen and finishes. Runnables posted to handler still run after that, since
		 * nothing removes them.
		 */
		@Override
		protected void onPostExecute(String result) {
			handler.postDelayed(new StartKillThreadTask(), 1000);
			startActivity(new Intent(context, BoostingScreen.class));
			Optimize.this.finish();
		}
	}

	public void ImageAnimation(final String pkgName){
	}
	//animation for removing apps from running bar
	class KillAppsTask implements Runnable{
		/**
		 * Runs on its own thread. Every 200 ms it decrements runIndex and posts the kill of that
		 * entry to the UI thread, and once runIndex reaches 0 it posts the completion sequence.
		 * With an empty runningGrid the loop never runs, so the completion sequence is never shown.
		 */
		public void run() {
			while(runningGrid.size()>0)
			{
				// index depends on Splash.runningList, not runningGrid; only ShowIconsTask reads
				// it.
				index = Splash.runningList.size() - runIndex;
				System.out.println("index   "+index);
				// With three entries, runIndex goes from 3 to 2, 1 and 0, so the steps kill
				// entries 2, 1 and 0 in that order; the pass that reaches 0 also posts
				// ShowResultTask right behind the last kill.
				runIndex--;
				// KillStepTask is built here on this thread, so its killIndex is runIndex just
				// after the decrement.
				runOnUiThread(new KillStepTask());
				if(runIndex <=0){
					runOnUiThread(new ShowResultTask());
					break;
				}
				try {
					// 200 ms between kills; an interrupt is only logged and the loop carries on.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}

		class KillStepTask implements Runnable {
			// Taken on the kill thread when the step is posted; runIndex moves on before it runs.
			final int killIndex = runIndex;

			public void run() {
				// Each entry is stopped by package name, through killBackgroundProcesses and
				// restartPackage, then by its stored pid via killProcess. runningGrid must still
				// hold more than killIndex entries when this runs, or get throws on the UI thread.
				ImageAnimation(runningGrid.get(killIndex).getPkg());
				activityManager.killBackgroundProcesses(runningGrid.get(killIndex).getPkg());
				activityManager.restartPackage(runningGrid.get(killIndex).getPkg());
				int PID = runningGrid.get(killIndex).getPid();
				android.os.Process.killProcess(PID);

			}
		}

		class ShowResultTask implements Runnable {
			
			public void run() {
				// Records the completion moment as epoch milliseconds under timeChk; commit writes
				// it synchronously.
				prefsEditor.putLong("timeChk", System.currentTimeMillis());
				prefsEditor.commit();
				// Reveal schedule counted from here: tick at 400 ms, ripple at 1700, text at 2000
				// and done button at 2500.
				handler.postDelayed(new ShowTickTask(), 400);
				handler.postDelayed(new ShowRippleTask(), 1700);
				handler.postDelayed(new ShowTextTask(), 2000);
				handler.postDelayed(new ShowDoneButtonTask(), 2500);
				// The slide-down is started and the layout hidden in the same call; each later
				// step hides scanningLay again.
				scanningLay.startAnimation(downFromMiddleAnim);
				scanningLay.setVisibility(View.GONE);
			}

			class ShowTickTask implements Runnable {
				
				public void run() {
					// The package name text is hidden first so the tick replaces it.
					pkgNameTxt.setVisibility(View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
					TickImg.startAnimation(animation);
					TickImg.setVisibility(View.VISIBLE);
					relLay.setVisibility(View.VISIBLE);
					scanningLay.setVisibility(View.GONE);
				}
			}

			class ShowRippleTask implements Runnable {
				
				public void run() {
					// Each step loads a fresh animation instance, so none shares state with those
					// created in onCreate.
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.heart_beat);
					RippleImage.setVisibility(View.VISIBLE);
					relLay.setVisibility(View.VISIBLE);
					RippleImage.startAnimation(animation);
					scanningLay.setVisibility(View.GONE);
				}
			}

			class ShowTextTask implements Runnable {
				
				public void run() {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
					BatteryOptizTxt.setVisibility(View.VISIBLE);
					relLay.setVisibility(View.VISIBLE);
					BatteryOptizTxt.startAnimation(animation);
					scanningLay.setVisibility(View.GONE);
				}
			}
			
			class ShowDoneButtonTask implements Runnable {
				
				public void run() {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
					// The done button appears last; its click listener from onCreate finishes the
					// activity.
					doneBtn.setVisibility(View.VISIBLE);
					relLay.setVisibility(View.VISIBLE);
					doneBtn.startAnimation(animation);
					scanningLay.setVisibility(View.GONE);
				}
			}
		}

		
}
	
	//click events
	@Override
	public void onClick(View v) {
		// Only the back layout is handled: it opens MainActivity as a new screen instead of
		// returning, then finishes this one.
		switch (v.getId()) {
			case R.id.OptmizBackLay:
			Intent intent =  new Intent(context, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			Optimize.this.finish();
			break;
	}

	}

	
	// Starts the app-closing animation thread
	class StartKillThreadTask implements Runnable{
		@Override
		public void run() {
			// Each run starts a new Thread on the same KillAppsTask instance.
			new Thread(animationTask).start();
		}

	}

	class EmptyTask implements Runnable{
		@Override
		public void run() {
		}

	}

	class ShowIconsTask implements Runnable{
		@Override
		public void run() {
			try {
				System.out.println("index   "+index);
				// For each threshold from 1 to 6 that index reaches, the matching icon task is
				// posted 500 ms later, so the posted icons appear together; index 3, for example,
				// posts icons 1 to 3.
				if(index >=1)
	                handler.postDelayed(showIcon1Task, 500);
	              
	            if(index >=2)
	                handler.postDelayed(showIcon2Task, 500);
	               
	            if(index >=3)
	               handler.postDelayed(showIcon3Task, 500);
	            if(index >=4)
	               handler.postDelayed(showIcon4Task, 500);
	            if(index >=5)
	              handler.postDelayed(showIcon5Task, 500);
	            if(index >=6)
		              handler.postDelayed(showIcon6Task, 500);
	            
	        } catch (Exception e) {
	             
	        }
			// The pulse and the scanning layout start whether or not any icon task was posted.
			RippleImage_new.startAnimation(pulse);
			scanningLay.setVisibility(View.VISIBLE);
		}
	}

	class ShowIcon1Task implements Runnable{
		public void run() {
			try
			{
				Toast.makeText(context, "sss", Toast.LENGTH_SHORT).show();
				// Shows entry runIndex; icons 2 to 4 use runIndex+1 to runIndex+3 the same way.
				// Any exception, such as an index at or past the list size, is caught and ignored.
				pkgNameTxt.setText(runningGrid.get(runIndex).getLablerunningapp());
				appImg1.setBackgroundDrawable(runningGrid.get(runIndex).getIcn());
				appImg1.startAnimation(rotateScaleAnim1);
				appImg1.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{

			}
		}

	}

	class ShowIcon2Task implements Runnable{
		
		public void run() {
			try
			{
				Toast.makeText(context, "ddd", Toast.LENGTH_SHORT).show();
				pkgNameTxt.setText(runningGrid.get(runIndex+1).getLablerunningapp());
				appImg2.setBackgroundDrawable(runningGrid.get(runIndex+1).getIcn());
				appImg2.startAnimation(rotateScaleAnim2);
				appImg2.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{

			}
		}

	}

	class ShowIcon3Task implements Runnable{
		
		public void run() {
			try
			{

				pkgNameTxt.setText(runningGrid.get(runIndex+2).getLablerunningapp());
				appImg3.setBackgroundDrawable(runningGrid.get(runIndex+2).getIcn());
				appImg3.startAnimation(rotateScaleAnim3);
				appImg3.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{

			}
		}

	}

	class ShowIcon4Task implements Runnable{
		
		public void run() {
			try
			{

				pkgNameTxt.setText(runningGrid.get(runIndex+3).getLablerunningapp());
				appImg4.setBackgroundDrawable(runningGrid.get(runIndex+3).getIcn());
				appImg4.startAnimation(rotateScaleAnim4);
				appImg4.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{

			}
		}

	}


	class ShowIcon5Task implements Runnable{
		public void run() {
			try
			{
				// bounds check to avoid an app crash
				if(runIndex + 4 <= runningGrid.size()-1) {
					pkgNameTxt.setText(runningGrid.get(runIndex + 4).getLablerunningapp());
					appImg5.setBackgroundDrawable(runningGrid.get(runIndex + 4).getIcn());
					appImg5.startAnimation(rotateScaleAnim5);
					appImg5.setVisibility(View.VISIBLE);
				}
			}
			catch(Exception e)
			{

			}
		}

	}

	
}
