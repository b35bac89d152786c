/*
 * Static helpers: collecting installed package names, searching RunningItem lists by package name,
 * converting temperatures and dp or sp to pixels, formatting sizes and getting the AudioManager.
 * The two search methods write the shared static matchState and matchIndex, which keep the last
 * result between calls.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.AudioManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utills {

	public static ArrayList<RunningItem> installAppList = new ArrayList<RunningItem>();
	
	/**
	 * Each call appends to installAppList without clearing it, so a second call adds the same
	 * packages again.
	 */
	public static void InstallApp(Context context){
		RunningItem item;
		List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
		for (int index1 = 0; index1 < packList.size(); index1++) {
			PackageInfo pi1 = packList.get(index1); 
			ApplicationInfo ai1=pi1.applicationInfo;

	
			 item = new RunningItem();
			item.setPak(pi1.packageName);
			installAppList.add(item);
	
		}
	}

	private static int matchState;
	private static int matchIndex;

	/**
	 * Returns 1 if some item's package equals str ignoring case, with matchIndex set to its
	 * position, else 2, also for an empty list; e.g. [a, b] with "B" gives 1 and matchIndex 1.
	 */
	public static int contain(ArrayList<RunningItem> lst , String str){

		if(lst.size() == 0) {matchState = 2;}
		for(int index=0; index < lst.size(); index++){
			RunningItem inst = lst.get(index);
			if(inst.getPak().equalsIgnoreCase(str)){
				matchState = 1;
				matchIndex = index;
				break;
			}
			else {
				matchState = 2;
			}
		}
		return matchState;
	}

	/**
	 * Applies 32 + 9t/5 and rounds through the US number format to at most three decimals, e.g. 37
	 * gives 98.6.
	 */
	public static Float convertIntoFahrenheit(float temp){

		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		return Float.valueOf(decimalFormat.format(32 + (9 * temp / 5)));

	}

	/**
	 * The reverse of contain: returns 2 if str is present ignoring case and 1 if absent or the
	 * list is empty; matchIndex ends at the last non-matching position checked.
	 */
	public static int duplicateCheck(ArrayList<? extends RunningItem> lst , String str){
		if(lst.size() == 0) {matchState = 1;}
		for(int index=0; index < lst.size(); index++){
			RunningItem inst = lst.get(index);
			if(inst.getPak().equalsIgnoreCase(str)){
				matchState = 2;
				break;
			}
			else {
				matchState = 1;
				matchIndex = index;
			}
		}
		return matchState;
	}

	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		// The added 0.5 makes truncation to int round to nearest, e.g. 10 dp at density 2 gives
		// 20.5, which truncates to 20.
		return  dp * scale + 0.5f;
	}

	/**
	 * Input in kilobytes, divided by 1024 at most twice and truncated, e.g. 1536 gives "1 MB" and
	 * 3145728 gives "3 GB".
	 */
	public static String formatSize(float size){
		String suffix = "KB";
		if (size >= 1024) {
			suffix = "MB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "GB";
				size /= 1024;
			}
		}

		return String.format(Locale.US, "%d %s", (int) size, suffix);
	}
	/**
	 * Same as formatSize but the input is in megabytes, so at most one division, e.g. 2048 gives
	 * "2 GB".
	 */
	public static String formatSize2(float size){
		String suffix = "MB";
		if (size >= 1024) {
			suffix = "GB";
			size /= 1024;
			
		}

		return String.format(Locale.US, "%d %s", (int) size, suffix);
	}
	
	public static float sp2px(Resources resources, float sp){
		final float scale = resources.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}
	private static AudioManager audioManager;
	private static AudioManager aManager;
	/**
	 * Both static fields receive the audio service; the second one is returned.
	 */
	public static AudioManager SoundModeStatus(Context context){

		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		aManager =(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return aManager;

	}





}
