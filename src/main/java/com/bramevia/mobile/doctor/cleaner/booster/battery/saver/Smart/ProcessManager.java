package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists running app processes by reading /proc. Only processes whose real uid is an app uid and
 * whose /proc/&lt;pid&gt;/cmdline holds a name are returned. Newer Android releases hide other
 * apps' /proc entries, so there the list may hold little more than this app.
 */
public class ProcessManager {

    /**
     * One running process. name is the process name from cmdline, e.g. "com.example.app:remote".
     */
    public static class Process {
        public final int pid;
        public final String name;

        Process(int pid, String name) {
            this.pid = pid;
            this.name = name;
        }

        /**
         * The process name without a ":suffix", which for app processes is the package name.
         */
        public String getPackageName() {
            int colon = name.indexOf(':');
            return colon < 0 ? name : name.substring(0, colon);
        }
    }

    public static List<ProcessManager.Process> getRunningApps() {
        List<ProcessManager.Process> processes = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return processes;
        }
        for (File entry : entries) {
            int pid;
            try {
                pid = Integer.parseInt(entry.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                String name = readCmdlineName(pid);
                if (name.isEmpty() || readUid(pid) < android.os.Process.FIRST_APPLICATION_UID) {
                    continue;
                }
                processes.add(new Process(pid, name));
            } catch (IOException e) {
                // The process ended while being read, or its entry is not readable.
            }
        }
        return processes;
    }

    /**
     * cmdline holds NUL-separated arguments; the first one is the process name.
     */
    private static String readCmdlineName(int pid) throws IOException {
        String cmdline = readFirstLine(new File("/proc/" + pid + "/cmdline"));
        if (cmdline == null) {
            return "";
        }
        int end = cmdline.indexOf('\0');
        return (end < 0 ? cmdline : cmdline.substring(0, end)).trim();
    }

    /**
     * Reads the real uid from the "Uid:" line of /proc/&lt;pid&gt;/status, or -1 if there is none.
     */
    private static int readUid(int pid) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        } finally {
            reader.close();
        }
        return -1;
    }

    private static String readFirstLine(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
