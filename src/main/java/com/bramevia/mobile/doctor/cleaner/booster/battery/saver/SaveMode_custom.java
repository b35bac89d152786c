/*
 * Lets the user build a new power-saving profile or edit a stored one as a list of setting rows,
 * then saves it through Savemode_Database. onCreate fills the static customList in one of two
 * ways: from the stored profile chosen by the "editid" extra, or from the device's current Wi-Fi,
 * Bluetooth, sync, haptic, ringer, airplane, brightness and timeout state. Row taps pass through
 * RecyclerTouchListener to Recycle_click, which flips on/off rows or opens the brightness and
 * timeout dialogs. The floating button writes the rows to the database. When the edited profile is
 * the one stored under chkPosition, it also pushes them to the device at once.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.fab.FloatingActionButton;

import java.util.ArrayList;

/**
 * Row indexes are fixed by additem: 0 Wi-Fi, 1 brightness, 2 timeout, 3 Bluetooth, 4 sync, 5
 * haptic, 6 sound, and 7 airplane only below API 17. Every handler below reads rows by these
 * indexes.
 */
public class SaveMode_custom extends Activity implements View.OnClickListener{
    private RelativeLayout backlay,header;
    /**
     * Static, so every instance of this screen shares it, and the adapter built in onResume reads
     * the same list. additem clears it before refilling.
     */
    public static ArrayList<SaveMode_custom_item> customList = new ArrayList<>();
    private ImageView shadeImage;
    private RecyclerView recyclerList;
    private FloatingActionButton fab;
    private Bundle extras;
    private EditText editText;
    private int id,brightnessMode;
    private String timeoutValue;
    private String brightnessValue;
    /**
     * Each *State field mirrors its row as 1 for on and 0 for off, so Recycle_click can toggle it.
     * brightnessPercent holds the bucket chosen from brig when the device state is read.
     */
    int timeoutSeconds,bluetoothState,wifiState,syncState,hapticState,soundState,airplaneState=0,brightnessPercent;
    /**
     * Raw SCREEN_BRIGHTNESS value, read only when the screen opens without extras; it is -1 if the
     * setting cannot be read.
     */
    public static int brig;
    Context context;
    ArrayList<SavemodeItm> dialogItems;
    Button deleteButton;
    SharedPreferences.Editor editor;
    SaveMode_cusAdaptor adapter;
    /**
     * One item reused by both save paths. When the device state is read, onCreate also stores
     * brightness and timeout on it, and the save later overwrites both.
     */
    SavemodeItm savemodeItem=new SavemodeItm();
    SharedPreferences prefs;
    /**
     * Resets customList to the fixed row order with the initial "on/off" text. onCreate overwrites
     * those values afterwards, except when extras are present with editid 0, in which case the
     * initial text stays.
     */
    public void additem() {

        customList.clear();
        customList.add(new SaveMode_custom_item("Wifi", "on/off", true));
        customList.add(new SaveMode_custom_item("Brightness", "on/off", true));
        customList.add(new SaveMode_custom_item("Screen Timeout", "on/off", true));
        customList.add(new SaveMode_custom_item("Bluetooth", "on/off", true));
        customList.add(new SaveMode_custom_item("Sync", "on/off", true));
        customList.add(new SaveMode_custom_item("Haptic Feedback", "on/off", true));
        customList.add(new SaveMode_custom_item("Sound", "on/off", true));
        // The airplane row exists only below API 17, so every access to index 7 repeats this same
        // version check.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {

               customList.add(new SaveMode_custom_item("Air Plane", "on/off", true));
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backlaymode:
                finish();
                break;

            // Saving reads the row values, not the *State fields.
            case R.id.fab_custom:
                String edittext = editText.getText().toString();

                // An empty name falls back to the R.string.modename text.
                if (edittext.equalsIgnoreCase("")) {
                    edittext = getString(R.string.modename);
                }


                extras = getIntent().getExtras();

                // With extras present, only a non-zero editid saves anything. An editid of 0 falls
                // straight through to the pause and finish.
                if (extras != null) {
                    this.id = extras.getInt("editid");


                    if (this.id != 0) {
                        // Only when the edited profile is the one stored under chkPosition are its
                        // values pushed to the device now; otherwise they are only saved.
                        if (prefs.getInt("chkPosition", 0) == this.id) {


                           // Toggle rows compare against "ON" ignoring case. Any other text,
                           // including the initial "on/off", takes the off branch.
                           if(customList.get(0).getValue().equalsIgnoreCase("ON")) {
                             Utils.wifiOn(context,true);
                            } else
                            {
                                Utils.wifiOn(context,false);
                            }

                            if(customList.get(3).getValue().equalsIgnoreCase("ON")) {

                                Utils.bluetoothOn();
                            } else
                            {

                                Utils.bluetoothOff();
                            }

                            if(customList.get(4).getValue().equalsIgnoreCase("ON")) {
                                Utils.syncOnOff(true);
                            } else {
                                Utils.syncOnOff(false);
                            }


                            if(customList.get(5).getValue().equalsIgnoreCase("ON")) {
                                    Utils.hepticFeedbackOnOff(context, 1);
                            } else{
                                    Utils.hepticFeedbackOnOff(context, 0);
                            }


                            if(customList.get(6).getValue().equalsIgnoreCase("ON")) {

                                Utils.normal(context);


                            } else {

                                Utils.silent(context);

                            }

                            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (customList.get(7).getValue().equalsIgnoreCase("ON")) {
                                    // airplanOnOff receives the choice twice, as a boolean and as
                                    // 1 or 0.
                                    Utils.airplanOnOff(context, true,1);

                                } else {
                                    Utils.airplanOnOff(context, false,0);

                                }
                            }

                            //brightness
                            if(customList.get(1).getValue().equalsIgnoreCase("10%"))
                            {
                                // Each percentage bucket first switches off auto brightness if it
                                // is on, then passes a 0-255 level and a fraction to brightness1;
                                // for example "40%" gives 108 and 0.45f. A value not listed here,
                                // such as "70%", changes nothing.
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(35,0.15f,context);
                            } else if(customList.get(1).getValue().equalsIgnoreCase("20%"))
                            {
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(59,0.25f,context);
                            } else if(customList.get(1).getValue().equalsIgnoreCase("30%"))
                            {
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(84,0.35f,context);
                            }
                            else if(customList.get(1).getValue().equalsIgnoreCase("40%"))
                            {
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(108,0.45f,context);
                            }

                            else if(customList.get(1).getValue().equalsIgnoreCase("50%"))
                            {
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(133,0.55f,context);
                            } else if(customList.get(1).getValue().equalsIgnoreCase("60%"))
                            {
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(158,0.75f,context);
                            } else if(customList.get(1).getValue().equalsIgnoreCase("100%"))
                            {
                                if( Utils.AutoBrightnessCheck(context)==1)
                                {
                                    Utils.ManualBrightnessCheck(context);
                                }
                                Utils.brightness1(255,0.99f,context);
                            }

                            else if(customList.get(1).getValue().equalsIgnoreCase("Auto"))
                            {

                                // Auto only turns automatic mode on and sets no manual level.
                                Utils.setAutoBrightness(context);

                            }

                            // Timeout labels map to milliseconds, for example "2 Mins" gives
                            // 120000. A label that matches none of these six, ignoring case,
                            // leaves the device timeout as it is.
                            if(customList.get(2).getValue().equalsIgnoreCase("15 Secs"))
                            {
                                Utils.timeOut(15000,context);
                            }
                            else if(customList.get(2).getValue().equalsIgnoreCase("30 Secs"))
                            {
                                Utils.timeOut(30000,context);
                            }
                            else if(customList.get(2).getValue().equalsIgnoreCase("1 Min"))
                            {
                                Utils.timeOut(60000,context);
                            }
                            else if(customList.get(2).getValue().equalsIgnoreCase("2 Mins"))
                            {
                                Utils.timeOut(120000,context);
                            }

                            else if(customList.get(2).getValue().equalsIgnoreCase("10 Mins"))
                            {
                                Utils.timeOut(600000,context);


                            } else if(customList.get(2).getValue().equalsIgnoreCase("30 Mins"))
                            {

                                Utils.timeOut(1800000,context);
                            }



                        }


                        // profileId is the database id of the entry at list position id. Both flags
                        // below are taken from that entry's radio state.
                        int profileId=SaveMode.savemodeList.get(this.id).getId();
                        // The rows are copied into savemodeItem in the same index order that
                        // additem built them in.
                        savemodeItem.setName(edittext);
                        savemodeItem.setWifi(customList.get(0).getValue());
                        savemodeItem.setBrightness(customList.get(1).getValue());
                        savemodeItem.setTimeout(customList.get(2).getValue());
                        savemodeItem.setBluetooth(customList.get(3).getValue());
                        savemodeItem.setSync(customList.get(4).getValue());
                        savemodeItem.setHepticfeedback(customList.get(5).getValue());
                        savemodeItem.setSound(customList.get(6).getValue());

                        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            savemodeItem.setAirplane(customList.get(7).getValue());
                        }

                        savemodeItem.setCheckeditbtn(SaveMode.savemodeList.get(this.id).getRadioChk());
                        savemodeItem.setRadioChk(SaveMode.savemodeList.get(this.id).getRadioChk());
                        // An existing profile passes true and its profileId, where the new-profile
                        // path passes false and 0. A row id of -1 is reported with the
                        // R.string.nameexist message.
                        long rowId=  new Savemode_Database(context).insertPak(savemodeItem, true, profileId);
                        Toast.makeText(context, getString(rowId != -1 ? R.string.dataentered : R.string.nameexist), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (edittext != null) {
                        savemodeItem.setName(edittext);
                        savemodeItem.setWifi(customList.get(0).getValue());
                        savemodeItem.setBrightness(customList.get(1).getValue());
                        savemodeItem.setTimeout(customList.get(2).getValue());
                        savemodeItem.setBluetooth(customList.get(3).getValue());
                        savemodeItem.setSync(customList.get(4).getValue());
                        savemodeItem.setHepticfeedback(customList.get(5).getValue());
                        savemodeItem.setSound(customList.get(6).getValue());
                        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            savemodeItem.setAirplane(customList.get(7).getValue());
                        }
                        // New profiles get fixed flag values here instead of copying them from
                        // SaveMode.savemodeList.
                        savemodeItem.setCheckeditbtn("true");
                        savemodeItem.setRadioChk("false");
                        long rowId = new Savemode_Database(context).insertPak(savemodeItem, false, 0);
                        if (rowId != -1) {
                            Toast.makeText(context, getString(R.string.dataentered), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, getString(R.string.nameexist), Toast.LENGTH_SHORT).show();

                        }

                    }
                }
                // The two-second sleep runs on the thread handling the click, so the screen stays
                // as it is for that time before finish closes it.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views must be bound before additem and the extras branch, because both use the delete
        // button, the name field and the rows.
        setContentView(R.layout.activity_save_mode_custom);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();


