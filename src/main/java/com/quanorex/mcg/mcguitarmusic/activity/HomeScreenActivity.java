/*
 * Loads a banner ad into the ads_layout view and starts loading an interstitial ad with the same
 * request, then starts the screen animation.
 */
package com.quanorex.mcg.mcguitarmusic.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.anim.ScreenAnimation;

public class HomeScreenActivity extends Activity {
 
	private InterstitialAd mInterstitial;
	private ScreenAnimation mScreenAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_layout);
 
		mInterstitial = new InterstitialAd(this);
    	mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	
    	AdView adView = (AdView)this.findViewById(R.id.adView);
        // A single request, with the emulator registered as a test device, is built here and
        // reused for both the banner and the interstitial.
        AdRequest areq = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("")
        .build();
        adView.loadAd(areq);
    	mInterstitial.loadAd(areq);
    	// The listener is attached after loadAd has already been called, and it does nothing when
    	// the ad loads.
    	mInterstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
			}
		});
		mScreenAnimation = new ScreenAnimation(this);
		mScreenAnimation.onScreenCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Trigger screen OnStart
		mScreenAnimation.screenOnStart();
	}
 
}
