/*
 * Lets the user create or edit a named mode that groups a brightness level, a screen timeout and
 * five on/off settings, stored through Pref_DB. onCreate binds the views and attaches listeners
 * that keep the string fields in step with the controls. When the "msg" extra is not "add", it
 * then fills the fields and controls from the list stored under the mode's title. The dialogs and
 * switches change only fields: nothing is written until modeEdit_btn_click updates the
 * "custom_mode_main" name list and the seven-item settings list, then returns to Mode_act.
 * Deleting rewrites the name list and may lower "mode_selected".
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;

import java.util.ArrayList;
import java.util.Arrays;

public class Mode_Edit extends Activity {
    ImageView backButton;
    EditText modeNameEdit;
    Button fixButton;
    ImageView clearButton, deleteButton;
    TextView brightnessText, timeoutText, titleText;
    String modeName, brightnessLevel;
    RelativeLayout brightnessLayout, timeoutLayout;
    /**
     * Stored brightness is a percentage string from the seek bar, or "auto". With this default and
     * the ones below, a new mode saved without touching any control stores ["30", "15", "off",
     * "off", "off", "off", "off"].
     */
    String brightness = "30";
    /**
     * Timeout code: "15" or "30" for seconds, or a number of minutes with a "_1" suffix such as
     * "2_1". See showTimeoutDialog.
     */
    String timeout = "15";
    SwitchCompat wifiSwitch, bluetoothSwitch, syncSwitch, hapticSwitch, soundSwitch;
    /**
     * Each switch value is "on" or "off" and is kept current by that switch's listener, which is
     * set up in onCreate.
     */
    String wifiValue = "off";
    String bluetoothValue = "off";
    String syncValue = "off";
    String hapticValue = "off";
    String soundValue = "off";
    WindowManager.LayoutParams windowParams;
    String brightnessTemp = "";
    /**
     * Reloaded from the "custom_mode_main" entry right before each use, so its contents reflect
     * the last read rather than live storage.
     */
    public ArrayList<String> customModeNames;
    /**
     * Taken from the intent's "msg" extra: "add" creates a new mode, and any other value edits the
     * mode named by modeTitle.
     */
    String modeAction = "";
    String modeTitle = "";
    /**
     * Taken from the "pos" extra. It is compared with the stored "mode_selected" index and with 3,
     * the position treated as the system mode.
     */
    int modePosition;

    /**
     * True only when the system reports an active network and that network is connected. With no
     * active network, getActiveNetworkInfo gives null, so the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns whatever Pref_DB holds under the given name.
     */
    ArrayList<String> loadModeList(String modeName) {
        Pref_DB pref_db = new Pref_DB(this);
        return pref_db.getListString(modeName);
    }

    /**
     * Writes the seven settings under the mode name as a list in a fixed order: brightness,
     * timeout, then Wi-Fi, Bluetooth, sync, haptic and sound. It returns the list read back.
     * onCreate reads the values by indices 0 to 6, so the order must not change.
     */
    ArrayList<String> saveModeData(String modeName, String brightness, String timeout, String wifi, String bluetooth, String sync, String haptic, String sound) {
        Pref_DB pref_db = new Pref_DB(this);
        ArrayList<String> data = new ArrayList<>();
        data.add(brightness);
        data.add(timeout);
        data.add(wifi);
        data.add(bluetooth);
        data.add(sync);
        data.add(haptic);
        data.add(sound);
        pref_db.putListString(modeName, data);

        return pref_db.getListString(modeName);
    }


    /**
     * Ties the auto switch to the seek bar it was built with: checking auto disables the bar, and
     * unchecking enables it again.
     */
    class check_class_seek implements CompoundButton.OnCheckedChangeListener {

        final SeekBar seekbar;

        check_class_seek(SeekBar _seekbar) {
            seekbar = _seekbar;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                seekbar.setEnabled(false);
            } else {
                seekbar.setEnabled(true);
            }
        }
    }

    /**
     * Builds the brightness dialog in code: a seek bar above an "Auto" label and switch. Moving
     * the bar previews the level on this activity's window at once. Only Ok copies a value into
     * the brightness field, and Cancel leaves that field as it was.
     */
    void showBrightnessDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Brightness");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 30, 30, 30);

        TextView brightlabel = new TextView(context);
        // The switch starts unchecked, so the bar is enabled when the dialog opens.
        SwitchCompat autoswitch = new SwitchCompat(context);
        brightlabel.setText("Auto");
        brightlabel.setPadding(50, 50, 50, 50);

        SeekBar seekBar = new SeekBar(context);
        // The bar opens at 30 each time, whatever brightness already holds. It is set before the
        // listener is attached, so opening the dialog does not change the window brightness.
        seekBar.setProgress(30);
        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        String brightString = String.valueOf(progress);
                        brightnessTemp = brightString;
                        brightnessLevel = brightString;
                        windowParams = getWindow().getAttributes();
                        // Window brightness takes 0 to 1. With the SeekBar's default maximum of
                        // 100, progress 51 gives 51/100 = 0.51 and is shown as "51%".
                        float brightness = progress / (float) 100;
                        windowParams.screenBrightness = brightness;
                        getWindow().setAttributes(windowParams);
                    }
                });

        // The auto switch enables or disables the seek bar. Ok stores "auto" while it is on.
        autoswitch.setOnCheckedChangeListener(new check_class_seek(seekBar));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        layout.setLayoutParams(layoutParams);
        layout.addView(seekBar);

        row.addView(brightlabel);
        row.addView(autoswitch);

        layout.addView(row);
        builder.setView(layout);

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Ok copies "auto" or the seek bar value into brightness, which saving
                        // writes at index 0.
                        brightness = autoswitch.isChecked() ? "auto" : String.valueOf(seekBar.getProgress());
                        brightnessText.setText(autoswitch.isChecked() ? "Auto" : brightness + "%");
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * The duplicate check (custom and built-in names) looks at the second argument but appends
     * the first. From modeEdit_btn_click, both hold the edit box text. On a duplicate, only a
     * toast is shown, the list is not rewritten and false is returned.
     */
    boolean addCustomMode(String modeTitle, String modeName) {
        Pref_DB pref_db = new Pref_DB(this);
        customModeNames = pref_db.getListString("custom_mode_main");

        // Matching is exact and case-sensitive, so "Night" is accepted when only "night" exists.
        // The built-in names come from the mode_names array resource.
        if (customModeNames.contains(modeName) || Arrays.asList(getResources().getStringArray(R.array.mode_names)).contains(modeName)) {
            Toast.makeText(getApplicationContext(), modeName + ": Already Exist", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (customModeNames.size() == 0) {
                customModeNames.add(modeTitle);
                pref_db.putListString("custom_mode_main", customModeNames);
            } else {
                customModeNames.add(modeTitle);
                pref_db.putListString("custom_mode_main", customModeNames);
            }
        }
        return true;
    }

    /**
     * Performs the same write as saveModeData: the seven settings in fixed order under modeName,
     * returning the stored list. The add path calls this method, and the edit path calls
     * saveModeData.
     */
    ArrayList<String> storeModeData(String modeName, String brightness, String timeout, String wifi, String bluetooth, String sync, String haptic, String sound) {
        Pref_DB pref_db = new Pref_DB(this);
        ArrayList<String> data = new ArrayList<>();
        data.add(brightness);
        data.add(timeout);
        data.add(wifi);
        data.add(bluetooth);
        data.add(sync);
        data.add(haptic);
        data.add(sound);
        pref_db.putListString(modeName, data);

        return pref_db.getListString(modeName);
    }

    /**
     * Shows the six timeout choices as a list. Tapping one sets both the label and the timeout
     * code and closes the dialog. Seconds are stored as plain numbers and minutes as the number
     * plus "_1", so tapping "2 mins" (position 3) gives the label "2 mins" and the code "2_1".
     */
    void showTimeoutDialog(Context context) {
        final String options[] = {"15 secs", "30 secs", "1 min", "2 mins", "10 mins", "30 mins"};
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1, options);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Screen Timeout");

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                switch (position) {
                    case 0:
                        timeoutText.setText("15 secs");
                        timeout = "15";
                        dialog.cancel();
                        break;
                    case 1:
                        timeoutText.setText("30 secs");
                        timeout = "30";
                        dialog.cancel();
                        break;
                    case 2:
                        timeoutText.setText("1 min");
                        timeout = "1_1";
                        dialog.cancel();
                        break;
                    case 3:
                        timeoutText.setText("2 mins");
                        timeout = "2_1";
                        dialog.cancel();
                        break;
                    case 4:
                        timeoutText.setText("10 mins");
                        timeout = "10_1";
                        dialog.cancel();
                        break;
                    case 5:
                        timeoutText.setText("30 mins");
                        timeout = "30_1";
                        dialog.cancel();
                        break;
                    // A position outside 0 to 5 changes nothing and leaves the dialog open.
                    default:
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Saves the form, taking the name from the edit box text. An empty name only shows an error
     * and a toast, writes nothing and stays on screen. Otherwise the add or edit path writes to
     * Pref_DB, then opens Mode_act with the slide animation and finishes this activity.
     */
    public void modeEdit_btn_click() {
        String edit_modename = modeNameEdit.getText().toString();
        if (TextUtils.isEmpty(edit_modename)) {
            clearButton.setVisibility(View.GONE);
            modeNameEdit.setError("Mode name is empty");
            Toast.makeText(this, "Mode name is empty", Toast.LENGTH_SHORT).show();
        } else {
            if (modeAction.equals("add")) {
                // Registers the name first. A name that already exists keeps its settings, and the
                // screen stays open for another name.
                if (!addCustomMode(modeName, edit_modename)) return;
                // Settings are keyed by modeName, which the text watcher keeps equal to the box
                // text.
                storeModeData(modeName, brightness, timeout, wifiValue, bluetoothValue, syncValue, hapticValue, soundValue);
                Intent intent = new Intent(getApplicationContext(), Mode_act.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            } else {
                // Edit path: the entry equal to the original title is renamed in place and keeps
                // its list position. If the title is not in the custom list, indexOf gives -1 and
                // the list stays as is, but the settings are still saved. For example, renaming
                // "Work" to "Office" turns ["Home", "Work"] into ["Home", "Office"] and writes the
                // settings under "Office".
                Pref_DB pref_db = new Pref_DB(this);
                customModeNames = pref_db.getListString("custom_mode_main");
                int index = customModeNames.indexOf(modeTitle);
                if (index >= 0) customModeNames.set(index, modeName);
                pref_db.putListString("custom_mode_main", customModeNames);
                saveModeData(modeName, brightness, timeout, wifiValue, bluetoothValue, syncValue, hapticValue, soundValue);
                Intent intent = new Intent(getApplicationContext(), Mode_act.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        }
    }

    /**
     * Back starts Mode_act with the slide animation without saving anything, then finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Mode_act.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters here: the switch and text listeners are attached before the stored values are
     * applied, so loading a mode also passes through those listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode__edit);

        // Both start empty. For a new mode, modeName stays empty until the user types.
        modeName = "";
        brightnessLevel = "";

        modeNameEdit = findViewById(R.id.edit_mode_edittxt);
        fixButton = findViewById(R.id.edit_mode_fix_btn);
        clearButton = findViewById(R.id.edit_mode_edittxt_clear);
        deleteButton = findViewById(R.id.delete_image);
        backButton = findViewById(R.id.back_tn);
        wifiSwitch = findViewById(R.id.mode_edit_switch);
        bluetoothSwitch = findViewById(R.id.mode_edit_switch1);
        syncSwitch = findViewById(R.id.mode_edit_switch2);
        hapticSwitch = findViewById(R.id.mode_edit_switch3);
        soundSwitch = findViewById(R.id.mode_edit_switch4);
        brightnessText = findViewById(R.id.edit_mode_brighttxt);
        timeoutText = findViewById(R.id.edit_mode_timeouttxt);
        titleText = findViewById(R.id.title_text);
        brightnessLayout = findViewById(R.id.edit_mode_brightLay);
        timeoutLayout = findViewById(R.id.edit_mode_timeoutLay);
        // The clear button stays hidden until the text watcher sees text.
        clearButton.setVisibility(View.GONE);
        customModeNames = new ArrayList<>();

        fixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeEdit_btn_click();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeNameEdit.setText("");
                modeNameEdit.setHint("");
            }
        });

        brightnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrightnessDialog(Mode_Edit.this);
            }
        });

        timeoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeoutDialog(Mode_Edit.this);
            }
        });

        // Each of the five switches maps checked to "on" and unchecked to "off" in its own field.
        // Saving writes these fields, not the switch states.
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wifiValue = "on";
                } else {
                    wifiValue = "off";
                }
            }
        });

        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bluetoothValue = "on";
                } else {
                    bluetoothValue = "off";
                }
            }
        });

        syncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    syncValue = "on";
                } else {
                    syncValue = "off";
                }
            }
        });

        hapticSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hapticValue = "on";
                } else {
                    hapticValue = "off";
                }
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    soundValue = "on";
                } else {
                    soundValue = "off";
                }
            }
        });

        // Shows the clear button only while the box has text. After each change it copies the text
        // into modeName, so modeName tracks the box in both add and edit.
        modeNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                modeName = "";
                modeName = modeNameEdit.getText().toString();
            }
        });

        // The launching intent must supply extras with a "msg" string, because both are used here
        // without null checks.
        Bundle extras = getIntent().getExtras();
        modeAction = extras.getString("msg");
        modeTitle = extras.getString("title");
        modePosition = extras.getInt("pos");

        // Edit path: the name, the title and all seven settings are filled from storage before the
        // user changes anything.
        if (!modeAction.equals("add")) {
            modeName = modeTitle;

            // setText goes through the text watcher, which copies the title back into modeName and
            // shows the clear button.
            modeNameEdit.setText(modeName);
            titleText.setText(modeName); // Title text

            // Position 3 is the system mode, so its name is locked. The clear button is hidden
            // after setText because the watcher would have shown it again.
            if (modePosition == 3) {
                modeNameEdit.setEnabled(false);
                clearButton.setVisibility(View.INVISIBLE);
            }

            // This expects at least seven entries under this name, as the save methods write. A
            // shorter list throws at the first missing index.
            ArrayList<String> data = loadModeList(modeName);
            if (data.get(0).equals("auto")) {
                brightnessText.setText("Auto");
                brightness = "auto";
            } else {
                brightnessText.setText(data.get(0) + "%");
                brightness = data.get(0);
            }

            // Minute codes map back to their labels. Any other code is treated as seconds and
            // shown with "secs" appended, so a stored "30" displays as "30secs".
            if (data.get(1).equals("1_1")) {
                timeoutText.setText("1 min");
                timeout = "1_1";
            } else if (data.get(1).equals("2_1")) {
                timeoutText.setText("2 min");
                timeout = "2_1";
            } else if (data.get(1).equals("10_1")) {
                timeoutText.setText("10 min");
                timeout = "10_1";
            } else if (data.get(1).equals("30_1")) {
                timeoutText.setText("30 min");
                timeout = "30_1";
            } else {
                timeoutText.setText(data.get(1) + "secs");
                timeout = data.get(1);
            }

            if (data.get(2).equals("on")) {
                // The switch listeners are already attached, so setChecked updates wifiValue
                // as well. The explicit assignment gives the same result.
                wifiSwitch.setChecked(true);
                wifiValue = "on";
            } else {
                wifiSwitch.setChecked(false);
                wifiValue = "off";
            }

            // The remaining switches follow the same pattern for indices 3 to 6.
            if (data.get(3).equals("on")) {
                bluetoothSwitch.setChecked(true);
                bluetoothValue = "on";
            } else {
                bluetoothSwitch.setChecked(false);
                bluetoothValue = "off";
            }

            if (data.get(4).equals("on")) {
                syncSwitch.setChecked(true);
                syncValue = "on";
            } else {
                syncSwitch.setChecked(false);
                syncValue = "off";
            }

            if (data.get(5).equals("on")) {
                hapticSwitch.setChecked(true);
                hapticValue = "on";
            } else {
                hapticSwitch.setChecked(false);
                hapticValue = "off";
            }

            if (data.get(6).equals("on")) {
                soundSwitch.setChecked(true);
                soundValue = "on";
            } else {
                soundSwitch.setChecked(false);
                soundValue = "off";
            }
        }

                // The on-screen back arrow runs the same path as the system back key.
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                // Delete is refused for the mode at the stored "mode_selected" position and for
                // position 3. Otherwise a themed confirmation dialog is shown.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pref_DB pref_db = new Pref_DB(Mode_Edit.this);
                        if (modePosition == (pref_db.getInt("mode_selected"))) {
                            Toast.makeText(Mode_Edit.this, "Cannot delete active mode", Toast.LENGTH_SHORT).show();
                        } else if(modePosition == 3){
                            Toast.makeText(Mode_Edit.this, "Cannot delete System Mode", Toast.LENGTH_SHORT).show();
                        } else {
                            new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(Mode_Edit.this, R.style.CustomDialog))
                                    .setTitle("Delete")
                                    .setMessage("Are you sure you want delete")

                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Pref_DB pref_db = new Pref_DB(Mode_Edit.this);
                                            ArrayList<String> modeList = pref_db.getListString("custom_mode_main");
                                            // Names are compared with the original title, not the
                                            // edited text, so an unsaved rename does not change
                                            // which entry is removed.
                                            for (int i = 0; i < modeList.size(); i++) {
                                                if (modeList.get(i).equals(modeTitle)) {
                                                    modeList.remove(i);
                                                    // The modes below the deleted one move up a row.
                                                    int selected = pref_db.getInt("mode_selected");
                                                    // For example, deleting position 2 while position 5
                                                    // is selected stores 4. Deleting a position after
                                                    // the selected one leaves the stored index
                                                    // unchanged.
                                                    if (modePosition < selected) pref_db.putInt("mode_selected", selected - 1);
                                                }
                                            }
                                            // Only the name list and the selected index are
                                            // rewritten. The dialog then closes and the activity
                                            // finishes without going through onBackPressed.
                                            pref_db.putListString("custom_mode_main", modeList);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        // Cancel does nothing here, and the dialog closes on its
                                        // own after the button is tapped.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Inflates edit_mode_menu and returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_mode_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete) {

        }

        // The home arrow goes through onBackPressed, like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
