/*
 * Builds and runs the left navigation drawer: an ExpandableListView whose group headers are JSON
 * objects and whose child rows are MenuLeft items, kept in a map keyed by those same header
 * objects. init finds the views, builds the starting groups with prepareListData, attaches the
 * adapter, and then fills the profile strip and the more group from the saved user. loadCategory
 * asks the server for categories. Its listener then rebuilds the category and download groups,
 * from the server array or from the API's stored entity list, and re-enables the menu. Child
 * clicks are passed to the registered OnMenuLeftSide listener, and the refresh and share icons act
 * only when a network connection exists.
 */
package com.quanorex.mcg.mcguitarmusic;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.adapter.ExpandableListAdapter;
import com.quanorex.mcg.mcguitarmusic.api.CategoryAPI;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;
import com.quanorex.mcg.mcguitarmusic.db.CategoryEntity;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.facebook.FacebookManager;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft.MenuType;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.InternetConnection;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext, mActivity, getContext and getActivity, none declared here, so they come from
 * GlobalTask; the class is also the click listener for its own header icons.
 */
public class MenuLeftSide extends GlobalTask implements View.OnClickListener {
    private View mView;
    /**
     * Container whose direct children disableEnableChild toggles while categories load; it is null
     * until init runs, hence the null checks before each use.
     */
    private View mBaseView;
    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    /**
     * Group headers in display order, each a JSONObject with title and icon; the same instances
     * are the keys of listDataChild.
     */
    private List<JSONObject> listDataHeader;
    /**
     * JSONObject keeps identity equality, so a lookup only finds the exact header objects from
     * listDataHeader, which is why every put takes its key from listDataHeader.get.
     */
    private HashMap<JSONObject, List<MenuLeft>> listDataChild;
    private OnMenuLeftSide mOnMenuLeftSide;
    private LinearLayout mLnlUserProfile;
    private int mSelectGroupList = -1;
    private LinearLayout mLayoutLoading;
    /**
     * Reused reference; after each rebuild it points at the last download row built.
     */
    private MenuLeft mMenuLeftDownload;
    private ImageView mImgLogout;
    private ImageView mImgRefresh;
    private ImageView mImgFBShare;
    private DAO dao;
    private FacebookManager mFacebookManager;
    /**
     * Category array from the last successful server response; setDownloadItemCounter rebuilds
     * from it, and it stays null until a load succeeds.
     */
    private JSONArray catArray;

    public MenuLeftSide(Context context) {
        super(context);
        dao = new DAO();
        // Created once and reused by every share click.
        mFacebookManager = new FacebookManager(context, null, false);
    }

    /**
     * Must run before the other UI methods: it finds every view the rest of the class touches, and
     * loadCategory, updateMoreTab and setDownloadItemCounter all use the listAdapter and
     * expListView set here.
     */
    public void init(View view) {
        mBaseView = view.findViewById(R.id.layout_menu_left);
        mLnlUserProfile = (LinearLayout) view.findViewById(R.id.lnl_user_profile);
        mImgLogout = (ImageView) view.findViewById(R.id.imgLogoutAccount);
        mImgLogout.setOnClickListener(this);
        mImgRefresh = (ImageView) view.findViewById(R.id.imgRefresh);
        mImgRefresh.setOnClickListener(this);
        mImgFBShare = (ImageView) view.findViewById(R.id.imgFBShare);
        mImgFBShare.setOnClickListener(this);
        mLayoutLoading = (LinearLayout) view.findViewById(R.id.loading);

        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);
        // Get the screen width
        DisplayMetrics metrics = new DisplayMetrics();
        // Takes the full display width in pixels, so the indicator bounds below are measured from
        // the right screen edge.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Set the width of each group indicator. Used to align children with
        // group
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            expListView.setIndicatorBounds(width - getPixelsFromDips(100), width - getPixelsFromDips(40));
        else
            expListView.setIndicatorBounds(width - getPixelsFromDips(100), width - getPixelsFromDips(10));

        // preparing list data
        prepareListData();