        header = findViewById(R.id.header);
        recyclerList = findViewById(R.id.Custom_saveList);
        fab = findViewById(R.id.fab_custom);
        backlay = findViewById(R.id.backlaymode);
        shadeImage = findViewById(R.id.shadeimg);
        deleteButton = findViewById(R.id.delete_row);
        editText = findViewById(R.id.edittxt);
        // Lollipop and later get a real elevation on the header; older versions show shadeImage in
        // its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            header.setElevation(10);
        }else {
            shadeImage.setVisibility(View.VISIBLE);
        }

        // The name field becomes focusable only once it is touched. Returning false lets the
        // normal touch handling still run.
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }

        });

        deleteButton.setVisibility(View.GONE);

        recyclerList.setLayoutManager(new LinearLayoutManager(context));
        fab.attachToRecyclerView(recyclerList);
        additem();
        // Row taps are dispatched through RecyclerTouchListener to Recycle_click by list position.
        recyclerList.addOnItemTouchListener(new SaveMode_custom.RecyclerTouchListener(context, recyclerList, new Recycle_click()));
        backlay.setOnClickListener(this);
        fab.setOnClickListener(this);


        extras = getIntent().getExtras();

        if (extras != null) {
            id = extras.getInt("editid");


            // editid is a position in SaveMode.savemodeList, and position 0 is treated as no edit.
            if (id != 0) {

                deleteButton.setVisibility(View.VISIBLE);

                // The profile's database id is looked up from that position, and the first
                // returned record fills every row.
                dialogItems = new Savemode_Database(context).getitemfordialog(SaveMode.savemodeList.get(id).getId() + "");
                customList.get(0).setValue(dialogItems.get(0).getWifi());
                customList.get(1).setValue(dialogItems.get(0).getBrightness());
                customList.get(2).setValue(dialogItems.get(0).getTimeout());
                customList.get(3).setValue(dialogItems.get(0).getBluetooth());
                customList.get(4).setValue(dialogItems.get(0).getSync());
                customList.get(5).setValue(dialogItems.get(0).getHepticfeedback());
                customList.get(6).setValue(dialogItems.get(0).getSound());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) customList.get(7).setValue(dialogItems.get(0).getAirplane());

                editText.setText(dialogItems.get(0).getName().toString());

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removal at position id shifts later entries up by one, so a saved
                        // selection after it moves down with them. For example, deleting position
                        // 2 with chkPosition 5 stores 4, while deleting the selected position
                        // itself leaves chkPosition unchanged.
                        SavemodeItm savemodeItem = SaveMode.savemodeList.remove(id);
                        new Savemode_Database(context).deletePak(savemodeItem.getId());
                        int selected = prefs.getInt("chkPosition", 0);
                        if (id < selected) editor.putInt("chkPosition", selected - 1).commit();
                        SaveMode.adapter.notifyItemRemoved(id);
                        Toast.makeText(context, dialogItems.get(0).getName().toString() + " " + getString(R.string.isdeleted), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                // The *State flags are set from the stored text, so the first tap on a row flips
                // it away from its loaded value.
                if (dialogItems.get(0).getWifi().equalsIgnoreCase("ON")) {
                    wifiState = 1;
                } else {
                    wifiState = 0;
                }

                if (dialogItems.get(0).getBluetooth().equalsIgnoreCase("ON")) {
                    bluetoothState = 1;
                } else {
                    bluetoothState = 0;
                }

                if (dialogItems.get(0).getSync().equalsIgnoreCase("ON")) {
                    syncState = 1;
                } else {
                    syncState = 0;
                }

                if (dialogItems.get(0).getHepticfeedback().equalsIgnoreCase("ON")) {
                    hapticState = 1;
                } else {
                    hapticState = 0;
                }


                if (dialogItems.get(0).getSound().equalsIgnoreCase("ON")) {
                    soundState = 1;
                } else {
                    soundState = 0;
                }

                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (dialogItems.get(0).getAirplane().equalsIgnoreCase("ON")) {
                        airplaneState = 1;
                    } else {
                        airplaneState = 0;
                    }
                }
            }
        } else {
///wifi
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without extras, each row starts from the device's present state. Wi-Fi counts as on
            // only when connected, not merely enabled.
            if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                wifiState = 1;
                customList.get(0).setValue(getString(R.string.on));
            } else {
                wifiState = 0;
                customList.get(0).setValue(getString(R.string.off));
            }
            ///bluetooth

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without a Bluetooth adapter, the row keeps its initial "on/off" text and
            // bluetoothState stays 0.
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {
                    bluetoothState = 1;
                    customList.get(3).setValue(getString(R.string.on));
                } else {
                    bluetoothState = 0;
                    customList.get(3).setValue(getString(R.string.off));
                }
            }

            //sync

            if (ContentResolver.getMasterSyncAutomatically()) {
                syncState = 1;
                customList.get(4).setValue(getString(R.string.on));
            } else {
                syncState = 0;
                customList.get(4).setValue(getString(R.string.off));
            }

            //haptic feedback
            int hapticFeedback = Settings.System.getInt(getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, -1);
            // A missing setting reads as -1 and so counts as on; only 0 means off.
            if (hapticFeedback == 0) {

                hapticState = 0;
                customList.get(5).setValue(getString(R.string.off));
            } else {

                hapticState = 1;
                customList.get(5).setValue(getString(R.string.on));
            }

            //sound
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Only silent mode counts as off, so vibrate mode counts as on.
            if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                soundState = 0;
                customList.get(6).setValue(getString(R.string.off));

            } else {
                soundState = 1;
                customList.get(6).setValue(getString(R.string.on));
            }
