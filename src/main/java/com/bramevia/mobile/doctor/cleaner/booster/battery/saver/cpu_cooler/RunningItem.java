package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.cpu_cooler;

import android.graphics.drawable.Drawable;

/**
 * One scanned app. pak holds a process or package name; Pid holds a pid, a uid or a task id,
 * depending on the scan path; size is total PSS in kB, 0 until set. It is a ram.RunningItem so that
 * the list helpers in ram.Utills (reached as cpu_cooler.Utills) serve it too; it overrides every
 * accessor with its own fields.
 */
public class RunningItem extends com.bramevia.mobile.doctor.cleaner.booster.battery.saver.ram.RunningItem {

	private Drawable icon;
	private CharSequence label;
	private String pak;
	private int Pid;
	private boolean chk;
	private int size;

	public RunningItem() {
	}

	public RunningItem(CharSequence name, String pak, Drawable icon,
			boolean chk, int pid, int size) {
		this.label = name;
		this.pak = pak;
		this.icon = icon;
		this.chk = chk;
		Pid = pid;
		this.size = size;
	}

	public Drawable getIcon() {
		return icon;
	}

	public CharSequence getLabel() {
		return label;
	}

	public String getPak() {
		return pak;
	}

	public int getPid() {
		return Pid;
	}

	public int getSize() {
		return size;
	}

	public boolean isChk() {
		return chk;
	}

	public void setChk(boolean chk) {
		this.chk = chk;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(CharSequence label) {
		this.label = label;
	}

	public void setPak(String pak) {
		this.pak = pak;
	}

	public void setPid(int pid2) {
		Pid = pid2;
	}

	public void setSize(int size2) {
		this.size = size2;
	}

}
