/*
 * Checks LinuxUtils' CPU arithmetic on fixed /proc/stat and /proc/<pid>/stat lines, then checks
 * that the "CPU monitoring" threads started by CpuUtil and Cpu_Throwing end. A sampler ends when
 * it is stopped, and Cpu_Throwing's worker ends when the process list in Custom_Save.pmanager it
 * reads is empty. Live threads are matched by name and compared with those present before the
 * test, so monitors that already existed are ignored.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Custom_Save;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.ProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LinuxUtilsTest {

    // total 1000 -> 1400 jiffies, idle+iowait 800 -> 1100; guest fields are not added again
    private static final String CPU1 = "cpu  100 0 100 700 100 0 0 0 9 9";
    private static final String CPU2 = "cpu  150 0 150 900 200 0 0 0 9 9";
    // utime + stime: 30 + 20 -> 110 + 40
    private static final String PROC1 = "42 (my (app)) S 1 1 1 0 -1 0 0 0 0 0 30 20 0 0";
    private static final String PROC2 = "42 (my (app)) S 1 1 1 0 -1 0 0 0 0 0 110 40 0 0";

    @Test
    public void cpuArithmetic() {
        LinuxUtils utils = new LinuxUtils();
        // Total rises by 400 jiffies and idle plus iowait by 300, so busy is 100 / 400 = 25%.
        assertEquals(25f, utils.getSystemCpuUsage(CPU1, CPU2), 0.001f);
        float uptime = utils.getSystemUptime(CPU2.split(" ")) - utils.getSystemUptime(CPU1.split(" "));
        assertEquals(400f, uptime, 0f);
        // Process time rises from 30 + 20 = 50 to 110 + 40 = 150, so 100 of the 400 jiffies is
        // 25%.
        assertEquals(25f, utils.getProcessCpuUsage(PROC1, PROC2, uptime), 0.001f);
        // Two equal samples give no elapsed time, which is reported as -1.
        assertEquals(-1f, utils.getSystemCpuUsage(CPU1, CPU1), 0f);
    }

    @Test
    public void stoppedSamplersAndTheThrowingScanEnd() throws Exception {
        Set<Thread> others = monitors(Collections.<Thread>emptySet());
        int pid = (int) ProcessHandle.current().pid();
        CpuUtil.list.clear();
        CpuUtil.startCpuMonitoring(pid);
        // Waits up to 5 s for the first sample of the current process.
        for (int i = 0; i < 100 && CpuUtil.list.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Set<Thread> first = monitors(others);
        assertEquals(1, first.size());
        // Stopped mid-measurement and the next one started at once, as Cpu_Throwing does.
        CpuUtil.stopCpuMonitoring();
        CpuUtil.startCpuMonitoring(pid);
        assertEnd(first);
        CpuUtil.stopCpuMonitoring();
        assertEnd(monitors(others));

        // No process at all, then one whose pid has no /proc entry, so no sample is taken.
        CpuUtil.list.clear();
        Custom_Save.pmanager = new ArrayList<>();
        Cpu_Throwing empty = new Cpu_Throwing();
        empty.Cpu_Throws(RuntimeEnvironment.getApplication());
        assertEnd(Collections.singleton(empty.worker));
        // ProcessManager.Process has no public constructor for a pid and name, so it is reached by
        // reflection.
        Constructor<ProcessManager.Process> process = ProcessManager.Process.class.getDeclaredConstructor(int.class, String.class);
        process.setAccessible(true);
        Custom_Save.pmanager.add(process.newInstance(Integer.MAX_VALUE, "com.example.gone"));
        Cpu_Throwing throwing = new Cpu_Throwing();
        throwing.Cpu_Throws(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && monitors(others).isEmpty(); i++) {
            Thread.sleep(50);
        }
        Set<Thread> sampler = monitors(others);
        assertEquals(1, sampler.size());
        // Emptying the list is what lets Cpu_Throwing's worker end.
        Custom_Save.pmanager = new ArrayList<>();
        assertEnd(Collections.singleton(throwing.worker));
        assertEnd(sampler);
    }

    /** The live "CPU monitoring" threads other than skip. */
    private static Set<Thread> monitors(Set<Thread> skip) {
        Set<Thread> found = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CPU monitoring") && !skip.contains(thread)) {
                found.add(thread);
            }
        }
        return found;
    }

    /**
     * Joins each thread for up to 6 s and names the thread in the failure message if it is still
     * alive.
     */
    private static void assertEnd(Set<Thread> threads) throws InterruptedException {
        for (Thread thread : threads) {
            thread.join(6000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }
}
