/*
 * Builds the offline view, whose retry image calls the registered OnNoConnectionFragment when
 * tapped. The layout is inflated in the constructor through the activity held by GlobalTask.
 * getLayout falls back to an empty LinearLayout if no view exists. RETRY is the value the category
 * fragment sends when its retry is tapped.
 */
package com.quanorex.mcg.mcguitarmusic.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;

public class NoConnectionFragment extends GlobalTask {

	private OnNoConnectionFragment mOnNoConnection;
	private View mView;
	
	public NoConnectionFragment(Context context) {
		super(context);
		setLayout();
	}

	public void setLayout() {
		
		// With a null root, the layout params on the layout's top element are not applied.
		mView = this.mActivity.getLayoutInflater().inflate(R.layout.no_internect_connection,null);
		ImageView btnRetry = (ImageView) mView.findViewById(R.id.imgRetry);
		btnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A tap made before a listener is registered does nothing.
				if(mOnNoConnection != null){
					mOnNoConnection.onNoConnectionRetry();
				}
			}
		});
	
	}

	public View getLayout() {
		if (mView == null) {
			mView = new LinearLayout(this.mContext);
		}
		return mView;
	}
	
	public void setNoConnectionFragment(OnNoConnectionFragment onNoConnection){
		
		mOnNoConnection = onNoConnection;
		
	}

	public interface OnNoConnectionFragment{
		
		public void onNoConnectionRetry();
	}
	
	public enum ConnectionEventType{
		RETRY,		
	}

}
