/*
 * Plays an animated boost sequence over the apps in Optimize.runningGrid, then asks
 * ActivityManager to kill each app's background processes and shows a completion view. onCreate
 * wires the views and animations, then starts ProcessTask on a worker thread. The worker walks the
 * list six entries at a time, hands UI work back through runOnUiThread and a main-thread Handler,
 * and sleeps 1500 ms between batches. The icon runnables read the shared pos field and report
 * short or failed batches through the shared aborted flag. After the kills, KillFinishedTask
 * schedules delayed runnables that swap the spinning scan view for a tick, stamp "timeChk2" in
 * preferences and reveal the bottom layout.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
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

/**
 * Serves as the click listener for the done button and as the animation listener for the two tick
 * flip animations registered in onCreate.
 */
public class BoostingScreen extends Activity implements View.OnClickListener, Animation.AnimationListener {

	SharedPreferences prefs;
	/**
	 * Obtained once in onCreate; SaveTimeTask writes through it and commits synchronously.
	 */
	private SharedPreferences.Editor editor;

	Context context;
	private ImageView appImg1, appImg2, appImg3, appImg4, appImg5, appImg6,
			RippleImagen;
	private ImageView pCircleFirst, pCircleSecond, pCircleThird;

	private ImageView RippleImage, starOne, starTwo;

	private ImageView TickImg;
	private TextView TextTitle, killedAppsTxt;

	private Animation pulse, fadein, fadeOut, shakeAnim, growFromMiddleAnim,
			downFromMiddleAnim, blinkAnim;

	private Animation rotateScaleAnim1, rotateScaleAnim2, rotateScaleAnim3,
			rotateScaleAnim4, rotateScaleAnim5, rotateScaleAnim6;
	private Animation animation1, animation2;
	private Animation bottomToTopAnim;
	private ImageView star;

	/**
	 * Size of Optimize.runningGrid taken in onCreate. The kill loop stops after the app at this
	 * value minus one, then posts the finish sequence.
	 */
	private int forCheckSize;

	RelativeLayout scanningLayout, boostingLayout, tickLayout;
	/**
	 * Created with the activity on the main thread, so every runnable posted to it runs on the UI
	 * thread, including those posted from the worker thread.
	 */
	Handler handler = new Handler();
	LinearLayout bottomLayout;
	/**
	 * Shared by every rotateAnimation call. Each call replaces it, while the earlier animation
	 * keeps running on its own view.
	 */
	RotateAnimation rotation;
	boolean tickToggle = true;

	private Button doneBtn;

	/**
	 * Start index in runningGrid of the current batch of six. The worker thread writes it and the
	 * icon runnables read it on the UI thread.
	 */
	private int pos = 0;

	/**
	 * Set when a batch has fewer than six entries or a lookup throws. ProcessTask checks it to
	 * stop batching, and onResume clears it.
	 */
	boolean aborted = false;
	/**
	 * Number of entries from pos to the end of the list. ShowIconsTask compares it with 1 through
	 * 6 to decide how many icon slots to fill.
	 */
	private int index = 0;
	Runnable processTask = new ProcessTask();
	Runnable iconUpdate1 = new IconTask1();
	Runnable iconUpdate2 = new IconTask2();
	Runnable iconUpdate3 = new IconTask3();
	Runnable iconUpdate4 = new IconTask4();
	Runnable iconUpdate5 = new IconTask5();
	/**
	 * Sixth slot, showing the entry at pos + 5. Like slots one to four it has no bounds check, so
	 * a missing entry throws and the catch sets aborted.
	 */
	Runnable iconUpdate6 = new Runnable() {
		public void run() {
			try {

				TextTitle.setText(Optimize.runningGrid.get(pos + 5)
						.getLablerunningapp());
				appImg6.setBackgroundDrawable(Optimize.runningGrid.get(pos + 5)
						.getIcn());
				appImg6.startAnimation(rotateScaleAnim6);
				appImg6.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				aborted = true;
			}

		}
	};

