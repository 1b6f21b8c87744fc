/*
 * Lists the chords saved for one category, read from local storage, or shows an empty-state label
 * when the read returns null. The list has pull-to-refresh and load-more turned off. A long press
 * stores the row's chord URL in a shared static field. Row clicks and deleteContact report to the
 * listener given to setEventListener. onRefresh can still rebuild the list from a server page when
 * it is called.
 */
package com.quanorex.mcg.mcguitarmusic.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.adapter.DownloadAdapter;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.api.ChordAPI;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.db.DownloadEntity;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;
import com.quanorex.mcg.mcguitarmusic.utils.DateTime;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class DownloadChordSectionFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	public static final String ARG_SECTION_NUMBER = "section_number";

	private XListView mListView;

	private Handler mHandler;

	private TextView category;

	Context mContext;

	private List<ItemChordList> mStrings;

	private ArrayAdapter<String> mAdapter;
	private ArrayList<String> items = new ArrayList<String>();

	private DownloadAdapter adapter;
	private OnDummySectionFragment mOnEvent;
	private int mCatId;
	private List<ItemChordList> obj_item;
	/**
	 * Static, so it is shared across instances; this file only writes it.
	 */
	private static String sChordUrl = "";
	private DAO dao;

	public DownloadChordSectionFragment(Context context, List<ItemChordList> strings, int catId) {
		this.mContext = context;
		this.mStrings = strings;
		this.mCatId = catId;
		this.obj_item = new ArrayList<ItemChordList>();
		// The DAO is created in the constructor, so the no-argument path through this(...) has one
		// as well.
		dao = new DAO();

	}

	/**
	 * For the framework, which recreates the fragment with no list or category; the context is
	 * then the activity it attaches to.
	 */
	public DownloadChordSectionFragment() {
		this(null, null, 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main_download, container, false);

		mListView = (XListView) rootView.findViewById(R.id.item_list_category);
		
		TextView emptyChordDownloaded = (TextView) rootView.findViewById(R.id.textEmptyChordDownloaded);
		
		category = (TextView) rootView.findViewById(R.id.textCategory);
		category.setText(String.valueOf(mCatId));

		// The cast needs mContext to be an Activity, which onAttach supplies.
		List<DownloadEntity> mDownloadEntity = this.dao.readDownloadEntity((Activity) this.mContext, mCatId);
		
		// Only a null result shows the empty label; an empty non-null list still takes the list
		// branch.
		if(mDownloadEntity != null)
		{
			emptyChordDownloaded.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			adapter = new DownloadAdapter((Activity) this.mContext, mDownloadEntity, this.mCatId);
			// mHandler exists only in this branch, and onRefresh relies on it.
			mHandler = new Handler();
			mListView.setOnItemClickListener(this);
			mListView.setAdapter(adapter);
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(false);
			mListView.setXListViewListener(this);
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Returning false leaves the long press unconsumed.
					TextView chord_url = (TextView) view.findViewById(R.id.textChordUrl);
					sChordUrl = chord_url.getText().toString();
					
					
					return false;
				}
			});	
			// The adapter is refreshed and the list redrawn right after being attached.
			adapter.notifyDataSetChanged();
			mListView.invalidate();
		}else
		{
			emptyChordDownloaded.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		
		return rootView;
	
	}

	/*
	 * For fragment interface
	 */
	public void setEventListener(OnDummySectionFragment onEvent) {
		mOnEvent = onEvent;
	}

	public interface OnDummySectionFragment {
		public void OnDummySectionListener(Object value);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (mOnEvent != null) {
			// The listener gets the total row count from the adapter view, not the clicked
			// position.
			mOnEvent.OnDummySectionListener(parent.getCount());
		}
	}

	/**
	 * Passes the given table name on to the same listener used for clicks.
	 */
	public void deleteContact(String table_name) {

		if (mOnEvent != null) {
			mOnEvent.OnDummySectionListener(table_name);
		}
	}


	// stop the list's refresh and load-more indicators
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("" + DateTime.getConstant().getDateTime(DateTime.format_show));
	}

	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				ChordAPI mChordAPI = new ChordAPI(mContext, obj_item);
				if (adapter != null) {
					Logger.startLog("Dummy", "" + adapter.getCount());
					// The offset is the number of rows in the current adapter, e.g. 3 saved chords
					// give offset 3.
					String API_URL = "/api/v1/chord/list/cat_id/" + category.getText().toString() 
							         + "/limit/" + API.sITEM_PERPAGE + "/offset/" + adapter.getCount() + "/last_sync/null";
					mChordAPI.synDataFromServer(API_URL, null);
					mChordAPI.setOnChordAPIListener(new ChordAPI.OnChordAPI() {
						@Override
						public void onChordResultCompleted(Object data, int status_code) {

							// The server result replaces the saved-chord rows with a new
							// DownloadAdapter.
							adapter = new DownloadAdapter((Activity) mContext, data, mCatId);
							mListView.setAdapter(adapter);
							mListView.invalidate();
						}
					});
				}
				onLoad();
			}
		}, 2000);
	}

	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 2000);
	}

}
