package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrickleTest {

    private Trickle t;

    private String text(int id) {
        return ((TextView) t.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return t.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int icon(int id) {
        return shadowOf(((ImageView) t.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stagesEstimatesAndInfoDialog() {
        BatteryStates.quiet();
        BatteryStates.battery(50, 2, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.trickleLay).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Trickle.class.getName(), next.getComponent().getClassName());
        t = Robolectric.buildActivity(Trickle.class, next).setup().get();

        // Charging at 50 %: speed stage, 50 x 1.5 = 75 min to full.
        assertEquals(t.getString(R.string.chargeTime), text(R.id.timeleft));
        assertEquals(R.drawable.ic_speed_charging_blue, icon(R.id.speedImg));
        assertEquals("1", text(R.id.tvremaininghour));
        assertEquals("15", text(R.id.remainMinuts1));
        assertEquals(true, shown(R.id.speedRing) && shown(R.id.chargerImg));

        BatteryStates.battery(90, 2, 1);
        assertEquals(true, shown(R.id.fullChargeRing) && !shown(R.id.speedRing));
        assertEquals(R.drawable.enable_arrow, icon(R.id.trickleLeftArrow));
        assertEquals("15", text(R.id.remainMinuts1));

        BatteryStates.battery(100, 5, 1);
        assertEquals(true, shown(R.id.trickleRing) && shown(R.id.batteryFullTxt) && !shown(R.id.fullChargeRing));
        assertEquals(R.drawable.enable_arrow, icon(R.id.trickleRinghtArrow));

        // Discharging, every feature off: minutes per percent / 60, shown as "hours.hundredths".
        int[] levels = {5, 8, 13, 18, 50};
        String[][] shownTimes = {{"0", "25"}, {"0", "51"}, {"1", "52"}, {"1", "98"}, {"11", "67"}};
        for (int i = 0; i < levels.length; i++) {
            BatteryStates.battery(levels[i], 3, 0);
            assertEquals(t.getString(R.string.remaining), text(R.id.timeleft));
            assertEquals(levels[i] + " %", shownTimes[i][0], text(R.id.tvremaininghour));
            assertEquals(levels[i] + " %", shownTimes[i][1], text(R.id.remainMinuts1));
        }
        assertFalse(shown(R.id.chargerImg) || shown(R.id.trickleRing));
        assertEquals(R.drawable.ic_speed_charging_svg2, icon(R.id.speedImg));

        t.findViewById(R.id.trick_tn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
