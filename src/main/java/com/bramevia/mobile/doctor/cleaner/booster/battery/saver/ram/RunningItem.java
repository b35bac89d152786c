/*
 * One entry for an app: package name, label, process id, a checked flag, icon and size, with plain
 * getters and setters and no checks. Unset fields stay null, 0 or false.
 */
package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram;

import android.graphics.drawable.Drawable;

public class RunningItem {



	/**
	 * Compared case-insensitively by Utills.contain and Utills.duplicateCheck.
	 */
	private String pak;
	private CharSequence label;

	private int Pid;
private boolean chk ;
private Drawable icon;
public Drawable getIcon() {
	return icon;
}
public void setIcon(Drawable icon) {
	this.icon = icon;
}
public boolean isChk() {
	return chk;
}
public void setChk(boolean chk) {
	this.chk = chk;
}
public String getPak() {
	return pak;
}
public void setPak(String pak) {
	this.pak = pak;
}
public CharSequence getLabel() {
	return label;
}
public void setLabel(CharSequence label) {
	this.label = label;
}
public int getPid() {
	return Pid;
}
public void setPid(int pid) {
	Pid = pid;
}
public int getSize() {
	return size;
}
public void setSize(int size) {
	this.size = size;
}
/**
 * Shown through Utills.formatSize, which treats it as kilobytes.
 */
private int size;
}
