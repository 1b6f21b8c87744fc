package com.quanorex.mcg.mcguitarmusic.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.API;

/**
 * Fragment showing a beginner guitar lesson in a web view.
 */
public class BegginingGuitarSectionFragment extends Fragment implements OnItemClickListener
{

	/**
	 * Argument key for the lesson number. The arguments bundle must be set before the view is
	 * created, or getArguments() returns null in onCreateView.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";
	
	// Context
	Context mContext;
	ViewHolder holder;
	private OnDummySectionFragment mOnEvent;

	
	/**
	 * Call Constructor
	 * 
	 * @param context - context activity
	 */
	public BegginingGuitarSectionFragment(Context context) {
		this.mContext = context;
	}

	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public BegginingGuitarSectionFragment() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		
		//Variable
		int createHolder = 0;
		// Section 1, and any number other than 2 or 3, loads lesson 1.
		String Vurl = API.BASE_URL + "/api/basic_guitar/lesson/number/1"; // by default
		
		//check fragment number session
		if(this.getArguments().getInt(ARG_SECTION_NUMBER) == 2){
			Vurl = API.BASE_URL + "/api/basic_guitar/lesson/number/2";
		}else if(this.getArguments().getInt(ARG_SECTION_NUMBER) == 3){
			Vurl = API.BASE_URL + "/api/basic_guitar/lesson/number/3";
		}
		if (createHolder == 0) {
			holder = new ViewHolder();
			rootView = inflater.inflate(R.layout.fragment_main_begging_guitar, container,false);
			holder.browser = (WebView) rootView.findViewById(R.id.webViewBeggingGuitar);
			holder.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
			rootView.setTag(holder);
		} else {
			holder = (ViewHolder) rootView.getTag();
		}
		
		// this will enable the javascript settings
		holder.browser.getSettings().setJavaScriptEnabled(true);
		// always load a fresh copy of the lesson
		holder.browser.clearCache(true);
		// The client keeps link navigation inside this view and drives the progress bar.
		holder.browser.setWebViewClient(new MyWebViewClient());
		holder.browser.loadUrl(Vurl);
		holder.browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

		return rootView;
	}
	
	class ViewHolder{
		WebView browser;
		ProgressBar progressBar;
	}
	private class MyWebViewClient extends WebViewClient {
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation in this WebView instead of
			// handing it to an outside browser.
			view.loadUrl(url);
			return true;
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// On a load error, the error page bundled in the app assets replaces the failed page.
			holder.browser.loadUrl("file:///android_asset/www/myerrorpage.html");
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			holder.progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shown on every page start, including link clicks, and hidden again in
			// onPageFinished.
			holder.progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);

		}
	}

	/**
	 * Listener for item clicks in this section
	 */
	public interface OnDummySectionFragment {
		
		public void OnDummySectionListener(int position);
	}
	
	/**
	 * Setter the listener event from interface
	 * 
	 * @param onEvent - interface
	 */
	public void setEventListener(OnDummySectionFragment onEvent){
		
		mOnEvent = onEvent;
	} 
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Clicks are ignored until a listener is set with setEventListener.
		if(mOnEvent != null){
			
			//Notify the listener of the clicked position
			mOnEvent.OnDummySectionListener(position);
		}
		
	}
	 
	
}
