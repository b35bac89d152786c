/*
 * Plain data holder for one power-save profile, with every setting kept as text.
 * Savemode_Database.query fills one per row through the setters, insertFixed builds the built-in
 * rows, and toValues reads the getters back into a row. The id travels only outward from the
 * database, since toValues never writes it.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

/**
 * One power-save profile as stored by Savemode_Database. Switch values are "ON"/"OFF" text,
 * brightness is "10%".."100%" or "Auto", timeout a label such as "30 Secs" or "2 Mins".
 * radioChk and checkeditbtn are "true"/"false" text.
 */
public class SavemodeItm {

    /**
     * Row id. query sets it, but toValues leaves it out, so it has no effect on insertPak, which
     * takes the target id as its own argument.
     */
    private int id;
    /**
     * The name column is NOT NULL UNIQUE, so insertPak returns -1 when another profile already
     * uses this name.
     */
    private String name;
    private String wifi;
    private String brightness;
    private String timeout;
    private String bluetooth;
    private String sync;
    private String hepticfeedback;
    private String sound;
    /**
     * The built-in rows always store "OFF" here.
     */
    private String airplane;
    private String radioChk;
    /**
     * The built-in rows always store "false" here.
     */
    private String checkeditbtn;

    /**
     * Every field starts null until a setter or query fills it, so set a name before saving.
     */
    public SavemodeItm() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getHepticfeedback() {
        return hepticfeedback;
    }

    public void setHepticfeedback(String hepticfeedback) {
        this.hepticfeedback = hepticfeedback;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getAirplane() {
        return airplane;
    }

    public void setAirplane(String airplane) {
        this.airplane = airplane;
    }

    public String getRadioChk() {
        return radioChk;
    }

    public void setRadioChk(String radioChk) {
        this.radioChk = radioChk;
    }

    public String getCheckeditbtn() {
        return checkeditbtn;
    }

    public void setCheckeditbtn(String checkeditbtn) {
        this.checkeditbtn = checkeditbtn;
    }
}
