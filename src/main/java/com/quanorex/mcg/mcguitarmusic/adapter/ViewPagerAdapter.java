/*
 * Pages five fixed chord sections, each built as a CategoryChordSectionFragment over a list of
 * ItemChordList items made from one of the five image arrays. The constructor builds those lists
 * once, in title order, so lists.get(pos) pairs with titles[pos]. Item events from each fragment
 * pass through onEventListener to whichever OnViewPagerAdapter listener was set, and they are
 * dropped while none is set. As a FragmentStatePagerAdapter it may call getItem again for a page
 * whose fragment was destroyed, and each call builds a new fragment.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quanorex.mcg.mcguitarmusic.fragments.CategoryChordSectionFragment;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Taken from the number of titles, five, so the page count follows titles rather than the
	 * image arrays.
	 */
	private final int PAGES;
	private Context mContext;
	private List<ArrayList<ItemChordList>> lists;
	private OnViewPagerAdapter mOnViewPagerAdapterListener;

	/**
	 * One title per page: index i names the page whose items come from img(i+1).
	 */
	private String[] titles = new String[] { "Saravan Chord", "Romvong Chord",
			"Slow Rock Chord", "English Chord", "Other" };

	/**
	 * Each of these arrays supplies one page with one ItemChordList per entry, so every page gets
	 * four items.
	 */
	private String[] img1 = new String[] {
			"http://content.example/api/photo/chord3.png",
			"http://content.example/api/photo/chord3.png",
			"http://content.example/api/photo/chord3.png",
			"http://content.example/api/photo/chord1.png" };

	private String[] img2 = new String[] {
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord1.png",
			"http://content.example/api/photo/chord1.png" };
	
	private String[] img3 = new String[] {
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord1.png",
			"http://content.example/api/photo/chord1.png" };
	
	private String[] img4 = new String[] {
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord1.png",
			"http://content.example/api/photo/chord1.png" };
	
	private String[] img5 = new String[] {
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord2.png",
			"http://content.example/api/photo/chord1.png",
			"http://content.example/api/photo/chord1.png" };

	public ViewPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		mContext = context;
		PAGES = titles.length;

		lists = new ArrayList<ArrayList<ItemChordList>>();

		// The five blocks differ only in their source array, and they must be added in the same
		// order as titles.
		ArrayList<ItemChordList> itemList1 = new ArrayList<ItemChordList>();
		for (int i = 0; i < img1.length; i++) {
			ItemChordList item = new ItemChordList();
			item.setmImgUrl(img1[i]);
			itemList1.add(item);
		}
		lists.add(itemList1);

		ArrayList<ItemChordList> itemList2 = new ArrayList<ItemChordList>();
		for (int i = 0; i < img2.length; i++) {
			ItemChordList item = new ItemChordList();
			item.setmImgUrl(img2[i]);
			itemList2.add(item);
		}
		
		lists.add(itemList2);
		
		
		ArrayList<ItemChordList> itemList3 = new ArrayList<ItemChordList>();
		for (int i = 0; i < img3.length; i++) {
			ItemChordList item = new ItemChordList();
			item.setmImgUrl(img3[i]);
			itemList3.add(item);
		}
		lists.add(itemList3);
		
		ArrayList<ItemChordList> itemList4 = new ArrayList<ItemChordList>();
		for (int i = 0; i < img4.length; i++) {
			ItemChordList item = new ItemChordList();
			item.setmImgUrl(img4[i]);
			itemList4.add(item);
		}
		lists.add(itemList4);
		
		
		ArrayList<ItemChordList> itemList5 = new ArrayList<ItemChordList>();
		for (int i = 0; i < img5.length; i++) {
			ItemChordList item = new ItemChordList();
			item.setmImgUrl(img5[i]);
			itemList5.add(item);
		}
		lists.add(itemList5);

	}

	@Override
	public Fragment getItem(int pos) {
		// The third argument is pos + 2, so page 0 passes 2 and page 4 passes 6.
		CategoryChordSectionFragment fragment = new CategoryChordSectionFragment(mContext,
				lists.get(pos), pos+2);
		fragment.setEventListener(onEventListener);
		Bundle args = new Bundle();
		// section_number is 1-based: page 0 gets 1.
		args.putInt("section_number",
				pos + 1);
		fragment.setArguments(args);
		return fragment;
		
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return PAGES;
	}


	/**
	 * Callback to the hosting screen, which receives unchanged the event object that a section
	 * fragment reported.
	 */
	public interface OnViewPagerAdapter {

		void OnViewPagerAdapterViewItemDetail(Object eventType);
	}

	public void setEventListener(
			OnViewPagerAdapter onViewPagerAdapterListener) {
		mOnViewPagerAdapterListener = onViewPagerAdapterListener;
	}
	

	/**
	 * Shared by every fragment this adapter creates. It reads the listener only when an event
	 * arrives, so setEventListener may be called after pages already exist.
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