	class IconTask5 implements Runnable {
		public void run() {
			try {
				// Unlike the other slots, this one checks the bound first, so a missing fifth
				// entry skips the update without setting aborted.
				if ((pos + 4) <= (Optimize.runningGrid.size() - 1)) {

					TextTitle.setText(Optimize.runningGrid.get(pos + 4)
							.getLablerunningapp());
					appImg5.setBackgroundDrawable(Optimize.runningGrid.get(
							pos + 4).getIcn());
					appImg5.startAnimation(rotateScaleAnim5);

					appImg5.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {

				aborted = true;
			}

		}

	}

	class IconTask4 implements Runnable {
		public void run() {
			try {

				TextTitle.setText(Optimize.runningGrid.get(pos + 3)
						.getLablerunningapp());
				appImg4.setBackgroundDrawable(Optimize.runningGrid.get(pos + 3)
						.getIcn());
				appImg4.startAnimation(rotateScaleAnim4);

				appImg4.setVisibility(View.VISIBLE);
			} catch (Exception e) {

				aborted = true;
			}

		}

	}

	class IconTask3 implements Runnable {
		public void run() {
			try {

				TextTitle.setText(Optimize.runningGrid.get(pos + 2)
						.getLablerunningapp());
				appImg3.setBackgroundDrawable(Optimize.runningGrid.get(pos + 2)
						.getIcn());
				appImg3.startAnimation(rotateScaleAnim3);

				appImg3.setVisibility(View.VISIBLE);
			} catch (Exception e) {

				aborted = true;
			}

		}

	}

	class IconTask2 implements Runnable {
		public void run() {
			try {

				TextTitle.setText(Optimize.runningGrid.get(pos + 1)
						.getLablerunningapp());
				appImg2.setBackgroundDrawable(Optimize.runningGrid.get(pos + 1)
						.getIcn());
				appImg2.startAnimation(rotateScaleAnim2);

				appImg2.setVisibility(View.VISIBLE);
			} catch (Exception e) {

				aborted = true;
			}

		}

	}

	/**
	 * First slot of a batch. Each IconTaskN shows the entry at pos + N - 1: its label replaces
	 * TextTitle's text, its icon becomes appImgN's background, and that slot's own rotate-scale
	 * animation plays. pos is read when the task runs, 500 ms after posting, while the worker is
	 * still in its 1500 ms sleep.
	 */
	class IconTask1 implements Runnable {

		public void run() {
			try {

				TextTitle.setText(Optimize.runningGrid.get(pos)
						.getLablerunningapp());
				appImg1.setBackgroundDrawable(Optimize.runningGrid.get(pos)
						.getIcn());
				appImg1.startAnimation(rotateScaleAnim1);

				appImg1.setVisibility(View.VISIBLE);
			} catch (Exception e) {

				aborted = true;
			}

		}

	}

	/**
	 * Body of the worker thread started by onCreate. With 8 apps: i = 0 gives pos 0 and index 8,
	 * so all six slots are filled. i = 6 gives pos 6 and index 2, so slots one and two are posted
	 * and the rest set aborted. i = 12 ends the loop.
	 */
	class ProcessTask implements Runnable {
		public void run() {
			for (int i = 0; i < Optimize.runningGrid.size(); i += 6) {
				pos = i;
				index = Optimize.runningGrid.size() - pos;

				runOnUiThread(new ShowIconsTask());
				// Stops batching once any runnable has flagged a short or failed batch.
				if (aborted) {
					break;
				}

				try {
					// Each batch stays on screen for 1500 ms. The icons appear 500 ms in, which
					// leaves about a second of animation before pos moves on.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			/**
			 * kill the processes of apps...
			 */
			Log.e("LOG", "Start Killing Manger Process");
			// Runs after batching, still on the worker thread. killBackgroundProcesses takes the
			// package name from each entry's getPkg().
			ActivityManager mActivityManger = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			for (int i = 0; i < Optimize.runningGrid.size(); i++) {
				mActivityManger
						.killBackgroundProcesses(Optimize.runningGrid.get(i)
								.getPkg());
				// No more than the forCheckSize apps counted in onCreate are killed.
				if ((forCheckSize - 1) == i) {
					break;

				}

			}
			// The finish sequence fires once, after the loop, even when the list is empty.
			runOnUiThread(new KillFinishedTask());

			handler.postDelayed(new BoostDelayTask(), 3000);

		}

		/**
		 * Runs on the UI thread for one batch and posts each filled slot 500 ms out. Every slot
		 * past index sets aborted, so a batch of fewer than six marks the end; with index 6 or
		 * more nothing is flagged.
		 */
		class ShowIconsTask implements Runnable {

			public void run() {
				try {
					if (index >= 1) {
						handler.postDelayed(iconUpdate1, 500);
					} else {
						aborted = true;
					}
					if (index >= 2) {
						handler.postDelayed(iconUpdate2, 500);
					} else {
						aborted = true;
					}
					if (index >= 3) {
						handler.postDelayed(iconUpdate3, 500);
					} else {
						aborted = true;
					}
					if (index >= 4) {
						handler.postDelayed(iconUpdate4, 500);
					} else {
						aborted = true;
					}
					if (index >= 5) {
						handler.postDelayed(iconUpdate5, 500);
					} else {
						aborted = true;
					}
					if (index >= 6) {
						handler.postDelayed(iconUpdate6, 500);
					} else {
						aborted = true;
					}

				} catch (Exception e) {
					aborted = true;
				}

			}

		}

		class BoostDelayTask implements Runnable {
			public void run() {

			}
		}

		/**
		 * Posted once to the UI thread. Each delay below counts from this call rather than from
		 * the previous step: the scanning layout drops at 500 ms, the icons hide and the tick
		 * grows at 1200, the tick shakes at 2000, the heartbeat starts at 2700, the killed text
		 * shows at 4000 and the bottom layout at 4500.
		 */
		class KillFinishedTask implements Runnable {
			public void run() {
				/**
				 * stopping animation...
				 */

				boostingLayout.startAnimation(fadeOut);
				boostingLayout.setVisibility(View.GONE);

				RippleImage.clearAnimation();
				RippleImage.setVisibility(View.GONE);
				pCircleFirst.clearAnimation();
				pCircleSecond.clearAnimation();
				pCircleThird.clearAnimation();

				handler.postDelayed(new SaveTimeTask(), 500);
				handler.postDelayed(new HideIconsTask(), 1200);
				handler.postDelayed(new ShakeTickTask(), 2000);
				handler.postDelayed(new HeartBeatTask(), 2700);
				handler.postDelayed(new ShowKilledTextTask(), 4000);
				handler.postDelayed(new ShowBottomTask(), 4500);
			}

			/**
			 * Records the finish time of the boost under "timeChk2" as epoch milliseconds.
			 */
			class SaveTimeTask implements Runnable {
				public void run() {
					editor.putLong("timeChk2", System.currentTimeMillis());
					editor.commit();

					scanningLayout.startAnimation(downFromMiddleAnim);
					scanningLayout.setVisibility(View.INVISIBLE);

				}
			}

			class HideIconsTask implements Runnable {
				public void run() {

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

			/**
			 * Loads a fresh shake animation on each run instead of reusing a field.
			 */
			class ShakeTickTask implements Runnable {
				public void run() {
					shakeAnim = AnimationUtils.loadAnimation(context,
							R.anim.shake);

					TickImg.startAnimation(shakeAnim);
					TickImg.setVisibility(View.VISIBLE);

				}
			}

			/**
			 * The star tasks pass getBoostingScreen() as the Context, because inside them this is
			 * the runnable. Each one overwrites the shared growFromMiddleAnim field.
			 */
			class StarTask implements Runnable {
				public void run() {
					growFromMiddleAnim = AnimationUtils.loadAnimation(
							getBoostingScreen(), R.anim.grow_from_middle);
					star.setAnimation(growFromMiddleAnim);
					star.setVisibility(View.VISIBLE);
				}
			}

			class StarOneTask implements Runnable {
				public void run() {
					growFromMiddleAnim = AnimationUtils.loadAnimation(
							getBoostingScreen(), R.anim.grow_from_middle);
					starOne.setAnimation(growFromMiddleAnim);
					starOne.setVisibility(View.VISIBLE);
				}
			}

			/**
			 * Stops starTwo's background frame animation, then starts it again.
			 */
			class StarTwoTask implements Runnable {
				public void run() {
					growFromMiddleAnim = AnimationUtils.loadAnimation(
							getBoostingScreen(), R.anim.grow_from_middle);
					AnimationDrawable starTwoAnim = (AnimationDrawable) starTwo
							.getBackground();
					starTwoAnim.setVisible(false, true);
					starTwoAnim.start();
				}
			}

			/**
			 * Replaces fadein after ShowKilledTextTask has already started the copy loaded in
			 * onCreate at 4000 ms, then slides the bottom layout in with bottomToTopAnim.
			 */
			class ShowBottomTask implements Runnable {
				public void run() {
					fadein = null;
					fadein = AnimationUtils.loadAnimation(context,
							R.anim.fade_in);
					bottomLayout.setVisibility(View.VISIBLE);
					bottomLayout.startAnimation(bottomToTopAnim);
				}
			}

			class ShowKilledTextTask implements Runnable {
				public void run() {
					killedAppsTxt.setVisibility(View.VISIBLE);
					killedAppsTxt.startAnimation(fadein);
				}
			}

			final ProcessTask getProcessTask() {
				return ProcessTask.this;
			}

		}

		/**
		 * Gives nested runnables the activity instance, since inside them this refers to the
		 * runnable.
		 */
		final BoostingScreen getBoostingScreen() {
			return BoostingScreen.this;
		}

	}

	/**
	 * Posted 500 ms after onCreate to start the ripple pulse. KillFinishedTask later clears it.
	 */
	class PulseTask implements Runnable {
		public void run() {
			RippleImage.startAnimation(pulse);
			RippleImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs at 2700 ms in the finish sequence on RippleImagen, a different view from the
	 * RippleImage that PulseTask uses.
	 */
	class HeartBeatTask implements Runnable {
		public void run() {
			Animation heartBeat = AnimationUtils.loadAnimation(context,
					R.anim.heart_beat);
			RippleImagen.setVisibility(View.VISIBLE);
			RippleImagen.startAnimation(heartBeat);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The done button is the only view that onCreate registers with this listener.
		case R.id.doneBtn:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The default preferences, where MainActivity and NotificationService read "timeChk2".
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		// Kept for the nested runnables, which need a Context for loading animations and cannot
		// pass this.
		context = this;
		setContentView(R.layout.boosting_screen2);

		appImg1 = findViewById(R.id.appImg1);
		appImg2 = findViewById(R.id.appImg2);
		appImg3 = findViewById(R.id.appImg3);
		appImg4 = findViewById(R.id.appImg4);
		appImg5 = findViewById(R.id.appImg5);
		appImg6 = findViewById(R.id.appImg6);
		RippleImagen = findViewById(R.id.rippleImgn);
		bottomLayout = findViewById(R.id.BottomLay);

		boostingLayout = findViewById(R.id.boostingLay);
		scanningLayout = findViewById(R.id.scanningLay);
		tickLayout = findViewById(R.id.tickLay);

		pCircleFirst = findViewById(R.id.p_circle_first);
		pCircleSecond = findViewById(R.id.p_circle_second);
		pCircleThird = findViewById(R.id.p_circle_third);

		TextTitle = findViewById(R.id.appTitleTxt);
		killedAppsTxt = findViewById(R.id.killedAppsTxt);
		RippleImage = findViewById(R.id.rippleImg);

		TickImg = findViewById(R.id.tickImg);
		doneBtn = findViewById(R.id.doneBtn);
		star = findViewById(R.id.star);
		starOne = findViewById(R.id.starOne);
		starTwo = findViewById(R.id.starTwo);

		doneBtn.setOnClickListener(this);

		growFromMiddleAnim = AnimationUtils.loadAnimation(this,
				R.anim.grow_from_middle);
		downFromMiddleAnim = AnimationUtils.loadAnimation(this,
				R.anim.down_from_middle);
		pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
		blinkAnim = AnimationUtils.loadAnimation(context, R.anim.blink);

		rotateScaleAnim1 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_scale_anim1);
		rotateScaleAnim2 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_scale_anim2);
		rotateScaleAnim3 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_scale_anim3);
		rotateScaleAnim4 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_scale_anim4);
		rotateScaleAnim5 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_scale_anim5);
		rotateScaleAnim6 = AnimationUtils.loadAnimation(context,
				R.anim.rotate_scale_anim6);
		fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		fadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);

		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		bottomToTopAnim = AnimationUtils
				.loadAnimation(context, R.anim.bottomtotopfast);

		// animation1 and animation2 report to onAnimationEnd, which chains the first into the
		// second.
		animation1.setAnimationListener(this);

		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

		// The title fades in 600 ms after creation, close to when the first batch of icons, posted
		// 500 ms after the worker's first pass, starts replacing its text.
		handler.postDelayed(new FadeTitleTask(), 600);

		// Read before the thread starts, so the value is in place before the worker's kill loop
		// reads it.
		forCheckSize = Optimize.runningGrid.size();

		new Thread(processTask).start();

		// The circles take 600, 800 and 900 ms per turn, and the middle one turns
		// counter-clockwise, so the three drift against each other.
		rotateAnimation(pCircleFirst, 600, true);
		rotateAnimation(pCircleSecond, 800, false);
		rotateAnimation(pCircleThird, 900, true);

		new Handler().postDelayed(new PulseTask(), 500);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Clears aborted on every resume, including the first one just after onCreate, by which
		// time the worker may already be batching.
		aborted = false;

	}

	/**
	 * When animation1 (to_middle) ends, the tick image is set and animation2 (from_middle) plays;
	 * when animation2 ends, tickToggle flips. Both branches set the same tick drawable, so the
	 * toggle does not change what is shown.
	 */
	public void onAnimationEnd(Animation animation) {
		if (animation == animation1) {
			if (tickToggle)
				TickImg.setImageResource(R.drawable.tick);
			else {
				TickImg.setImageResource(R.drawable.tick);
			}
			TickImg.clearAnimation();
			TickImg.setAnimation(animation2);
			TickImg.startAnimation(animation2);

		} else {
			tickToggle = !tickToggle;
		}
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}

	class FadeTitleTask implements Runnable {
		public void run() {
			TextTitle.setVisibility(View.VISIBLE);
			TextTitle.startAnimation(fadein);

		}

	}

	/**
	 * Spins pimg forever around its centre. With clock true it turns from 0 to 360 degrees, with
	 * false from 360 to 0. duration is milliseconds per full turn and the linear interpolator
	 * keeps the speed constant. RESTART jumps back to the start angle each cycle, and since 0 and
	 * 360 degrees look the same, no jump is visible.
	 */
	public void rotateAnimation(ImageView pimg, int duration, boolean clock) {
		if (clock) {
			System.out.println("hhhhhhhh ");
			rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
					.5f, Animation.RELATIVE_TO_SELF, .5f);
		} else {
			rotation = new RotateAnimation(360, 0,
					Animation.RELATIVE_TO_SELF, .5f,
					Animation.RELATIVE_TO_SELF, .5f);
		}

		rotation.setInterpolator(new LinearInterpolator());
		rotation.setFillAfter(true);
		rotation.setDuration(duration);
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setRepeatMode(Animation.RESTART);

		pimg.startAnimation(rotation);
		pimg.setVisibility(View.VISIBLE);
	}

}
