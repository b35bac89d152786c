/*
 * Stand-in for the Google Mobile Ads service, which this build does not have: no ad ever loads.
 * Written from the app's calls only.
 */
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since no request is ever sent.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
