package com.bramevia.mobile.doctor.cleaner.booster.battery.saver.exitads.listener;

/**
 * Callbacks of the ads download thread, one per finished part. They may arrive off the UI thread.
 */
public interface ThreadCompleteListener {

    void notifyOfExitThreadComplete();

    void notifyOfMainThreadComplete();

    void notifyOfShareThreadComplete();
}
