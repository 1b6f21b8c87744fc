package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener: empty hooks, never called, as no ad is ever served. */
public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
