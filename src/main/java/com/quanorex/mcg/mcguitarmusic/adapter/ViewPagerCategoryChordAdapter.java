/*
 * Pages one CategoryChordSectionFragment per category entity, read through DAO when the adapter is
 * built, and titles each page with the category name. Each fragment gets its page's category id
 * and a null item list. Its events are passed on through onEventListener to the listener set with
 * setEventListener. The category list is read only in the constructor, so categories added later
 * do not appear until a new adapter is made.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quanorex.mcg.mcguitarmusic.db.CategoryEntity;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.fragments.CategoryChordSectionFragment;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerCategoryChordAdapter extends FragmentStatePagerAdapter {
	private List<CategoryEntity> listCate;
	private List<ArrayList<ItemChordList>> list;
	private Context mContext;
	private DAO dao = new DAO();
	private int PAGES = 0;
	private OnViewPagerAdapter mOnViewPagerAdapterListener;


	public ViewPagerCategoryChordAdapter(FragmentManager fm, Context context, List<ArrayList<ItemChordList>> slist) {
		super(fm);
		mContext = context;
		list = new ArrayList<ArrayList<ItemChordList>>();
		// The context is cast to Activity, so the adapter must be created with an Activity; the
		// category read happens once, here.
		listCate = dao.readCategoryEntity((Activity)mContext);
	}

	@Override
	public Fragment getItem(int pos) {
		CategoryChordSectionFragment fragment = new CategoryChordSectionFragment(mContext,
				null, listCate.get(pos).getCatId());
		fragment.setEventListener(onEventListener);
		Bundle args = new Bundle();
		args.putInt("section_number",
				pos + 1);
		
		fragment.setArguments(args);
		return fragment;
		
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		// With no category list the pager shows no pages, and the title falls back to empty.
		if(listCate != null){
			title = listCate.get(position).getName();
		}
		return title;
	}

	@Override
	public int getCount() {
		
		// Whenever listCate is null, PAGES keeps its last value, which starts at 0.
		if(listCate != null){
			PAGES = listCate.size();
		}
		return PAGES;
	}


	public interface OnViewPagerAdapter {

		void OnViewPagerAdapterViewItemDetail(Object eventType);
	}

	public void setEventListener(
			OnViewPagerAdapter onViewPagerAdapterListener) {
		mOnViewPagerAdapterListener = onViewPagerAdapterListener;
	}
	

	/**
	 * Forwards each fragment event unchanged, but only once a listener has been set.
	 */
	public CategoryChordSectionFragment.OnDummySectionFragment onEventListener = new CategoryChordSectionFragment.OnDummySectionFragment() {

		@Override
		public void OnDummySectionListener(Object eventType) {
			
			if(mOnViewPagerAdapterListener != null) {
				mOnViewPagerAdapterListener.OnViewPagerAdapterViewItemDetail(eventType);
			}
		}
	};

}
