package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.data;

/**
 * One promoted app for the grids: its name, store link, icon link on the server and, once the icon
 * is downloaded, its path on the phone (null until then).
 */
public class AdsData {

    private String appName;
    private String appPlayStoreLink;
    private String appIconServerLink;
    private String phonePathForAppIcon;
    private int versionNumber;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPlayStoreLink() {
        return appPlayStoreLink;
    }

    public void setAppPlayStoreLink(String appPlayStoreLink) {
        this.appPlayStoreLink = appPlayStoreLink;
    }

    public void setAppIconServerLink(String appIconServerLink) {
        this.appIconServerLink = appIconServerLink;
    }

    public String getPhonePathForAppIcon() {
        return phonePathForAppIcon;
    }

    public void setPhonePathForAppIcon(String phonePathForAppIcon) {
        this.phonePathForAppIcon = phonePathForAppIcon;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}
