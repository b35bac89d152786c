package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * SQLite store of power-save profiles, one row per profile with a unique name. Rows 0 to 3 are
 * built-in and created with the database; deletePak leaves them alone. MyService applies row 3
 * when the battery trigger fires. User profiles get ids from 4 up. Callers make a new helper for
 * each call, so every public method closes the database when done.
 */
public class Savemode_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "savemode.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE = "savemode";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String WIFI = "wifi";
    private static final String BRIGHTNESS = "brightness";
    private static final String TIMEOUT = "timeout";
    private static final String BLUETOOTH = "bluetooth";
    private static final String SYNC = "sync";
    private static final String HEPTICFEEDBACK = "hepticfeedback";
    private static final String SOUND = "sound";
    private static final String AIRPLANE = "airplane";
    private static final String RADIOCHK = "radiochk";
    private static final String CHECKEDITBTN = "checkeditbtn";

    /**
     * Highest id of the built-in rows.
     */
    static final int LAST_FIXED_ID = 3;

    public Savemode_Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME + " TEXT NOT NULL UNIQUE, "
                + WIFI + " TEXT, " + BRIGHTNESS + " TEXT, " + TIMEOUT + " TEXT, "
                + BLUETOOTH + " TEXT, " + SYNC + " TEXT, " + HEPTICFEEDBACK + " TEXT, "
                + SOUND + " TEXT, " + AIRPLANE + " TEXT, "
                + RADIOCHK + " TEXT, " + CHECKEDITBTN + " TEXT)");
        // Values use the texts SaveModeDialog and MyService match: "ON"/"OFF", "10%".."100%" or
        // "Auto", and the timeout labels of the timeout picker.
        // name, wifi, brightness, timeout, bluetooth, sync, haptic feedback, sound, radio
        insertFixed(db, 0, "Normal", "ON", "Auto", "1 Min", "OFF", "ON", "ON", "ON", "true");
        insertFixed(db, 1, "Long Life", "ON", "40%", "30 Secs", "OFF", "ON", "OFF", "ON", "false");
        insertFixed(db, 2, "Sleep", "OFF", "10%", "15 Secs", "OFF", "OFF", "OFF", "OFF", "false");
        insertFixed(db, 3, "Low Battery", "OFF", "10%", "15 Secs", "OFF", "OFF", "OFF", "ON", "false");
    }

    private void insertFixed(SQLiteDatabase db, int id, String name, String wifi, String brightness,
                             String timeout, String bluetooth, String sync, String hepticfeedback,
                             String sound, String radioChk) {
        SavemodeItm item = new SavemodeItm();
        item.setName(name);
        item.setWifi(wifi);
        item.setBrightness(brightness);
        item.setTimeout(timeout);
        item.setBluetooth(bluetooth);
        item.setSync(sync);
        item.setHepticfeedback(hepticfeedback);
        item.setSound(sound);
        item.setAirplane("OFF");
        item.setRadioChk(radioChk);
        item.setCheckeditbtn("false");
        ContentValues values = toValues(item);
        values.put(ID, id);
        db.insert(TABLE, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every profile, built-in rows first, in id order.
     */
    public ArrayList<SavemodeItm> getmodeState() {
        return query(null, null);
    }

    /**
     * The profile with the given id as a list of zero or one items.
     */
    public ArrayList<SavemodeItm> getitemfordialog(String id) {
        return query(ID + " = ?", new String[]{id});
    }

    /**
     * Deletes a saved profile. The built-in ids 0 to 3 are kept.
     */
    public void deletePak(int id) {
        try {
            getWritableDatabase().delete(TABLE, ID + " = ? AND " + ID + " > ?",
                    new String[]{String.valueOf(id), String.valueOf(LAST_FIXED_ID)});
        } finally {
            close();
        }
    }

    /**
     * Saves item as a new profile, or with update true over the profile with the given id.
     * Returns the row id, or -1 when another profile already has the name (or nothing was saved).
     */
    public long insertPak(SavemodeItm item, boolean update, int id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query(TABLE, new String[]{ID}, NAME + " = ?", new String[]{item.getName()},
                    null, null, null);
            try {
                while (cursor.moveToNext()) {
                    if (!update || cursor.getInt(0) != id) {
                        return -1;
                    }
                }
            } finally {
                cursor.close();
            }
            ContentValues values = toValues(item);
            if (update) {
                int rows = db.update(TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});
                return rows > 0 ? id : -1;
            }
            return db.insert(TABLE, null, values);
        } finally {
            close();
        }
    }

    private ArrayList<SavemodeItm> query(String selection, String[] selectionArgs) {
        ArrayList<SavemodeItm> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, ID);
        try {
            while (cursor.moveToNext()) {
                SavemodeItm item = new SavemodeItm();
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ID)));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow(NAME)));
                item.setWifi(cursor.getString(cursor.getColumnIndexOrThrow(WIFI)));
                item.setBrightness(cursor.getString(cursor.getColumnIndexOrThrow(BRIGHTNESS)));
                item.setTimeout(cursor.getString(cursor.getColumnIndexOrThrow(TIMEOUT)));
                item.setBluetooth(cursor.getString(cursor.getColumnIndexOrThrow(BLUETOOTH)));
                item.setSync(cursor.getString(cursor.getColumnIndexOrThrow(SYNC)));
                item.setHepticfeedback(cursor.getString(cursor.getColumnIndexOrThrow(HEPTICFEEDBACK)));
                item.setSound(cursor.getString(cursor.getColumnIndexOrThrow(SOUND)));
                item.setAirplane(cursor.getString(cursor.getColumnIndexOrThrow(AIRPLANE)));
                item.setRadioChk(cursor.getString(cursor.getColumnIndexOrThrow(RADIOCHK)));
                item.setCheckeditbtn(cursor.getString(cursor.getColumnIndexOrThrow(CHECKEDITBTN)));
                items.add(item);
            }
        } finally {
            cursor.close();
            close();
        }
        return items;
    }

    private static ContentValues toValues(SavemodeItm item) {
        ContentValues values = new ContentValues();
        values.put(NAME, item.getName());
        values.put(WIFI, item.getWifi());
        values.put(BRIGHTNESS, item.getBrightness());
        values.put(TIMEOUT, item.getTimeout());
        values.put(BLUETOOTH, item.getBluetooth());
        values.put(SYNC, item.getSync());
        values.put(HEPTICFEEDBACK, item.getHepticfeedback());
        values.put(SOUND, item.getSound());
        values.put(AIRPLANE, item.getAirplane());
        values.put(RADIOCHK, item.getRadioChk());
        values.put(CHECKEDITBTN, item.getCheckeditbtn());
        return values;
    }
}
