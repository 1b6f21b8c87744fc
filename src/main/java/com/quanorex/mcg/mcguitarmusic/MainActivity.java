/*
 * Runs the main screen from start-up to logout. onCreate builds the content and menu layouts,
 * starts the ads and wires the profile tab and the left menu to this activity. It then either
 * loads the categories or shows the no-connection page. Every page goes through showPage, so the
 * container holds one page at a time. The category pager is built once in setViewPager and kept in
 * mCategoryView and mCategoryPager for later category picks. Login and photo picks come back
 * through onActivityResult, and a new photo is saved, stored with the user and uploaded.
 */
package com.quanorex.mcg.mcguitarmusic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.ads.ADSManager;
import com.quanorex.mcg.mcguitarmusic.activity.AboutUsActivity;
import com.quanorex.mcg.mcguitarmusic.activity.ContactUsActivity;
import com.quanorex.mcg.mcguitarmusic.activity.LoginActivity;
import com.quanorex.mcg.mcguitarmusic.activity.RegisterActivity;
import com.quanorex.mcg.mcguitarmusic.adapter.ViewPagerCategoryChordAdapter;
import com.quanorex.mcg.mcguitarmusic.api.UserLogutAPI;
import com.quanorex.mcg.mcguitarmusic.api.UserUpdateAPI;
import com.quanorex.mcg.mcguitarmusic.customizeview.ActionBarCustomize;
import com.quanorex.mcg.mcguitarmusic.customizeview.ProfileTabCustomize;
import com.quanorex.mcg.mcguitarmusic.facebook.FacebookManager;
import com.quanorex.mcg.mcguitarmusic.fragments.NoConnectionFragment;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.ui.AllChordNameLists;
import com.quanorex.mcg.mcguitarmusic.ui.DownloadChordNameLists;
import com.quanorex.mcg.mcguitarmusic.ui.DownloadLists;
import com.quanorex.mcg.mcguitarmusic.ui.FavoriteLists;
import com.quanorex.mcg.mcguitarmusic.ui.WebsiteGuitarLists;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.utils.InternetConnection;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomDialog;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher and menu screen: the left menu (MenuLeftSide with the profile tab) slides over a
 * page container that shows the category pager once the categories arrive, or the page a menu
 * item opens. It also sets up the ads and answers the menu's and the profile tab's events.
 */
