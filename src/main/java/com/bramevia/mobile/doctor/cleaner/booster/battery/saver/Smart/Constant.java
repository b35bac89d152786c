/*
 * Holds five shared String values named for a timer check and for per-feature click times; they
 * are static but not final, so any class can reassign them.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart;

public class Constant {
    public  static  String pref_DB_timerCheck="time_main_db";
    public  static  String pref_click_optimize="click_time_optimize";
    public  static  String pref_click_cooling="click_time_cooling";
    public  static  String pref_click_boost="click_time_boost";
    public  static  String pref_click_battery="click_time_btry";
}
