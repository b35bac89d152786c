package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Cooler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads CPU counters from /proc and turns two readings into usage percentages. All counters are in
 * jiffies. The usage methods return -1 when a reading is missing or no time passed between the two.
 */
public class LinuxUtils {

    // Fields of a /proc/stat "cpu" line after the label: user nice system idle iowait irq softirq
    // steal guest guest_nice. guest and guest_nice are already counted in user and nice.
    private static final int CPU_FIELDS = 8;
    private static final int IDLE = 3;
    private static final int IOWAIT = 4;
    // Positions of utime and stime in /proc/<pid>/stat, counted from the state field that follows
    // the ")" closing the command name.
    private static final int UTIME = 11;
    private static final int STIME = 12;

    public LinuxUtils() {
    }

    /**
     * Returns the aggregate "cpu" line of /proc/stat, or null if there is none.
     */
    public String readSystemStat() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("cpu ")) {
                    return line;
                }
            }
            return null;
        } finally {
            reader.close();
        }
    }

    public String readProcessStat(int pid) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    /**
     * Percent of CPU time not spent idle (idle plus iowait) between two "cpu" lines.
     */
    public float getSystemCpuUsage(String start, String end) {
        if (start == null || end == null) {
            return -1;
        }
        long[] first = cpuFields(start.split(" "));
        long[] second = cpuFields(end.split(" "));
        long total = sum(second) - sum(first);
        long idle = (second[IDLE] + second[IOWAIT]) - (first[IDLE] + first[IOWAIT]);
        if (total <= 0) {
            return -1;
        }
        return 100f * (1f - (float) idle / total);
    }

    /**
     * Total jiffies of a "cpu" line given as its tokens, as CpuUtil passes line.split(" "). The
     * label and the empty tokens that repeated spaces leave are skipped.
     */
    public long getSystemUptime(String[] tokens) {
        return sum(cpuFields(tokens));
    }

    /**
     * Percent of the elapsed system jiffies (uptime) that the process spent in user plus kernel
     * mode between two /proc/&lt;pid&gt;/stat lines.
     */
    public float getProcessCpuUsage(String start, String end, float uptime) {
        if (start == null || end == null || uptime <= 0) {
            return -1;
        }
        long used = processTime(end) - processTime(start);
        if (used < 0) {
            return -1;
        }
        return 100f * used / uptime;
    }

    private static long[] cpuFields(String[] tokens) {
        long[] fields = new long[CPU_FIELDS];
        int n = 0;
        for (int i = 1; i < tokens.length && n < CPU_FIELDS; i++) {
            if (!tokens[i].isEmpty()) {
                fields[n++] = Long.parseLong(tokens[i].trim());
            }
        }
        return fields;
    }

    private static long sum(long[] fields) {
        long total = 0;
        for (long field : fields) {
            total += field;
        }
        return total;
    }

    /**
     * utime + stime. The command name may hold spaces or ")", so fields are counted from the last
     * ")".
     */
    private static long processTime(String stat) {
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
        return Long.parseLong(fields[UTIME]) + Long.parseLong(fields[STIME]);
    }
}
