/*
 * Keeps one ongoing notification that shows the battery percentage and an estimate of the time to
 * full charge or the time left, refreshed on each battery-changed broadcast while the service is
 * started. onStartCommand registers the receiver; each broadcast reads the level and status,
 * checks "switch_noti" in "MyPrefsFile", and either rebuilds the notification through
 * displayNotificationOne or cancels it. The discharge estimate starts from a per-level rate and is
 * adjusted by device states and the timedrain, heavyapp and counter values from
 * Battery_Left_Utils. Tapping the notification opens MainActivity, and its button goes to
 * NotificationCloseButtonHandler, which opens Optimize or AlreadyOptimize depending on a stored
 * time.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Battery_Left_Utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NotificationService extends Service {

    /**
     * The notify call and both cancel calls use this id, so each update replaces the same
     * notification and either cancel removes it.
     */
    static private int notificationIdOne = 1;
    /**
     * Assigned only inside displayNotificationOne; if onDestroy runs before any notification was
     * built, the cancel call throws and the catch there prints it.
     */
    public NotificationManager myNotificationManager;
    /**
     * Read again from the private "MyPrefsFile" store on every broadcast, so a change to
     * "switch_noti" takes effect at the next battery broadcast.
     */
    SharedPreferences prefs;
    /**
     * Built anew on each start command and matches only the battery-changed action.
     */
    private static IntentFilter intentFilter;
    Context service;
    /**
     * bat is the running discharge estimate in minutes; minutesPerPercent is the fixed charging
     * rate, set to 1.5 minutes per percent before each use.
     */
    private double bat, minutesPerPercent;
    private int percentToCharge;
    /**
     * Static, so the values outlive a single broadcast; minutesPerHour is set to 60 before each
     * division and leftoverMinutes holds minutes beyond whole carried hours.
     */
    private static int leftoverMinutes, minutes, minutesPerHour;
    /**
     * A single instance, so the object registered in onStartCommand is the same one unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver batteryChangedReceiver = new BatteryChangedReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: clients get no binder.
        return null;
    }

    @Override
    public void onDestroy() {

        try {
            myNotificationManager.cancel(notificationIdOne);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Stops battery broadcasts so displayNotificationOne cannot post again the notification
        // cancelled just above.
        this.unregisterReceiver(this.batteryChangedReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and the notification appears without waiting for the level to
        // change.
        this.registerReceiver(this.batteryChangedReceiver, intentFilter);
        service = this;

        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * An inner (non-static) class, so it uses the service's prefs field and calls
     * displayNotificationOne and getApplicationContext directly.
     */
    class BatteryChangedReceiver extends BroadcastReceiver {

        /**
         * A full battery counts as charging, so a plugged-in device at 100% takes the charging
         * branch and shows the full-battery text.
         */
        private boolean bCharging;

        public void onReceive(Context context, Intent intent) {

            // -1 when the extra is absent; getLevelIcon then falls back to its default icon and
            // the text reads "-1%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            bCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            Pref_DB prefdb = new Pref_DB(context);
            Boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            // The default of true means the notification is shown until "switch_noti" is stored as
            // false.
            if (prefs.getBoolean("switch_noti", true))
                displayNotificationOne(context, level, bCharging);
            else {

                // The receiver stays registered while switched off, so this cancel repeats on
                // every broadcast, and switching back on shows the notification again at the next
                // one.
                NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationIdOne);

            }


        }
    }


    /**
     * Builds a fresh custom-layout notification for one battery reading and posts it under
     * notificationIdOne, replacing the earlier one. Charging shows (100 - level) × 1.5 minutes
     * split into hours and minutes, or the full-battery text at 100. Discharging builds a minute
     * estimate in bat, turns it into hours with two decimals, splits that through
     * Battery_Left_Utils.size and hundredthsToMinutes, and fills the hour and minute views.
     */
    public void displayNotificationOne(final Context context, int level, final boolean isCharge) {

        // Any exception in building the notification is printed, and the notification is simply
        // not posted or updated for that broadcast.
        try {

            // Picks the status-bar icon that matches the percentage.
            int smallIcon = getLevelIcon(level);

            // Build the notification

            long when = System.currentTimeMillis();

            // Empty ticker text and the current time as the timestamp.
            Notification notification1 = new Notification(smallIcon, "", when);

            myNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            // A new RemoteViews each call, so visibility changes from an earlier broadcast do not
            // carry over; each view starts from the layout's own defaults.
            RemoteViews customizedView1 = new RemoteViews(context.getPackageName(), R.layout.notification_lay);

            if (isCharge) {

                customizedView1.setTextViewText(R.id.timeremaing, "charge time");

                // Level 100 goes to the else branch and shows the full-battery text instead of a
                // time.
                if (level <= 99) {
                    minutesPerPercent = 1.5;
                    percentToCharge = 100 - level;
                    // Example: level 37 gives 63 × 1.5 = 94.5, which "%.0f" rounds half-up to
                    // "95"; Locale.US keeps the digits ASCII so parseInt accepts them.
                    double minutesToFull = percentToCharge * minutesPerPercent;
                    String minutesText = String.format(Locale.US, "%.0f", minutesToFull);
                    int roundedMinutes = Integer.parseInt(minutesText);
                    // 95 minutes becomes 1 in the hour view and 35 in the minute view.
                    if (roundedMinutes >= 60) {
                        customizedView1.setTextViewText(R.id.tvremaininghour4, roundedMinutes / 60 + "");
                        int remainderMinutes = roundedMinutes % 60;
                        // An exact hour hides both minute views, e.g. level 60 gives 40 × 1.5 =
                        // 60, shown as 1 hour alone.
                        if (remainderMinutes > 0)
                            customizedView1.setTextViewText(R.id.remainMinuts4, remainderMinutes + "");
                        else {
                            customizedView1.setViewVisibility(R.id.remainMinuts4, View.INVISIBLE);
                            customizedView1.setViewVisibility(R.id.remainMinuts3, View.INVISIBLE);

                        }
                    } else {
                        // Below an hour only minutes are shown, e.g. level 80 gives 20 × 1.5 = 30,
                        // and both hour views are hidden.
                        customizedView1.setTextViewText(R.id.remainMinuts4, "" + minutesText);
                        customizedView1.setViewVisibility(R.id.tvremaininghour4, View.INVISIBLE);
                        customizedView1.setViewVisibility(R.id.tvremaininghour3, View.INVISIBLE);

                    }

                } else {

                    // At full charge the hour view carries the full-battery string and every other
                    // time view is hidden.
                    customizedView1.setTextViewText(R.id.tvremaininghour4, context.getString(R.string.batteryfull));
                    customizedView1.setViewVisibility(R.id.remainMinuts4, View.INVISIBLE);
                    customizedView1.setViewVisibility(R.id.remainMinuts3, View.INVISIBLE);
                    customizedView1.setViewVisibility(R.id.tvremaininghour3, View.INVISIBLE);
                    customizedView1.setViewVisibility(R.id.timeremaing, View.INVISIBLE);
                }
            } else if (!isCharge) {
                customizedView1.setTextViewText(R.id.timeremaing, "Time Remaining");

                minutesPerHour = 60;
                // Base rate of 14 minutes per percent applies above 20; the tiers below replace
                // it, e.g. level 18 gives 18 × 6.6 = 118.8 and level 8 gives 8 × 3.8 = 30.4.
                bat = level * 14;

                // A level of -1 falls into the last tier and starts at -3.
                if (level <= 15 && level > 10)
                    bat = level * 7;
                else if (level <= 20 && level > 15)
                    bat = level * 6.6;
                else if (level <= 10 && level > 5)
                    bat = level * 3.8;
                else if (level <= 5)
                    bat = level * 3;

                // Every block below changes bat by a fixed amount chosen from the same bands: 6 to
                // 10, 5 or less, 11 to 20, and above 20. AutoBrightnessCheck returning 1 adds time
                // in each band.
                if (Battery_Left_Utils.AutoBrightnessCheck(context) == 1) {
                    if (level <= 10 && level > 5)
                        bat = bat + 2.5;
                    else if (level <= 5)
                        bat = bat + 10.0;
                    else if (level <= 20 && level > 10)
                        bat = bat + 50.0;
                    else
                        bat = bat + 90.0;
                }
                // Example: level 50 with automatic brightness and Wi-Fi on, nothing else, gives
                // 700 + 90 - 50 = 740 minutes, about 12.33 hours.
                if (Battery_Left_Utils.WifiStatus(context)) {
                    if (level <= 10 && level > 5)
                        bat = bat - 3.5;
                    else if (level <= 5)
                        bat = bat - 0.5;
                    else if (level <= 20 && level > 10)
                        bat = bat - 4.0;
                    else
                        bat = bat - 50.0;
                }
                // Bluetooth on subtracts time in every band, 30 minutes above 20.
                if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                    if (level <= 10 && level > 5)
                        bat = bat - 2.5;
                    else if (level <= 5)
                        bat = bat - 0.5;
                    else if (level <= 20 && level > 10)
                        bat = bat - 10.0;
                    else
                        bat = bat - 30.0;
                }


                // GPS enabled subtracts the most above 20: 107 minutes.
                if (Battery_Left_Utils.GPSStatus(context).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (level <= 10 && level > 5)
                        bat = bat - 3.5;
                    else if (level <= 5)
                        bat = bat - 0.5;
                    else if (level <= 20 && level > 10)
                        bat = bat - 22.0;
                    else
                        bat = bat - 107.0;
                }
                // At level 5 or below mobile data changes nothing, because the else branch
                // requires level above 5.
                if (Battery_Left_Utils.isMobileDataEnable(context)) {
                    if (level <= 10 && level > 5)
                        bat = bat - 2.5;
                    else if (level > 5) {
                        if (level <= 20 && level > 10)
                            bat = bat - 32.0;
                        else
                            bat = bat - 90.0;
                    }
                }

                // Above 20 airplane mode adds 150 minutes, while the lower bands subtract.
                if (Battery_Left_Utils.AirPlaneModeStatus(context)) {
                    if (level <= 10 && level > 5)
                        bat = bat - 2.5;
                    else if (level <= 5)
                        bat = bat - 0.5;
                    else if (level <= 20 && level > 10)
                        bat = bat - 4.0;
                    else
                        bat = bat + 150.0;
                }
                // Only the normal ringer mode is counted; silent and vibrate leave bat unchanged.
                if (Battery_Left_Utils.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (level <= 10 && level > 5)
                        bat = bat - 2.0;
                    else if (level <= 5)
                        bat = bat - 0.5;
                    else if (level <= 20 && level > 10)
                        bat = bat - 12.0;
                    else
                        bat = bat - 37.0;
                }
                // Level 20 itself falls in the 11-to-20 band for the adjustments above but also
                // takes these two subtractions.
                if (level >= 20) {
                    bat = bat - Battery_Left_Utils.timedrain;
                    bat = bat - Battery_Left_Utils.heavyapp;
                }
                // Covers 10 to 19, so level 10 gets both the 6-to-10 band adjustments and this
                // deduction; the non-short-circuit & yields the same result as && for these two
                // comparisons.
                if (level >= 10 & level < 20) {
                    bat = bat - (Battery_Left_Utils.counter * 2);

                }

                // bat is an estimate in minutes, so dividing by 60 gives hours with the fraction
                // in hundredths of an hour, not minutes. For example, level 50 with no adjustments
                // gives bat 700, hoursLeft 11.666… and hoursText "11.67". Size splits that into
                // "11" and "67", and the 67 hundredths become 40 minutes, so the display is 11
                // hours 40 minutes.
                double hoursLeft = bat / minutesPerHour;


                // Locale.US keeps the decimal point as ".", matching the split described above
                // whatever the device locale.
                String hoursText = String.format(Locale.US, "%.2f", hoursLeft);

                String[] parts = null;

                parts = Battery_Left_Utils.size(hoursText);

                // If parts is null or empty the exception is caught below, time stays null, and
                // the parseInt after it throws, so the outer catch skips posting for this
                // broadcast.
                String time = null;
                String min = null;
                try {
                    if (parts.length > 1) {
                        time = parts[0];
                        min = Battery_Left_Utils.hundredthsToMinutes(parts[1]);
                        // minutes is static and set only when there are two parts. With a single
                        // part it keeps the value from the previous broadcast, and that old value
                        // drives the branch below.
                        minutes = Integer.parseInt(min);
                    } else {
                        time = parts[0];
                        min = "00";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // hour only decides visibility here; the hour text comes from time or from
                // totalHours below.
                int hour = Integer.parseInt(time);


                // For zero hours the hour views keep whatever visibility the layout gives them,
                // since the RemoteViews is new.
                if (hour > 0) {

                    customizedView1.setViewVisibility(R.id.tvremaininghour4, View.VISIBLE);
                    customizedView1.setViewVisibility(R.id.tvremaininghour3, View.VISIBLE);

                }

                try {
                    // Carries whole hours out of the minute value: minutes 75 with hour 3 gives
                    // carriedHours 1, leftoverMinutes 15, totalHours 4, shown as 4 and 15.
                    if (minutes >= 60 && minutes != 0) {
                        int carriedHours = minutes / 60;
                        leftoverMinutes = minutes % 60;
                        int totalHours = carriedHours + hour;

                        // Both branches set the same text, so the sign of totalHours does not
                        // change what is shown.
                        if (totalHours < 0)
                            customizedView1.setTextViewText(R.id.tvremaininghour4, totalHours + "");
                        else
                            customizedView1.setTextViewText(R.id.tvremaininghour4, totalHours + "");

                        // Minute views are forced visible only for a nonzero remainder, but the
                        // remainder text is set either way.
                        if (leftoverMinutes > 0) {

                            customizedView1.setViewVisibility(R.id.remainMinuts4, View.VISIBLE);
                            customizedView1.setViewVisibility(R.id.remainMinuts3, View.VISIBLE);
                            customizedView1.setViewVisibility(R.id.timeremaing, View.VISIBLE);
                        }
                        customizedView1.setTextViewText(R.id.remainMinuts4, leftoverMinutes + "");

                    } else {
                        // Without a carry the raw hour string and min go to the views; min is "00"
                        // when size returned a single part.
                        customizedView1.setTextViewText(R.id.tvremaininghour4, time + "");
                        if (minutes != 0) {

                            customizedView1.setViewVisibility(R.id.timeremaing, View.VISIBLE);
                            customizedView1.setViewVisibility(R.id.remainMinuts4, View.VISIBLE);
                            customizedView1.setViewVisibility(R.id.remainMinuts3, View.VISIBLE);
                        }

                        customizedView1.setTextViewText(R.id.remainMinuts4, min + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Keeps the notification from being removed by the user's clear-all action.
            notification1.flags |= Notification.FLAG_NO_CLEAR;

            // Set for both branches, e.g. "37%".
            customizedView1.setTextViewText(R.id.batterylvl, level + "%");

            Intent btnIntent = new Intent(context, NotificationCloseButtonHandler.class);
            btnIntent.putExtra("action", "close");
            // The button on boost_icon sends a broadcast to NotificationCloseButtonHandler
            // carrying the extra "action" = "close".
            PendingIntent btnPendingIntent = PendingIntent.getBroadcast(context, 0, btnIntent, 0);
            customizedView1.setOnClickPendingIntent(R.id.boost_icon, btnPendingIntent);


            // Attaches the custom layout as the notification's whole collapsed view.
            notification1.contentView = customizedView1;

            // Tapping the notification body opens MainActivity.
            Intent mainintent = new Intent(context, MainActivity.class);
            notification1.contentIntent = PendingIntent.getActivity(context, 0, mainintent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            // Posting with the same id updates the existing notification in place rather than
            // adding another.
            myNotificationManager.notify(notificationIdOne, notification1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps levels 1 to 100 to the matching numbered drawable; any other value, such as 0, -1 or
     * above 100, gets notification1 from the default branch.
     */
    public int getLevelIcon(int level) {
        int x = 0;
        switch (level) {

            case 1:
                x = R.drawable.notification1;
                break;
            case 2:
                x = R.drawable.notification2;
                break;
            case 3:
                x = R.drawable.notification3;
                break;

            case 4:
                x = R.drawable.notification4;
                break;
            case 5:
                x = R.drawable.notification5;
                break;
            case 6:
                x = R.drawable.notification6;
                break;
            case 7:
                x = R.drawable.notification7;
                break;
            case 8:
                x = R.drawable.notification8;
                break;
            case 9:
                x = R.drawable.notification9;
                break;
            case 10:
                x = R.drawable.notification10;
                break;

            case 11:
                x = R.drawable.notification11;
                break;
            case 12:
                x = R.drawable.notification12;
                break;
            case 13:
                x = R.drawable.notification13;
                break;
            case 14:
                x = R.drawable.notification14;
                break;
            case 15:
                x = R.drawable.notification15;
                break;
            case 16:
                x = R.drawable.notification16;
                break;
            case 17:
                x = R.drawable.notification17;
                break;
            case 18:
                x = R.drawable.notification18;
                break;
            case 19:
                x = R.drawable.notification19;
                break;
            case 20:
                x = R.drawable.notification20;
                break;

            case 21:
                x = R.drawable.notification21;
                break;
            case 22:
                x = R.drawable.notification22;
                break;
            case 23:
                x = R.drawable.notification23;
                break;
            case 24:
                x = R.drawable.notification24;
                break;
            case 25:
                x = R.drawable.notification25;
                break;

            case 26:
                x = R.drawable.notification26;
                break;
            case 27:
                x = R.drawable.notification27;
                break;
            case 28:
                x = R.drawable.notification28;
                break;
            case 29:
                x = R.drawable.notification29;
                break;
            case 30:
                x = R.drawable.notification30;
                break;

            case 31:
                x = R.drawable.notification31;
                break;
            case 32:
                x = R.drawable.notification32;
                break;
            case 33:
                x = R.drawable.notification33;
                break;
            case 34:
                x = R.drawable.notification34;
                break;
            case 35:
                x = R.drawable.notification35;
                break;

            case 36:
                x = R.drawable.notification36;
                break;
            case 37:
                x = R.drawable.notification37;
                break;
            case 38:
                x = R.drawable.notification38;
                break;
            case 39:
                x = R.drawable.notification39;
                break;
            case 40:
                x = R.drawable.notification40;
                break;

            case 41:
                x = R.drawable.notification41;
                break;
            case 42:
                x = R.drawable.notification42;
                break;
            case 43:
                x = R.drawable.notification43;
                break;
            case 44:
                x = R.drawable.notification44;
                break;
            case 45:
                x = R.drawable.notification45;
                break;

            case 46:
                x = R.drawable.notification46;
                break;
            case 47:
                x = R.drawable.notification47;
                break;
            case 48:
                x = R.drawable.notification48;
                break;
            case 49:
                x = R.drawable.notification49;
                break;
            case 50:
                x = R.drawable.notification50;
                break;
            case 51:
                x = R.drawable.notification51;
                break;
            case 52:
                x = R.drawable.notification52;
                break;
            case 53:
                x = R.drawable.notification53;
                break;
            case 54:
                x = R.drawable.notification54;
                break;
            case 55:
                x = R.drawable.notification55;
                break;

            case 56:
                x = R.drawable.notification56;
                break;
            case 57:
                x = R.drawable.notification57;
                break;
            case 58:
                x = R.drawable.notification58;
                break;
            case 59:
                x = R.drawable.notification59;
                break;
            case 60:
                x = R.drawable.notification60;
                break;

            case 61:
                x = R.drawable.notification61;
                break;
            case 62:
                x = R.drawable.notification62;
                break;
            case 63:
                x = R.drawable.notification63;
                break;
            case 64:
                x = R.drawable.notification64;
                break;
            case 65:
                x = R.drawable.notification65;
                break;

            case 66:
                x = R.drawable.notification66;
                break;
            case 67:
                x = R.drawable.notification67;
                break;
            case 68:
                x = R.drawable.notification68;
                break;
            case 69:
                x = R.drawable.notification69;
                break;
            case 70:
                x = R.drawable.notification70;
                break;
            case 71:
                x = R.drawable.notification71;
                break;
            case 72:
                x = R.drawable.notification72;
                break;
            case 73:
                x = R.drawable.notification73;
                break;
            case 74:
                x = R.drawable.notification74;
                break;
            case 75:
                x = R.drawable.notification75;
                break;

            case 76:
                x = R.drawable.notification76;
                break;
            case 77:
                x = R.drawable.notification77;
                break;
            case 78:
                x = R.drawable.notification78;
                break;
            case 79:
                x = R.drawable.notification79;
                break;
            case 80:
                x = R.drawable.notification80;
                break;

            case 81:
                x = R.drawable.notification81;
                break;
            case 82:
                x = R.drawable.notification82;
                break;
            case 83:
                x = R.drawable.notification83;
                break;
            case 84:
                x = R.drawable.notification84;
                break;
            case 85:
                x = R.drawable.notification85;
                break;

            case 86:
                x = R.drawable.notification86;
                break;
            case 87:
                x = R.drawable.notification87;
                break;
            case 88:
                x = R.drawable.notification88;
                break;
            case 89:
                x = R.drawable.notification89;
                break;
            case 90:
                x = R.drawable.notification90;
                break;
            case 91:
                x = R.drawable.notification91;
                break;
            case 92:
                x = R.drawable.notification92;
                break;
            case 93:
                x = R.drawable.notification93;
                break;
            case 94:
                x = R.drawable.notification94;
                break;
            case 95:
                x = R.drawable.notification95;
                break;

            case 96:
                x = R.drawable.notification96;
                break;
            case 97:
                x = R.drawable.notification97;
                break;
            case 98:
                x = R.drawable.notification98;
                break;
            case 99:
                x = R.drawable.notification99;
                break;
            case 100:
                x = R.drawable.notification100;
                break;
            default:
                x = R.drawable.notification1;
        }

        return x;

    }


    /**
     * Static, so the system can create it on its own when the button's broadcast arrives, without
     * a service instance.
     */
    public static class NotificationCloseButtonHandler extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Collapses the notification shade so the activity started below is visible.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                // Opens Optimize when "timeChk2" is at least two minutes old or absent (default
                // 0), and AlreadyOptimize otherwise; e.g. a value stored one minute ago opens
                // AlreadyOptimize.
                if(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2) >= sp.getLong("timeChk2", 0)) {
                    Intent screenIntent = new Intent(context, Optimize.class);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                    // non-activity context.
                    screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(screenIntent);
                } else {
                    Intent screenIntent = new Intent(context, AlreadyOptimize.class);
                    screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(screenIntent);
                }




        }

    }

}