public class MainActivity extends SlidingFragmentActivity implements MenuLeftSide.OnMenuLeftSide,
        ProfileTabCustomize.OnProfileTab, NoConnectionFragment.OnNoConnectionFragment {

    /**
     * These are the request codes for the camera and the gallery. onActivityResult checks
     * MenuLeft.LOGIN_SCREEN first, so these two must differ from it or a photo result would be
     * taken as a login.
     */
    private static final int REQUEST_CAMERA = 10;
    private static final int REQUEST_GALLERY = 11;

    private MenuLeftSide mMenuLeftSide;
    private ProfileTabCustomize mProfileTab;
    private NoConnectionFragment mNoConnection;
    private FacebookManager mFacebookManager;
    private FavoriteLists mFavoriteLists;
    /**
     * Every page is shown as the only child of this container.
     */
    private FrameLayout mMainLayout;
    /**
     * This stays null until setViewPager runs, and category menu picks are ignored until then.
     */
    private View mCategoryView;
    private ViewPager mCategoryPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content and menu layouts are set before the findViewById calls below, which look up
        // views in them.
        setContentView(R.layout.home_activity);
        setBehindContentView(R.layout.menu_left_side);
        new ActionBarCustomize(this);
        mMainLayout = (FrameLayout) findViewById(R.id.main_layout);

        // One interstitial and request for the app; the other screens attach the banner.
        ADSManager.admobADS(null, this, ADSManager.ADSID.ID_MCGUITARMUSIC);
        ADSManager.loadInterstitialADS();
        ADSManager.getConstance().setADS(findViewById(R.id.adView));

        mFacebookManager = new FacebookManager(this, savedInstanceState, false);
        mProfileTab = new ProfileTabCustomize(this);
        mProfileTab.setOnProfileTabListener(this);
        ((LinearLayout) findViewById(R.id.lnl_user_profile)).addView(mProfileTab.getLayout());
        mMenuLeftSide = new MenuLeftSide(this);
        mMenuLeftSide.init(getWindow().getDecorView());
        mMenuLeftSide.setEventListener(this);
        // MenuLeftSide's onClick has no logout branch: the profile tab's dialog does the logout.
        findViewById(R.id.imgLogoutAccount).setOnClickListener(mProfileTab);

        // When offline at start, the no-connection page replaces the loading view, and its retry
        // callback comes back to onNoConnectionRetry.
        mNoConnection = new NoConnectionFragment(this);
        mNoConnection.setNoConnectionFragment(this);
        if (InternetConnection.getInstance().checkConnection(this)) {
            mMenuLeftSide.loadCategory();
        } else {
            showPage(mNoConnection.getLayout());
            setVisibleHomeDialog(View.GONE);
        }
    }

    /**
     * Shows the category pager, one tab a category of the category table. MenuLeftSide calls this
     * once the categories have arrived.
     */
    public void setViewPager() {
        // The pager view is inflated without a parent because showPage attaches it. It is kept so
        // later category picks show the same pager instead of building a new one.
        mCategoryView = getLayoutInflater().inflate(R.layout.company_view, null);
        mCategoryPager = (ViewPager) mCategoryView.findViewById(R.id.pager);
        showPage(mCategoryView);
        ViewPagerCategoryChordAdapter adapter = new ViewPagerCategoryChordAdapter(getSupportFragmentManager(), this, null);
        // Of the adapter's events, only RETRY is acted on, and it takes the same path as the
        // no-connection page's retry button.
        adapter.setEventListener(new ViewPagerCategoryChordAdapter.OnViewPagerAdapter() {

            @Override
            public void OnViewPagerAdapterViewItemDetail(Object eventType) {
                if (eventType == NoConnectionFragment.ConnectionEventType.RETRY) {
                    onNoConnectionRetry();
                }
            }
        });
        mCategoryPager.setAdapter(adapter);
        // The loading view that onCreate or onNoConnectionRetry showed is hidden once the pager is
        // in place.
        setVisibleHomeDialog(View.GONE);
    }

    /**
     * visibility is a View visibility constant for the start-up loading view.
     */
    public void setVisibleHomeDialog(int visibility) {
        findViewById(R.id.home_loading).setVisibility(visibility);
    }

    private void showPage(View page) {
        // Clearing the container first also detaches mCategoryView when it is shown again. Adding
        // it while it still had a parent would throw IllegalStateException.
        mMainLayout.removeAllViews();
        mMainLayout.addView(page);
        // showContent slides the menu away, so a page picked from the menu comes into view.
        showContent();
    }

    @Override
    public void onNoConnectionRetry() {
        if (InternetConnection.getInstance().checkConnection(this)) {
            // The loading view stays up until setViewPager hides it after the categories arrive.
            // When still offline, only a toast is shown and the current page stays.
            setVisibleHomeDialog(View.VISIBLE);
            mMenuLeftSide.loadCategory();
        } else {
            CustomToast.getInstance(this).showToast(this, getString(R.string.lbl_message_no_internet_connection));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's menu icon opens and closes the left menu; opening it recounts the
        // downloads of each category.
        if (item.getItemId() == android.R.id.home) {
            // isMenuShowing is checked before toggle, so the download counts are refreshed only
            // when the menu is opening, not when it closes.
            if (!isMenuShowing()) {
                mMenuLeftSide.setDownloadItemCounter();
            }
            toggle();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEventListener(String tabType, Object data) {
        // tab_id is parsed for every tab type, so it must be a number string or Integer.parseInt
        // throws. For a category it is the pager position: "2" opens the third tab.
        int id = Integer.parseInt(((JSONObject) data).optString("tab_id"));
        if (tabType.equals(MenuLeft.sCATEGORY)) {
            if (mCategoryView != null) {
                showPage(mCategoryView);
                mCategoryPager.setCurrentItem(id);
            }
        } else if (tabType.equals(MenuLeft.sSELL_PRODUCT)) {
            showPage(new AllChordNameLists(this).getLayout());
        } else if (tabType.equals(MenuLeft.sFAVORITE)) {
            // The latest favorites page is kept so a logout can reach it.
            mFavoriteLists = new FavoriteLists(this);
            showPage(mFavoriteLists.getLayout());
        } else if (tabType.equals(MenuLeft.sDOWNLOAD)) {
            // The chord-name download item has its own page. Any other download id opens
            // DownloadLists on the page with that id.
            if (id == MenuLeft.DOWNLOAD_CHORD_NAME_ID) {
                showPage(new DownloadChordNameLists(this).getLayout());
            } else {
                DownloadLists downloadLists = new DownloadLists(this);
                showPage(downloadLists.getLayout());
                downloadLists.setPageSelected(id);
            }
        } else if (tabType.equals(MenuLeft.sMORE)) {
            // An id that matches no case does nothing.
            switch (id) {
                case MenuLeft.LEARNING_GUITAR_SCREEN:
                    showPage(new WebsiteGuitarLists(this).getLayout());
                    break;
                case MenuLeft.LOGIN_SCREEN:
                    // Only login is started for a result, with LOGIN_SCREEN as the request code
                    // that onActivityResult matches.
                    startActivityForResult(new Intent(this, LoginActivity.class), MenuLeft.LOGIN_SCREEN);
                    break;
                case MenuLeft.REGISTER_SCREEN:
                    startActivity(new Intent(this, RegisterActivity.class));
                    break;
                case MenuLeft.ABOUT_US_SCREEN:
                    startActivity(new Intent(this, AboutUsActivity.class));
                    break;
                case MenuLeft.CONTACT_US_SCREEN:
                    startActivity(new Intent(this, ContactUsActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onProfileTabResult(ProfileTabCustomize.ProfileTabEventType eventType, Object data, CustomDialog.ActionType actionType) {
        // A LOGOUT event is handled whatever actionType is. Other events act only on the two photo
        // actions.
        if (eventType == ProfileTabCustomize.ProfileTabEventType.LOGOUT) {
            logout();
        } else if (actionType == CustomDialog.ActionType.TAKE_NEW_PHOTO) {
            // Without an output URI, the camera returns a small bitmap in the "data" extra, which
            // onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (actionType == CustomDialog.ActionType.CHOOSE_FROM_GALLERY) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        }
    }

    /**
     * The stored user's server id: Users keeps it encrypted.
     */
    private String userId() {
        try {
            // Any failure, such as no stored user or a decrypt error, yields "0". Logout and the
            // photo name then go ahead with that id, giving "0.jpg".
            return new String(EncryptDecrypt.getConstant().decrypt(AppSharedpreferences.getConstant(this).getUserInfo().getUserId()));
        } catch (Exception e) {
            return "0";
        }
    }

    private void logout() {
        UserLogutAPI userLogoutAPI = new UserLogutAPI(this);
        userLogoutAPI.setOnUserLogoutAPIListener(new UserLogutAPI.OnUserLogoutAPI() {

            @Override
            public void onUserLogoutAPIResult(JSONArray data) {
                // data is null unless the server logged the user out.
                if (data != null) {
                    // Local logout happens only after the server agrees. It clears the stored
                    // user, logs out of Facebook, disables the profile tab and flags the kept
                    // favorites page.
                    AppSharedpreferences.getConstant(MainActivity.this).saveUserInfo(null);
                    mFacebookManager.logoutFacebook();
                    mMenuLeftSide.disableEnableProfileTab(false);
                    if (mFavoriteLists != null) {
                        mFavoriteLists.setSetFavoriteList(true);
                    }
                }
            }
        });
        RequestParams params = new RequestParams();
        params.put("user_id", userId());
        userLogoutAPI.onLogout("/api/v1/users/logout/", params, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == MenuLeft.LOGIN_SCREEN) {
            // After a login, the profile tab is enabled and refilled from the stored user.
            mMenuLeftSide.disableEnableProfileTab(true);
            mProfileTab.setProfileData();
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            try {
                // The camera gives its bitmap in the extras, while the gallery's content URI is
                // opened and decoded. Any exception here or in updateProfilePhoto, such as null
                // data, ends in the toast.
                Bitmap photo = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data")
                        : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                updateProfilePhoto(photo);
            } catch (Exception e) {
                CustomToast.getInstance(this).showToast(this, "Try again!");
            }
        }
    }

    /**
     * Saves the photo as the user's image, sends it with UserUpdateAPI and shows it once the
     * server has it.
     */
    private void updateProfilePhoto(Bitmap photo) throws Exception {
        // The name comes from the user id, so each new photo replaces the user's last one: id 12
        // gives "12.jpg".
        String name = userId() + ".jpg";
        ImageDownloader.saveImage(photo, name);
        // If there is no stored user, getUserInfo may give null, and the setter would then throw
        // into onActivityResult's catch. The stored user takes the new name before the upload,
        // whatever its result.
        Users user = AppSharedpreferences.getConstant(this).getUserInfo();
        user.setUserImgUrl(name);
        AppSharedpreferences.getConstant(this).saveUserInfo(user);
        RequestParams params = new RequestParams();
        params.put("user_id", userId());
        params.put("user_img_url", name);
        // The upload sends the file just saved under that name.
        params.put("photo", ImageDownloader.getImage(name));
        UserUpdateAPI userUpdateAPI = new UserUpdateAPI(this);
        userUpdateAPI.setOnUserUpdateAPI(new UserUpdateAPI.OnUserUpdateAPI() {

            @Override
            public void onUserUpdateAPIResult(Object obj) {
                // The tab is refreshed with whatever the server returned.
                mProfileTab.setProfileData();
            }
        });
        userUpdateAPI.userUpdate("/api/v1/users/update/", params, null, false);
    }

    /**
     * A finished profile photo download shows the photo in the profile tab.
     */
    public ImageDownloader.OnImageDownloader onImageDownloader = new ImageDownloader.OnImageDownloader() {

        @Override
        public void onImageDownloadSuccess(String image_name, ItemChordList chord) {
            // The tab is refreshed only if the file is really on disk under that name.
            if (ImageDownloader.getImage(image_name).exists()) {
                mProfileTab.setProfileData();
            }
        }
    };
}
