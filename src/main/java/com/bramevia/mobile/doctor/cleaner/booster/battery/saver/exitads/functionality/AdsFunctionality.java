package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.functionality;

import android.content.Context;

import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.FrontActivity;
import com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.listener.ThreadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the ads list (FrontActivity.URL_SERVER, JSON {"main_ads":[...]}) into the ads file
 * FrontActivity reads (FrontActivity.getAdsFilePath()), then tells the listener: the main callback
 * only when a new file was written, the exit and share callbacks once the thread is done. A failed
 * download writes nothing.
 */
public class AdsFunctionality extends Thread {

	ThreadCompleteListener threadCompleteListener;

	/**
	 * The context is not needed: the ads file lives on external storage.
	 */
	public AdsFunctionality(Context context, ThreadCompleteListener threadCompleteListener) {
		this.threadCompleteListener = threadCompleteListener;
	}

	@Override
	public void run() {
		if (downloadMainAds()) {
			threadCompleteListener.notifyOfMainThreadComplete();
		}
		threadCompleteListener.notifyOfExitThreadComplete();
		threadCompleteListener.notifyOfShareThreadComplete();
	}

	/**
	 * The whole body is read before the file is opened, so a failure part way leaves the old file
	 * as it was. Returns true when the file was written.
	 */
	boolean downloadMainAds() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(FrontActivity.URL_SERVER).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}

			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
			} finally {
				in.close();
			}
			if (body.size() == 0) {
				return false;
			}

			File file = new File(FrontActivity.getAdsFilePath());
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				body.writeTo(out);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
