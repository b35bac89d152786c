package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Cooler;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples CPU usage of one pid on a background HandlerThread. The results go into static fields
 * that every caller shares.
 */
public final class CpuUtil {

    private static volatile HandlerThread handlerThread;
    // pause between two measurements, in milliseconds
    private static final int CPU_REFRESH_RATE = 100;
    // time between the two stat readings of one measurement, in milliseconds
    private static final int CPU_WINDOW = 1000;

    private static String peakCpu;
    /**
     * Every sampling loop reads this flag, and each start sets it back to true for all of them, so
     * a loop also ends once its thread is no longer handlerThread.
     */
    private static Boolean monitorCpu;

    public static String output = "";
    /**
     * Copy-on-write, so another thread can take the max and clear the list while the sampler
     * appends to it.
     */
    public static List<Float> list = new CopyOnWriteArrayList<Float>();

    /**
     * Returns the peak recorded before this call, or null if there is none yet. The new thread has
     * not sampled anything when this returns.
     */
    public static String startCpuMonitoring(int pid) {
        monitorCpu = true;
        handlerThread = new HandlerThread("CPU monitoring");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new MonitorTask(pid));
        return peakCpu;
    }
    public static void stopCpuMonitoring() {
        if (handlerThread != null) {
            monitorCpu =false;
            // quit() does not stop the running Runnable. The loop ends at its next check of
            // monitorCpu and handlerThread, after it finishes the current measurement.
            handlerThread.quit();
            handlerThread = null;
        }
    }
    static class MonitorTask implements Runnable {
        final int pid;

        MonitorTask(int pid) {
            this.pid = pid;
        }

        @Override
        public void run() {

            // One pass takes about 1000 ms between readings, plus the read time and a 100 ms
            // pause.
            while (monitorCpu && handlerThread == Thread.currentThread()) {
                LinuxUtils linuxUtils = new LinuxUtils();
                String cpuSystem1 = null;
                String cpuSystem2 = null;
                String cpuProcess1 = null;
                String cpuProcess2 = null;
                try {
                    cpuSystem1 = linuxUtils.readSystemStat();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    cpuProcess1 = linuxUtils.readProcessStat(pid);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    Thread.sleep(CPU_WINDOW);
                } catch (Exception e) {}
                try {
                    cpuSystem2 = linuxUtils.readSystemStat();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    cpuProcess2 = linuxUtils.readProcessStat(pid);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                float cpu = linuxUtils.getSystemCpuUsage(cpuSystem1, cpuSystem2);
                if (cpu >= 0) {
                    Log.e("cpuutil:","total"+Float.toString(cpu));
                }
                // Change in getSystemUptime between the two readings, passed as the window for the
                // process usage; -1 when a reading failed, so no usage is recorded.
                float uptime = cpuSystem1 == null || cpuSystem2 == null ? -1 : linuxUtils.getSystemUptime(cpuSystem2.split(" ")) - linuxUtils.getSystemUptime(
                        cpuSystem1.split(" "));
                cpu = linuxUtils.getProcessCpuUsage(cpuProcess1, cpuProcess2, uptime);
                if (cpu >= 0) {
                    output = "pid"+Float.toString(cpu);
                    list.add(cpu);
                    peakCpu = String.valueOf(Collections.max(list));
                    Log.e("cpuutil:","pid"+Float.toString(cpu));
                }
                // Nothing notifies this monitor, so the wait is only a timed pause. An interrupt
                // ends the thread.
                synchronized (this) {
                    try {
                        this.wait(CPU_REFRESH_RATE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            Log.i("THREAD CPU", "Finishing");
        }
    }
}
