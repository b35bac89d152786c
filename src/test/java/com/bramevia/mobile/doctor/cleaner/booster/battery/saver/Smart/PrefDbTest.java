/*
 * Checks that Pref_DB keeps a string list through a fresh instance and returns -1 for an int that
 * was never stored.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.Smart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrefDbTest {

    @Test
    public void listRoundTripsAndUnsetIntIsMinusOne() {
        // The list holds a duplicate, an empty string, and a comma with quotes. Reading it back
        // through a second instance shows order, duplicates and these characters survive storage.
        ArrayList<String> list = new ArrayList<>(Arrays.asList("b", "a,\"x\"", "", "b"));
        new Pref_DB(RuntimeEnvironment.getApplication()).putListString("k", list);
        Pref_DB prefs = new Pref_DB(RuntimeEnvironment.getApplication());
        assertEquals(list, prefs.getListString("k"));
        // A key that was never written gives an empty list, not null.
        assertEquals(0, prefs.getListString("none").size());
        assertEquals(-1, prefs.getInt("mode_selected"));
    }
}
