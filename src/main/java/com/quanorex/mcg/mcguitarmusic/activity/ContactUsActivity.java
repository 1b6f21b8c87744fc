/*
 * Shows a Contact Us screen made of a custom action bar titled "CONTACT US" with an up button and
 * a banner ad view registered with ADSManager, then starts ScreenAnimation from onCreate. The
 * remaining lifecycle methods pass resume, pause and destroy on to whatever ad view the manager
 * holds, each behind a null check.
 */
package com.quanorex.mcg.mcguitarmusic.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.ads.ADSManager;
import com.quanorex.mcg.mcguitarmusic.customizeview.ActionBarCustomize;
import com.quanorex.mcg.mcguitarmusic.anim.ScreenAnimation;

public class ContactUsActivity extends Activity {
	private ActionBarCustomize mActionBar;
	private ScreenAnimation mScreenAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_us_activity);

		// Customise Action Bar
		View viewActionBar = getLayoutInflater().inflate(R.layout.title_actionbar, null);

		TextView title = (TextView) viewActionBar.findViewById(R.id.title);
		title.setText("CONTACT US");

		// Init View ADS
		View adsView = findViewById(R.id.adView);
		// The layout's ad view is registered with the manager only when the manager already has an
		// ad view of its own.
		if (ADSManager.getConstance().getAdView() != null) {
			ADSManager.getConstance().setADS(adsView);
		}		
		// Setup Action Bar
		mActionBar = new ActionBarCustomize(this);
		mActionBar.setActionBarBackground(new ColorDrawable(getResources().getColor(R.color.color_bg_header)));
		mActionBar.setActionBarCustomVeiew(viewActionBar);
		mActionBar.setActionBarIcon(R.drawable.menu_ic);

		// Visible Action Bar
		mActionBar.setVisibleActionBar(true, false, true, true, true);
		// Remove Icon
		mActionBar.setActionBarIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		// Set Home As Up
		mActionBar.setHomeAsUp();

		// Set Screen Animation
		mScreenAnimation = new ScreenAnimation(this);
		// Trigger screen OnCreate
		mScreenAnimation.onScreenCreate(savedInstanceState);
		
	}

	@Override
	protected void onStart()
	{
		// mScreenAnimation is assigned in onCreate, which the framework runs before onStart, so it
		// is non-null here.
		super.onStart();
		// Trigger screen OnStart
		mScreenAnimation.screenOnStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (ADSManager.getConstance().getAdView() != null)
			ADSManager.getConstance().getAdView().resume();

	}

	@Override
	public void onDestroy() 
	{
		// The ad view is destroyed before the superclass teardown runs.
		if (ADSManager.getConstance().getAdView() != null)
			ADSManager.getConstance().getAdView().destroy();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// The ad is paused before super.onPause; this screen has no WebView to pause.
		if (ADSManager.getConstance().getAdView() != null) 
			ADSManager.getConstance().getAdView().pause();
		super.onPause();
	}
}
