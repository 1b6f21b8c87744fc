/*
 * Wraps a ViewPager screen in a GlobalTask: the constructor inflates
 * R.layout.beggining_guitar_view, attaches a ViewPagerBegginingGuitarAdapter built on the hosting
 * activity's support fragment manager, and registers itself as the page-change listener. Callers
 * take the inflated view from getLayout and can jump to a page with setPageSelected. Item-detail
 * events from the adapter arrive in onViewPagerAdapterListener, which only logs the id.
 */
package com.quanorex.mcg.mcguitarmusic.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.adapter.ViewPagerBegginingGuitarAdapter;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;

public class WebsiteGuitarLists extends GlobalTask implements ViewPager.OnPageChangeListener {
    private SlidingFragmentActivity mSlidingFrament;
    // **************  ViewPage
    private ViewPager pager;
    /**
     * ______________________________________________________________________
     * initialize
     * ______________________________________________________________________
     */
    public WebsiteGuitarLists(Context context) {
        super(context);
        // mContext must be a SlidingFragmentActivity, otherwise this cast throws
        // ClassCastException; setLayout needs its fragment manager.
        mSlidingFrament = (SlidingFragmentActivity) mContext;
        setLayout();
    }

    /**
     * _____________________________________________________
     * set Layout
     * _____________________________________________________
     */
    private void setLayout() {
        mLayoutInflater = mActivity.getLayoutInflater();
        // Inflated with a null parent, so no LayoutParams are generated from the root element's
        // layout_ attributes until the caller adds the view to a container.
        mView = mLayoutInflater.inflate(R.layout.beggining_guitar_view, null);
        pager = (ViewPager) mView.findViewById(R.id.pager);
        ViewPagerBegginingGuitarAdapter mViewPagerAdapter = new ViewPagerBegginingGuitarAdapter(mSlidingFrament.getSupportFragmentManager(), mContext);
        // onViewPagerAdapterListener is already set at this point, because instance field
        // initializers run right after super(context) returns and before this constructor body
        // calls setLayout.
        mViewPagerAdapter.setEventListener(onViewPagerAdapterListener);
        pager.setAdapter(mViewPagerAdapter);
        pager.setOnPageChangeListener(this);
    }

    public View getLayout() {
        // Falls back to an empty View so callers never receive null.
        if (mView == null) {
            mView = new View(mContext);
        }
        return mView;
    }

    /**
     * ______________________________________________
     * PagerViewListener
     * ______________________________________________
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    public ViewPagerBegginingGuitarAdapter.OnViewPagerAdapter onViewPagerAdapterListener = new ViewPagerBegginingGuitarAdapter.OnViewPagerAdapter() {

        @Override
        public void OnViewPagerAdapterViewItemDetail(int item_id) {
            Log.d("APP SEARCH", "ID" + item_id);
        }

    };

    public void setPageSelected(int index) {
        pager.setCurrentItem(index);
    }
}
