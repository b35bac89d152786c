package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Cooler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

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
        assertEquals(25f, utils.getSystemCpuUsage(CPU1, CPU2), 0.001f);
        float uptime = utils.getSystemUptime(CPU2.split(" ")) - utils.getSystemUptime(CPU1.split(" "));
        assertEquals(400f, uptime, 0f);
        assertEquals(25f, utils.getProcessCpuUsage(PROC1, PROC2, uptime), 0.001f);
        assertEquals(-1f, utils.getSystemCpuUsage(CPU1, CPU1), 0f);
    }
}
