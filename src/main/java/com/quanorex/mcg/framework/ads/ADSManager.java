/*
 * Manages AdMob banner and interstitial ads, with all state held in static fields. admobADS must
 * run first: it creates the interstitial for an ad unit and builds the one ad request that every
 * later load reuses. setADS then finds the banner in a layout and loads both the banner and the
 * interstitial with that request. loadInterstitialADS attaches a listener that shows the
 * interstitial as soon as it finishes loading.
 */
package com.quanorex.mcg.framework.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;

public class ADSManager {

    /**
     * Set by setADS and returned by getAdView; null until setADS runs.
     */
    public static AdView adView;
    /**
     * Built only by admobADS and shared by the banner and interstitial loads; setADS treats null
     * as "not yet prepared".
     */
    private static AdRequest adRequest;
    private static ADSManager adsManagerConstance;
    static InterstitialAd interstitial;

    private ADSManager(){

    }

    /**
     * Get the single ADS manager instance
     */
    public static ADSManager getConstance() {
        // Created lazily on first call; later calls return the same object.
        if (adsManagerConstance == null) {
            adsManagerConstance = new ADSManager();
        }
        return adsManagerConstance;
    }

    /**
     * Prepare the interstitial ad and the ad request for the given ad unit
     */
    public static void admobADS(View view, Context context, ADSID ID) {
        // Each call replaces any previous interstitial, and with it the listener set by
        // loadInterstitialADS, so that method must be called again afterwards.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(ID.toString());
        adRequest = new AdRequest.Builder().build();

    }

    /**
     * Needs admobADS to have run, or interstitial is null. The listener only reacts to loads that
     * finish after it is attached, so call this before the load in setADS.
     */
    public static void loadInterstitialADS() {
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // getClass() here is the anonymous listener class, so errors are logged under its
                // name.
                Logger.startLog(getClass().getName(), " " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public static void displayInterstitial() {
        // Without this check, a call before loading finishes would try to show an ad that is not
        // ready; here it does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Each constant's toString yields the ad unit string that admobADS passes to setAdUnitId.
     */
    public enum ADSID {

        ID_MCGUITARMUSIC {
            @Override
            public String toString() {
                return MC_GUITAR_MUSIC;
            }
        };
    }

    /**
     * Set ads to display admob
     *
     * @param v view holding the ad view
     */
    public void setADS(View v) {
        adView = (AdView) v.findViewById(R.id.adView);
        // adRequest and interstitial are both set in admobADS, so once the request exists the
        // interstitial is non-null too.
        if (adRequest != null) {
            adView.loadAd(adRequest);
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Get ADS View
     */
    public AdView getAdView() {
        return adView;
    }

    private static String MC_GUITAR_MUSIC = "ca-app-pub-0000000000000000/0000000000";
}
