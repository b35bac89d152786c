/*
 * Shows the device's RAM use and its running apps, then runs a short timed animation when the
 * boost button is tapped and hands over to BoostingScreen. Total RAM is read from /proc/meminfo
 * and free RAM from ActivityManager, both in megabytes, and the app list and savable size come
 * from static data held by Splash. Every delayed step goes through one Handler, whose queue is
 * cleared on a repeat tap and in onDestroy so no step fires after the screen is gone. The back
 * button, the back arrow and the home item all go through onBackPressed, which may show Splash's
 * shared interstitial ad before closing.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Splash;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class RamBooster extends Activity implements View.OnClickListener {

	int screenHeight;
	int expandedHeight;
	/**
	 * Time this screen was created; written to the preferences when boost is tapped.
	 */
	private long currentTime;
	Running_Adaptor runningAdapter;
	private TextView ramUsed;
	private TextView ramPersentage;
	private TextView ramFree;
	private Button BoostButton;
	private RelativeLayout ExpandBoostButton ;
	private Animation bottomtoCenterAnim;
	private Animation fadInAnim;
	/**
	 * Free RAM in megabytes, set by available() and shown as the free figure.
	 */
	private long availableMegs;
	private long ramused;
	/**
	 * Total RAM in megabytes, set by getTotalMemory() and used as the divisor for the percentage.
	 */
	private int total_memory;
	SharedPreferences prefs;
	Handler handler = new Handler();
	Context context;
	private Animation bottomToTopAnim;
	private ListView ListRinning;
	private TextView tvRamUsedByApps;
	private int checkBack;
	private int	INITIAL_DELAY_MILLIS = 300;
	private TextView totallAppsTxt;
	private SharedPreferences.Editor editor;
	public static final String MyPREFERENCES = "MyPrefs";
	ImageView backButton;

	
	
	void refreshRamStats() {
		// getTotalMemory() runs first on this line, so total_memory is already set when the
		// percentage below divides by it.
		ramused = getTotalMemory() - available();
		ramUsed.setText("" + ramused);
		// Integer percentage computed in long arithmetic, e.g. total 3800, free 1200: used 2600,
		// 260000 / 3800 = 68, shown as "68%".
		ramPersentage.setText(100*ramused/total_memory + "%");
		ramFree.setText("" + availableMegs);
		tvRamUsedByApps.setText(Utills.formatSize(Splash.ramUsedByApps) + " can be saved");
		totallAppsTxt.setText("Apps : " + Splash.runningList.size() );
	}


	public long available() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// Converts bytes to megabytes by integer division, e.g. 1258291200 / 1048576 = 1200.
		availableMegs = mi.availMem / 1048576L;
		return availableMegs;
	}
	public long getTotalMemory() {
	    String path = "/proc/meminfo";
	    String firstLine;
	   
	    String[] tokens;
	    long initial_memory = -1;
	    try {
	        FileReader fileReader = new FileReader(path);
	        BufferedReader reader = new BufferedReader(fileReader, 8192);
	        firstLine = reader.readLine();

	        // The first line has the form "MemTotal: <n> kB", so splitting on whitespace puts the
	        // kilobyte count in tokens[1].
	        tokens = firstLine.split("\\s+");
	        for (String num : tokens) {
	           
	        }
	        
	        //total Memory
	        total_memory = (Integer.valueOf(tokens[1]).intValue()/1024);
	        reader.close();

	        return  total_memory;
	    } catch (IOException e) {
	    	
	    }
	    // Reached only when reading the file throws IOException; total_memory then keeps its
	    // earlier value.
	    return initial_memory;
	}
	@Override
    public void onBackPressed() {
		
		// The listener finishes this screen once the ad is closed, so any path that shows the ad
		// still ends the activity. Until Splash has made the interstitial there is none to set.
		if (Splash.interstitial != null) Splash.interstitial.setAdListener(new AdListener()

		{

			@Override
			public void onAdClosed() {

				super.onAdClosed();

				RamBooster.this.finish();
				// Counting the shown ad and restarting the shared timer moves later back presses
				// into the second case of the check below.
				Splash.adCount++;
				Splash.mCountDownTimer.start();

				// A fresh request is loaded right after closing so another ad may be ready for the
				// next show.
				Splash.adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

				Splash.interstitial.loadAd(Splash.adRequest);

			}
		});
		// The ad is shown only before the first ad while the timer is still running, or after the
		// timer is done once an ad has already been shown, and only when one exists. Otherwise the
		// screen just closes.
		if (Splash.interstitial != null && (!Splash.timeCompleted && Splash.adCount == 0
				|| Splash.timeCompleted && Splash.adCount > 0)) {

			if (Splash.interstitial != null) {

				if (Splash.interstitial.isLoaded()) {

					Splash.interstitial.show();

				} else {

					// An ad that has not finished loading is skipped and the screen closes at
					// once.
					RamBooster.this.finish();

				}
			}

		} else {

			RamBooster.this.finish();

		}
		
		
	
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_boost_now:
			// commit() writes synchronously, so the stamp is stored before the delayed steps
			// start.
			editor.putLong("timeChk22", currentTime);
			editor.commit();
			
				
				// A second tap drops the first tap's steps, so BoostingScreen opens once.
				handler.removeCallbacksAndMessages(null);
				// Timeline: 500 ms fade in the layout, 600 ms expand it, 1500 ms hide the button,
				// 1700 ms open BoostingScreen. OpenBoostingScreenTask must stay last as it ends this
				// activity.
				handler.postDelayed(new ShowExpandLayoutTask(), 500);
				handler.postDelayed(new HideBoostButtonTask(), 1500);
				
				
				// Posting order does not matter here; each step runs by its own delay.
				handler.postDelayed(new ExpandTask(), 600);
				handler.postDelayed(new OpenBoostingScreenTask(), 1700);
			
			
			break;		

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ram_booster);
		setTitle("Ram Booster");
		prefs=getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		editor=prefs.edit();

		context = this;
		ramUsed = findViewById(R.id.ram_used);
		ramPersentage = findViewById(R.id.ram_percentage);
		ramFree = findViewById(R.id.ram_free);
		BoostButton = findViewById(R.id.btn_boost_now);
		ExpandBoostButton = findViewById(R.id.animationlay2);
		bottomtoCenterAnim = AnimationUtils.loadAnimation(this, R.anim.bottomtocennter);
		fadInAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
		ListRinning = findViewById(R.id.lv_apps);
		tvRamUsedByApps = findViewById(R.id.ram_used_by_apps);
		 totallAppsTxt=findViewById(R.id.running_apps_count_label);
		 backButton=findViewById(R.id.back_tn);
		 
		 bottomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtotopfast);
		BoostButton.setOnClickListener(this);
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        //getting height of the screen
        screenHeight =  displaymetrics.heightPixels;
        // The expanded layout grows to the full display height in pixels.
        expandedHeight = screenHeight;

		available();
		refreshRamStats();
		currentTime = System.currentTimeMillis();
		
					
		// The list is filled after 1 s and the boost button appears after 2.5 s; onDestroy drops
		// these if the screen closes first.
		handler.postDelayed(new FillListTask(), 1000);
		handler.postDelayed(new ShowBoostButtonTask(), 2500);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		
		
	}
	@Override
	protected void onDestroy() {
		// A boost tapped just before leaving must not open BoostingScreen afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	class ShowExpandLayoutTask implements Runnable {
		@Override
		public void run() {
			AnimationUtils.loadAnimation(context, R.anim.left_to_right);

			// Reuses the left_to_right animation loaded in onCreate.
			ExpandBoostButton.startAnimation(fadInAnim);
			ExpandBoostButton.setVisibility(View.VISIBLE);
			
		}
	}
	class HideBoostButtonTask implements Runnable {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
			     @Override
			     public void run() {
			    	 BoostButton.setVisibility(View.GONE);
						BoostButton.startAnimation(fadInAnim);
			     }
			});
			
		}
	}
	/**
	 * Runs from 600 ms for 1000 ms, so the layout is fully grown at 1600 ms, just before
	 * BoostingScreen opens at 1700 ms.
	 */
	class ExpandTask implements Runnable {
		@Override
		public void run() {
			ExpandAnimation exapand = new ExpandAnimation();
			exapand.setDuration(1000);
			
			ExpandBoostButton.startAnimation(exapand);
		}
	}
	
	class OpenBoostingScreenTask implements Runnable {
		@Override
		public void run() {
			startActivity(new Intent(context, BoostingScreen.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			// Finishing removes this screen from the back stack, so back from BoostingScreen does
			// not return here.
			RamBooster.this.finish();
			
		}
	}
	class FillListTask implements Runnable {
		@Override
		public void run() {
			runningAdapter = new Running_Adaptor(context);
			// The adapter reads Splash.runningList each time the list asks, so rows reflect that
			// list's contents at drawing time.
			ListRinning.setAdapter(runningAdapter);
		}

	}
	class ShowBoostButtonTask implements Runnable {
		@Override
		public void run() {
			BoostButton.startAnimation(bottomToTopAnim);
			BoostButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
		case android.R.id.home:
			// Home goes through the same ad-and-close path as back; the call still falls through
			// to the superclass result.
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Grows ExpandBoostButton from 0 to expandedHeight over the animation's duration by changing
	 * its layout height each frame.
	 */
	class ExpandAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			
			// Height scales with progress, e.g. a 1920 px screen at interpolatedTime 0.5 gives 960
			// px.
			int height = (int)(expandedHeight*interpolatedTime);
			
			// Its child views are removed on each frame, so the layout shows only its own
			// background while it grows.
			ExpandBoostButton.removeAllViews();
			ExpandBoostButton.getLayoutParams().height = height;
			ExpandBoostButton.requestLayout();
		}

		@Override
	    public void initialize(int width, int height, int parentWidth, int parentHeight) {
	        super.initialize(width, height, parentWidth, parentHeight);
	    }
	    @Override
	    public boolean willChangeBounds() {
	        // Tells the framework the animation changes the view's bounds, so layout is redone
	        // while it runs.
	        return true;
	    }
	}
	
}
