/*
 * Checks the save-mode profile store on the Robolectric application context: a new store holds
 * four built-in rows, deleting a built-in row leaves it in place, and insertPak returns the row id
 * on success or -1 when another row already uses the name.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavemodeDatabaseTest {

    private static SavemodeItm profile(String name, String wifi) {
        SavemodeItm item = new SavemodeItm();
        item.setName(name);
        item.setWifi(wifi);
        return item;
    }

    @Test
    public void keepsBuiltInRowsAndSavesUniqueNames() {
        Savemode_Database db = new Savemode_Database(RuntimeEnvironment.getApplication());
        assertEquals(4, db.getmodeState().size());
        // Row 3 can still be read after deletePak, so a built-in row is kept.
        db.deletePak(3);
        assertEquals(3, db.getitemfordialog("3").get(0).getId());

        long id = db.insertPak(profile("Mine", "ON"), false, 0);
        assertEquals(4, id);
        // A second new row named "Mine" is refused, and so is renaming row 4 to the built-in name
        // "Sleep".
        assertEquals(-1, db.insertPak(profile("Mine", "OFF"), false, 0));
        assertEquals(-1, db.insertPak(profile("Sleep", "OFF"), true, 4));

        // Updating row 4 under its own name is not a clash: it returns id 4 and stores wifi OFF.
        assertEquals(4, db.insertPak(profile("Mine", "OFF"), true, 4));
        assertEquals("OFF", db.getitemfordialog("4").get(0).getWifi());
        db.deletePak(4);
        assertEquals(0, db.getitemfordialog("4").size());
    }
}
