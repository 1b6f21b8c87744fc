/*
 * Shows an About Us screen made of a custom action bar titled "ABOUT US" with an up button, a
 * banner ad view shared through ADSManager, and a WebView that renders an HTML page bundled in the
 * app's assets. onCreate builds the bar, hands the layout's ad view to the manager, starts
 * ScreenAnimation and then fills the WebView. The later lifecycle methods pass resume, pause and
 * destroy on to whatever ad view the manager holds, and onPause also pauses the WebView.
 */
package com.quanorex.mcg.mcguitarmusic.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.ads.ADSManager;
import com.quanorex.mcg.mcguitarmusic.customizeview.ActionBarCustomize;
import com.quanorex.mcg.mcguitarmusic.anim.ScreenAnimation;

import java.lang.reflect.InvocationTargetException;

public class AboutUsActivity extends Activity
{
	private ActionBarCustomize mActionBar;
	private ScreenAnimation mScreenAnimation;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		// Customise Action Bar
		View viewActionBar = getLayoutInflater().inflate(R.layout.title_actionbar, null);
		TextView title = (TextView) viewActionBar.findViewById(R.id.title);
		title.setText("ABOUT US");
		// Init View ADS
		View adsView = findViewById(R.id.adView);
		// The layout's ad view is passed to the manager only when the manager already holds an ad
		// view; otherwise it is left as inflated.
		if (ADSManager.getConstance().getAdView() != null)
		{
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
		//InitView
		initView();

	}

	private void initView() 
	{
		webview = (WebView) findViewById(R.id.webviewAboutUs);		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLoadWithOverviewMode(false);
		webview.getSettings().setDisplayZoomControls(false);
		webview.getSettings().setUseWideViewPort(true);
		webview.setScrollbarFadingEnabled(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setSupportZoom(false);
		webview.setWebChromeClient(new WebChromeClient());
		//load About Us webview
		webview.loadUrl("file:///android_asset/www/about.html");
		
	}

	@Override
	protected void onStart()
	{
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
			// The up button closes this screen, but the item is still passed to the superclass and
			// its result is returned.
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
		if (ADSManager.getConstance().getAdView() != null)
			ADSManager.getConstance().getAdView().destroy();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		if (ADSManager.getConstance().getAdView() != null)
			ADSManager.getConstance().getAdView().pause();
		try {
			if (webview != null) {
				// WebView.onPause is looked up by name and invoked through reflection; any lookup
				// or invocation exception is caught and ignored, so super.onPause below still
				// runs.
				Class.forName("android.webkit.WebView")
						.getMethod("onPause", (Class[]) null)
						.invoke(webview, (Object[]) null);

			}
		} catch (ClassNotFoundException cnfe) {

		} catch (NoSuchMethodException nsme) {

		} catch (InvocationTargetException ite) {

		} catch (IllegalAccessException iae) {

		}
		super.onPause();
	}
}