//air plane
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1) {

                    airplaneState = 1;
                    customList.get(7).setValue(getString(R.string.on));

                } else {
                    airplaneState = 0;
                    customList.get(7).setValue(getString(R.string.off));


                }
            }
            brig = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,-1);
            brightnessMode = Utils.AutoBrightnessCheck(context);

            // A result of 1 from AutoBrightnessCheck means auto mode, which the save path later
            // applies with setAutoBrightness.
            if(brightnessMode==1) {
                customList.get(1).setValue("Auto");
                savemodeItem.setBrightness("Auto");

            }
            else{

                // Raw 0-255 values fall into buckets whose upper bounds mostly match the levels
                // the applier sets; for example, 100 becomes "40%". The 60% bucket reaches 180,
                // above the 158 applied for it. A failed read of -1 lands in "10%", and a value
                // above 255 matches no bucket and keeps the initial text.
                if (brig <= 35) {

                    customList.get(1).setValue("10%");
                    savemodeItem.setBrightness("10%");
                    brightnessPercent=10;
                } else if (brig > 35 && brig <= 59) {
                    brightnessPercent=20;
                    customList.get(1).setValue("20%");
                    savemodeItem.setBrightness("20%");

                } else if (brig > 59 && brig <= 84) {
                    brightnessPercent=30;
                    customList.get(1).setValue("30%");
                    savemodeItem.setBrightness("30%");

                } else if (brig > 84 && brig <= 108) {
                    brightnessPercent=40;
                    customList.get(1).setValue("40%");
                    savemodeItem.setBrightness("40%");

                } else if (brig > 108 && brig <= 133) {
                    brightnessPercent=50;
                    customList.get(1).setValue("50%");
                    savemodeItem.setBrightness("50%");

                } else if (brig > 133 && brig <= 180) {
                    brightnessPercent=60;
                    customList.get(1).setValue("60%");
                    savemodeItem.setBrightness("60%");

                } else if (brig > 180 && brig <= 255) {
                    brightnessPercent=100;
                    customList.get(1).setValue("100%");
                    savemodeItem.setBrightness("100%");

                }


            }
            //screen timeout

            timeoutSeconds = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,-1);
            // Converts milliseconds to whole seconds, truncating: 30000 gives 30, and a failed
            // read of -1 gives 0.
            timeoutSeconds /= 1000;

            // Under a minute, the row shows seconds with the R.string.sec suffix, for example "30
            // " followed by that text.
            if (timeoutSeconds < 60) {
                String sec = getString(R.string.sec);
                customList.get(2).setValue(timeoutSeconds + " " + sec);
                savemodeItem.setTimeout(timeoutSeconds + " " + sec);

            } else if (timeoutSeconds >= 60) {
                // Whole minutes, truncating: 150 seconds reads as 2.
                int timeoutminutes = timeoutSeconds / 60;
                // One minute reads "1 Min" like its picker label, which the appliers match.
                String min = timeoutminutes == 1 ? "Min" : getString(R.string.min);
                customList.get(2).setValue(timeoutminutes + " " + min);
                savemodeItem.setTimeout(timeoutminutes + " " + min);
            }

        }


    }



    @Override
    protected void onResume() {
        // A new adapter is built on every resume over the static customList. This adapter field is
        // the one handed to the dialogs and refreshed by Recycle_click.
        adapter = new SaveMode_cusAdaptor(context, customList);
        recyclerList.setAdapter(adapter);
        super.onResume();
    }

    /**
     * Handles a tap on the row at the given position; each case is keyed by the fixed row index.
     */
    class Recycle_click implements ClickListener {

        @Override
        public void onClick(View view, int position) {

            switch (position) {

                case 0:
                    // On/off rows flip their *State flag and write the matching R.string.on or
                    // R.string.off text.
                    if (wifiState != 0) {
                        customList.get(0).setValue(getString(R.string.off));
                        wifiState = 0;

                    } else {

                        customList.get(0).setValue(getString(R.string.on));
                        wifiState = 1;

                    }
                    break;

                case 1:
                    // In edit mode the dialog starts from the stored brightness, not from the row,
                    // so a value picked earlier on this screen is not its starting point. Extras
                    // with editid 0 reuse whatever brightnessValue already holds, which is null on
                    // first use.
                    extras = getIntent().getExtras();

                    if (extras != null) {
                        id = extras.getInt("editid");

                        if (id != 0) {
                            brightnessValue = dialogItems.get(0).getBrightness();

                        }
                    } else {
                        brightnessValue = customList.get(1).getValue();
                    }

                            SaveModeDialog.BrightnessDialog(context, adapter, brightnessValue);


                    break;

                case 2:
                    // The timeout dialog chooses its starting value the same way as the brightness
                    // case.
                    extras = getIntent().getExtras();

                    if (extras != null) {
                        id = extras.getInt("editid");

                        if (id != 0) {
                            timeoutValue = dialogItems.get(0).getTimeout();

                        }
                    } else {
                        timeoutValue = customList.get(2).getValue();
                    }

                            SaveModeDialog.TimeOutDialog(context, adapter, timeoutValue);



                    break;

                case 3:
                    if (bluetoothState != 0) {
                        customList.get(3).setValue(getString(R.string.off));
                        bluetoothState=0;
                    } else {
                        customList.get(3).setValue(getString(R.string.on));
                        bluetoothState = 1;

                    }
                    break;

                case 4:
                    if (syncState != 0) {
                        customList.get(4).setValue(getString(R.string.off));
                        syncState=0;
                    } else {
                        customList.get(4).setValue(getString(R.string.on));
                        syncState=1;

                    }
                    break;

                case 5:
                    if (hapticState != 0) {
                        customList.get(5).setValue(getString(R.string.off));
                        hapticState=0;
                    } else {
                        customList.get(5).setValue(getString(R.string.on));
                        hapticState=1;

                    }
                    break;

                case 6:
                    if (soundState != 0) {
                        customList.get(6).setValue(getString(R.string.off));
                        soundState=0;
                    } else {
                        customList.get(6).setValue(getString(R.string.on));
                        soundState =1;

                    }
                    break;
                // Below API 17 only. On newer versions the row does not exist, so this case is
                // never reached from a tap.
                case 7:
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (airplaneState!= 0) {
                            customList.get(7).setValue(getString(R.string.off));
                            airplaneState = 0;
                        } else {
                            customList.get(7).setValue(getString(R.string.on));
                            airplaneState = 1;
                        }
                    }
                    break;

            }
            // Refreshes every row after any case, including the two dialog cases.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLongClick(View view, int position) {

        }
    }

    /**
     * Row callbacks that receive the tapped view and its position in the RecyclerView.
     */
    public interface ClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);

    }

    /**
     * Turns raw touch events on the list into click and long-click calls on a ClickListener.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, ClickListener clickListener) {

            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new Sub_recycle_touch(recyclerView,clickListener));


        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // A click fires only when a row lies under the touch and the gesture detector reports
            // a single tap up. Returning false means the list never takes over the event, so
            // scrolling and the rows' own handling keep working.
            View child = view.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, view.getChildPosition(child));
            }

            return false;


        }





        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
            //Do nothing
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {
            //Do nothing
        }




        /**
         * onSingleTapUp answers true so that onInterceptTouchEvent sees the tap, while long
         * presses are dispatched from here directly.
         */
        class Sub_recycle_touch extends GestureDetector.SimpleOnGestureListener{

            final RecyclerView recyclerView;
            final ClickListener clickListener;


            Sub_recycle_touch(RecyclerView recyclerView,ClickListener clickListener) {

                this.recyclerView=recyclerView;
                this.clickListener=clickListener;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Looks up the row under the press here, because this callback receives only the
                // motion event.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }
        }



    }





}
