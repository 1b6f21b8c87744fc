/*
 * Shows five identical rows, each one a freshly inflated layout whose WebView has JavaScript
 * turned on and loads the same fixed page. The ViewHolder is attached as the view's tag, and every
 * call inflates a new view and starts a new page load.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.quanorex.mcg.R;

public class SellProductAdapter extends BaseAdapter{
	
	private Activity mActiviy;

	public SellProductAdapter(Context context) {
		mActiviy = (Activity)context;
	}
	@Override
	public int getCount() {
		// A fixed count with no data behind the rows, so the position affects only getItem and
		// getItemId.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {

		LayoutInflater inflat = mActiviy.getLayoutInflater();
     	View view = null;
     	String Vurl = "http://google.com";
     	ViewHolder holder;
     	
     	if(null == view){
     		holder = new ViewHolder();
     		view = inflat.inflate(R.layout.begging_guitar_item_list, null);
     		holder.browser = (WebView) view.findViewById(R.id.webViewBeggingGuitar);
             view.setTag(holder);         
         }
         else{
         	holder = (ViewHolder) view.getTag();
         }
     	
     	
         // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
         holder.browser.getSettings().setJavaScriptEnabled(true);
         holder.browser.loadUrl(Vurl);
         
         holder.browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
         return view;
	}

	class ViewHolder{
		WebView browser;
	}
}
