/*
 * Stand-in for the Google Mobile Ads service, which this build does not have: no ad ever loads.
 * Written from the app's calls only.
 */
package com.google.android.gms.ads;

/**
 * Ad event callbacks; every method does nothing unless overridden.
 */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
