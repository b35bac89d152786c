/*
 * Keeps app-wide static state about running processes and installed apps, together with the
 * methods that fill it. getProcess resets the process lists and starts LoadProcessesTask, which
 * collects running processes off the main thread. Then, on the main thread, the task fills
 * pmanager, refreshes the pid cache through Installed_Cached, loads one icon per process and
 * builds process_icon_arraylist. getPackages lists launchable system or user apps and, as a side
 * effect, appends them to the running and monitor lists. After getProcess returns, its lists stay
 * empty until the task's onPostExecute runs.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Cooler.Cpu_Throwing;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.appinfo;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.coolerModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.maingridModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.monitorModel;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Model.smartModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Custom_Save {

    public static String chargeplugged = "";
    public static String chargepercentage = "";
    public static int chargelev = -1;
    public static String battery_left = "";

    public static String noti_bat_left_title = "";
    public static String noti_bat_left_time ="";

    public static String cooler_temp = "";

    public static ArrayList<String> noti_app_list = new ArrayList<>();
    public static int cooler_counter = 0;

    /**
     * Running processes other than this app's own, filled in onProcessesLoaded; getAppIcons reads
     * it by index on API levels above JELLY_BEAN.
     */
    public static List<ProcessManager.Process> pmanager;

    /**
     * Matches pmanager or runningprocess index for index, with null where a package has no icon.
     */
    public static ArrayList<Drawable> appIcons;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
    public static ActivityManager manager;

    public static Boolean monitor_chktxt = false;
    public static Boolean mode_edit_clicked = false;
    public static ArrayList<smartModel> smartCheckedData = new ArrayList<>();
    public static ArrayList<coolerModel> coolerCheckedData = new ArrayList<>();
    public static ArrayList<Integer> check_cb = new ArrayList<>();


    /**
     * Built only from non-null entries of appIcons, so its indexes stop matching pmanager as soon
     * as any icon is missing.
     */
    public static ArrayList<maingridModel> process_icon_arraylist;

    public static ArrayList<appinfo> installed_app = new ArrayList<>();
    public static ArrayList<appinfo> installed_app_running = new ArrayList<>();

    public static ArrayList<appinfo> installed_app1 = new ArrayList<>();
    public static ArrayList<appinfo> system_app = new ArrayList<>();
    public static ArrayList<appinfo> system_app_running = new ArrayList<>();

    public static ArrayList<smartModel> noti_app_filter = new ArrayList<>();
    /**
     * final only fixes the reference; the contents of the list can still change.
     */
    public static final ArrayList<coolerModel> Cooler_filter_app = new ArrayList<>();
    public static ArrayList<monitorModel> Monitor_all_app_running = new ArrayList<>();


    /**
     * Maps package name to an appinfo holding the pid; Installed_Cached.installed_cached fills it
     * and installed_cached_get_pid reads it.
     */
    public static HashMap<String, appinfo> installed_app_cache =new HashMap<>();


    public static void get_process(Context context){
        // Stores the ActivityManager in the shared field and replaces runningprocess with a new
        // list on each call.
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        runningprocess = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> pids = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
            // Skips this app's own process by pid. On newer Android versions
            // getRunningAppProcesses reports only the caller's own processes, which this check
            // then drops.
            if (!(processInfo.pid == android.os.Process.myPid())) {
                runningprocess.add(processInfo);
            }
            Log.e("< kitkat process:", String.valueOf(processInfo));
        }
    }

    public static void getProcess(final Context context){
        // Fresh lists replace the old ones before the task starts, so any reader sees them empty
        // until onPostExecute fills them.
        process_icon_arraylist = new ArrayList<>();
        pmanager = new ArrayList<>();
        runningprocess = new ArrayList<>();

        // THREAD_POOL_EXECUTOR lets loads overlap, and each overlapping load adds to whichever
        // static lists are current when its onPostExecute runs.
        new LoadProcessesTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    static class LoadProcessesTask extends AsyncTask<Void, Void, List<ProcessManager.Process>> {

       final  Context context;
        long startTime;
        LoadProcessesTask(Context context){
            this.context=context;
        }

        @Override
        protected List<ProcessManager.Process> doInBackground(Void... voids) {
            startTime = System.currentTimeMillis();
            // Runs off the main thread and rebuilds runningprocess, which getAppIcons and
            // Installed_Cached read later in onPostExecute.
            get_process(context);
            return ProcessManager.getRunningApps();
        }

        @Override
        protected void onPostExecute(List<ProcessManager.Process> runningApps) {
            // onPostExecute runs on the main thread, so all of the list filling below happens
            // there.
            onProcessesLoaded(runningApps);
        }

        protected void onProcessesLoaded(List<ProcessManager.Process> runningApps) {

            new Cpu_Throwing().Cpu_Throws(context);

            // Dropping this app's own pid keeps it out of pmanager, and so out of the icon grid as
            // well.
            for (ProcessManager.Process process : runningApps) {
                if (process.pid != android.os.Process.myPid()) {
                    pmanager.add(process);
                }
              }

            // Needs runningprocess from doInBackground and an already filled system_app; if either
            // is empty, the cache gets no entries.
            Installed_Cached.installed_cached();

            // Must come after the pmanager loop, because above JELLY_BEAN getAppIcons reads
            // pmanager.
            getAppIcons(context);
            for (Drawable aDrawable : appIcons) {
                maingridModel maingridModel = new maingridModel();

                maingridModel.setIconlink2(aDrawable);
                maingridModel.setTitle("");
                Log.e("appicon", String.valueOf(aDrawable));
                // Models for missing icons are built but dropped here. Example: a pmanager of 5
                // with 1 unknown package gives 5 appIcons entries and 4 grid models.
                if ((aDrawable != null)) {
                    process_icon_arraylist.add(maingridModel);
                }
            }
        }
    }
    public static void getAppIcons(Context ctx){
        PackageManager pm = ctx.getPackageManager();
        appIcons = new ArrayList<>();
        // Above JELLY_BEAN, icons follow pmanager package names. At JELLY_BEAN or older they
        // follow runningprocess process names, which match a package only for an app's main
        // process.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            for(int i = 0; i < pmanager.size(); i++){
                String pack = pmanager.get(i).getPackageName();
                try {
                    appIcons.add(pm.getApplicationIcon(pack));
                   Log.e("appIcons: ", String.valueOf(pm.getApplicationIcon(pack)));
                } catch (PackageManager.NameNotFoundException e) {
                    // The null keeps appIcons aligned with pmanager by index; onProcessesLoaded
                    // drops it later.
                    appIcons.add(null);
                }
            }
        }else{
            for(int i = 0; i < runningprocess.size(); i++){
                String pack = runningprocess.get(i).processName;
                try {
                    appIcons.add(pm.getApplicationIcon(pack));
                    Log.e("appIcons: ", String.valueOf(pm.getApplicationIcon(pack)));
                } catch (PackageManager.NameNotFoundException e) {
                    appIcons.add(null);
                }
            }
        }

    }


    /**
     * Both branches keep only packages that have a launch intent. getSysPackages picks system apps
     * or user apps, and because FLAG_SYSTEM is the lowest bit, the mask yields exactly 0 or 1.
     */
    private static ArrayList<appinfo> getInstalledApps(Context ctx, boolean getSysPackages) {
            ArrayList<appinfo> res = new ArrayList<>();
        List<PackageInfo> packs = ctx.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (getSysPackages) {
                if (ctx.getPackageManager()
                        .getLaunchIntentForPackage(p.packageName) != null && !ctx.getPackageManager()
                        .getLaunchIntentForPackage(p.packageName).equals("") && !p.packageName.equals(android.os.Process.myPid())) {
                    if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                        // The returned list and system_app_running share this appinfo object; a
                        // second, separate appinfo only feeds the monitorModel.
                        appinfo newInfo = new appinfo();
                        newInfo.appname = p.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                        newInfo.pname = p.packageName;
                        newInfo.versionName = p.versionName;
                        newInfo.versionCode = p.versionCode;
                        newInfo.icon = p.applicationInfo.loadIcon(ctx.getPackageManager());
                        res.add(newInfo);
                        Log.e("system app", "appname:" + newInfo.appname + "," + "pname:" + newInfo.pname);
                        monitorModel system_temp = new monitorModel();
                        appinfo newInfo_temp = new appinfo();
                        newInfo_temp.appname = p.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                        system_temp.setTitle(newInfo_temp.appname);
                        newInfo_temp.pname = p.packageName;
                        system_temp.setPackagename(newInfo_temp.pname);
                        newInfo_temp.versionName = p.versionName;
                        system_temp.setSystem_app(true);
                        newInfo_temp.versionCode = p.versionCode;
                        newInfo_temp.icon = p.applicationInfo.loadIcon(ctx.getPackageManager());
                        system_temp.setIcon1(newInfo_temp.icon);

                        // These static lists are appended to and never cleared here, so each
                        // further call adds every matching app again.
                        system_app_running.add(newInfo);
                        Monitor_all_app_running.add(system_temp);
                    }
                }
            }
            else {
                if (ctx.getPackageManager()
                        .getLaunchIntentForPackage(p.packageName) != null && !ctx.getPackageManager()
                        .getLaunchIntentForPackage(p.packageName).equals("") && !p.packageName.equals("com.bestsoft32.battery_saver")) {
                    if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        appinfo newInfo = new appinfo();
                        newInfo.appname = p.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                        newInfo.pname = p.packageName;
                        newInfo.versionName = p.versionName;
                        newInfo.versionCode = p.versionCode;
                        newInfo.icon = p.applicationInfo.loadIcon(ctx.getPackageManager());
                        res.add(newInfo);
                        monitorModel installed_temp = new monitorModel();
                        appinfo newInfo_temp = new appinfo();
                        newInfo_temp.appname = p.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                        installed_temp.setTitle(newInfo_temp.appname);
                        newInfo_temp.pname = p.packageName;
                        installed_temp.setPackagename(newInfo_temp.pname);
                        newInfo_temp.versionName = p.versionName;
                        installed_temp.setSystem_app(false);
                        newInfo_temp.versionCode = p.versionCode;
                        newInfo_temp.icon = p.applicationInfo.loadIcon(ctx.getPackageManager());
                        installed_temp.setIcon1(newInfo_temp.icon);

                        installed_app_running.add(newInfo);
                        Monitor_all_app_running.add(installed_temp);
                    }
                }
            }
        }
        return res;
    }


    public static void getRunningApp(Context context){
        PackageManager pkgmanager = context.getPackageManager();

       List<ApplicationInfo> packages =
                pkgmanager.getInstalledApplications(PackageManager.GET_META_DATA);
       for (ApplicationInfo applicationInfo :packages){
        // Every installed application is added, launchable or not, and installed_app1 is not
        // cleared first; icon1 holds the icon resource id, not a Drawable.
        appinfo info=new appinfo();
        info.appname=applicationInfo.name;
        info.icon1=applicationInfo.icon;
        installed_app1.add(info);

            Log.d("Installed app","Installed package :" +
                    applicationInfo.packageName);
            Log.d("Source dir", "Source dir : " + applicationInfo.sourceDir);

            Log.d("Launch Act" , "Launch Activity :" +
                    pkgmanager.getLaunchIntentForPackage(applicationInfo.packageName));

       }

    }

    public static ArrayList<appinfo> getPackages(Context ctx, Boolean running) {
        // running is passed as getSysPackages, so true lists system apps and false lists user
        // apps, with the static-list side effects of getInstalledApps.
        ArrayList<appinfo> apps = getInstalledApps(ctx, running);
        final int count = apps.size();
        for (int i = 0; i < count; i++) {
                apps.get(i).prettyPrint();
        }
        System.out.println("Pretty print " + apps.size());
        return apps;
    }
}
