/*
 * Builds a view listing the chord names saved on the device, read through DAODownloadChordName,
 * and lets the user delete one. The constructor inflates the layout and loads the list at once.
 * onTabToSeeChordName is the one reload path, and it runs again after a delete, after a refresh
 * and after a tap on the empty-state image. Tapping a row keeps that row's chord id text in
 * chord_id and opens a delete dialog. The dialog callback parses that id, deletes the entry and
 * reloads.
 */
package com.quanorex.mcg.mcguitarmusic.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.lazylist.LazyDownloadChordNameAdapter;
import com.quanorex.mcg.mcguitarmusic.adapter.ViewPagerBegginingGuitarAdapter;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;
import com.quanorex.mcg.mcguitarmusic.db.dao.DAODownloadChordName;
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;
import com.quanorex.mcg.mcguitarmusic.model.Favorites;
import com.quanorex.mcg.mcguitarmusic.utils.DateTime;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class DownloadChordNameLists extends GlobalTask implements ViewPager.OnPageChangeListener,
AdapterView.OnItemClickListener, XListView.IXListViewListener,View.OnClickListener
{

    private ViewPager           pager;
    private SlidingFragmentActivity mSlidingFrament;
    private ViewGroup 		includeTabEmpty;
    private List<Favorites>     mItemFavorite ;
    private DAODownloadChordName mDAODownloadChordName;
    private XListView 				 mListView;
    private LazyDownloadChordNameAdapter mAdapter;
    private Handler 			handler;
    private CustomDialog		mCustomDialog; 
    private String				chord_id;
    private ImageView			imgTabToSeeFavorite;
    public DownloadChordNameLists(Context context) {
        super(context);
        // The cast needs the context to be a SlidingFragmentActivity, or construction throws
        // ClassCastException.
        mSlidingFrament = (SlidingFragmentActivity) mContext;
        mItemFavorite = new ArrayList<Favorites>();
        mDAODownloadChordName = new DAODownloadChordName();
        // Runs after the DAO is created, because setLayout loads the list through
        // mDAODownloadChordName straight away.
        setLayout();

    }
    private void setLayout() {
        // The Handler binds to the looper of the thread that builds this object, so the delayed
        // refresh in onRefresh runs there.
        handler = new Handler();
        mLayoutInflater = mActivity.getLayoutInflater();
        mView = mLayoutInflater.inflate(R.layout.fragment_main_downloadchordname_chord, null);
        includeTabEmpty = (ViewGroup) mView.findViewById(R.id.includeTabEmpty);
        mListView = (XListView) mView.findViewById(R.id.item_list_favorite);
        onTabToSeeChordName();

    }
	/**
	 * Only a null result from the DAO shows the empty state. A non-null list, even an empty one,
	 * gets a new adapter on each call instead of updating the old one.
	 */
	public void onTabToSeeChordName(){
		 List<AllChordName> allChordName =  mDAODownloadChordName.readAllDownloadChordNameEntity((Activity) mContext);
		 if(allChordName !=null){
			 includeTabEmpty.setVisibility(View.GONE);
		     mListView.setVisibility(View.VISIBLE);
			 mListView = (XListView) mView.findViewById(R.id.item_list_favorite);
			 mAdapter = new LazyDownloadChordNameAdapter((Activity) mContext, allChordName, 0);
			 mListView.setAdapter(mAdapter);
			 // Both pull gestures are turned off here, so the XListView listener set just below
			 // has no pull to react to.
			 mListView.setPullLoadEnable(false);
			 mListView.setPullRefreshEnable(false);
			 mListView.setOnItemClickListener(this);
			 mListView.setXListViewListener(this); 
		 }else{
			 includeTabEmpty.setVisibility(View.VISIBLE);
			 mListView.setVisibility(View.GONE);	
			  // The empty-state image is wired to onClick, which calls this method again, so a tap
			  // retries the read.
			  imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
		 	  TextView textTabLabel = (TextView) mView.findViewById(R.id.textTabLabel);
		 	  textTabLabel.setText(mContext.getString(R.string.lbl_no_chord_name_download));
			  imgTabToSeeFavorite.setOnClickListener(this);
		 }
	 }
    public View getLayout() {
        // A blank View is returned in place of null, so callers can always add the result to a
        // parent.
        if(mView == null){
            mView = new View(mContext);
        }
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
     * ViewPagerBegginingGuitarAdapter
     */
    public ViewPagerBegginingGuitarAdapter.OnViewPagerAdapter onViewPagerAdapterListener = new ViewPagerBegginingGuitarAdapter.OnViewPagerAdapter() {

        @Override
        public void OnViewPagerAdapterViewItemDetail(int id) {
            Log.d("APP SEARCH", "ID"+id);
        }
    };
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	final TextView mchord_id = (TextView)view.findViewById(R.id.chord_id);
    	// Only the last tapped row's id is kept; the dialog callback reads this field later
    	// instead of receiving the id.
    	chord_id = mchord_id.getText().toString();
    	mCustomDialog = new CustomDialog(mContext,CustomDialog.DialoigLayoutType.LAYOUT_DELETE);
    	mCustomDialog.setOnCustomDialog(onCustomDialog);
    	mCustomDialog.setDialogTitle(mContext.getString(R.string.lbl_title_delete));
    	mCustomDialog.show();
	}
	/**
    * on Custom Dialog delete callback
    */
   public CustomDialog.OnCustomDialog onCustomDialog = new CustomDialog.OnCustomDialog() {

       @Override
       public void onCustomDialog(CustomDialog.ActionType status,Object data) {
           // Any action other than DELETE leaves the list unchanged.
           if(status.equals(CustomDialog.ActionType.DELETE)){
        	   Logger.startLog("DownloadChordName", ""+chord_id);
        	   //Edit Database
        	   mDAODownloadChordName.deleteDownloadChordName((Activity)mContext, Integer.parseInt(chord_id));
	    	   //Reload list
	    	   onTabToSeeChordName();
           }

       }
   };
	@Override
	public void onRefresh() {
		// Waits 2000 ms before reloading and then stops the refresh indicators.
		handler.postDelayed(new Runnable() {

	        @Override
	        public void run() {
	        	onTabToSeeChordName();
	        	onLoad();
	        }
	    }, 2000);
	}
	@Override
	public void onLoadMore() {
	}
	/**
	 * on Load Listview
	 */
    private void onLoad() {
         // Both stop calls are made so the header and footer reset whichever gesture started, then
         // the header shows the current time.
         mListView.stopRefresh();
         mListView.stopLoadMore();
         mListView.setRefreshTime(""+DateTime.getConstant().getDateTime(DateTime.format_show));
    }
	@Override
	public void onClick(View v) {
		// Compared by reference, so only the image found in the empty state triggers a reload.
		if(v == imgTabToSeeFavorite){
			Logger.startLog("FavoriteList", "Tab");
			onTabToSeeChordName();
		}
	}
}
