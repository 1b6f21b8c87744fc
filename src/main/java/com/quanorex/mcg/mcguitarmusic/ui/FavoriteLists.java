/*
 * Shows the signed-in user's favorites, fetched from the server through FavoriteAPI, or an empty
 * state. The user id comes from decrypting the stored user info and stays "0" if decryption
 * throws. Fetches start in setLayout at construction, in onTabToSeeFavorite after a tap on the
 * empty-state image, and in onRefresh after a 2-second delay. mItemFavorite is the list handed to
 * the fetching FavoriteAPI objects and is also the list a delete removes a row from by position.
 * Tapping a row keeps its favorite id and list position, then opens a delete dialog whose DELETE
 * action calls deleteFavorite.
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
import com.quanorex.mcg.framework.lazylist.LazyFavoriteAdapter;
import com.quanorex.mcg.mcguitarmusic.adapter.ViewPagerBegginingGuitarAdapter;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.api.FavoriteAPI;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;
import com.quanorex.mcg.mcguitarmusic.model.Favorites;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.DateTime;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;
import com.quanorex.mcg.mcguitarmusic.utils.InternetConnection;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomDialog;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class FavoriteLists extends GlobalTask implements ViewPager.OnPageChangeListener,
AdapterView.OnItemClickListener, XListView.IXListViewListener,View.OnClickListener
{

    private ViewPager           pager;
    private SlidingFragmentActivity mSlidingFrament;
    private ViewGroup 		includeTabEmpty;
    private List<Favorites>     mItemFavorite ;
    private LazyFavoriteAdapter adapter;
    private XListView 				 mListView;
    private Handler 			handler;
    private CustomDialog		mCustomDialog; 
    /**
     * Position of the tapped row, read from the row's textListItemId view; deleteFavorite removes
     * the entry at this index.
     */
    private int 				mListItemId;
    private String				mFavoriteId;
    private ImageView			imgTabToSeeFavorite;
    /**
     * Used only by setLayout; onTabToSeeFavorite and onRefresh declare their own local user_id.
     */
    private String user_id = "0";  
    public FavoriteLists(Context context) {
        super(context);
     	  	mSlidingFrament = (SlidingFragmentActivity) mContext;
     	  	mItemFavorite = new ArrayList<Favorites>();

        setLayout();

    }
    private void setLayout() {
        handler = new Handler();
        mLayoutInflater = mActivity.getLayoutInflater();
        mView = mLayoutInflater.inflate(R.layout.fragment_main_favorite_chord, null);
        includeTabEmpty = (ViewGroup) mView.findViewById(R.id.includeTabEmpty);
        mListView = (XListView) mView.findViewById(R.id.item_list_favorite);
        /**
		 * User data  
		 */
	     Users userInfo = AppSharedpreferences.getConstant(mContext).getUserInfo();
		 // With no stored user, no request is sent and the empty state is shown without setting
		 // its label text.
		 if(userInfo!=null){
			try {
				user_id = new String(EncryptDecrypt.getConstant().decrypt(userInfo.getUserId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
	        /**
	         * GetFavorite
	         */
	        FavoriteAPI mFavoriteAPI = new FavoriteAPI(mContext, mItemFavorite ,false);
	        // Asks for the first page at offset 0, with API.sITEM_PERPAGE as the limit; for user
	        // id 42 the path begins "/api/v1/users/getfavo/user_id/42/limit/".
	        String API_URL = "/api/v1/users/getfavo/user_id/"+user_id+"/limit/"+API.sITEM_PERPAGE+"/offset/0/last_sync/null";
	    	mFavoriteAPI.onGetFavorite(API_URL, null); 
	    	mFavoriteAPI.setOnFavoriteAPIListener(new FavoriteAPI.OnFavoriteAPI() {

				@Override
				public void onFavoviteResultCompleted(Object data, int status_code) {
		        	// A null result leaves the view exactly as it was.
		        	if(data !=null){
		        		includeTabEmpty.setVisibility(View.GONE);
		        		mListView.setVisibility(View.VISIBLE);
		        		mListView = (XListView) mView.findViewById(R.id.item_list_favorite);
						adapter = new LazyFavoriteAdapter((Activity) mContext, data, 0);
						// A result with no rows switches to the empty state and wires the image to
						// onClick, so a tap fetches again through onTabToSeeFavorite.
						if(adapter.getCount()>0){
							mListView.setOnItemClickListener(FavoriteLists.this);
							mListView.setAdapter(adapter);
							mListView.setPullLoadEnable(false);
					        mListView.setXListViewListener(FavoriteLists.this); 
						}else{
							includeTabEmpty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);	
							 imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
						 	 TextView textTabLabel = (TextView) mView.findViewById(R.id.textTabLabel);
						 	 textTabLabel.setText(mContext.getString(R.string.lbl_no_favorite));
							 imgTabToSeeFavorite.setOnClickListener(FavoriteLists.this);
						}
		        	}
				}
			});
		 
		 }else{
			includeTabEmpty.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);	
			 imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
			 imgTabToSeeFavorite.setOnClickListener(this);
		 }
        
    }
    /**
	 * setSetFavoriteList 
	 * Clears the favorite list and shows the empty tab when logged out or on reset
	 * @param reset
	 */
	public void setSetFavoriteList(boolean reset){
		// Both checks can run in one call; a logged-out user with reset true clears and hides the
		// list twice with the same result. A signed-in user with reset false changes nothing.
		Users userInfo = AppSharedpreferences.getConstant(mContext).getUserInfo();
		 if(userInfo == null){
			 mItemFavorite.clear();
			includeTabEmpty.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);	
			 imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
			 imgTabToSeeFavorite.setOnClickListener(this);
		 }
		 if(reset){
			 mItemFavorite.clear();
			includeTabEmpty.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);	
			 imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
			 imgTabToSeeFavorite.setOnClickListener(this);
		 }
	}
	/**
	 * Same fetch as setLayout, except the third FavoriteAPI argument is true and a logged-out user
	 * gets a login toast instead of the empty state.
	 */
	private void onTabToSeeFavorite(){
		/**
		 * User data  
		 */
	     Users userInfo = AppSharedpreferences.getConstant(mContext).getUserInfo();
		 if(userInfo!=null){
			 String user_id = "0"; 
			try {
				user_id = new String(EncryptDecrypt.getConstant().decrypt(userInfo.getUserId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
	        /**
	         * GetFavorite
	         */
	        FavoriteAPI mFavoriteAPI = new FavoriteAPI(mContext, mItemFavorite ,true);
	        String API_URL = "/api/v1/users/getfavo/user_id/"+user_id+"/limit/"+API.sITEM_PERPAGE+"/offset/0/last_sync/null";
	    	mFavoriteAPI.onGetFavorite(API_URL, null); 
	    	mFavoriteAPI.setOnFavoriteAPIListener(new FavoriteAPI.OnFavoriteAPI() {

				@Override
				public void onFavoviteResultCompleted(Object data, int status_code) {
		        	if(data !=null){
		        		includeTabEmpty.setVisibility(View.GONE);
		        		mListView.setVisibility(View.VISIBLE);
						adapter = new LazyFavoriteAdapter((Activity) mContext, data, 0);
						if(adapter.getCount()>0){
							mListView.setOnItemClickListener(FavoriteLists.this);
							mListView.setAdapter(adapter);
							mListView.setPullLoadEnable(false);
					        mListView.setXListViewListener(FavoriteLists.this); 
						}else{
							includeTabEmpty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);	
							 imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
						 	 TextView textTabLabel = (TextView) mView.findViewById(R.id.textTabLabel);
						 	 textTabLabel.setText(mContext.getString(R.string.lbl_no_favorite));
							 imgTabToSeeFavorite.setOnClickListener(FavoriteLists.this);
						}
		        	}
				}
			});
		 
		 }else{
			 CustomToast.getInstance(mContext).showToast(mContext, mContext.getString(R.string.lbl_message_login_account));
		 }
	}
    /**
     * A blank View is returned in place of null, so callers always get something to attach.
     */
    public View getLayout() {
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
		// Reads ids from the row's own views instead of from the adapter; parseInt throws
		// NumberFormatException if textListItemId is not a whole number.
		final TextView favoriteId = (TextView)view.findViewById(R.id.textFavoId);
		mFavoriteId = favoriteId.getText().toString();
		final TextView list_item_id = (TextView)view.findViewById(R.id.textListItemId);
		mListItemId = Integer.parseInt(list_item_id.getText().toString());
    	mCustomDialog = new CustomDialog(mContext,CustomDialog.DialoigLayoutType.LAYOUT_DELETE);
    	mCustomDialog.setOnCustomDialog(onCustomDialog);
    	mCustomDialog.setDialogTitle(mContext.getString(R.string.lbl_title_delete));
    	mCustomDialog.show();
	}
	@Override
	public void onRefresh() {
		// After 2000 ms, fetches the next page if a list is loaded. onLoad runs in every case, so
		// the refresh header stops even when the user is logged out or no adapter exists.
		handler.postDelayed(new Runnable() {

	        @Override
	        public void run() {
	        	Users userInfo = AppSharedpreferences.getConstant(mContext).getUserInfo();
        		 if(userInfo!=null){
        			 String user_id = "0"; 
        			try {
        				user_id = new String(EncryptDecrypt.getConstant().decrypt(userInfo.getUserId()));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        	        /*
        	         * GetFavorite
        	         */
        			if(adapter!=null){
        	        // The offset is the number of rows now shown, so with 20 rows loaded the
        	        // request asks from offset 20. The result is put in a new adapter that
        	        // replaces the old one.
        	        FavoriteAPI mFavoriteAPI = new FavoriteAPI(mContext, mItemFavorite ,false);
        	        String API_URL = "/api/v1/users/getfavo/user_id/"+user_id+"/limit/"+API.sITEM_PERPAGE+"/offset/"+adapter.getCount()+"/last_sync/null";
        	    	mFavoriteAPI.onGetFavorite(API_URL, null); 
        	    	mFavoriteAPI.setOnFavoriteAPIListener(new FavoriteAPI.OnFavoriteAPI() {

        				@Override
        				public void onFavoviteResultCompleted(Object data, int status_code) {
        		        	if(data !=null){
        		            	adapter = new LazyFavoriteAdapter((Activity) mContext, data, 0);
        						if(adapter.getCount()>0){
        							mListView.setAdapter(adapter);
        							mListView.invalidate();
        						}else{
        							// Unlike the other empty-state paths, this one does not set
        							// the label or wire the image.
        							includeTabEmpty.setVisibility(View.VISIBLE);
        							mListView.setVisibility(View.GONE);
        						}
        		        	}
        				}
        			});
        			}
    		 
        		 }
	        	// Called right after the request starts, not when its result comes back, so the
	        	// header stops before new rows arrive.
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
     /**
      * on Custom Dialog delete callback
      */
    public CustomDialog.OnCustomDialog onCustomDialog = new CustomDialog.OnCustomDialog() {

        @Override
        public void onCustomDialog(CustomDialog.ActionType status,Object data) {
            // Only DELETE goes to the server; any other dialog action leaves the favorite in
            // place.
            if(status.equals(CustomDialog.ActionType.DELETE)){
            	/*
            	 * Call API
            	 */
            	deleteFavorite();
            }

        }
    };
    /**
     * deleteFavorite
	 * Remove Favorite By User
     * Call API
     */
    private void deleteFavorite(){
     	// Offline, only a toast is shown and the list is left as it is.
     	if(InternetConnection.getInstance().checkConnection(mContext)){
			String encrypted = "";
			try {
				// The favorite id is sent encrypted and hex-encoded. If encryption throws, the
				// error is printed and the request still goes out with the initial value of
				// encrypted.
				encrypted = EncryptDecrypt.bytesToHex(EncryptDecrypt.getConstant().encrypt(mFavoriteId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			/**
			 * Call API
			 */
			FavoriteAPI favoriteAPI = new FavoriteAPI(mContext,null,false);
			favoriteAPI.setOnFavoriteAPIListener(new FavoriteAPI.OnFavoriteAPI() {
				
				@Override
				public void onFavoviteResultCompleted(Object data,int status_code) {
					//Edit list 
					Logger.startLog("Favorite", "Delete"+mListItemId+"="+mFavoriteId);
					// The row stays unless the server removed the favorite (status 1).
					if (status_code != 1) {
						return;
					}
					// mListItemId is an int, so List.remove(int) removes by position, not by
					// object. An out-of-range value throws IndexOutOfBoundsException.
					mItemFavorite.remove(mListItemId);
					// Refreshes the rows shown and redraws the list after the removal.
					adapter.notifyDataSetChanged();
					mListView.invalidate();
					// Removing the last favorite switches to the empty state and wires the image
					// so a tap fetches again.
					if (mItemFavorite.size() == 0) {
						includeTabEmpty.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);	
						 imgTabToSeeFavorite = (ImageView) mView.findViewById(R.id.imgTabToSeeFavorite);
					 	 TextView textTabLabel = (TextView) mView.findViewById(R.id.textTabLabel);
					 	 textTabLabel.setText(mContext.getString(R.string.lbl_no_favorite));
						 imgTabToSeeFavorite.setOnClickListener(FavoriteLists.this);
					}
				}
			});
			// The listener is attached before the request starts, so the result can reach the
			// callback above.
			favoriteAPI.onRemoveFavorite("/api/v1/users/removefavo/favo_id/"+encrypted, null);
     	}else{
     		CustomToast.getInstance(mContext).showToast(mContext,  mContext.getString(R.string.lbl_message_no_internet_connection));
     	}
     }
	@Override
	public void onClick(View v) {
		/**
		 * onTabToSeeFavorite
		 */
		if(v == imgTabToSeeFavorite){
			// Compared by reference, so only the empty-state image starts a new fetch.
			Logger.startLog("FavoriteList", "Tab");
			onTabToSeeFavorite();
		}
	}
}
