/*
 * Hosts a ViewPager whose pages come from ViewPagerDownloadChordAdapter, built with the activity's
 * support FragmentManager. The constructor inflates the layout and wires the pager once.
 * realoadDownloadList rebuilds every page by attaching a new adapter. The page-change callbacks do
 * nothing, and the adapter's event listener only logs the id it gets.
 */
package com.quanorex.mcg.mcguitarmusic.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.adapter.ViewPagerDownloadChordAdapter;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;

public class DownloadLists extends GlobalTask implements ViewPager.OnPageChangeListener {

    private ViewPager           pager;
    private ViewPagerDownloadChordAdapter mViewPagerAdapter;
    private SlidingFragmentActivity mSlidingFrament;
    public DownloadLists(Context context) {
        super(context);
        // The cast needs a SlidingFragmentActivity, which supplies the support FragmentManager
        // that the adapter is built with.
        mSlidingFrament = (SlidingFragmentActivity) mContext;
        setLayout();

    }
    public  void setLayout() {
        mLayoutInflater = mActivity.getLayoutInflater();
        mView = mLayoutInflater.inflate(R.layout.company_view, null);
        pager = (ViewPager) mView.findViewById(R.id.pager);
        mViewPagerAdapter = new ViewPagerDownloadChordAdapter(mSlidingFrament.getSupportFragmentManager(), mContext,null);
        // onViewPagerAdapterListener is a field initializer, and those run before the constructor
        // body, so it is already set when setLayout runs.
        mViewPagerAdapter.setEventListener(onViewPagerAdapterListener);
        pager.setAdapter(mViewPagerAdapter);
        pager.setOnPageChangeListener(this);
        pager.invalidate();

    }
    /**
     * Reload DownloadChord
     */
    public void realoadDownloadList(){
    	// The adapter is created in setLayout, so after construction this check always passes and
    	// a reload always replaces it.
    	if(mViewPagerAdapter!=null){
	    	mViewPagerAdapter = new ViewPagerDownloadChordAdapter(mSlidingFrament.getSupportFragmentManager(), mContext,null);
	    	mViewPagerAdapter.setEventListener(onViewPagerAdapterListener);
	    	// setAdapter on the next line is what makes the pager drop its old pages and ask the
	    	// new adapter for its own.
	    	mViewPagerAdapter.notifyDataSetChanged();
	        pager.setAdapter(mViewPagerAdapter);
	        pager.invalidate();
    	}
    }
    public View getLayout() {
        return mView;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    public void setPageSelected(int index) {
        pager.setCurrentItem(index);
    }
    /**
     * ViewPagerDownloadChordAdapter
     */
    public ViewPagerDownloadChordAdapter.OnViewPagerAdapter onViewPagerAdapterListener = new ViewPagerDownloadChordAdapter.OnViewPagerAdapter() {

        @Override
        public void OnViewPagerAdapterViewItemDetail(int id) {
            // Only logs the id; a tapped page item opens nothing.
            Log.d("APP SEARCH", "ID"+id);
        }
    };

}