        // Later methods change listDataChild in place and call notifyDataSetChanged, instead of
        // building a new adapter.
        listAdapter = new ExpandableListAdapter(getContext(), listDataHeader, listDataChild, this);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Remembers the clicked group row; returning false leaves expanding and collapsing
                // to the list's default handling.
                mView = v;
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                try {
                    // Reparses the header's text into a fresh object to read its title; a header
                    // without a title throws JSONException, which is only logged.
                    JSONObject groupList = new JSONObject(listDataHeader.get(groupPosition).toString());
                    if (groupList != null) {
                        String groupListTitle = groupList.getString("title");
                        if (groupListTitle.equals("Download")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The child row carries its id, tab type and category id in these TextViews.
                // tab_id and tab_cat_id go into the payload and the tab type becomes the first
                // argument; nothing is sent when no listener is set, and false leaves the click to
                // the list.
                TextView textId = (TextView) v.findViewById(R.id.textId);
                TextView textTabType = (TextView) v.findViewById(R.id.textTabType);
                TextView textTabCategoryId = (TextView) v.findViewById(R.id.textCategoryId);

                if (mOnMenuLeftSide != null) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("tab_id", textId.getText().toString());
                        data.put("tab_cat_id", textTabCategoryId.getText());
                        mOnMenuLeftSide.onEventListener(textTabType.getText().toString(), data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Runs last because updateMoreTab needs the adapter and header list built above; it sets
        // the profile strip and the more group to match the stored user.
        disableEnableProfileTab(true);
    }

    /**
     * With status true, the profile strip and the logged-in more rows appear only when a saved
     * user exists; with false, or with no user, the strip hides and the default more rows are
     * used. Does nothing before init.
     */
    public void disableEnableProfileTab(boolean status) {
        if (mLnlUserProfile != null) {
            if (status) {
                // Reads the saved user on every call, so a login or logout shows only after this
                // is called again.
                Users user = AppSharedpreferences.getConstant(mContext).getUserInfo();

                if (user != null) {

                    TextView userName = (TextView) mLnlUserProfile.findViewById(R.id.textFullName);
                    // The strip shows the user's last name only.
                    userName.setText(user.getUserLastname()); // set user name here
                    mLnlUserProfile.setVisibility(View.VISIBLE);
                    updateMoreTab(true);
                } else {
                    mLnlUserProfile.setVisibility(View.GONE);
                    updateMoreTab(false);
                }
            } else {
                mLnlUserProfile.setVisibility(View.GONE);
                updateMoreTab(false);
            }
        }
    }

    /**
     * Casts parent to LinearLayout, so it must be one. Only direct children change, not nested
     * views; enableStatus follows status once per child, so a layout without children leaves it
     * unchanged.
     */
    public void disableEnableChild(View parent, boolean status) {
        LinearLayout layout = (LinearLayout) parent;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(status);
            setDisableStatus(status);
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void showLoading(int status) {
        mLayoutLoading.setVisibility(status);
    }

    /**
     * Last state passed through disableEnableChild and reported by getEnableStatus; starts true.
     */
    private boolean enableStatus = true;

    private void setDisableStatus(boolean status) {
        enableStatus = status;
    }

    public boolean getEnableStatus() {
        return enableStatus;
    }

    /**
     * Turns a dp value into pixels, rounded to the nearest whole pixel. At density 1.5, 100
     * gives 150.5 and becomes 150, and 40 gives 60.
     */
    public int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
    /**
     * Builds the starting menu: one header per entry of MenuLeft.sMenuLeftItem, with sMenuLeftIcon
     * read at the same index, then child lists for slots 0 to 4. Slots 0 and 3 start empty and are
     * filled by the category listener; slot 1 holds one chord name row, slot 2 one favorite row,
     * and slot 4 the default more rows.
     */
    private void prepareListData() {

        listDataHeader = new ArrayList<JSONObject>();
        listDataChild = new HashMap<JSONObject, List<MenuLeft>>();

        // A failure while building headers is swallowed and keeps only the headers made so far;
        // the puts at the end need at least five headers, since listDataHeader.get(4) runs outside
        // any try.
        try {
            for (int i = 0; i < MenuLeft.sMenuLeftItem.length; i++) {
                JSONObject item = new JSONObject();
                item.put("title", MenuLeft.sMenuLeftItem[i]);
                item.put("icon", MenuLeft.sMenuLeftIcon[i]);
                listDataHeader.add(item);
            }
        } catch (Exception ex) {

        }


        // No built-in categories, so this loop adds nothing and group 0 stays empty until
        // loadCategory.
        String[] category = {


        };
        List<MenuLeft> category_items = new ArrayList<MenuLeft>();
        try {
            for (int i = 0; i < category.length; i++) {
                MenuLeft mMenuLeft = new MenuLeft();
                mMenuLeft.setmMenuType(MenuType.CATEGORY);

                JSONObject itemObj = new JSONObject();
                itemObj.put("title", category[i]);
                itemObj.put("id", i);
                itemObj.put("tab_type", MenuLeft.sCATEGORY);
                itemObj.put("icon", R.drawable.music_ic);
                mMenuLeft.setmValuObj(itemObj);
                category_items.add(mMenuLeft);
            }
        } catch (Exception ex) {
        }


        // Default more rows; init's later call to updateMoreTab replaces them with the set that
        // matches the saved user.
        List<MenuLeft> more_items = new ArrayList<MenuLeft>();
        try {
            for (int i = 0; i < MenuLeft.moreItem.length; i++) {
                MenuLeft mMenuLeft = new MenuLeft();
                mMenuLeft.setmMenuType(MenuType.MORE);

                JSONObject itemObj = new JSONObject();
                itemObj.put("title", MenuLeft.moreItem[i]);
                itemObj.put("event", MenuLeft.moreItemEvent[i]);
                itemObj.put("tab_type", MenuLeft.sMORE);
                itemObj.put("icon", MenuLeft.moreItemIcon[i]);
                mMenuLeft.setmValuObj(itemObj);
                more_items.add(mMenuLeft);
            }
        } catch (Exception ex) {
        }


        // Icons are picked by the same index as favorite, so only the first is read while favorite
        // has one title.
        int[] favorite_ic = new int[]{
                R.drawable.chord_ic, R.drawable.default_ic, R.drawable.default_ic, R.drawable.default_ic};

        String[] favorite = {
                "Chords"
        };

        List<MenuLeft> favorites_item = new ArrayList<MenuLeft>();
        try {
            for (int i = 0; i < favorite.length; i++) {
                MenuLeft mMenuLeft = new MenuLeft();
                mMenuLeft.setmMenuType(MenuType.FAROVITE);

                JSONObject itemObj = new JSONObject();
                itemObj.put("title", favorite[i]);
                itemObj.put("id", i);
                itemObj.put("tab_type", MenuLeft.sFAVORITE);
                itemObj.put("icon", favorite_ic[i]);
                mMenuLeft.setmValuObj(itemObj);
                favorites_item.add(mMenuLeft);
            }
        } catch (Exception ex) {
        }
        String[] sall_products = {
                "All Chord Name"
        };
        // Read by the index of sall_products, which has one title, so only index 0 is used.
        int[] sell_products_ic = new int[]{
                R.drawable.pet_suppply_ic, R.drawable.clothing_ic, R.drawable.wallet_ic, R.drawable.jewelry_ic,
                R.drawable.shoes_ic, R.drawable.bay_toy_ic, R.drawable.electronic_ic, R.drawable.food_ic,
                R.drawable.furniture_ic, R.drawable.hardwared_ic, R.drawable.media_ic, R.drawable.office_ic,
                R.drawable.software_ic, R.drawable.toy_game_ic, R.drawable.phone_ic, R.drawable.book_ic, R.drawable.toy_game_ic, R.drawable.default_ic};
        List<MenuLeft> chord_name_items = new ArrayList<MenuLeft>();
        try {
            for (int i = 0; i < sall_products.length; i++) {
                MenuLeft mMenuLeft = new MenuLeft();
                mMenuLeft.setmMenuType(MenuType.SELL_PRODUCTS);


                JSONObject itemObj = new JSONObject();
                itemObj.put("title", sall_products[i]);
                itemObj.put("id", i);
                itemObj.put("tab_type", MenuLeft.sSELL_PRODUCT);
                itemObj.put("icon", sell_products_ic[i]);

                mMenuLeft.setmValuObj(itemObj);
                chord_name_items.add(mMenuLeft);
            }
        } catch (Exception ex) {
        }
        // Starts empty; download rows come only from the category listener or
        // setDownloadItemCounter.
        List<MenuLeft> download_items = new ArrayList<MenuLeft>();


        // Adding child data
        listDataChild.put(listDataHeader.get(0), category_items);

        // The slot order must match the indices the listener and updateMoreTab use: 0 categories,
        // 1 chord names, 2 favorites, 3 downloads, 4 more.
        listDataChild.put(listDataHeader.get(1), chord_name_items);

        listDataChild.put(listDataHeader.get(2), favorites_item);
        listDataChild.put(listDataHeader.get(3), download_items);
        listDataChild.put(listDataHeader.get(4), more_items);


    }

    /**
     * Shows the spinner and disables the menu's direct children before the request, and the
     * listener restores the menu on every branch. A new CategoryAPI is made on each call, and the
     * field keeps the newest one so the fallback branch can read its stored data.
     */
    public void loadCategory() {
        showLoading(View.VISIBLE);
        if (mBaseView != null) {
            disableEnableChild(mBaseView, false);
        }
        mCategoryAPI = new CategoryAPI(mContext);
        mCategoryAPI.setOnCategoryAPIListener(onCategoryAPIListener);
        mCategoryAPI.synDataFromServer("/api/v1/category/lists", null);
    }

    private CategoryAPI mCategoryAPI;
    private CategoryAPI.OnCategoryAPI onCategoryAPIListener = new CategoryAPI.OnCategoryAPI() {

        @Override
        public void onCategoryResultCompleted(JSONArray data, int status_code) {
            // Status 1 is the success branch: rows are built from the server JSONArray, which is
            // also cached in catArray.
            if (status_code == 1) {
                catArray = data;

                List<MenuLeft> category_items = new ArrayList<MenuLeft>();
                List<MenuLeft> download_items = new ArrayList<MenuLeft>();
                try {
                    // Download Chord Name Item  100
                    mMenuLeftDownload = new MenuLeft();
                    mMenuLeftDownload.setmMenuType(MenuType.DOWNLOAD);
                    JSONObject chordNameDownload = new JSONObject();
                    chordNameDownload.put("title", "Chord Name");
                    chordNameDownload.put("id", MenuLeft.DOWNLOAD_CHORD_NAME_ID);
                    chordNameDownload.put("item_counter", 0);
                    chordNameDownload.put("tab_type", MenuLeft.sDOWNLOAD);
                    chordNameDownload.put("icon", R.drawable.clothing_ic);
                    mMenuLeftDownload.setmValuObj(chordNameDownload);
                    download_items.add(mMenuLeftDownload);
                    // Example: two categories give category rows with ids 0 and 1 and three
                    // download rows, the fixed one plus ids 0 and 1. The id is the array position;
                    // cat_id is used only for the download count.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject json = new JSONObject(data.get(i).toString());
                        MenuLeft mMenuLeft = new MenuLeft();
                        mMenuLeft.setmMenuType(MenuType.CATEGORY);
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("title", json.getString("cat_name"));
                        itemObj.put("id", i);
                        itemObj.put("tab_type", MenuLeft.sCATEGORY);
                        itemObj.put("icon", R.drawable.music_ic);
                        mMenuLeft.setmValuObj(itemObj);
                        category_items.add(mMenuLeft);

                        // Download Item
                        mMenuLeftDownload = new MenuLeft();
                        mMenuLeftDownload.setmMenuType(MenuType.DOWNLOAD);
                        JSONObject itemObjDownload = new JSONObject();
                        itemObjDownload.put("title", json.getString("cat_name"));
                        itemObjDownload.put("id", i);
                        // cat_id arrives as a string and is parsed; a non-numeric value throws and
                        // jumps to the catch before either group is replaced.
                        int counter = dao.getDownloadItemCounterByCategory(mActivity, Integer.parseInt(json.getString("cat_id")));
                        itemObjDownload.put("item_counter", counter);
                        itemObjDownload.put("tab_type", MenuLeft.sDOWNLOAD);
                        itemObjDownload.put("icon", R.drawable.music_ic);
                        mMenuLeftDownload.setmValuObj(itemObjDownload);
                        download_items.add(mMenuLeftDownload);
                    }

                    // Groups are swapped only after the loop finishes, so a failure keeps the
                    // previous rows.
                    listDataChild.put(listDataHeader.get(0), category_items);
                    listDataChild.put(listDataHeader.get(3), download_items);
                    listAdapter.notifyDataSetChanged();
                    expListView.invalidate();
                    // Once the groups are updated, the spinner hides and the menu re-enables, and
                    // then the hosting MainActivity, which mContext must be, sets up its pager.
                    showLoading(View.GONE);
                    if (mBaseView != null) {
                        disableEnableChild(mBaseView, true);
                    }
                    ((MainActivity) mContext).setViewPager();
                } catch (Exception ex) {
                    // On a parse or build failure the groups keep their old rows; the spinner and
                    // menu are restored, and the home dialog is hidden instead of the pager being
                    // set.
                    showLoading(View.GONE);
                    if (mBaseView != null) {
                        disableEnableChild(mBaseView, true);
                    }
                    ((MainActivity) mContext).setVisibleHomeDialog(View.GONE);
                }
            } else {
                // Other status codes fall back to whatever list the API object holds; the spinner
                // hides first, and the menu is re-enabled even when there is no stored list.
                showLoading(View.GONE);
                if (mCategoryAPI.getData() != null) {
                    // This local list shadows the field, so catArray keeps the last server array
                    // and setDownloadItemCounter still counts from it.
                    List<CategoryEntity> catArray = mCategoryAPI.getData();
                    List<MenuLeft> category_items = new ArrayList<MenuLeft>();
                    List<MenuLeft> download_items = new ArrayList<MenuLeft>();
                    try {
                        // Download Chord Name Item  100
                        mMenuLeftDownload = new MenuLeft();
                        mMenuLeftDownload.setmMenuType(MenuType.DOWNLOAD);
                        JSONObject chordNameDownload = new JSONObject();
                        chordNameDownload.put("title", "Chord Name");
                        chordNameDownload.put("id", MenuLeft.DOWNLOAD_CHORD_NAME_ID);
                        chordNameDownload.put("item_counter", 0);
                        chordNameDownload.put("tab_type", MenuLeft.sDOWNLOAD);
                        chordNameDownload.put("icon", R.drawable.clothing_ic);
                        mMenuLeftDownload.setmValuObj(chordNameDownload);

                        download_items.add(mMenuLeftDownload);
                        // Same layout as the success branch, but names and ids come from each
                        // CategoryEntity, and getCatId goes straight to the download count without
                        // parsing.
                        for (int i = 0; i < catArray.size(); i++) {
                            CategoryEntity mcat = catArray.get(i);
                            MenuLeft mMenuLeft = new MenuLeft();
                            mMenuLeft.setmMenuType(MenuType.CATEGORY);
                            JSONObject itemObj = new JSONObject();
                            itemObj.put("title", mcat.getName());
                            itemObj.put("id", i);
                            itemObj.put("tab_type", MenuLeft.sCATEGORY);
                            itemObj.put("icon", R.drawable.music_ic);
                            mMenuLeft.setmValuObj(itemObj);
                            category_items.add(mMenuLeft);

                            // Download Item
                            mMenuLeftDownload = new MenuLeft();
                            mMenuLeftDownload.setmMenuType(MenuType.DOWNLOAD);
                            JSONObject itemObjDownload = new JSONObject();
                            itemObjDownload.put("title", mcat.getName());
                            itemObjDownload.put("id", i);
                            int counter = dao.getDownloadItemCounterByCategory(mActivity, mcat.getCatId());
                            itemObjDownload.put("item_counter", counter);
                            itemObjDownload.put("tab_type", MenuLeft.sDOWNLOAD);
                            itemObjDownload.put("icon", R.drawable.music_ic);
                            mMenuLeftDownload.setmValuObj(itemObjDownload);
                            download_items.add(mMenuLeftDownload);
                        }

                        // Groups are replaced only after every entity is built; any exception is
                        // dropped silently and keeps the previous rows.
                        listDataChild.put(listDataHeader.get(0), category_items);
                        listDataChild.put(listDataHeader.get(3), download_items);
                        listAdapter.notifyDataSetChanged();
                        expListView.invalidate();
                    } catch (Exception ex) {
                    }
                }
                if (mBaseView != null) {
                    disableEnableChild(mBaseView, true);
                }
                ((MainActivity) mContext).setVisibleHomeDialog(View.GONE);
            }
        }
    };

    /**
     * Chooses the logged-in or the default arrays from MenuLeft, reads title, event and icon at
     * the same index, and replaces group 4. If an event or icon array is shorter than the titles,
     * the exception is swallowed and group 4 keeps its old rows.
     */
    public void updateMoreTab(boolean status) {
        List<MenuLeft> more_items = null;
        String[] moreItems;
        int[] moreItemEvent;
        int[] moreItemIcon;
        if (status) {
            more_items = new ArrayList<MenuLeft>();
            moreItems = MenuLeft.moreItemLoggined;
            moreItemEvent = MenuLeft.moreItemEventLoggined;
            moreItemIcon = MenuLeft.moreItemIconLoggined;
        } else {
            more_items = new ArrayList<MenuLeft>();
            moreItems = MenuLeft.moreItem;
            moreItemEvent = MenuLeft.moreItemEvent;
            moreItemIcon = MenuLeft.moreItemIcon;
        }
        try {
            for (int i = 0; i < moreItems.length; i++) {
                MenuLeft mMenuLeft = new MenuLeft();
                mMenuLeft.setmMenuType(MenuType.MORE);

                JSONObject itemObj = new JSONObject();
                itemObj.put("title", moreItems[i]);
                itemObj.put("event", moreItemEvent[i]);
                itemObj.put("tab_type", MenuLeft.sMORE);
                itemObj.put("icon", moreItemIcon[i]);
                mMenuLeft.setmValuObj(itemObj);
                more_items.add(mMenuLeft);
            }

            // The new list goes into the map first; notifyDataSetChanged then makes the list
            // redraw from it.
            listDataChild.put(listDataHeader.get(4), more_items);
            listAdapter.notifyDataSetChanged();
            expListView.invalidate();

        } catch (Exception ex) {
        }

    }

    /**
     * Recounts downloads per category by rebuilding only group 3 from the cached server array,
     * leaving the category rows alone. Does nothing until a successful load has filled catArray,
     * and the fixed Chord Name row is reset to 0 each time.
     */
    public void setDownloadItemCounter() {
        if (catArray != null) {
            List<MenuLeft> download_items = new ArrayList<MenuLeft>();
            try {
                // Download Chord Name Item  100
                mMenuLeftDownload = new MenuLeft();
                mMenuLeftDownload.setmMenuType(MenuType.DOWNLOAD);
                JSONObject chordNameDownload = new JSONObject();
                chordNameDownload.put("title", "Chord Name");
                chordNameDownload.put("id", MenuLeft.DOWNLOAD_CHORD_NAME_ID);
                chordNameDownload.put("item_counter", 0);
                chordNameDownload.put("tab_type", MenuLeft.sDOWNLOAD);
                chordNameDownload.put("icon", R.drawable.clothing_ic);
                mMenuLeftDownload.setmValuObj(chordNameDownload);
                download_items.add(mMenuLeftDownload);
                // Ids stay array positions, matching the ids the listener gave these rows, so a
                // rebuilt row keeps the id it had before.
                for (int i = 0; i < catArray.length(); i++) {
                    JSONObject json = new JSONObject(catArray.get(i).toString());
                    // Download Item
                    mMenuLeftDownload = new MenuLeft();
                    mMenuLeftDownload.setmMenuType(MenuType.DOWNLOAD);
                    JSONObject itemObjDownload = new JSONObject();
                    itemObjDownload.put("title", json.getString("cat_name"));
                    itemObjDownload.put("id", i);
                    // Each count is read fresh through the DAO for the parsed cat_id; a bad cat_id
                    // ends the rebuild and keeps the old download rows.
                    int counter = dao.getDownloadItemCounterByCategory(mActivity, Integer.parseInt(json.getString("cat_id")));
                    itemObjDownload.put("item_counter", counter);
                    itemObjDownload.put("tab_type", MenuLeft.sDOWNLOAD);
                    itemObjDownload.put("icon", R.drawable.music_ic);
                    mMenuLeftDownload.setmValuObj(itemObjDownload);
                    download_items.add(mMenuLeftDownload);
                }
                listDataChild.put(listDataHeader.get(3), download_items);
                listAdapter.notifyDataSetChanged();
                expListView.invalidate();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops forwarding child clicks.
     */
    public void setEventListener(OnMenuLeftSide onMenuLeftSide) {
        this.mOnMenuLeftSide = onMenuLeftSide;
    }

    /**
     * tabType is the text of the clicked row's tab type view, and data is the JSONObject with
     * tab_id and tab_cat_id built in onChildClick.
     */
    public interface OnMenuLeftSide {
        void onEventListener(String tabType, Object data);
    }

    /**
     * Matches the clicked view by identity against the stored icons. Refresh and share both check
     * connectivity first and show the no-connection toast instead of acting.
     */
    @Override
    public void onClick(View view) {
        if (view == mImgRefresh) {
            if (!InternetConnection.getInstance().checkConnection(mContext)) {
                CustomToast.getInstance(mContext).showToast(mContext, mContext.getString(R.string.lbl_message_no_internet_connection));
            } else {
                 // Refresh runs the same path as the first load: spinner, disabled menu, a new
                 // request.
                 loadCategory();
            }

        } else if (view == mImgFBShare) {
            if (!InternetConnection.getInstance().checkConnection(mContext)) {
                CustomToast.getInstance(mContext).showToast(mContext, mContext.getString(R.string.lbl_message_no_internet_connection));
            } else {
                mFacebookManager.publicFeed();
            }

        }
    }
}
