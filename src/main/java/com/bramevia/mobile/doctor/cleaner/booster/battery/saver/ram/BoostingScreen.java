/*
 * Runs the RAM boost screen: a worker thread walks the shared running-app list from Splash in
 * batches of six and posts tasks that show each app's label and icon, then asks ActivityManager to
 * kill each app's background processes. When killing ends, a chain of delayed UI tasks hides the
 * scanning views and reveals the tick, stars, counts and bottom layout. The worker and the UI
 * tasks share pos, index and stopRequested. The worker sets pos before each batch and sleeps 1.5
 * s, so icon tasks running 500 ms later read that batch's offset. The done button stores the
 * current time under timeChk and returns to RamBooster.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Splash;

public class BoostingScreen extends Activity implements View.OnClickListener, Animation.AnimationListener {
	private ImageView RippleImage, TickImg, star,backButton,starOne,starTwo;
	private TextView RamSaveTxt, TextTitle,boostingTxt,killedAppsTxt;
	SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Button doneBtn;
	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main
	 * looper; tasks the worker thread posts through it still run on the UI thread.
	 */
	Handler handler = new Handler();
	boolean tickToggled = true;
	private Animation fadein,shakeAnim,blinkAnim,rotateScaleAnim1,rotateScaleAnim2,rotateScaleAnim3,rotateScaleAnim4,rotateScaleAnim5,rotateScaleAnim6,fadeOut;
	private Animation animation1, animation2,growFromMiddleAnim,downFromMiddleAnim,pulse,bottomToTopAnim;
	/**
	 * pos is the list index of the first app in the current batch; forCheckSize is the list size
	 * captured in onCreate.
	 */
	private int pos = 0,forCheckSize;
	/**
	 * Set by the icon tasks when a read fails and by ShowIconsTask when a batch has fewer than six
	 * apps; the worker loop checks it after each batch.
	 */
	boolean stopRequested = false;
	RelativeLayout boostingLayout, scanningLayout, tickLayout;
	RotateAnimation rotation;
	private ImageView pCircleFirst, pCircleSecond, pCircleThird;
	Context context;
	private ImageView appImg1, appImg2, appImg3, appImg4, appImg5, appImg6;
	/**
	 * Apps left from pos onward, for example 2 when the list holds 8 and pos is 6.
	 */
	private int index = 0;
	LinearLayout bottomLayout;
	Runnable scanTask = new ProcessTask();
	Runnable appImageTask1 = new IconTask1();
	Runnable appImageTask2 = new IconTask2();
	Runnable appImageTask3 = new IconTask3();
	Runnable appImageTask4 = new IconTask4();
	Runnable appImageTask5 = new IconTask5();
	/**
	 * Shows the sixth app of the batch at pos + 5; when that index is past the end, the read
	 * throws and the catch sets stopRequested instead.
	 */
	Runnable appImageTask6 = new Runnable() {
		public void run() {
			try {
				TextTitle.setText(Splash.runningList.get(pos + 5).getLabel());
				appImg6.setBackgroundDrawable(Splash.runningList.get(pos + 5).getIcon());
				appImg6.startAnimation(rotateScaleAnim6);
				appImg6.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				stopRequested = true;
			}
		}
	};

	@Override
	public void onAnimationEnd(Animation animation) {

		// The tick flip is two halves: when animation1 ends, the tick image is set and animation2
		// starts at once, so the halves play back to back.
		if (animation == animation1) {// just finished first animation
			if (tickToggled) {
				TickImg.setImageResource(R.drawable.tick);
			} else {
				TickImg.setImageResource(R.drawable.tick);
			}
			TickImg.clearAnimation();
			TickImg.setAnimation(animation2);
			TickImg.startAnimation(animation2);

		} else
		{
			// Reached when animation2 ends, since only animation1 and animation2 register this
			// activity as their listener.
			tickToggled = !tickToggled;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	@Override
	public void onBackPressed() {
		// The default back handling finishes this screen, and RamBooster is then started in its
		// place.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), RamBooster.class));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		
		case R.id.doneBtn: {
			// commit writes synchronously, so the timestamp is stored before this activity
			// finishes.
			editor.putLong("timeChk", System.currentTimeMillis());
			editor.commit();
			Intent i = new Intent(getApplicationContext(), RamBooster.class);
			startActivity(i);
			finish();
			break;
		}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		editor = prefs.edit();
		context = this;
		setContentView(R.layout.activity_boosting_screen);
		appImg1 = findViewById(R.id.appImg1);
		appImg2 = findViewById(R.id.appImg2);
		appImg3 = findViewById(R.id.appImg3);
		appImg4 = findViewById(R.id.appImg4);
		appImg5 = findViewById(R.id.appImg5);
		appImg6 = findViewById(R.id.appImg6);
		bottomLayout = findViewById(R.id.BottomLay);
		boostingLayout = findViewById(R.id.boostingLay);
		scanningLayout = findViewById(R.id.scanningLay);
		tickLayout = findViewById(R.id.tickLay);
		pCircleFirst = findViewById(R.id.p_circle_first);
		pCircleSecond = findViewById(R.id.p_circle_second);
		pCircleThird = findViewById(R.id.p_circle_third);
		TextTitle = findViewById(R.id.appTitleTxt);
		boostingTxt = findViewById(R.id.boostingTxt);
		killedAppsTxt = findViewById(R.id.killedAppsTxt);
		RamSaveTxt = findViewById(R.id.RamSaveTxt);
		RippleImage = findViewById(R.id.rippleImg);
		TickImg = findViewById(R.id.tickImg);
		doneBtn = findViewById(R.id.doneBtn);
		star = findViewById(R.id.star);
		backButton = findViewById(R.id.back_tn);
		starOne = findViewById(R.id.starOne);
		starTwo = findViewById(R.id.starTwo);
		doneBtn.setOnClickListener(this);
		// The text is set now but stays hidden until ShowRamSavedTask shows it.
		RamSaveTxt.setText("saved "+Utills.formatSize(Splash.ramUsedByApps));
		

		growFromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.grow_from_middle);
		downFromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.down_from_middle);
		pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
		blinkAnim = AnimationUtils.loadAnimation(context, R.anim.blink);
		rotateScaleAnim1 = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_anim1);
		rotateScaleAnim2 = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_anim2);
		rotateScaleAnim3 = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_anim3);
		rotateScaleAnim4 = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_anim4);
		rotateScaleAnim5 = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_anim5);
		rotateScaleAnim6 = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_anim6);
		fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		fadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		bottomToTopAnim = AnimationUtils.loadAnimation(context, R.anim.bottomtotopfast);
		// Both flip halves report to onAnimationEnd, which is what chains animation1 into
		// animation2.
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);
		// The title fades in after 600 ms using the shared fadein instance, which ShowRamSavedTask
		// and ShowKilledTextTask also start later.
		handler.postDelayed(new FadeTitleTask(), 600);
		// Read once here. The kill loop stops after this many apps, then shows the finish
		// sequence.
		forCheckSize = Splash.runningList.size();
		// Started after the animations are loaded and forCheckSize is read, because the icon tasks
		// and the kill loop both use them.
		new Thread(scanTask).start();
		// Three circles spin at 600, 800 and 900 ms per turn, with the second one turning the
		// opposite way.
		rotateAnimation(pCircleFirst, 600, true);
		rotateAnimation(pCircleSecond, 800, false);
		rotateAnimation(pCircleThird, 900, true);
		new Handler().postDelayed(new PulseTask(), 500);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume clears the stop flag, including the first resume right after onCreate.
		stopRequested = false;
	}

	/**
	 * Builds a new endless rotation about the view's centre and starts it on the view. The
	 * rotation field keeps only the most recent one.
	 */
	public void rotateAnimation(ImageView imageView, int speed, boolean direction) {

		// true turns 0 to 360 degrees, false turns 360 to 0.
		if (direction) {
			rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			rotation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		}
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setFillAfter(true);
		// speed is milliseconds per full turn; 600 gives one turn every 0.6 s, repeated until the
		// animation is cleared.
		rotation.setDuration(speed);
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setRepeatMode(Animation.RESTART);
		imageView.startAnimation(rotation);
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the other icon tasks, it checks bounds first. With 9 apps and pos 6, pos + 4 = 10 is
	 * past index 8, so nothing is shown and the stop flag stays unchanged.
	 */
	class IconTask5 implements Runnable {
		public void run() {
			try {
				if (pos + 4 <= Splash.runningList.size() - 1) {
					TextTitle.setText(Splash.runningList.get(pos + 4).getLabel());
					appImg5.setBackgroundDrawable(Splash.runningList.get(pos + 4).getIcon());
					appImg5.startAnimation(rotateScaleAnim5);
					appImg5.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				stopRequested = true;
			}
		}

	}

	/**
	 * Shows the fourth app of the batch at pos + 3; an out-of-range read is caught and sets
	 * stopRequested.
	 */
	class IconTask4 implements Runnable {
		public void run() {
			try {
				TextTitle.setText(Splash.runningList.get(pos + 3).getLabel());
				appImg4.setBackgroundDrawable(Splash.runningList.get(pos + 3).getIcon());
				appImg4.startAnimation(rotateScaleAnim4);
				appImg4.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				stopRequested = true;
			}
		}

	}

	/**
	 * Shows the third app of the batch at pos + 2, with the same catch that sets stopRequested.
	 */
	class IconTask3 implements Runnable {
		public void run() {
			try {
				TextTitle.setText(Splash.runningList.get(pos + 2).getLabel());
				appImg3.setBackgroundDrawable(Splash.runningList.get(pos + 2).getIcon());
				appImg3.startAnimation(rotateScaleAnim3);
				appImg3.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				stopRequested = true;
			}
		}

	}

	/**
	 * Shows the second app of the batch at pos + 1, with the same catch that sets stopRequested.
	 */
	class IconTask2 implements Runnable {
		public void run() {
			try {
				TextTitle.setText(Splash.runningList.get(pos + 1).getLabel());
				appImg2.setBackgroundDrawable(Splash.runningList.get(pos + 1).getIcon());
				appImg2.startAnimation(rotateScaleAnim2);
				appImg2.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				stopRequested = true;
			}
		}

	}

	/**
	 * Shows the batch's first app. Like every icon task, it reads pos when it runs, not when it
	 * was posted, so it depends on the worker not having moved on.
	 */
	class IconTask1 implements Runnable {
		public void run() {
			try {
				TextTitle.setText(Splash.runningList.get(pos).getLabel());
				appImg1.setBackgroundDrawable(Splash.runningList.get(pos).getIcon());
				appImg1.startAnimation(rotateScaleAnim1);
				appImg1.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				stopRequested = true;
			}
		}

	}

	// Shows the running apps in batches of six, then kills their background processes
	class ProcessTask implements Runnable {
		@Override
		public void run() {
			// With 8 apps: i = 0 gives index 8 and all six icons; i = 6 gives index 2, shows two
			// icons and sets stopRequested; i = 12 ends the loop anyway.
			for (int i = 0; i < Splash.runningList.size(); i += 6) {
				pos = i;
				index = Splash.runningList.size() - pos;
				runOnUiThread(new ShowIconsTask());
				// This check follows the runOnUiThread post, so a flag set by this batch's
				// ShowIconsTask may only be seen after the next sleep.
				if (stopRequested)
					break;
				try {
					// The 1.5 s pause keeps pos fixed while this batch's icon tasks, posted 500 ms
					// out, run and read it.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// With forCheckSize 5 and a list that has grown to 7, only indices 0 to 4 are killed.
			// With forCheckSize 0 the break never matches, so the list size alone bounds the loop.
			for (int i = 0; i < Splash.runningList.size(); i++) {
				manager.killBackgroundProcesses(Splash.runningList.get(i).getPak());
				// No more than the forCheckSize apps counted in onCreate are killed.
				if((forCheckSize-1)==i){
					break;
				}
			}
			// The finish sequence runs once the loop ends, even with no apps.
			runOnUiThread(new KillFinishedTask());
			// Posted from the worker thread. It runs about 3 s later on the UI thread,
			// before ShowKilledTextTask at about 4 s.
			handler.postDelayed(new ShowRamSavedTask(), 3000);
		}
		
		class ShowIconsTask implements Runnable{
			@Override
			public void run() {
				try {
					// Each slot's task is posted only when that many apps remain, and each missing
					// slot sets stopRequested, so an index of 2 posts tasks 1 and 2 and sets the
					// flag.
					if (index >= 1) {
						handler.postDelayed(appImageTask1, 500);
					} else {
						stopRequested = true;
					}
					if (index >= 2) {
						handler.postDelayed(appImageTask2, 500);
					} else {
						stopRequested = true;
					}
					if (index >= 3) {
						handler.postDelayed(appImageTask3, 500);
					} else {
						stopRequested = true;
					}
					if (index >= 4) {
						handler.postDelayed(appImageTask4, 500);
					} else {
						stopRequested = true;
					}
					if (index >= 5) {
						handler.postDelayed(appImageTask5, 500);
					} else {
						stopRequested = true;
					}
					if (index >= 6) {
						handler.postDelayed(appImageTask6, 500);
					} else {
						stopRequested = true;
					}

				} catch (Exception e) {
					stopRequested = true;
				}
			}
		}
		
		class KillFinishedTask implements Runnable{
			@Override
			public void run() {
				// Stops the scanning effects at once, then schedules the reveal steps below
				// relative to this moment.
				boostingLayout.startAnimation(fadeOut);
				boostingLayout.setVisibility(View.GONE);
				RippleImage.clearAnimation();
				RippleImage.setVisibility(View.GONE);
				boostingTxt.setText("Boosting Completed");
				pCircleFirst.clearAnimation();
				pCircleSecond.clearAnimation();
				pCircleThird.clearAnimation();
				// Timeline from here: scan hidden at 0.5 s, icons hidden and tick grown at 1.2 s,
				// shake at 2 s, the three stars at 2.5, 3 and 3.5 s, killed count at 4 s, bottom
				// layout at 4.5 s.
				handler.postDelayed(new HideScanTask(), 500);
				handler.postDelayed(new HideIconsTask(), 1200);
				handler.postDelayed(new ShakeTickTask(), 2000);
				handler.postDelayed(new StarTask(), 2500);
				handler.postDelayed(new StarOneTask(), 3000);
				handler.postDelayed(new StarTwoTask(), 3500);
				handler.postDelayed(new ShowKilledTextTask(), 4000);
				handler.postDelayed(new ShowBottomTask(), 4500);
			}
			
			class HideScanTask implements Runnable{
				@Override
				public void run() {
					// The layout is made invisible rather than gone, so it keeps its space.
					scanningLayout.startAnimation(downFromMiddleAnim);
					scanningLayout.setVisibility(View.INVISIBLE);
				}
			}
			
			class HideIconsTask implements Runnable{
				@Override
				public void run() {
					// Every icon slot is removed, including any that were never shown for a short
					// batch.
					appImg1.setVisibility(View.GONE);
					appImg2.setVisibility(View.GONE);
					appImg3.setVisibility(View.GONE);
					appImg4.setVisibility(View.GONE);
					appImg5.setVisibility(View.GONE);
					appImg6.setVisibility(View.GONE);
					tickLayout.startAnimation(growFromMiddleAnim);
					tickLayout.setVisibility(View.VISIBLE);
				}
			}
			
			class ShakeTickTask implements Runnable{
				@Override
				public void run() {
					// A fresh shake animation is loaded each time this task runs.
					shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
					TickImg.startAnimation(shakeAnim);
					TickImg.setVisibility(View.VISIBLE);
					}
			}
			
			class StarTask implements Runnable{
				@Override
				public void run() {
					// Reloaded so the star gets its own instance, apart from the one tickLayout
					// started at 1.2 s; StarOneTask does the same for its star.
					growFromMiddleAnim = AnimationUtils.loadAnimation(BoostingScreen.this, R.anim.grow_from_middle);
					star.setAnimation(growFromMiddleAnim);
					star.setVisibility(View.VISIBLE);
				}
			}
			
			class StarOneTask implements Runnable{
				@Override
				public void run() {
					growFromMiddleAnim = AnimationUtils.loadAnimation(BoostingScreen.this, R.anim.grow_from_middle);
					starOne.setAnimation(growFromMiddleAnim);
					starOne.setVisibility(View.VISIBLE);
					
				}
			}
			
			class StarTwoTask implements Runnable{
				@Override
				public void run() {
					growFromMiddleAnim = AnimationUtils.loadAnimation(BoostingScreen.this, R.anim.grow_from_middle);
					// The cast requires starTwo's background to be an AnimationDrawable; any other
					// background throws ClassCastException on the UI thread.
					final AnimationDrawable frameAnimation = (AnimationDrawable) starTwo.getBackground();
					frameAnimation.setVisible(false, true);
					frameAnimation.start();
				}
			}
			
			class ShowKilledTextTask implements Runnable{
				@Override
				public void run() {
					// The count comes from runningListforAnim, a separate list from runningList,
					// which the worker walked and killed.
					killedAppsTxt.setText("apps killed : "+Splash.runningListforAnim.size());
					killedAppsTxt.setVisibility(View.VISIBLE);
					killedAppsTxt.startAnimation(fadein);
					
				}
			}
			
			class ShowBottomTask implements Runnable{
				@Override
				public void run() {
					// ShowRamSavedTask and ShowKilledTextTask have started the old instance. Later
					// users get a fresh one.
					fadein = null;
					fadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
					bottomLayout.setVisibility(View.VISIBLE);
					// Last step of the timeline, 4.5 s after killing ends; the layout slides in
					// with the bottomtotopfast animation.
					bottomLayout.startAnimation(bottomToTopAnim);
					
				}
			}
		}
		
		class ShowRamSavedTask implements Runnable{
			@Override
			public void run() {
			
				// Runs about 3 s after the worker finishes and reuses the shared fadein instance
				// that the title and the killed count also start.
				RamSaveTxt.setVisibility(View.VISIBLE);
				RamSaveTxt.startAnimation(fadein);
			}
		}	
	}

	class FadeTitleTask implements Runnable {
		public void run() {
			// Runs 600 ms after onCreate, while the worker is still scanning.
			TextTitle.setVisibility(View.VISIBLE);
			TextTitle.startAnimation(fadein);
		}
	}

	class PulseTask implements Runnable {
		public void run() {
			// Starts the ripple pulse 500 ms after onCreate; KillFinishedTask clears it and hides
			// the image when killing ends.
			RippleImage.startAnimation(pulse);
			RippleImage.setVisibility(View.VISIBLE);
		}
	}
}
