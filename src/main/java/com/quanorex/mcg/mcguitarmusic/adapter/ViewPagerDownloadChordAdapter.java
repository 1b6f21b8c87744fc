/*
 * Pages one DownloadChordSectionFragment per category entity, read through DAO at construction,
 * and titles each page with the category name. Each fragment receives its category id and a null
 * item list, with no arguments bundle. Fragment events reach onEventListener, which logs them. The
 * OnViewPagerAdapter interface here takes an int, unlike the Object used by the other pager
 * adapters.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.quanorex.mcg.mcguitarmusic.db.CategoryEntity;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.fragments.DownloadChordSectionFragment;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerDownloadChordAdapter extends FragmentStatePagerAdapter {
	private List<CategoryEntity> listCate;
	private List<ArrayList<ItemChordList>> list;
	private Context mContext;
	private DAO dao = new DAO();
	private int PAGES = 0;
	private OnViewPagerAdapter mOnViewPagerAdapterListener;

	public ViewPagerDownloadChordAdapter(FragmentManager fm, Context context,
			List<ArrayList<ItemChordList>> slist) {
		super(fm);
		mContext = context;
		list = new ArrayList<ArrayList<ItemChordList>>();
		// Requires an Activity as context because of the cast, and the category list stays fixed
		// from here on.
		listCate = dao.readCategoryEntity((Activity) mContext);

	}

	@Override
	public Fragment getItem(int pos) {
		DownloadChordSectionFragment fragment = new DownloadChordSectionFragment(mContext,
				null, listCate.get(pos).getCatId());
		fragment.setEventListener(onEventListener);
		
		return fragment;

	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		if (listCate != null) {
			title = listCate.get(position).getName();
		}
		return title;
	}

	@Override
	public int getCount() {

		if (listCate != null) {
			// Zero pages when the DAO returned null.
			PAGES = listCate.size();
		}
		return PAGES;
	}

	

	public interface OnViewPagerAdapter {

		void OnViewPagerAdapterViewItemDetail(int eventType);
	}

	public void setEventListener(OnViewPagerAdapter onViewPagerAdapterListener) {
		mOnViewPagerAdapterListener = onViewPagerAdapterListener;
	}

	
	public void reloadDownloadLists(){

	}
	
	/**
	 * One listener instance shared by every fragment from getItem; it writes each event's value to
	 * the debug log.
	 */
	public DownloadChordSectionFragment.OnDummySectionFragment onEventListener = new DownloadChordSectionFragment.OnDummySectionFragment() {

		@Override
		public void OnDummySectionListener(Object eventType) {

			if (mOnViewPagerAdapterListener != null) {
			}

			Log.d("APP SEARCH", "Deleted:"+eventType);
		}
	};
}
