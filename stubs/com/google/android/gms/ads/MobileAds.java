/*
 * Stand-in for the Google Mobile Ads service, which this build does not have: no ad ever loads.
 * Written from the app's calls only.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Start-up entry point; there is nothing to initialise.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
