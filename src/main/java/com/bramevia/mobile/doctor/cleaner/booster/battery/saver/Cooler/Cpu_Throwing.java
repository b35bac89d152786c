/*
 * Measures the CPU usage of up to 11 processes, one after another, on a background thread, and
 * turns each process with a non-zero peak into a coolerModel entry in
 * Custom_Save.Cooler_filter_app. Cpu_Throws starts a worker that runs MeasureTask. For each pid,
 * MeasureTask starts CpuUtil's sampler, sleeps, stops it, takes the peak from CpuUtil.list and
 * clears that list. CpuUtil keeps its sampler thread and list in static fields, so only one pid is
 * measured at a time, and the steps must run in that order. Processes come from
 * Custom_Save.pmanager above Jelly Bean and from Custom_Save.runningprocess otherwise.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.coolerModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.ProcessManager;

import java.util.Collections;

public class Cpu_Throwing {

    CpuUtil cpuUtil  = new CpuUtil();
    PackageManager packageManager;
    Thread worker;
    /**
     * Counts pids measured. It is never reset, so a second Cpu_Throws call on the same object
     * continues from the first call's count.
     */
    int processedCount = 0;

    public   void Cpu_Throws(Context context) {
        worker         = new Thread(new MeasureTask(context));
        worker.start();
    }
    class MeasureTask implements Runnable {
        final Context context;
        MeasureTask(Context context) {
            this.context = context;
        }
        @Override
        public void run() {
            Boolean done = false;
            // If the lists hold fewer than 11 usable pids, the scan restarts from the first entry
            // and measures the same processes again. A pass that measures nothing ends it.
            while (!done) {
                // Snapshot of the count before this pass, so the check at the end of the loop can
                // tell whether the pass measured anything.
                int counted = processedCount;
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN) {
                        for(int i=0;i< Custom_Save.pmanager.size();i++){
                            ProcessManager.Process process1 = Custom_Save.pmanager.get(i);
                            int pid = process1.pid;
                            if (pid != -1) {
                                CpuUtil.startCpuMonitoring(pid);
                                // The check comes after startCpuMonitoring, so the twelfth usable
                                // pid starts a sampler that is stopped at once without being
                                // measured.
                                if (processedCount == 11) {
                                    CpuUtil.stopCpuMonitoring();
                                    done=true;
                                    break;
                                }
                                try {
                                    // Three seconds leaves room for about two of CpuUtil's
                                    // measurements, each a 1000 ms window followed by a 100 ms
                                    // pause.
                                    Thread.sleep(3000);
                                    CpuUtil.stopCpuMonitoring();
                                    // If no sample was recorded, Collections.max throws
                                    // NoSuchElementException. The catch below then skips this
                                    // process, but it is still counted.
                                    String maxCpu1 = String.valueOf(Collections.max(CpuUtil.list));
                                    // Clearing here keeps this pid's samples out of the next pid's
                                    // peak, because the list is static and shared.
                                    CpuUtil.list.clear();
                                    Log.e("cpu throw", process1.name + ":" + maxCpu1);
                                    // A peak of exactly zero adds no entry. String.valueOf(0.0f)
                                    // gives "0.0".
                                    if (!maxCpu1.equals("0.0")) {
                                        Float cpu = Float.valueOf(maxCpu1);
                                        packageManager = context.getPackageManager();
                                        // The process name is used as the package name. A name
                                        // that is not an installed package throws
                                        // NameNotFoundException, which the catch handles.
                                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(process1.name, 0);
                                        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
                                        String title = packageManager.getApplicationLabel(applicationInfo).toString();
                                        coolerModel coolerModel1 = new coolerModel();
                                        coolerModel1.setTitle(title);
                                        coolerModel1.setIcon1(icon);

                                        // For example, a peak of 0.8 is labelled Medium and a peak
                                        // of 2.5 is labelled High.
                                        if (cpu <= 1.0) {
                                            coolerModel1.setDes("Cpu Usage:Medium");
                                        } else if (cpu > 1.0) {
                                            coolerModel1.setDes("Cpu Usage:High");
                                        }
                                        Custom_Save.Cooler_filter_app.add(coolerModel1);
                                        Log.e("Cooler_filter_add_throw", title);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs for every pid other than -1, whether the measurement
                                // succeeded or failed, so failures also count toward the limit of
                                // 11.
                                processedCount++;
                            }
                        }
                }else {
                        // Same per-pid steps as the branch above, but using RunningAppProcessInfo
                        // from Custom_Save.runningprocess and its processName.
                        for (int i = 0; i < Custom_Save.runningprocess.size(); i++) {
                            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = Custom_Save.runningprocess.get(i);
                            int pid = runningAppProcessInfo.pid;
                            if (pid != -1) {
                                CpuUtil.startCpuMonitoring(pid);
                                if (processedCount == 11) {
                                    CpuUtil.stopCpuMonitoring();
                                    done=true;
                                    break;
                                }
                                try {
                                    Thread.sleep(3000);
                                    CpuUtil.stopCpuMonitoring();
                                    String maxCpu1 = String.valueOf(Collections.max(CpuUtil.list));
                                    CpuUtil.list.clear();
                                    Log.e("cpu throw", runningAppProcessInfo.processName + ":" + maxCpu1);
                                    if (!maxCpu1.equals("0.0")) {
                                        Float cpu = Float.valueOf(maxCpu1);
                                        packageManager          = context.getPackageManager();
                                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(runningAppProcessInfo.processName, 0);

                                        Drawable icon               = packageManager.getApplicationIcon(applicationInfo);
                                        String title                = packageManager.getApplicationLabel(applicationInfo).toString();
                                        coolerModel coolerModel1    = new coolerModel();
                                        coolerModel1.setTitle(title);
                                        coolerModel1.setIcon1(icon);

                                        if (cpu <= 1.0) {
                                            coolerModel1.setDes("Cpu Usage:Medium");
                                        } else if (cpu > 1.0) {
                                            coolerModel1.setDes("Cpu Usage:High");
                                        }
                                        Custom_Save.Cooler_filter_app.add(coolerModel1);
                                        Log.e("Cooler_filter_add_throw", title);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    processedCount++;
                                } catch (Exception e) {
                                    Log.e("Cpu throw exception", String.valueOf(e));
                                    return;
                                }
                            }
                        }
                    }
                // With four usable pids, the passes take the count from 0 to 4, 4 to 8 and 8 to
                // 11, and the fourth pid of the third pass ends the scan. If the lists are empty
                // or every pid is -1, the count stays equal to counted and the scan stops after
                // one pass.
                if(processedCount == 11 || processedCount == counted)
                    break;
            }
        }
    }
}
