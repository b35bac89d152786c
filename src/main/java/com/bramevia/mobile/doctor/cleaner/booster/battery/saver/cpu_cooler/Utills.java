package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

/**
 * The cooler's name for ram.Utills: InstallApp/installAppList, duplicateCheck (which takes lists of
 * cpu_cooler.RunningItem, a ram.RunningItem), convertIntoFahrenheit and SoundModeStatus are all
 * inherited from there.
 */
public class Utills extends com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram.Utills {
}
