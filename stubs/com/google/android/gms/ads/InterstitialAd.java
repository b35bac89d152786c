/*
 * Stand-in for the Google Mobile Ads service, which this build does not have: no ad ever loads.
 * Written from the app's calls only.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad that never loads: isLoaded() is always false, so callers take their no-ad path,
 * and show() does nothing. The listener is not kept, as no callback is ever made.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
