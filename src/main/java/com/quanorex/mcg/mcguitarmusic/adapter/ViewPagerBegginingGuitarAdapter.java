/*
 * Builds each lesson page on demand as the pager needs it. Each fragment is given onEventListener,
 * which passes its item clicks on to the listener set by setEventListener. The field is read at
 * click time, so the listener may be set before or after the pages exist.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quanorex.mcg.mcguitarmusic.fragments.BegginingGuitarSectionFragment;

/**
 * The three lesson pages of "Learning Guitar", each a BegginingGuitarSectionFragment given its
 * lesson number as section_number.
 */
public class ViewPagerBegginingGuitarAdapter extends FragmentStatePagerAdapter {
    /**
     * There are always three pages, titled "Lesson 1" to "Lesson 3" by getPageTitle.
     */
    private static final int PAGES = 3;
    private Context mContext;
    private OnViewPagerAdapter mOnViewPagerAdapterListener;

    public ViewPagerBegginingGuitarAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int pos) {
        BegginingGuitarSectionFragment fragment = new BegginingGuitarSectionFragment(mContext);
        fragment.setEventListener(onEventListener);
        Bundle args = new Bundle();
        // Positions start at 0 and lessons at 1, so position 0 gets section number 1.
        args.putInt(BegginingGuitarSectionFragment.ARG_SECTION_NUMBER, pos + 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Lesson " + (position + 1);
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    public interface OnViewPagerAdapter {
        void OnViewPagerAdapterViewItemDetail(int id);
    }

    public void setEventListener(OnViewPagerAdapter onViewPagerAdapterListener) {
        mOnViewPagerAdapterListener = onViewPagerAdapterListener;
    }

    /** Relays a page's item click; dropped while no listener is set. */
    private BegginingGuitarSectionFragment.OnDummySectionFragment onEventListener = position -> {
        // Clicks made before a listener is set are lost.
        if (mOnViewPagerAdapterListener != null) {
            mOnViewPagerAdapterListener.OnViewPagerAdapterViewItemDetail(position);
        }
    };
}
