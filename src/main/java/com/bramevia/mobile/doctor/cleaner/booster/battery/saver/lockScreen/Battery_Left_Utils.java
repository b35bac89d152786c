/*
 * Static helpers read device settings and system services: airplane mode, brightness mode,
 * Bluetooth, location, audio, Wi-Fi and mobile data. They also split a decimal hours string into
 * its two parts and convert two hundredths digits to minutes. Each method works only with its
 * arguments and never touches the static counters.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Pattern;

public class Battery_Left_Utils {
  public static int timedrain = 0;
  public static int heavyapp = 0;
  public static int counter = 0;

  public static boolean AirPlaneModeStatus(Context context) {
    // True only when the stored value is exactly 1; a missing setting falls back to 0 and so reads
    // as off.
    return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0)
        == 1;
  }

  public static int AutoBrightnessCheck(Context context) {
    // Returns the raw brightness mode value, falling back to 1 when the setting is absent.
    return Settings.System.getInt(
        context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
  }

  public static BluetoothAdapter BluetoothStatus() {
    // Bluetooth
    return BluetoothAdapter.getDefaultAdapter();
  }

  public static LocationManager GPSStatus(Context context) {
    // GPS
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public static AudioManager SoundModeStatus(Context context) {
    // Sound
    return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public static Boolean WifiStatus(Context context) {
    // Wifi
    Boolean Wifi = false;
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // The result mirrors isWifiEnabled; the branch below just copies it.
    boolean WifiEnabled = wifi.isWifiEnabled();
    if (WifiEnabled) {
      Wifi = true;
    } else {
      Wifi = false;
    }
    return Wifi;
  }

  /**
   * Looks up getMobileDataEnabled on the manager's runtime class by reflection; any failure in
   * lookup or invocation is swallowed and leaves the result false.
   */
  public static boolean isMobileDataEnable(Context context) {
    boolean mobileDataEnabled = false; // Assume disabled
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      Class cmClass = Class.forName(cm.getClass().getName());
      Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
      method.setAccessible(true); // Make the method callable
      // get the setting for "mobile data"
      mobileDataEnabled = (Boolean) method.invoke(cm);
    } catch (Exception e) {
      // Some problem accessible private API
    }
    return mobileDataEnabled;
  }

  // Splits a decimal string into at most two parts, on "," if present, otherwise on "."
  public static String[] size(String size_copy) {

    // Slots that no part fills stay null, so "12" gives {"12", null}; parts beyond the second are
    // dropped, so "1.2.3" gives {"1", "2"}.
    String[] size = new String[2];
    try {
      if (size_copy.contains(",")) {
        String[] parts = size_copy.split(Pattern.quote(","));
        for (int t = 0; t < parts.length && t < size.length; t++) {
          size[t] = parts[t];
        }
      } else {
        // Pattern.quote is needed because split takes a regex, and an unquoted "." would match
        // every character and leave no parts.
        String[] parts = size_copy.split(Pattern.quote("."));
        for (int t = 0; t < parts.length && t < size.length; t++) {
          size[t] = parts[t];
        }
      }

    } catch (IndexOutOfBoundsException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
    }
    // A null input throws in contains, is caught above, and yields {null, null}.
    return size;
  }

  // The two decimals after the hours, hundredths of an hour, as two-digit minutes: "67" gives "40".
  public static String hundredthsToMinutes(String hundredths) {
    // Integer arithmetic truncates, so "5" gives 5*60/100 = 3, printed "03"; a non-numeric string
    // throws NumberFormatException.
    return String.format(Locale.US, "%02d", Integer.parseInt(hundredths) * 60 / 100);
  }
}
