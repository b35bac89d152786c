/*
 * Drives the power-mode screens under Robolectric. Mode_act lists four built-in modes followed by
 * the custom modes named in Pref_DB's "custom_mode_main" list, Mode_Edit adds, renames or deletes
 * a mode, and tapping a row writes that mode's values to system settings. Each mode is stored
 * under its own name as seven strings: a brightness, a screen timeout and five on/off values. The
 * stored "mode_selected" index names the checked row, so adding or deleting custom modes must keep
 * it on the same mode. Tests seed Pref_DB directly, then follow the intents each screen starts.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.R;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart.Pref_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The modes screen's jobs through Mode_act, Mode_RV_Adaptor and Mode_Edit as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ModesTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same store the activities use, so seeded values are what the screens
     * load.
     */
    Pref_DB prefs = new Pref_DB(app);

    static void idle() {
        // Runs every task posted to the main looper, such as the adapter's or a dialog's deferred
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityController<Mode_act> openList() {
        // setup runs create, start and resume, and the idle lets posted list work finish before
        // rows are read.
        ActivityController<Mode_act> list = Robolectric.buildActivity(Mode_act.class, new Intent(app, Mode_act.class)).setup();
        idle();
        return list;
    }

    static View row(Mode_act list, int position) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mode_rv);
        // Only positions the RecyclerView has laid out have a holder, so the screen size set in
        // Config decides which rows are reachable.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(Mode_act list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.mode_icon_Text)).getText().toString();
    }

    static boolean checked(Mode_act list, int position) {
        return ((RadioButton) row(list, position).findViewById(R.id.mode_radiobutton)).isChecked();
    }

    /** Taps row position's edit icon and opens the Mode_Edit it starts. */
    static Mode_Edit edit(Mode_act list, int position) {
        row(list, position).findViewById(R.id.mode_editImg).performClick();
        // The Mode_Edit is built from the intent the click started, carrying whatever extras the
        // list put on it.
        return Robolectric.buildActivity(Mode_Edit.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    void seedCustom(String name, String... data) {
        ArrayList<String> names = prefs.getListString("custom_mode_main");
        // Appends to the stored name list rather than replacing it, so successive calls add modes
        // in call order after the four built-ins.
        names.add(name);
        prefs.putListString("custom_mode_main", names);
        prefs.putListString(name, new ArrayList<>(Arrays.asList(data)));
    }

    /** The grant that Settings.System.canWrite reads. */
    void allowWriteSettings(int mode) {
        // Sets the write-settings app op for this app's own uid and package, which
        // Settings.System.canWrite checks.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode("android:write_settings", Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Depth-first search that returns the first view of the type, the view itself included, or
     * null when none is found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsBuiltInAndCustomModesWithSelectionAndBackLeaves() {
        // The custom mode takes position 4, after the four built-ins.
        seedCustom("Night", "20", "30", "off", "off", "off", "off", "off");
        prefs.putInt("mode_selected", 4);
        Mode_act list = openList().get();

        assertEquals(5, ((RecyclerView) list.findViewById(R.id.mode_rv)).getAdapter().getItemCount());
        String[] titles = {"Power Saver", "Balanced", "Performance", "System Mode", "Night"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], title(list, i));
            assertEquals(i == 4, checked(list, i));
            // Only System Mode, position 3, and custom modes show the edit icon.
            assertEquals(i >= 3, row(list, i).findViewById(R.id.mode_editImg).getVisibility() == View.VISIBLE);
        }
        // Opening the list stores System Mode's own seven values.
        assertEquals(7, prefs.getListString("System Mode").size());

        list.onBackPressed();
        assertTrue(list.isFinishing());
        // Back only finishes; no other screen is started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addModeRefusesEmptyNameThenSavesAndIsListed() {
        Mode_act list = openList().get();
        list.findViewById(R.id.mode_add_btn).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("add", intent.getStringExtra("msg"));
        Mode_Edit edit = Robolectric.buildActivity(Mode_Edit.class, intent).setup().get();

        // An empty name sets an error on the field, shows the same toast and keeps the screen
        // open.
        edit.findViewById(R.id.edit_mode_fix_btn).performClick();
        assertEquals("Mode name is empty", ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).getError().toString());
        assertEquals("Mode name is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).setText("Night");
        edit.findViewById(R.id.edit_mode_brightLay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Moves the brightness bar to 70 before OK, so "70" is stored first.
        find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(70);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        edit.findViewById(R.id.edit_mode_timeoutLay).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The third timeout option is stored as "1_1".
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        edit.findViewById(R.id.mode_edit_switch).performClick();
        // Turning on the first and fifth switches gives "on" at indexes 2 and 6.
        edit.findViewById(R.id.mode_edit_switch4).performClick();
        edit.findViewById(R.id.edit_mode_fix_btn).performClick();

        assertEquals(Arrays.asList("Night"), prefs.getListString("custom_mode_main"));
        assertEquals(Arrays.asList("70", "1_1", "on", "off", "off", "off", "on"), prefs.getListString("Night"));
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(Mode_act.class.getName(), back.getComponent().getClassName());
        assertEquals("Night", title(openList().get(), 4));

        // A name already in the list is refused and its settings stay.
        for (String taken : new String[]{"Night", "System Mode"}) {
            // Reuses the "add" intent, so each attempt is a new mode rather than an edit.
            edit = Robolectric.buildActivity(Mode_Edit.class, intent).setup().get();
            ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).setText(taken);
            edit.findViewById(R.id.mode_edit_switch1).performClick();
            edit.findViewById(R.id.edit_mode_fix_btn).performClick();
            assertEquals(taken + ": Already Exist", ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
        assertEquals(Arrays.asList("Night"), prefs.getListString("custom_mode_main"));
        assertEquals(Arrays.asList("70", "1_1", "on", "off", "off", "off", "on"), prefs.getListString("Night"));
        // The refused attempt leaves System Mode equal to its built-in data.
        assertEquals(Arrays.asList(Mode_act.BUILT_IN_DATA[3]), prefs.getListString("System Mode"));
    }

    @Test
    public void brightnessOkKeepsTheUntouchedBarOrStoresAuto() {
        for (boolean auto : new boolean[]{false, true}) {
            Mode_Edit edit = Robolectric.buildActivity(Mode_Edit.class, new Intent(app, Mode_Edit.class).putExtra("msg", "add")).setup().get();
            ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).setText("M" + auto);
            edit.findViewById(R.id.edit_mode_brightLay).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            find(dialog.getWindow().getDecorView(), android.support.v7.widget.SwitchCompat.class).setChecked(auto);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // OK on an untouched bar keeps its starting 30%, while Auto stores "auto" in place of
            // a number.
            assertEquals(auto ? "Auto" : "30%", ((TextView) edit.findViewById(R.id.edit_mode_brighttxt)).getText().toString());
            edit.findViewById(R.id.edit_mode_fix_btn).performClick();
            assertEquals(auto ? "auto" : "30", prefs.getListString("M" + auto).get(0));
        }
    }

    @Test
    public void editLoadsStoredValuesAndSavesRenameInPlace() {
        seedCustom("Night", "70", "1_1", "on", "off", "off", "off", "on");
        Mode_Edit edit = edit(openList().get(), 4);

        assertEquals("Night", ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).getText().toString());
        assertEquals("70%", ((TextView) edit.findViewById(R.id.edit_mode_brighttxt)).getText().toString());
        // The stored "1_1" is shown as "1 min".
        assertEquals("1 min", ((TextView) edit.findViewById(R.id.edit_mode_timeouttxt)).getText().toString());
        boolean[] on = {true, false, false, false, true};
        int[] ids = {R.id.mode_edit_switch, R.id.mode_edit_switch1, R.id.mode_edit_switch2, R.id.mode_edit_switch3, R.id.mode_edit_switch4};
        for (int i = 0; i < 5; i++) {
            assertEquals(on[i], ((android.support.v7.widget.SwitchCompat) edit.findViewById(ids[i])).isChecked());
        }

        ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).setText("Late");
        // Turning on the second switch changes index 3 to "on" and leaves the rest.
        edit.findViewById(R.id.mode_edit_switch1).performClick();
        edit.findViewById(R.id.edit_mode_fix_btn).performClick();

        // The rename replaces the name in place, so the list still holds one custom mode.
        assertEquals(Arrays.asList("Late"), prefs.getListString("custom_mode_main"));
        assertEquals(Arrays.asList("70", "1_1", "on", "on", "off", "off", "on"), prefs.getListString("Late"));
        Mode_act list = openList().get();
        assertEquals("Late", title(list, 4));
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.mode_rv)).getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesCustomModeButRefusesActiveAndSystemMode() {
        seedCustom("Night", "20", "30", "off", "off", "off", "off", "on");
        seedCustom("Day", "90", "2_1", "on", "on", "on", "on", "on");
        prefs.putInt("mode_selected", 4);
        ActivityController<Mode_act> controller = openList();
        Mode_act list = controller.get();

        // Position 4 is the selected mode and position 3 is System Mode; both are refused with a
        // toast.
        edit(list, 4).findViewById(R.id.delete_image).performClick();
        assertEquals("Cannot delete active mode", ShadowToast.getTextOfLatestToast());
        edit(list, 3).findViewById(R.id.delete_image).performClick();
        assertEquals("Cannot delete System Mode", ShadowToast.getTextOfLatestToast());

        // Pauses and stops the list as if Mode_Edit covered it; after restart the list shows one
        // mode less, so it reloads when shown again.
        controller.pause().stop();
        // Position 5 is "Day", the mode that is neither active nor System Mode.
        Mode_Edit edit = edit(list, 5);
        edit.findViewById(R.id.delete_image).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("Night"), prefs.getListString("custom_mode_main"));

        controller.restart().start().resume();
        idle();
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.mode_rv)).getAdapter().getItemCount());
        assertEquals("Night", title(list, 4));
    }

    @Test
    public void deletingAModeAboveTheSelectedOneKeepsItSelected() {
        seedCustom("Night", "20", "30", "off", "off", "off", "off", "on");
        seedCustom("Day", "90", "2_1", "on", "on", "on", "on", "on");
        prefs.putInt("mode_selected", 5);
        Mode_act list = openList().get();

        edit(list, 4).findViewById(R.id.delete_image).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting Night at 4 moves Day from 5 to 4, and the stored index follows it.
        assertEquals(4, prefs.getInt("mode_selected"));
        list = openList().get();
        assertEquals("Day", title(list, 4));
        assertTrue(checked(list, 4));
        edit(list, 4).findViewById(R.id.delete_image).performClick();
        // Day is still the active mode after the shift, so it cannot be deleted.
        assertEquals("Cannot delete active mode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backInAddModeReturnsToList() {
        Mode_Edit edit = Robolectric.buildActivity(Mode_Edit.class, new Intent(app, Mode_Edit.class).putExtra("msg", "add")).setup().get();
        edit.findViewById(R.id.back_tn).performClick();
        // Back in add mode starts the list again and finishes the edit screen.
        assertEquals(Mode_act.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void selectingStoresChecksAndAppliesTheModeOnceSettingsMayBeWritten() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Mode_act list = openList().get();

        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        row(list, 2).performClick();
        // Without the grant, tapping a row opens the system write-settings screen and selects
        // nothing, leaving -1.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
        assertEquals(-1, prefs.getInt("mode_selected"));

        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        row(list, 2).performClick();
        idle();
        // With the grant, the tap stores position 2 and moves the check from row 0.
        assertEquals(2, prefs.getInt("mode_selected"));
        assertTrue(checked(list, 2));
        assertFalse(checked(list, 0));
        // Mode 2 sets full brightness 255, manual brightness mode, a 120000 ms timeout and turns
        // the listed services on.
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED));

        seedCustom("Quiet", "20", "30", "off", "off", "off", "off", "off");
        // The list is reopened so it picks up the mode seeded after the first open.
        list = openList().get();
        row(list, 4).performClick();
        idle();
        assertEquals(4, prefs.getInt("mode_selected"));
        assertTrue(checked(list, 4));
        // 20% of 255 is 51, and the stored "30" comes out as 30000 ms.
        assertEquals(51, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
