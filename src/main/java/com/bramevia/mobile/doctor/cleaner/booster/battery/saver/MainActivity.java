/*
 * Runs the home dashboard. It fills a progress bar and counter up to the battery percentage, shows
 * an estimated time to full charge or until empty, and opens feature screens and a side drawer of
 * links from taps. Battery data comes through a receiver registered in onResume and unregistered
 * in onDestroy. The receiver writes level, which a worker thread running FillProgress reads while
 * stepping wheelProgress toward it; firstTimeRun lets that fill start only once per activity
 * instance. The optimize button appears after a short delay and, from Android 6.0 on, needs the
 * write-settings permission before it opens Optimize or AlreadyOptimize, chosen by a stored
 * timestamp.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes.Mode_act;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.lockScreen.Battery_Left_Utils;
import com.google.android.gms.plus.PlusOneButton;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click listener, so every dashboard tile, the optimize button and the
 * menu icon reach the single onClick below, which dispatches on the view id.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the Context for starting screens and for
     * registering and unregistering the battery receiver; onCreate always runs before onResume, so
     * it is set before registration.
     */
    Context context;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it,
     * such as the delayed optimize-button reveal, run on the UI thread.
     */
    Handler handler = new Handler();
    RelativeLayout appsLay, rootLay, mainLay, smartLay;
    private TextView time, RemainingHours, RemainingMintues, RemainingHours2,
            BatteryFullTxt, RemainingMintues2, batteryProgText;
    private ProgressBar batteryProgress;
    private float percentagevalue;
    /**
     * Value now shown on the progress bar and counter. It starts at 0 and only grows, stepped by
     * FillProgress on a worker thread toward level.
     */
    private int wheelProgress;
    private ImageView settingImg;
    private RelativeLayout monitorLay, saveModeLay, ramLay, ccleanerlay,
            batteryLay, coolerlay, settingLay, trickleLay;
    private int temperature;
    private String technology;
    /**
     * Latest battery percentage. The receiver writes it on the main thread and the FillProgress
     * loop reads it on its worker thread.
     */
    private int level = 0;
    private int flight, sond, bluetoothLevel, brig, tim, timeStatus;
    private BluetoothAdapter bluetoothStatus;
    private float ramUsed;
    private DrawerAdapter drawerAdapter;
    private Button fabImg;
    private TypedArray itemImages;
    public int wi;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private Animation growFromMidle;
    private ListView mDrawerList;
    private ArrayList<ItemsModel> itemModel;
    private DrawerLayout mDrawerLayout;

    private ImageView menu_id;

    private float voltage, total_memory;
    private boolean plusbutton = false;
    /**
     * lastIndex is the drawer row chosen last, counted with the header as 0, and is re-checked
     * when the header is tapped. finalTemp holds the battery temperature in whole degrees Celsius,
     * set by the receiver.
     */
    private int lastIndex = 1, finalTemp;

    /**
     * Builds a view intent for the page. If getPackageInfo finds the native app it returns the
     * app's page URI; if the lookup throws because the app is not installed, it falls back to the
     * web address. The caller starts the intent.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana",
                    0);
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("fb://page/000000000000000"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.facebook.com/examplepage"));
        }
        return intent;
    }

    // CPU usage sampled from /proc/stat over a short interval
    private float readUsage() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // The first line of /proc/stat is the aggregate cpu line, so toks[0] is its label and
            // the numeric counters start at toks[1].
            String load = reader.readLine();

            String[] toks = load.split(" +"); // Split on one or more spaces

            // toks[4] and [5] (idle and iowait) are summed as idle time; toks[1] through [3] and
            // [6] through [8] as busy time. All are cumulative ticks since boot, so only the
            // difference between two reads means anything.
            long idle1 = Long.parseLong(toks[4]) + Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2])
                    + Long.parseLong(toks[3]) + Long.parseLong(toks[6])
                    + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            // An interrupt during the wait is ignored. It only shortens the sample window, and the
            // result is still a ratio of the deltas actually seen.
            try {
                Thread.sleep(360);
            } catch (Exception e) {
            }

            // Rewinds before the second read. Without the seek, readLine would return the next
            // line, a per-core line, rather than a fresh aggregate line; procfs rebuilds the text
            // when it is read from offset 0.
            reader.seek(0);
            load = reader.readLine();
            reader.close();

            toks = load.split(" +");

            long idle2 = Long.parseLong(toks[4]) + Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2])
                    + Long.parseLong(toks[3]) + Long.parseLong(toks[6])
                    + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            // The cast applies to the busy delta before dividing, which makes this a
            // floating-point division. For example, 90 busy and 270 idle ticks gained give 90 /
            // 360 = 0.25. If no ticks pass between reads the result is 0/0, which is NaN and not
            // an exception.
            return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Only IOException is caught, and it yields 0. A shorter or non-numeric line makes the
        // array index or parseLong throw out of the method.
        return 0;
    }

    /**
     * Acts on a ListView click position, where 0 is the header: 1 is Home, 2 Rate Us, 3 Like Us, 4
     * +1 Us, 5 Share, 6 More Apps and 7 Privacy Policy. Home matches no branch. Every call,
     * whatever the position, ends by logging it and closing the drawer.
     */
    private void selectItem(int position) {

        if (position == 2) {

            // Opens this app's store listing through a market: URI.
            Uri uri = Uri
                    .parse("market://details?id=com.bramevia.mobile.doctor.cleaner.booster.battery.saver");
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(uri);
            startActivity(in);

        }
        if (position == 3) {
            startActivity(getOpenFacebookIntent(getApplicationContext()));
        }
        if (position == 4) {
            // Shows a custom dialog built from customalert. Its OK button dismisses it, and the +1
            // button inside is set up only after show, with request code 0.
            final Dialog dialog = new Dialog(MainActivity.this);
            LayoutInflater factory = (LayoutInflater) MainActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View DialogView = factory.inflate(R.layout.customalert, null);

            // Must come before setContentView, because a window feature can't be requested once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(DialogView);
            PlusOneButton mPlusOneButton = dialog
                    .findViewById(R.id.plus_one_button);
            TextView txtv = dialog
                    .findViewById(R.id.text);
            Button btn_ok = dialog
                    .findViewById(R.id.dialogButtonOK);

            btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // URL of your page goes here
            mPlusOneButton.initialize(
                    "https://plus.google.com/000000000000000000000/posts", 0);

        }
        if (position == 5) {

            String title = getString(R.string.share_title);
            String text_prefix = getString(R.string.share_text_prefix);
            String text_content = getString(R.string.share_text_content);

            // Shares plain text through a chooser. The subject is share_title, the body is the
            // prefix and content strings joined with no separator, and the chooser title is the
            // activity title.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, title);
            i.putExtra(Intent.EXTRA_TEXT, text_prefix + text_content);
            startActivity(Intent.createChooser(i, getTitle()));
        }
        if (position == 6) {
            // Opens a store search for the publisher's other apps through a market: URI.
            Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher&hl=en");
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(uri);
            startActivity(in);
        }

        // Opens the in-app privacy policy screen. The other link actions here leave the app.
        if (position == 7) {
            startActivity(new Intent(getApplicationContext(),
                    Privacy_policy.class));
        }

        Log.d("POS", "" + position);
        // Runs for every position, Home included, so any drawer choice closes the drawer.
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Handles drawer taps. Position 0 is the header, which has no action, so re-checking lastIndex
     * keeps the highlight on the previous choice. Any other position is stored in lastIndex before
     * selectItem runs.
     */
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View clickedView,
                                int position, long id) {

            if (position != 0) {
                lastIndex = position;
                selectItem(position);
            } else {
                mDrawerList.setItemChecked(lastIndex, true);
            }
        }
    }

    /**
     * Feeds the drawer list from items, with adapter position 0 as Home. The ListView puts the
     * header above these rows, which is why click positions are one higher than adapter positions.
     */
    private class DrawerAdapter extends BaseAdapter {
        ArrayList<ItemsModel> items;

        public DrawerAdapter(ArrayList<ItemsModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so it carries no meaning beyond row order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when the list offers one and inflates list_adapter only when
            // it doesn't. Both the label and the icon are bound on every call, so a reused row
            // never keeps the old row's content.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) MainActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_adapter, null);
            }

            ImageView icon = convertView.findViewById(R.id.img);
            TextView itemName = convertView.findViewById(R.id.name);

            itemName.setText(items.get(position).getItemName());
            icon.setImageResource(items.get(position).getItemImage());

            return convertView;
        }
    }

    /**
     * One drawer row: its label and a drawable resource id read from the color_picture array.
     */
    private class ItemsModel {
        private String itemName;
        private int itemImage;

        public ItemsModel(String itemName, int itemImage) {
            this.itemName = itemName;
            this.itemImage = itemImage;
        }

        public int getItemImage() {
            return itemImage;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemImage(int itemImage) {
            this.itemImage = itemImage;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    @Override
    public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {

            startActivity(new Intent(getApplicationContext(),
                    FrontActivity.class));
            finish();

        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View aView) {
        final Animation myAnim = AnimationUtils.loadAnimation(this,
                R.anim.bounce);
        // Setting the interpolator after loading replaces any interpolator named in the bounce
        // resource, so the bounce timing comes from MyBounceInterpolator.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        myAnim.setInterpolator(interpolator);

        switch (aView.getId()) {

            case R.id.appslay:

                // The bounce starts on the tile in the same call that launches the next screen, so
                // the launch does not wait for the animation to finish.
                appsLay.startAnimation(myAnim);
                startActivity(new Intent(context,
                        com.bramevia.mobile.doctor.cleaner.booster.battery.saver.app.MainActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.saveModeLay:
                saveModeLay.startAnimation(myAnim);
                startActivity(new Intent(context, Mode_act.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.ccleanerlay:
                ccleanerlay.startAnimation(myAnim);
                startActivity(new Intent(context,
                        com.bramevia.mobile.doctor.cleaner.booster.battery.saver.CCleaner.MainActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ramLay:
                ramLay.startAnimation(myAnim);
                startActivity(new Intent(getApplicationContext(),
                        com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram.RamBooster.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.trickleLay:
                trickleLay.startAnimation(myAnim);
                startActivity(new Intent(context, Trickle.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.coolerlay:
                coolerlay.startAnimation(myAnim);
                startActivity(new Intent(context,
                        com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler.CoolingTips.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.settingLay:
                startActivity(new Intent(context, Settings_act.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // The optimize button. Below Android 6.0 it goes straight to the two-minute check;
            // from 6.0 on it first needs the permission to modify system settings.
            case R.id.fabImg:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Opens Optimize only if at least two minutes have passed since the time
                    // stored as timeChk2, and AlreadyOptimize otherwise; with no stored value the
                    // default 0 lets the check pass. Example: stored 1,000,000 ms; at 1,100,000
                    // the left side is 980,000, below the stored time, so AlreadyOptimize opens,
                    // and from 1,120,000 on Optimize opens.
                    if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2) >= prefs.getLong("timeChk2", 0)) {
                        startActivity(new Intent(context, Optimize.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        startActivity(new Intent(context, AlreadyOptimize.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } else {
                    // Settings.System.canWrite exists only from API 23, which the SDK_INT check
                    // above guarantees on this branch.
                    if (Settings.System.canWrite(this.getApplicationContext())) {
                        if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2) >= prefs.getLong("timeChk2", 0)) {
                            startActivity(new Intent(context, Optimize.class));
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        } else {
                            startActivity(new Intent(context, AlreadyOptimize.class));
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    } else {
                        Log.e("can write:", "error");
                        // Without the write-settings permission, offer to open the settings screen
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.CustomDialog));
                        builder.setTitle("Setting Permission");
                        builder.setMessage("You need to enable write setting to Optimize Battery");
                        builder.setPositiveButton("ok", new OpenWriteSettingsListener());
                        builder.setNegativeButton("Cancel", new CancelListener());
                        builder.show();

                    }
                }
                break;
            case R.id.smartLay:
                smartLay.startAnimation(myAnim);
                startActivity(new Intent(context, Battery.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.monitorLay:
                monitorLay.startAnimation(myAnim);
                startActivity(new Intent(context, Monitor.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.batteryLay:
                batteryLay.startAnimation(myAnim);
                startActivity(new Intent(context, Charge_Screen.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.menu_id:

                // The layout animation controller is attached to the drawer list just before it
                // opens, so its rows animate as the drawer appears from the menu icon.
                LayoutAnimationController animation = AnimationUtils
                        .loadLayoutAnimation(this,
                                R.anim.my_layout_animation);

                mDrawerList.setLayoutAnimation(animation);
                mDrawerLayout.openDrawer(mDrawerList);

                break;


            default:
                break;
        }
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        setContentView(R.layout.activity_main_ddd);

        rootLay = findViewById(R.id.relative);
        fabImg = findViewById(R.id.fabImg);
        mainLay = findViewById(R.id.rel_main);
        smartLay = findViewById(R.id.smartLay);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);

        itemModel = new ArrayList<>();

        // The icons for the seven drawer rows are read by index 0 to 6; getResourceId returns -1
        // for an index with no resource.
        itemImages = getResources().obtainTypedArray(R.array.color_picture);


        LayoutInflater inflater = getLayoutInflater();
        View header = inflater.inflate(R.layout.header, null);
        // The header is added before setAdapter, as older ListView versions require, and it shifts
        // every click position up by one.
        mDrawerList.addHeaderView(header);
        itemModel.add(new ItemsModel("Home", itemImages.getResourceId(0, -1)));
        itemModel.add(new ItemsModel("Rate Us", itemImages.getResourceId(1, -1)));
        itemModel.add(new ItemsModel("Like Us", itemImages.getResourceId(2, -1)));
        itemModel.add(new ItemsModel("+1 Us", itemImages.getResourceId(3, -1)));
        itemModel.add(new ItemsModel("Share This app", itemImages.getResourceId(4, -1)));
        itemModel.add(new ItemsModel("More Apps", itemImages.getResourceId(5, -1)));
        itemModel
                .add(new ItemsModel("Privacy Policy", itemImages.getResourceId(
                        6, -1)));

        // Recycled only after the last getResourceId, because the array may not be read after
        // recycle.
        itemImages.recycle();

        drawerAdapter = new DrawerAdapter(itemModel);
        mDrawerList.setAdapter(drawerAdapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Only on a fresh start. selectItem(1) matches Home, which has no action, so it just
        // closes the drawer; lastIndex = 1 makes a later header tap re-check Home.
        if (savedInstanceState == null) {
            selectItem(1);
            lastIndex = 1;
        }

        rootLay.setVisibility(View.VISIBLE);
        fabImg.setText("Remove Cache");
        // Logs the CPU fraction from readUsage, which holds this thread for about 360 ms.
        System.out.println("hello o " + readUsage());

        // The layout's background must be a TransitionDrawable or this cast throws.
        // startTransition cross-fades from its first layer to its second over 3 seconds.
        TransitionDrawable transition = (TransitionDrawable) mainLay
                .getBackground();
        transition.startTransition(3000);

        handler.postDelayed(new handler_anim(), 3000);

        batteryProgress = this
                .findViewById(R.id.BatteryProgressBar);
        batteryProgText = findViewById(R.id.batteryProgText);
        RemainingHours = findViewById(R.id.tvremaininghour);
        RemainingMintues = findViewById(R.id.remainMinuts);
        RemainingHours2 = findViewById(R.id.remainingHour2);
        RemainingMintues2 = findViewById(R.id.remainMinuts2);
        time = findViewById(R.id.timeleft);
        BatteryFullTxt = findViewById(R.id.mainBatteryFullTxt);
        settingImg = findViewById(R.id.settingImg);
        menu_id = findViewById(R.id.menu_id);

        batteryLay = findViewById(R.id.batteryLay);
        monitorLay = findViewById(R.id.monitorLay);
        coolerlay = findViewById(R.id.coolerlay);
        saveModeLay = findViewById(R.id.saveModeLay);
        ccleanerlay = findViewById(R.id.ccleanerlay);
        ramLay = findViewById(R.id.ramLay);
        trickleLay = findViewById(R.id.trickleLay);
        settingLay = findViewById(R.id.settingLay);
        appsLay = findViewById(R.id.appslay);


        // ShowOptimizeButton uses growFromMidle, so it must be loaded before that post.
        growFromMidle = AnimationUtils.loadAnimation(context,
                R.anim.grow_from_middle);
        handler.postDelayed(new ShowOptimizeButton(), 500);

        // All listeners point at this activity, whose onClick dispatches by id; a view not
        // registered here never reaches onClick.
        fabImg.setOnClickListener(this);
        batteryLay.setOnClickListener(this);
        monitorLay.setOnClickListener(this);
        saveModeLay.setOnClickListener(this);
        coolerlay.setOnClickListener(this);
        ccleanerlay.setOnClickListener(this);
        ramLay.setOnClickListener(this);
        trickleLay.setOnClickListener(this);
        settingLay.setOnClickListener(this);
        appsLay.setOnClickListener(this);
        smartLay.setOnClickListener(this);
        menu_id.setOnClickListener(this);

    }

    class handler_anim implements Runnable {

        @Override
        public void run() {

        }
    }

    /**
     * Posted 500 ms after onCreate. It reveals the optimize button and plays the grow animation,
     * which was loaded before the post.
     */
    class ShowOptimizeButton implements Runnable {
        @Override
        public void run() {
            fabImg.setVisibility(View.VISIBLE);
            fabImg.startAnimation(growFromMidle);
        }
    }

    /**
     * One shared runnable. The first battery broadcast this activity instance handles starts it on
     * a new worker thread.
     */
    final Runnable progressTask = new FillProgress();

    // Animates the progress bar up to the current battery level
    class FillProgress implements Runnable {
        @Override
        public void run() {
            // The loop stops when wheelProgress reaches level. Each step waits 16 ms, so
            // level 80 fills in about 1.3 s.
            while (wheelProgress < level) {
                wheelProgress++;
                // setProgress is called from the worker thread. The counter text goes through
                // runOnUiThread because a TextView must be updated on the UI thread.
                batteryProgress.setProgress(wheelProgress);
                runOnUiThread(new ShowLevel());
                // The break skips the wait after the final step. If level is already at or below
                // wheelProgress, the body never runs and nothing changes.
                if (wheelProgress == level) {
                    break;
                }
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Runs on the UI thread once per step. It reads wheelProgress when it runs, not when it
         * was posted, so a queued update may show a later value. Each run also saves the shown
         * value as level in MyPrefsFile with commit, a synchronous write, so a fill to 80 makes 80
         * writes.
         */
        class ShowLevel implements Runnable {

            @Override
            public void run() {
                batteryProgText.setText("" + wheelProgress);
                SharedPreferences settings = getSharedPreferences(
                        "MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("level", wheelProgress);

                editor.commit();
            }

        }
    }

    public boolean wheelRunning;
    /**
     * hourFactor is minutes per hour (60) and turns the minute estimate into hours. drainEstimate
     * is the running estimate in minutes. chargeNeeded is the percent still missing, and
     * chargeRate is the minutes per percent while charging.
     */
    double hourFactor, drainEstimate, chargeNeeded, chargeRate;

    /**
     * Stays 0 until the first broadcast is handled, then becomes 1. As an instance field, it lets
     * each new activity instance start its own fill.
     */
    public int firstTimeRun = 0;

    // Estimates remaining charge or discharge time from the battery state and active features
    class BatteryInfoReceiver extends BroadcastReceiver {
        /**
         * Kept as fields rather than locals, so minutesPart keeps the previous broadcast's value
         * whenever the formatted estimate gives only one part.
         */
        private int remainingMinutes, minutesPart;

        @Override
        public void onReceive(Context cnt, final Intent intent) {
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,
                    0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius. Integer division drops the
            // fraction, so 315 becomes 31.
            finalTemp = temperature / 10;
            technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // The raw level is used directly as a percentage, and EXTRA_SCALE is not read.
            // Formatting it and parsing it back gives the same int.
            int rawlevel = intent.getIntExtra("level", 0);
            level = Integer.parseInt(String.format(Locale.US, "%s", rawlevel));


            // Only the first broadcast starts the fill thread and picks the bar drawable. Above 70
            // and 31 to 70 both use the medium drawable, 0 to 30 the low one, and the two lower
            // bands also show a short toast. Later broadcasts change level, which a running fill
            // still reads, but never start it again.
            if (firstTimeRun == 0) {

                new Thread(progressTask).start();

                if (level > 70) {
                    batteryProgress
                            .setProgressDrawable(getResources()
                                    .getDrawable(
                                            R.drawable.progress_bar_medium));

                } else if (level <= 70 && level > 30) {
                    Toast.makeText(cnt, ">30", Toast.LENGTH_SHORT).show();
                    batteryProgress
                            .setProgressDrawable(getResources()
                                    .getDrawable(
                                            R.drawable.progress_bar_medium));
                } else if (level <= 30 && level >= 0) {
                    Toast.makeText(cnt, ">0", Toast.LENGTH_SHORT).show();
                    batteryProgress.setProgressDrawable(getResources()
                            .getDrawable(R.drawable.progress_bar_low));
                }

                firstTimeRun = 1;
            }

            int status = intent.getIntExtra("status", 0);

            // A full battery counts as charging, so it takes the charging path.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            if (isCharging) {
                try {
                    time.setText(R.string.chargeTime);
                    // Below 100, the time to full is 1.5 minutes per missing percent, rounded to
                    // whole minutes by %.0f. Level 40 gives 60 × 1.5 = 90, shown as 1 hour 30
                    // minutes. Level 60 gives 60, shown as 1 hour with the minute views hidden.
                    // Level 81 gives 28.5, which rounds half up to 29, shown as 00 hours 29
                    // minutes.
                    if (level <= 99) {
                        chargeRate = 1.5;
                        chargeNeeded = 100 - level;
                        double answer = chargeNeeded * chargeRate;

                        String format = String.format(Locale.US, "%.0f",
                                answer);
                        int Total = Integer.parseInt(format);
                        RemainingMintues.setVisibility(View.VISIBLE);
                        RemainingMintues2.setVisibility(View.VISIBLE);


                        if (Total >= 60) {
                            RemainingHours.setText("" + (Total / 60));
                            int getMinut = Total % 60;
                            if (getMinut > 0) {
                                RemainingMintues.setText("" + getMinut);
                            } else {
                                RemainingMintues.setVisibility(View.INVISIBLE);
                                RemainingMintues2.setVisibility(View.INVISIBLE);
                            }


                        } else {
                            // Under an hour, the rounded text itself is shown as the minutes, with
                            // 00 hours and the H label.
                            RemainingMintues.setText(format);
                            RemainingHours.setText("00");
                            RemainingHours2.setText("H");
                        }
                    } else {
                        // At 100, the full-battery text replaces the hour, minute, label and time
                        // views.
                        BatteryFullTxt.setVisibility(View.VISIBLE);
                        RemainingHours.setTextColor(getResources().getColor(
                                R.color.white));
                        RemainingHours.setVisibility(View.INVISIBLE);
                        RemainingMintues.setVisibility(View.INVISIBLE);
                        RemainingHours2.setVisibility(View.INVISIBLE);
                        RemainingMintues2.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    // An exception while filling the views is printed, and the rest of this
                    // broadcast's charging updates are skipped.
                    e.printStackTrace();
                }


            } else if (!isCharging) {
                // Discharging. The full text is hidden and the label switches to remaining time.
                // The estimate is in minutes, starting at 14 per percent, and each band at 20 or
                // below replaces that base.
                BatteryFullTxt.setVisibility(View.INVISIBLE);
                time.setVisibility(View.VISIBLE);
                time.setText(R.string.remaining);
                hourFactor = 60;

                drainEstimate = 14 * level;

                // Levels 11 to 15, with a base of 7 per percent. Only the level > 5 arms can run
                // here, giving +10 for auto brightness, -0.5 each for Wi-Fi, Bluetooth, GPS,
                // airplane mode and normal ringer, and -122 for mobile data, then minus twice the
                // two Utils counters.
                if (level <= 15 && level > 10) {

                    drainEstimate = 7 * level;

                    if (Utils.AutoBrightnessCheck(cnt) == 1) {

                        if (level <= 10 && level > 5) {
                            drainEstimate += 2.5;
                        }
                        if (level > 5) {
                            drainEstimate += 10;
                        } else {

                            if (level <= 20 && level > 10) {
                                drainEstimate += 50;
                            }

                            drainEstimate += 90;
                        }

                    }
                    if (Utils.WifiStatus(cnt).isConnected()) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 3.5;
                        }
                        if (level > 5) {
                            drainEstimate -= 0.5;

                        } else {

                            if (level <= 20 && level > 10) {
                                drainEstimate -= 4;
                            }

                            drainEstimate -= 50;
                        }


                    }

                    if (Utils.BluetoothStatus().isEnabled()) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2.5;
                        }
                        if (level > 5) {
                            drainEstimate -= 0.5;
                        } else {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 10;
                            }

                            drainEstimate -= 30;
                        }


                    }

                    if (Utils.GPSStatus(cnt).isProviderEnabled(
                            LocationManager.GPS_PROVIDER)) {

                        if (level <= 10 && level > 5) {
                            drainEstimate -= 3.5;
                        }
                        if (level > 5) {
                            drainEstimate -= 0.5;
                        } else {

                            if (level <= 20 && level > 10) {
                                drainEstimate -= 22;
                            }


                            drainEstimate -= 107;
                        }
                    }
                    if (Utils.isMobileDataEnable(cnt)) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 32;
                            }

                            drainEstimate -= 90;
                        }

                    }
                    if (Utils.AirPlaneModeStatus(cnt)) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2.5;
                        }
                        if (level > 5) {
                            drainEstimate -= 0.5;

                        } else {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 4;
                            }

                            drainEstimate += 150;
                        }
                    }
                    if (Utils.SoundModeStatus(cnt).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2;
                        }
                        if (level > 5) {
                            drainEstimate -= 0.5;
                        } else {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 12;
                            }

                            drainEstimate -= 37;
                        }
                    }


                    if (level >= 20) {
                        drainEstimate -= Utils.timedrain;
                        drainEstimate -= Utils.heavyapp;
                    }
                    if (level >= 10 && level < 20) {
                        drainEstimate -= Utils.counter * 2;
                        drainEstimate -= Utils.heavyappcounter * 2;
                    }

                    // With level 12, only Wi-Fi and the normal ringer on, and both counters at 0,
                    // the estimate is 84 - 0.5 - 0.5 = 83 minutes, and 83 / 60 = 1.3833 formats as
                    // 1.38.
                    double answer = (drainEstimate / hourFactor);

                    String format = String.format(Locale.US, "%.2f", answer);


                    // The first part of Utils.size's result is the hour text. A second part, when
                    // present, goes through hundredthsToMinutes; that result is the minute text
                    // and, once parsed, minutesPart. With one part the minute text is 00.
                    String[] hourParts = Utils.size(format);
                    String hour, mint;

                    if (hourParts.length > 1) {
                        hour = hourParts[0];
                        mint = Battery_Left_Utils.hundredthsToMinutes(hourParts[1]);

                        minutesPart = Integer.parseInt(mint);

                    } else {
                        hour = hourParts[0];
                        mint = "00";

                    }

                    int remainingHours = Integer.parseInt(hour);
                    if (remainingHours > 0) {
                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                    }


                    // When minutesPart is 0 or at least 60, the raw hour and minute texts are
                    // shown first, and the lines below then overwrite both.
                    if (minutesPart >= 60 || minutesPart == 0) {
                        RemainingHours.setText("" + hour);
                        if (minutesPart != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + mint);
                    }

                    // Carries whole hours out of minutesPart: for 75, one hour is added to the
                    // hour part and 15 minutes remain. The hour text is the sum whatever its sign.
                    int extraHours = (minutesPart / 60);
                    remainingMinutes = minutesPart % 60;

                    int Hour = remainingHours + extraHours;
                    if (Hour < 0) {
                        RemainingHours.setText("" + Hour);

                    } else {

                        RemainingHours.setText("" + Hour);
                    }

                    // The minute text is set even when the remainder is 0; this code only turns
                    // the minute views' visibility on, never off.
                    if (remainingMinutes > 0) {
                        RemainingMintues.setVisibility(View.VISIBLE);
                        RemainingMintues2.setVisibility(View.VISIBLE);
                    }
                    RemainingMintues.setText("" + remainingMinutes);


                } else {

                    // Levels 16 to 20, with a base of 6.6 per percent. The level > 5 arms run with
                    // their (10, 20] inner checks: +140 auto brightness, -54 Wi-Fi, -40 Bluetooth,
                    // -129 GPS, -122 mobile data, +146 airplane mode, -49 normal ringer. Level 20
                    // also subtracts timedrain and heavyapp; levels 16 to 19 subtract twice the
                    // counters.
                    if (level <= 20 && level > 15) {
                        drainEstimate = 6.6 * level;

                        if (Utils.AutoBrightnessCheck(cnt) == 1) {
                            if (level <= 10 && level > 5) {
                                drainEstimate += 2.5;
                            }
                            if (level > 5) {

                                if (level <= 20 && level > 10) {
                                    drainEstimate += 50;
                                }

                                drainEstimate += 90;
                            } else {
                                drainEstimate += 10;
                            }

                        }
                        if (Utils.WifiStatus(cnt).isConnected()) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 3.5;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 4;
                                }

                                drainEstimate -= 50;
                            } else {
                                drainEstimate -= 0.5;
                            }

                        }

                        if (Utils.BluetoothStatus().isEnabled()) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2.5;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 10;
                                }

                                drainEstimate -= 30;
                            } else {
                                drainEstimate -= 0.5;
                            }
                        }

                        if (Utils.GPSStatus(cnt).isProviderEnabled(
                                LocationManager.GPS_PROVIDER)) {

                            if (level <= 10 && level > 5) {
                                drainEstimate -= 3.5;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 22;
                                }

                                drainEstimate -= 107;
                            } else {
                                drainEstimate -= 0.5;
                            }
                        }
                        if (Utils.isMobileDataEnable(cnt)) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2.5;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 32;
                                }

                                drainEstimate -= 90;
                            }
                        }
                        if (Utils.AirPlaneModeStatus(cnt)) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2.5;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 4;
                                }

                                drainEstimate += 150;
                            } else {
                                drainEstimate -= 0.5;
                            }
                        }
                        if (Utils.SoundModeStatus(cnt).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 12;
                                }

                                drainEstimate -= 37;
                            } else {
                                drainEstimate -= 0.5;
                            }
                        }


                        if (level >= 20) {
                            drainEstimate -= Utils.timedrain;
                            drainEstimate -= Utils.heavyapp;
                        }
                        if (level >= 10 && level < 20) {
                            drainEstimate -= Utils.counter * 2;
                            drainEstimate -= Utils.heavyappcounter * 2;
                        }
                        // Level 18 with only Wi-Fi on and both counters at 0 gives 118.8 - 54 =
                        // 64.8 minutes, and 64.8 / 60 formats as 1.08. The sum can go below zero:
                        // level 16 with GPS and mobile data on gives 105.6 - 129 - 122 = -145.4,
                        // formatted as -2.42.
                        double answer = (drainEstimate / hourFactor);
                        String format = String.format(Locale.US, "%.2f",
                                answer);

                        String[] hourParts = Utils.size(format);
                        String hour, mint;
                        if (hourParts.length <= 1) {
                            hour = hourParts[0];
                            mint = "00";
                        } else {
                            hour = hourParts[0];
                            mint = Battery_Left_Utils.hundredthsToMinutes(hourParts[1]);
                            minutesPart = Integer.parseInt(mint);

                        }
                        int remainingHours = Integer.parseInt(hour);
                        if (remainingHours > 0) {
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                        }

                        if (minutesPart >= 60) {

                        }
                        // This band shows the hour and minute texts as produced, with no carry of
                        // 60 or more minutes into hours, then returns so the shared block below is
                        // skipped.
                        RemainingHours.setText("" + hour);
                        if (minutesPart != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + mint);
                        return;

                    }

                    // Levels 6 to 10, with a base of 3.8 per percent. Both the (5, 10] and the
                    // level > 5 arms run: +12.5 auto brightness, -4 Wi-Fi, -3 Bluetooth, -4 GPS,
                    // -92.5 mobile data, -3 airplane mode, -2.5 normal ringer. Only level 10
                    // subtracts twice the counters.
                    if (level <= 10 && level > 5) {
                        drainEstimate = 3.8 * level;
                        if (Utils.AutoBrightnessCheck(cnt) == 1) {
                            if (level <= 10 && level > 5) {
                                drainEstimate += 2.5;
                            }
                            if (level > 5) {

                                drainEstimate += 10;
                            } else {

                                if (level <= 20 && level > 10) {
                                    drainEstimate += 50;
                                }

                                drainEstimate += 90;
                            }
                        }
                        if (Utils.WifiStatus(cnt).isConnected()) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 3.5;
                            }
                            if (level > 5) {
                                drainEstimate -= 0.5;

                            } else {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 4;
                                }

                                drainEstimate -= 50;
                            }
                        }
                        if (Utils.BluetoothStatus().isEnabled()) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2.5;
                            }
                            if (level > 5) {
                                drainEstimate -= 0.5;

                            } else {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 10;
                                }

                                drainEstimate -= 30;
                            }
                        }
                        if (Utils.GPSStatus(cnt).isProviderEnabled(
                                LocationManager.GPS_PROVIDER)) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 3.5;
                            }
                            if (level > 5) {
                                drainEstimate -= 0.5;

                            } else {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 22;
                                }

                                drainEstimate -= 107;
                            }
                        }
                        if (Utils.isMobileDataEnable(cnt)) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2.5;
                            }
                            if (level > 5) {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 32;
                                }

                                drainEstimate -= 90;
                            }
                        }
                        if (Utils.AirPlaneModeStatus(cnt)) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2.5;
                            }
                            if (level > 5) {
                                drainEstimate -= 0.5;

                            } else {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 4;
                                }

                                drainEstimate += 150;
                            }
                        }
                        if (Utils.SoundModeStatus(cnt).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            if (level <= 10 && level > 5) {
                                drainEstimate -= 2;
                            }
                            if (level > 5) {
                                drainEstimate -= 0.5;
                            } else {
                                if (level <= 20 && level > 10) {
                                    drainEstimate -= 12;
                                }

                                drainEstimate -= 37;
                            }
                        }


                        if (level >= 20) {
                            drainEstimate -= Utils.timedrain;
                            drainEstimate -= Utils.heavyapp;
                        }
                        if (level >= 10 && level < 20) {
                            drainEstimate -= Utils.counter * 2;
                            drainEstimate -= Utils.heavyappcounter * 2;
                        }


                        // Level 8 with only Bluetooth on gives 30.4 - 3 = 27.4 minutes, and 27.4 /
                        // 60 formats as 0.46. The hour part is 0, so this code does not make the
                        // hour views visible.
                        double answer = (drainEstimate / hourFactor);
                        String format = String.format(Locale.US, "%.2f",
                                answer);

                        String[] hourParts = Utils.size(format);
                        String hour, mint;
                        if (hourParts.length > 1) {
                            hour = hourParts[0];
                            mint = Battery_Left_Utils.hundredthsToMinutes(hourParts[1]);
                            minutesPart = Integer.parseInt(mint);
                        } else {
                            hour = hourParts[0];
                            mint = "00";

                        }
                        int remainingHours = Integer.parseInt(hour);
                        if (remainingHours > 0) {
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                        }

                        if (minutesPart >= 60) {

                        }
                        RemainingHours.setText("" + hour);
                        if (minutesPart != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + mint);
                        return;

                    }

                    // Levels 0 to 5 use a base of 3 per percent; above 20, the base of 14 per
                    // percent set earlier stays.
                    if (level <= 5) {
                        drainEstimate = 3 * level;
                    }

                    // Each active feature (auto brightness, Wi-Fi, Bluetooth, GPS, mobile data,
                    // airplane mode, normal ringer) shifts the estimate by a fixed number of
                    // minutes chosen by level band. Only levels up to 5 and above 20 get here; the
                    // bands above return after their own adjustments.
                    if (Utils.AutoBrightnessCheck(cnt) == 1) {
                        if (level <= 10 && level > 5) {
                            drainEstimate += 2.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate += 50;
                            }

                            drainEstimate += 90;
                        } else {
                            drainEstimate += 10;
                        }
                    }
                    if (Utils.WifiStatus(cnt).isConnected()) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 3.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 4;
                            }

                            drainEstimate -= 50;
                        } else {
                            drainEstimate -= 0.5;
                        }
                    }
                    if (Utils.BluetoothStatus().isEnabled()) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 10;
                            }

                            drainEstimate -= 30;
                        } else {
                            drainEstimate -= 0.5;
                        }
                    }
                    if (Utils.GPSStatus(cnt).isProviderEnabled(
                            LocationManager.GPS_PROVIDER)) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 3.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 22;
                            }

                            drainEstimate -= 107;
                        } else {
                            drainEstimate -= 0.5;
                        }
                    }
                    if (Utils.isMobileDataEnable(cnt)) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 32;
                            }

                            drainEstimate -= 90;
                        }
                    }
                    if (Utils.AirPlaneModeStatus(cnt)) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2.5;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 4;
                            }

                            drainEstimate += 150;
                        } else {
                            drainEstimate -= 0.5;
                        }
                    }
                    if (Utils.SoundModeStatus(cnt).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        if (level <= 10 && level > 5) {
                            drainEstimate -= 2;
                        }
                        if (level > 5) {
                            if (level <= 20 && level > 10) {
                                drainEstimate -= 12;
                            }

                            drainEstimate -= 37;
                        } else {
                            drainEstimate -= 0.5;
                        }
                    }


                    // By this point, above 20 the block has added +90 auto brightness, -50 Wi-Fi,
                    // -30 Bluetooth, -107 GPS, -90 mobile data, +150 airplane mode and -37 normal
                    // ringer. For 0 to 5 it has added +10 auto brightness and -0.5 for each other
                    // feature except mobile data, which changes nothing. Levels 0 to 5 never match
                    // either counter check.
                    if (level >= 20) {
                        drainEstimate -= Utils.timedrain;
                        drainEstimate -= Utils.heavyapp;
                    }
                    if (level >= 10 && level < 20) {
                        drainEstimate -= Utils.counter * 2;
                        drainEstimate -= Utils.heavyappcounter * 2;
                    }
                    // Level 50 with Wi-Fi and Bluetooth on and timedrain and heavyapp at 0 gives
                    // 700 - 50 - 30 = 620 minutes, and 620 / 60 formats as 10.33. Level 3 with
                    // only the normal ringer gives 9 - 0.5 = 8.5, formatted as 0.14.
                    double answer = (drainEstimate / hourFactor);
                    String format = String.format(Locale.US, "%.2f", answer);

                    String[] hourParts = Utils.size(format);
                    String hour = null, mint = null;
                    // hour is set before the minute text is parsed, so a NumberFormatException
                    // from the minutes still leaves hour set for the parse below.
                    try {
                        if (hourParts.length <= 1) {
                            hour = hourParts[0];
                            mint = "00";
                        } else {
                            hour = hourParts[0];
                            mint = Battery_Left_Utils.hundredthsToMinutes(hourParts[1]);
                            minutesPart = Integer.parseInt(mint);

                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int remainingHours = Integer.parseInt(hour);
                    if (remainingHours > 0) {
                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                    }
                    // As in the two bands above, the texts are shown without carrying minutes into
                    // hours; failures while updating the views are printed and ignored.
                    try {
                        if (minutesPart >= 60) {

                        }
                        RemainingHours.setText("" + hour);
                        if (minutesPart != 0) {
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + mint);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters the single receiver instance that onResume registers.
        context.unregisterReceiver(batteryInfoReceiver);
    }

    /**
     * One instance for the activity's whole life, so the object unregistered in onDestroy is the
     * same one onResume registered.
     */
    public BroadcastReceiver batteryInfoReceiver = new BatteryInfoReceiver();

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs right after registration
        // with the latest battery state; that first call is what starts the progress fill.
        context.registerReceiver(this.batteryInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

    }

    /**
     * Opens the system page where the user can let this package modify system settings; the
     * package: URI picks out this app.
     */
    class OpenWriteSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Cancel needs no action, because the alert closes itself after any of its buttons is clicked.
     */
    class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

}
