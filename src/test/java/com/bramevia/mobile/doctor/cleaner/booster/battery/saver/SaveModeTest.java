/*
 * Robolectric tests for power-save profiles: the SaveMode list, its row touches and dialogs, the
 * SaveMode_custom form and profiles stored in Savemode_Database. The fixed qualifiers give every
 * test a 360x800 dp screen, so RecyclerView rows are laid out and findViewByPosition returns them.
 * Default shared preferences hold the active row under "chkPosition" and the database holds saved
 * profiles, which the list shows after its four fixed ones. Helpers dispatch real touch events and
 * idle the paused looper, so gesture timing and posted work run as on a device. Saving a form only
 * reaches the list once receiveResult is called.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE;
import static android.provider.Settings.System.SCREEN_OFF_TIMEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The power-save profile jobs through SaveMode, SaveModeAdaptor, SaveModeDialog and SaveMode_custom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SaveModeTest {
    Context app = RuntimeEnvironment.getApplication();
    ContentResolver resolver = app.getContentResolver();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Rows inserted here before a list opens appear from position 4 on, after the four fixed
     * profiles.
     */
    Savemode_Database db = new Savemode_Database(app);

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger tap (or long press) on row position; waits out the double-tap window after. */
    static void touch(RecyclerView rv, int position, boolean longPress) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Touches land in the row's centre, in RecyclerView coordinates, so the row's own child
        // handles them.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t; the up's event time is read after idling, so a long press
        // spans 1000 ms of looper time.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(longPress ? 1000 : 10);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    static RecyclerView list(Activity a) {
        // Any activity other than SaveMode is treated as the SaveMode_custom form and uses that
        // form's list id.
        return (RecyclerView) a.findViewById(a instanceof SaveMode ? R.id.saveList : R.id.Custom_saveList);
    }

    /** Text of view id in row position. */
    static String text(Activity a, int position, int id) {
        // Only works for rows the layout manager has laid out; a row off screen would give a null
        // view.
        return ((TextView) list(a).getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    static boolean checked(SaveMode a, int position) {
        return ((RadioButton) list(a).getLayoutManager().findViewByPosition(position).findViewById(R.id.savemode_radio)).isChecked();
    }

    static List<String> values(SaveMode_custom form) {
        List<String> values = new ArrayList<>();
        // The form has seven rows. Rows 0 and 3 to 6 toggle between ON and OFF, row 1 opens the
        // brightness picker and row 2 the timeout picker.
        for (int i = 0; i < 7; i++) values.add(text(form, i, R.id.onoffTxt));
        return values;
    }

    static SavemodeItm profile(String name, String on, String brightness, String timeout) {
        SavemodeItm p = new SavemodeItm();
        p.setName(name);
        // The five toggles share one value, and airplane is always OFF.
        p.setWifi(on); p.setBluetooth(on); p.setSync(on); p.setHepticfeedback(on); p.setSound(on); p.setAirplane("OFF");
        p.setBrightness(brightness); p.setTimeout(timeout); p.setRadioChk("false"); p.setCheckeditbtn("true");
        return p;
    }

    static SaveMode openList() {
        SaveMode list = Robolectric.buildActivity(SaveMode.class).setup().get();
        // Lets adapter work posted during create run before rows are read.
        idle(100);
        return list;
    }

    static SaveMode_custom form(IntentForResult started) {
        // The form is built from the intent the list started it with, so it knows which profile,
        // if any, it edits.
        SaveMode_custom form = Robolectric.buildActivity(SaveMode_custom.class, started.intent).setup().get();
        idle(100);
        return form;
    }

    /** Names and saves the form; SaveMode then gets its result back. */
    static void save(SaveMode list, IntentForResult started, SaveMode_custom form, String name) {
        ((EditText) form.findViewById(R.id.edittxt)).setText(name);
        form.findViewById(R.id.fab_custom).performClick();
        assertTrue(form.isFinishing());
        // RESULT_CANCELED with no data is still expected to make the list reload, so no result
        // payload is needed.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle(100);
    }

    @Test
    public void listShowsFixedAndSavedProfilesWithActiveCheckedAndFixedOnesRefuseEdit() {
        db.insertPak(profile("Night", "OFF", "10%", "15 Secs"), false, 0);
        SaveMode list = openList();
        // Four fixed profiles plus the one saved row.
        assertEquals(5, list(list).getAdapter().getItemCount());
        String[] names = {"Normal", "Long Life", "Sleep", "Low Battery", "Night"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], text(list, i, R.id.listText));
            // No "chkPosition" is stored yet, so row 0, Normal, must be the checked one.
            assertEquals(i == 0, checked(list, i));
        }
        touch(list(list), 3, true);
        // A long press on a fixed row only toasts.
        assertEquals("This is a fixed mode", ShadowToast.getTextOfLatestToast());
        list(list).getLayoutManager().findViewByPosition(2).findViewById(R.id.edit_row).performClick();
        // Tapping edit on fixed row 2 must add a second toast and start no form.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addProfileIsSeededFromDeviceEditedSavedAndListed() {
        // Each device setting here is chosen so the new form's seeded values can be checked
        // against it in the assert below.
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(false);
        Settings.System.putInt(resolver, HAPTIC_FEEDBACK_ENABLED, 0);
        Settings.System.putInt(resolver, SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(resolver, SCREEN_BRIGHTNESS, 70);
        Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, 60000);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SaveMode list = openList();

        list.findViewById(R.id.fab).performClick();
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        SaveMode_custom form = form(add);
        assertEquals(Arrays.asList("OFF", "30%", "1 Min", "ON", "OFF", "OFF", "ON"), values(form));
        // A tap on toggle row 0 flips it from OFF to ON; the tap on row 1 opens the brightness
        // picker.
        touch(list(form), 0, false);
        touch(list(form), 1, false);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens with the form's current 30% ticked, and choosing rlbr60 sets 60%.
        assertTrue(((CheckBox) picker.findViewById(R.id.tb30)).isChecked());
        picker.findViewById(R.id.rlbr60).performClick();
        touch(list(form), 2, false);
        picker = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) picker.findViewById(R.id.tb1min)).isChecked());
        // Likewise the timeout picker opens on 1 Min, and rlsto2min sets 2 Mins.
        picker.findViewById(R.id.rlsto2min).performClick();
        idle(100);
        assertEquals(Arrays.asList("ON", "60%", "2 Mins", "ON", "OFF", "OFF", "ON"), values(form));
        save(list, add, form, "Trip");
        assertEquals("Mode saved", ShadowToast.getTextOfLatestToast());
        // The new profile follows the four fixed rows, so it lands at position 4.
        assertEquals("Trip", text(list, 4, R.id.listText));
        assertEquals("2 Mins", db.getitemfordialog("4").get(0).getTimeout());

        // The loop saves twice: a repeated name is refused with a toast, while an empty name is
        // saved under the default "Custom Mode".
        String[] names = {"Trip", ""};
        String[] toasts = {"A mode with this name already exists", "Mode saved"};
        for (int i = 0; i < 2; i++) {
            list.findViewById(R.id.fab).performClick();
            add = shadowOf(list).getNextStartedActivityForResult();
            save(list, add, form(add), names[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Four fixed rows, Trip and Custom Mode; the refused duplicate added nothing.
        assertEquals(6, list(list).getAdapter().getItemCount());
        assertEquals("Custom Mode", text(list, 5, R.id.listText));
    }

    @Test
    public void editingTheActiveSavedProfileSavesAndAppliesItAndOnlyInactiveOnesDelete() {
        db.insertPak(profile("Night", "OFF", "10%", "15 Secs"), false, 0);
        db.insertPak(profile("Day", "ON", "100%", "30 Mins"), false, 0);
        // Position 4, Night, is active. Wi-Fi off and a silent ringer below make it visible when
        // the edited profile is applied.
        prefs.edit().putInt("chkPosition", 4).commit();
        wifi.setWifiEnabled(false);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SaveMode list = openList();

        touch(list(list), 4, true);
        // A long press on a saved row opens a dialog whose editlay starts the form for that row.
        ShadowDialog.getLatestDialog().findViewById(R.id.editlay).performClick();
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        SaveMode_custom form = form(edit);
        assertEquals("Night", ((EditText) form.findViewById(R.id.edittxt)).getText().toString());
        assertEquals(Arrays.asList("OFF", "10%", "15 Secs", "OFF", "OFF", "OFF", "OFF"), values(form));
        // Every toggle row starts OFF here, so these taps turn rows 0 and 3 to 6 ON, leaving the
        // two pickers unchanged.
        for (int r : new int[]{0, 3, 4, 5, 6}) touch(list(form), r, false);
        save(list, edit, form, "Late");

        assertEquals("Late", text(list, 4, R.id.listText));
        // The saved profile is the active one, so its ON rows reach the device.
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        touch(list(list), 4, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.deletelay).performClick();
        // Row 4 is the active profile, so deleting it is refused.
        assertEquals("This mode cannot be deleted", ShadowToast.getTextOfLatestToast());
        touch(list(list), 5, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.deletelay).performClick();
        idle(100);
        assertEquals("Day is deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(5, list(list).getAdapter().getItemCount());
        // Day was at row 5; both the list and the database lookup with "5" must now be empty of
        // it.
        assertTrue(db.getitemfordialog("5").isEmpty());
    }

    @Test
    public void tappingARowAndSetAppliesItsProfileAndCancelDoesNot() {
        // Each setting starts opposite to what Long Life sets, so every assert after the Set
        // button shows a change it made.
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(false);
        Settings.System.putInt(resolver, HAPTIC_FEEDBACK_ENABLED, 1);
        Settings.System.putInt(resolver, SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(resolver, SCREEN_OFF_TIMEOUT, 600000);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SaveMode list = openList();

        touch(list(list), 1, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals("Long Life Mode selected", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, Settings.System.getInt(resolver, HAPTIC_FEEDBACK_ENABLED, -1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(0, Settings.System.getInt(resolver, SCREEN_BRIGHTNESS_MODE, -1));
        // The raw SCREEN_BRIGHTNESS value is compared exactly, and mode 0 shows automatic
        // brightness was turned off.
        assertEquals(108, Settings.System.getInt(resolver, SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(resolver, SCREEN_OFF_TIMEOUT, -1));
        assertEquals(1, prefs.getInt("chkPosition", -1));
        // Only the four fixed rows are checked, and only row 1 may show its radio on.
        for (int i = 0; i < 4; i++) assertEquals(i == 1, checked(list, i));

        touch(list(list), 2, false);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel must leave both the stored active position and the device as they were.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs.getInt("chkPosition", -1));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void deletingProfilesAboveTheSelectedOneKeepsItSelected() {
        for (String name : new String[]{"Night", "Day", "Dusk"}) db.insertPak(profile(name, "OFF", "10%", "15 Secs"), false, 0);
        // Dusk, at position 6, is the active profile before any deletion.
        prefs.edit().putInt("chkPosition", 6).putInt("chkvalueNo", 1).commit();
        SaveMode list = openList();

        touch(list(list), 4, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.deletelay).performClick();
        idle(100);
        // Deleting Night at row 4, above the active row, shifts the stored position down by one,
        // from 6 to 5.
        assertEquals(5, prefs.getInt("chkPosition", -1));
        touch(list(list), 4, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.editlay).performClick();
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        // The form's own delete button removes Day, now at row 4; the list only updates once it
        // gets the result.
        form(edit).findViewById(R.id.delete_row).performClick();
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        idle(100);
        // A second deletion above Dusk moves the active position to 4, where Dusk now sits and
        // stays checked.
        assertEquals(4, prefs.getInt("chkPosition", -1));
        assertEquals("Dusk", text(list, 4, R.id.listText));
        assertTrue(checked(list, 4));
        touch(list(list), 4, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.deletelay).performClick();
        // Dusk is still the active profile, so the delete dialog refuses it.
        assertEquals("This mode cannot be deleted", ShadowToast.getTextOfLatestToast());
    }
}
