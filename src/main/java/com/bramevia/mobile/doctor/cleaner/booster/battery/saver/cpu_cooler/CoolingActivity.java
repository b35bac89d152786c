/*
 * Lists the running apps from the static MainActivity.runningList, lets the user toggle which ones
 * are checked, and on the cool button kills the checked packages' background processes. It then
 * opens CoolingScreen after one second. On creation it reads a stored temperature and unit from
 * the default SharedPreferences and splits the formatted value into whole and decimal parts. One
 * second later three background threads count the temperature text and RAM-usage wave upward,
 * posting each step to the UI thread. chkNoItm is shared by onItemClick and onClick to decide
 * whether anything is selected.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.wave.WaveView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class CoolingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView runningRecycler;
    private Button coolBtn;
    private static final int INITIAL_DELAY_MILLIS = 400;
    Context context;
    Running_Adaptor adapter;
    private ActivityManager am;
    private boolean val;
    private TextView temptxt, tempunt, tempVal;
    public float tempValue = 0;
    private ImageView shadowImg;
    private TextView percentTxt;
    private RelativeLayout FirstLayout, AppLay;
    private RelativeLayout headlay, firstheadlay, tipLayheader;
    private WaveView waveView;
    private float percentagevalue;
    private float ramUsed;
    private float total_memory;
    private Animation topanim, topBottom, fadein, growFromMiddleAnim;
    private Animation topToBottomFadeInnAnim;
    int percentProgress = 0;
    int tempProgress = 0;
    int progsProgress = 0;
    /**
     * Number of checked rows. It is seeded with the list size at creation and moved by one per
     * toggle in onItemClick; zero makes onClick show a toast instead of cooling.
     */
    public int chkNoItm = 0;
    private float tempforn;
    private float coolingTemp;
    private int tempUnit;
    private String size, tempSize;
    private int tempSizedecimal;
    private int tempAnimVal;
    private ImageView AppsLayImg1, AppsLayImg2, AppsLayImg3, AppsLayImg4;
    private TextView titleTxt;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * US symbols keep '.' as the decimal separator, so the split on "." in LoadActivityOnCreate
     * works in any device locale.
     */
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
    private DecimalFormat mFormat = new DecimalFormat("##,###,##0", symbols);
    /**
     * Gives exactly one decimal digit, e.g. 37.46 becomes "37.5".
     */
    private DecimalFormat mFormatPercent = new DecimalFormat("##0.0", symbols);
    private DecimalFormat mFormatTime = new DecimalFormat("0.#", symbols);

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public CoolingActivity() {
    }

    //function to get available ram
    public long available() {


        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();


        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);

        // availMem is in bytes, so integer division by 1048576 gives whole MiB, e.g. 1610612736
        // bytes becomes 1536.
        return mi.availMem / 1048576L;

    }

    public void LoadActivityOnCreate() {
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        long diff = System.currentTimeMillis() - prefs.getLong("time", 0);

        setContentView(R.layout.activity_cooling);

        shadowImg = findViewById(R.id.shadowimg);
        runningRecycler = findViewById(R.id.mainlist);
        coolBtn = findViewById(R.id.coolbtn);
        temptxt = findViewById(R.id.TempTxt);
        tempunt = findViewById(R.id.textView2);
        percentTxt = findViewById(R.id.percentTxt);
        headlay = findViewById(R.id.subHeaderLay);
        firstheadlay = findViewById(R.id.headerlay);
        tipLayheader = findViewById(R.id.tipLayheader);
        waveView = findViewById(R.id.wave_view);
        AppLay = findViewById(R.id.appLay);
        AppsLayImg1 = findViewById(R.id.appImg1);
        AppsLayImg2 = findViewById(R.id.appImg2);
        AppsLayImg3 = findViewById(R.id.appImg3);
        AppsLayImg4 = findViewById(R.id.appImg4);
        titleTxt = findViewById(R.id.textView);


        growFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);

         // After one second the cool button is made visible and slides in from the bottom.
         new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 Animation bottomToTop = AnimationUtils.loadAnimation(context, R.anim.bottomtop);
                 coolBtn.setVisibility(View.VISIBLE);
                 coolBtn.startAnimation(bottomToTop);
             }
         },1000);



        runningRecycler.setOnItemClickListener(this);


        // The counter starts at the full list size.
        chkNoItm = MainActivity.runningList.size();
        coolingTemp = prefs.getFloat("coolingTemp", 0);
        tempUnit = prefs.getInt("tempunit", 0);

        // A stored value of 0 (the default when the key is absent) skips this block, so
        // tempAnimVal, tempSizedecimal and tempforn stay 0 and the counter threads stop after one
        // step.
        if (coolingTemp != 0.0) {
            // tempforn is Fahrenheit whatever the chosen unit, because it bounds runableForProgs.
            // For example, 35.0°C gives 95.0.
            tempforn = coolingTemp * 9 / 5 + 32;
            if (tempUnit == 2) {
                tempunt.setText("°F");
                // A unit of 2 converts the shown value to Fahrenheit; any other value shows
                // Celsius.
                coolingTemp = coolingTemp * 9 / 5 + 32;
                size = mFormatPercent.format(coolingTemp);
                temptxt.setText("0");
            } else {
                tempunt.setText("°C");
                size = mFormatPercent.format(coolingTemp);
                temptxt.setText("0");
            }
            // Example: "37.5" splits into tempSize "37", tempAnimVal 37 and tempSizedecimal 5,
            // which TempRunnable uses as its target and fixed decimal.
            if (size.contains(".")) {
                String[] parts = size.split(Pattern.quote("."));

                tempSize = parts[0];
                tempSizedecimal = Integer.parseInt(parts[1]);
                tempAnimVal = Integer.parseInt(tempSize);
            } else {
                tempSize = size;
                tempAnimVal = Integer.parseInt(tempSize);
                tempSizedecimal = 0;
            }
        }

        // Only four icon slots exist. With fewer than four entries the IndexOutOfBoundsException
        // is caught, so the earlier slots keep their icons and the rest stay unset.
        try {
            AppsLayImg1.setImageDrawable(MainActivity.ListforDisplayIcons.get(0).getIcon());
            AppsLayImg2.setImageDrawable(MainActivity.ListforDisplayIcons.get(1).getIcon());
            AppsLayImg3.setImageDrawable(MainActivity.ListforDisplayIcons.get(2).getIcon());
            AppsLayImg4.setImageDrawable(MainActivity.ListforDisplayIcons.get(3).getIcon());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // StartCountersTask runs on the main thread one second later.
        new Handler().postDelayed(new StartCountersTask(), 1000);

        FirstLayout = findViewById(R.id.firstlay);

        fadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        coolBtn.setOnClickListener(this);



        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


        adapter = new Running_Adaptor(context);
        runningRecycler.setAdapter(adapter);
        // Lollipop and later draw the header shadow with elevation; older versions show a separate
        // shadow image instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headlay.setElevation(10);
            tipLayheader.setElevation(10);
        } else {
            shadowImg.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Only the second argument is applied, to both the status bar and the navigation bar; below
     * Lollipop nothing changes.
     */
    public void colorSelection(int val1, int val) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(val);
            window.setNavigationBarColor(val);
        }
    }

    /**
     * Reads the first line of /proc/meminfo, e.g. "MemTotal: 3809612 kB", where token 1 divided by
     * 1024 (integer) gives 3720 MiB. It also stores that value in total_memory, which
     * PercentRunnable divides by. On IOException it returns -1 and leaves total_memory as it was.
     */
    public float getTotalMemory() {


        float total = -1;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String load = reader.readLine();


            String[] toks = load.split("\\s+");

            for (String tok : toks) {

            }

            total_memory = Integer.valueOf(toks[1]).intValue() / 1024;
            reader.close();
            total = total_memory;
        } catch (IOException ex) {
        }
        return total;
    }

    @Override
    public void onBackPressed() {
        // Back opens CoolingTips and finishes this screen rather than returning to the previous
        // one.
        startActivity(new Intent(context, CoolingTips.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.coolbtn:
                // The timestamp and tempVal flag are committed before the selection check, so they
                // are written even when nothing is selected.
                editor.putLong("timeChk", System.currentTimeMillis());
                editor.putInt("tempVal", 1);
                editor.commit();
                topToBottomFadeInnAnim = AnimationUtils.loadAnimation(context, R.anim.topbottom_fadein);


                if (chkNoItm == 0) {
                    Toast.makeText(context, "Select Item First", Toast.LENGTH_SHORT).show();
                } else {
                    // removing an item shifts the next one into index i, so only advance when nothing was removed
                    int i = 0;
                    while (i < MainActivity.runningList.size()) {
                        if (MainActivity.runningList.get(i).isChk()) {
                            // Each checked package is killed by its package name, then removed
                            // from the shared static list, so callers of runningList no longer see
                            // it.
                            am.killBackgroundProcesses(MainActivity.runningList.get(i).getPak());
                            MainActivity.runningList.remove(i);
                        } else {
                            i++;
                        }
                    }
                    // The one-second delay lets the list update before CoolingScreen replaces this
                    // activity.
                    new Handler().postDelayed(new OpenCoolingScreenTask(), 1000);
                }
                break;


        }
    }


    /**
     * Finishing after the start means back from CoolingScreen does not return here.
     */
    class OpenCoolingScreenTask implements Runnable {


        @Override
        public void run() {
            startActivity(new Intent(context, CoolingScreen.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view lookup and state setup happens in LoadActivityOnCreate.
        LoadActivityOnCreate();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position is used directly as an index into runningList. The row's checked
        // flag is flipped and chkNoItm moved by one to match; notifyDataSetChanged then redraws
        // the rows.
        if (MainActivity.runningList.size() > 0) {
            if (MainActivity.runningList.get(i).isChk()) {
                MainActivity.runningList.get(i).setChk(false);
                chkNoItm--;
            } else {
                MainActivity.runningList.get(i).setChk(true);
                chkNoItm++;
            }

        }
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Runs on the main thread, where the Handler was created. It starts the three counter threads
     * and reveals the app-icon row.
     */
    class StartCountersTask implements Runnable {


        @Override
        public void run() {
            new Thread(percentRunnable).start();
            new Thread(tempRunnable).start();
            new Thread(progsRunnable).start();
            AppLay.setVisibility(View.VISIBLE);
            AppLay.startAnimation(growFromMiddleAnim);


        }
    }

    boolean isActive = true;
    /**
     * Each runnable is a single instance whose counter is an activity field, so a later run would
     * resume from the counter's current value.
     */
    final Runnable progsRunnable = new runableForProgs();
    final Runnable tempRunnable = new TempRunnable();
    final Runnable percentRunnable = new PercentRunnable();


    /**
     * Steps progsProgress up by one every 36 ms, capped at 120, and stops once it reaches tempforn
     * - 26. For example, tempforn 95 stops at 69, after about 2.4 s. Its UI update does nothing.
     */
    class runableForProgs implements Runnable {

        private int gl;

        public void run() {
            running = true;
            while (progsProgress < 120) {

                progsProgress += 1;

                runOnUiThread(new UiUpdate() {
                    @Override
                    public void run() {
                    }
                });

                if (progsProgress < tempforn - 26) {


                    try {
                        Thread.sleep(36);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                } else {
                    return;
                }

            }
            running = false;
        }

    }

    boolean running;

    /**
     * Counts tempProgress up from 1 until it reaches tempAnimVal, capped at 140, and shows "N.d"
     * with the fixed decimal. For example, 37 and 5 show 1.5, 2.5 … 37.5.
     */
    class TempRunnable implements Runnable {

        private int gl;

        public void run() {
            running = true;
            while (tempProgress < 140) {

                tempProgress += 1;

                runOnUiThread(new UiUpdate() {
                    @Override
                    public void run() {
                        // The UI runnable reads the field when it runs, so the shown number may
                        // already be a later step than the one that posted it.
                        temptxt.setText(tempProgress + "." + tempSizedecimal);
                    }
                });

                if (tempProgress < tempAnimVal) {


                    try {
                        Thread.sleep(36);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                } else {
                    return;
                }

            }
            running = false;
        }

    }

    /**
     * Used RAM is total minus available, in MiB. For example, 3720 total and 1536 available give
     * 2184 used, or 58.7%. The wave and text count from 1 until percentProgress is no longer below
     * that, stopping at 59.
     */
    class PercentRunnable implements Runnable {

        private int gl;


        public void run() {
            running = true;
            ramUsed = getTotalMemory() - available();
            percentagevalue = ((ramUsed * 100) / total_memory);
            // size is reused here for the rounded percentage ("59") on this background thread,
            // replacing the temperature string set in LoadActivityOnCreate.
            size = String.format("%.0f", ramUsed * 100 / total_memory);
            while (percentProgress < 100) {

                percentProgress += 1;

                runOnUiThread(new UiUpdate() {
                    @Override
                    public void run() {
                        waveView.setVisibility(View.VISIBLE);
                        waveView.setProgress(percentProgress);
                        percentTxt.setText("" + percentProgress);
                    }
                });

                if (percentProgress < percentagevalue) {


                    try {
                        Thread.sleep(36);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                } else {
                    return;
                }

            }
            running = false;
        }

    }

    /**
     * Empty Runnable that the counters subclass anonymously to post each step to the UI thread.
     */
    class UiUpdate implements Runnable {


        @Override
        public void run() {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
