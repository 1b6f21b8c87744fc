/*
 * Shows one category's chords in a pull-to-refresh list loaded from the server, or a retry screen
 * when there is no connection. A long press copies the row's chord URL, chord id and category id
 * into fields, and then the context menu opens. Its two actions read those fields: Download
 * fetches the chord image and records it in the download table, and Add Favorite posts the user,
 * category and image URL. Row clicks and the retry tap go to the listener given to
 * setEventListener. A refresh asks for the next page and replaces the adapter with the new result.
 */
package com.quanorex.mcg.mcguitarmusic.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.lazylist.LazyAdapter;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.api.ChordAPI;
import com.quanorex.mcg.mcguitarmusic.api.UserAPI;
import com.quanorex.mcg.mcguitarmusic.db.DMO;
import com.quanorex.mcg.mcguitarmusic.db.Database;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.db.DownloadTable;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.DateTime;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.utils.InternetConnection;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class CategoryChordSectionFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	public static final String ARG_SECTION_NUMBER = "section_number";
	private XListView mListView;
	private Handler mHandler;
	private UserAPI mUserAPI;
	private TextView category;
	Context mContext;
	private List<ItemChordList> mStrings;
	private ArrayAdapter<String> mAdapter;
	private ArrayList<String> items = new ArrayList<String>();
	private LazyAdapter adapter;
	private OnDummySectionFragment mOnEvent;
	private int mCatId;
	private List<ItemChordList> obj_item;
	/**
	 * Static, so it and sChordUrl are shared by every instance; the last long press in any
	 * instance sets the values that the menu actions use.
	 */
	private static int sCategoryId = 0;	
	private static String sChordUrl = "";
	private ItemChordList mItemChord;
	
	private String sChordName ="";
	private int sChordId= 0;
	private String sCatId="";

	public CategoryChordSectionFragment(Context context,
			List<ItemChordList> strings, int catId) {
		this.mContext = context;
		this.mStrings = strings;
		this.mCatId = catId;
		this.obj_item = new ArrayList<ItemChordList>();
	}

	/**
	 * For the framework, which recreates the fragment with no list or category; the context is
	 * then the activity it attaches to.
	 */
	public CategoryChordSectionFragment() {
		this(null, null, 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// A failed check inflates only the retry layout, so mListView, category and mHandler stay
		// unset for this view.
		if (!InternetConnection.getInstance().checkConnection(mContext)) {
			rootView = inflater.inflate(R.layout.no_internect_connection,
					container, false);
			ImageView imgRetry = (ImageView) rootView.findViewById(R.id.imgRetry);
			imgRetry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mOnEvent != null) {
						mOnEvent.OnDummySectionListener(NoConnectionFragment.ConnectionEventType.RETRY);
					}
				}
			});

		} else {

			rootView = inflater.inflate(R.layout.fragment_main_dummy,
					container, false);

			mListView = (XListView) rootView.findViewById(R.id.item_list_category);
			category = (TextView) rootView.findViewById(R.id.textCategory);
			// The category id is kept as text here because onRefresh reads it back to build its
			// URL.
			category.setText(String.valueOf(mCatId));
			mListView.setPullLoadEnable(true);
			ChordAPI mChordAPI = new ChordAPI(mContext, obj_item);
			// First page: offset 0 and the literal text "null" for last_sync, e.g. mCatId 5 gives
			// "/api/v1/chord/list/cat_id/5/limit/<per page>/offset/0/last_sync/null".
			String API_URL = "/api/v1/chord/list/cat_id/" + mCatId + "/limit/"+ API.sITEM_PERPAGE + "/offset/" 
							+ 0+ "/last_sync/"+ "null";
			mChordAPI.synDataFromServer(API_URL, null);
			mChordAPI.setOnChordAPIListener(new ChordAPI.OnChordAPI() {

				@Override
				public void onChordResultCompleted(Object data, int status_code) {

					// The cast needs mContext to be an Activity, which onAttach provides.
					adapter = new LazyAdapter((Activity) mContext, data, mCatId);
						
					mListView.setOnItemClickListener(CategoryChordSectionFragment.this);
					mListView.setAdapter(adapter);
					// Load-more is turned off once the first page arrives, and the refresh
					// listener is registered only at this point.
					mListView.setPullLoadEnable(false);
					mListView.setXListViewListener(CategoryChordSectionFragment.this);
				
				
				}
			});
			mHandler = new Handler();
			// Registering the list makes a long press that the listener below leaves unconsumed
			// open the menu built in onCreateContextMenu.
			registerForContextMenu(mListView);
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					TextView chord_url= (TextView) view.findViewById(R.id.textChordUrl);
					 sChordUrl=chord_url.getText().toString();
					
					TextView chord_id= (TextView) view.findViewById(R.id.textChordId);
					
					 TextView category_id= (TextView) view.findViewById(R.id.textCategoryId);
					 // parseInt throws NumberFormatException if the row's hidden id text is not a
					 // plain integer, and findViewById returns null if the row layout lacks these
					 // views.
					 sCategoryId=Integer.parseInt(category_id.getText().toString());
					
					sChordId=Integer.parseInt( chord_id.getText().toString());
					
					Logger.startLog("Category", sCategoryId +  "chord:" + sChordUrl +"ChordId"+sChordId);
			
					// Returning false leaves the long press unconsumed so the context menu still
					// opens, after these values have been captured.
					return false;
				}
			});
			

		}

		return rootView;
	}

	public void setEventListener(OnDummySectionFragment onEvent) {
		mOnEvent = onEvent;
	}

	public interface OnDummySectionFragment {
		public void OnDummySectionListener(Object value);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (mOnEvent != null) {

			// The raw list position is passed on unchanged.
			mOnEvent.OnDummySectionListener(position);

		}
	}

	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Choose");
		// Both entries carry the list view's id; onContextItemSelected tells them apart by order,
		// 0 for Download and 1 for Add Favorite.
		menu.add(0, v.getId(), 0, "Download");
		menu.add(1, v.getId(), 1, "Add Favorite");
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
		 item.getMenuInfo();

		if (item.getOrder() == 0) {
			// The position is shifted down by one, but downloadChord does not read it. It uses the
			// row values captured on long press.
			downloadChord(info.position - 1);
		} 
		else if (item.getOrder() == 1) {
			addFavorite();
		} else if (item.getOrder() == 3) {
			removeDownload();
		}
		// Every menu item is reported as handled, including orders that match no branch.
		return true;
	}

	public void removeDownload() {
		Logger.startLog("CategoryChord", "deleted");

	}

	public void addFavorite() {
		
		Users userInfo = AppSharedpreferences.getConstant(mContext).getUserInfo();
		if(userInfo != null)
		{
		 String user_id = "0";
		 try {
			// If decryption throws, user_id stays "0" and the request is still sent with that
			// value.
			user_id = new String(EncryptDecrypt.getConstant().decrypt(
					userInfo.getUserId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mUserAPI = new UserAPI(mContext);
		mUserAPI.setOnUserAPIListener(userOnAPIListener);
		
		// The request goes to "/api/v1/users/addfavo/user_id/" with the ids in the POST
		// parameters, not in the path.
		String url = "users/addfavo/user_id/" ;
		RequestParams para = new RequestParams();
		para.put("user_id", user_id);
		para.put("cat_id", sCategoryId);
		para.put("chord_img_url", sChordUrl);
		mUserAPI.synDataFromServer("/api/v1/" + url, para);
		}else
		{
			// A user who is not signed in gets a prompt to log in, and no request is made.
			CustomToast.getInstance(mContext).showToast(mContext,mContext.getString(R.string.lbl_message_login_account));
		}

	}

	public UserAPI.OnUserAPI userOnAPIListener = new UserAPI.OnUserAPI() {

		@Override
		public void onUserResultCompleted(Object data, int status_code) {

			// Only status code 1 counts as saved; any other code shows the failure toast.
			if (1 == status_code) {
				CustomToast.getInstance(mContext).showToast(mContext,"Saved Success");
			} else {
				CustomToast.getInstance(mContext).showToast(mContext,"Save failed");

			}

		}
	};

	public void downloadChord(int position) {

		// The image URL is the base URL plus "/api/uploads/" plus the captured chord URL, e.g.
		// "c1.png" gives BASE_URL + "/api/uploads/c1.png".
		ImageDownloader mDownload = new ImageDownloader(mContext, API.BASE_URL + "/api/uploads/" + sChordUrl, mItemChord, "");
		mDownload.setOnImageDownloaderListener(listener);
		mDownload.execute();

	}

	public ImageDownloader.OnImageDownloader listener = new ImageDownloader.OnImageDownloader() {

		@Override
		public void onImageDownloadSuccess(String image_name, ItemChordList chord) {

			// A row is stored only if the downloaded file exists on disk; otherwise the user is
			// asked to try again.
			if (ImageDownloader.getImage(image_name).exists()) {
				
				Logger.startLog("CategoryChord", "categoy id:  "+ sCategoryId);
				Logger.startLog("CategoryChord", "Image name: "+ image_name);
				Logger.startLog("CategoryChord", "ChordId: "+sChordUrl);

				ContentValues categoryRowToCreate = new ContentValues();
				// The ids are read when the download finishes, so a long press on another row
				// before then changes the values stored.
				categoryRowToCreate.put(DbConfig.TableDownload.DOWNLOAD_CHORD_ID.name(),sChordId);
				categoryRowToCreate.put(DbConfig.TableDownload.DOWNLOAD_CAT_ID.name(),sCategoryId);
				categoryRowToCreate.put(DbConfig.TableDownload.DOWNLOAD_IMAGE_NAME.name(), image_name);

				DMO connection = new Database(mContext, new DownloadTable(mContext));
				connection.insert( DbConfig.TABLE_DOWNLOAD.name(), categoryRowToCreate);
				
				CustomToast.getInstance(mContext).showToast(mContext, "Downloaded Success");
			} else {
				CustomToast.getInstance(mContext).showToast(mContext, "Try again!");
			}

		}
	};

	private void runThread() {
		new Thread() {
			public void run() {
			};
		}.start();

	}

	// stop the list's refresh and load-more indicators
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The refresh time label is set to the current time in DateTime.format_show format.
		mListView.setRefreshTime("" + DateTime.getConstant().getDateTime(DateTime.format_show));

	}

	public void onRefresh() {
		// The 2000 ms delay runs on the handler made in onCreateView, so the body runs on that
		// thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				ChordAPI mChordAPI = new ChordAPI(mContext, obj_item);

				// Before the first page has loaded there is no adapter, so only the indicators are
				// stopped.
				if (adapter != null) {
					Logger.startLog("Dummy", "" + adapter.getCount());
					// The offset is the current row count, e.g. 20 rows on screen request items
					// from offset 20.
					String API_URL = "/api/v1/chord/list/cat_id/"
							+ category.getText().toString() + "/limit/"
							+ API.sITEM_PERPAGE + "/offset/"
							+ adapter.getCount() + "/last_sync/" + "null";
					mChordAPI.synDataFromServer(API_URL, null);
					mChordAPI.setOnChordAPIListener(new ChordAPI.OnChordAPI() {

						@Override
						public void onChordResultCompleted(Object data,
								int status_code) {

							// The new adapter holds only this response's data and replaces the
							// rows shown before.
							adapter = new LazyAdapter((Activity) mContext, data, mCatId);
							mListView.setAdapter(adapter);
							mListView.invalidate();
							// After a refresh the menu is also routed through this fragment's
							// onCreateContextMenu.
							mListView.setOnCreateContextMenuListener(CategoryChordSectionFragment.this);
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
