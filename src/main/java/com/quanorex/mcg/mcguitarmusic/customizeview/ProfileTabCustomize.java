/*
 * Builds the profile tab view and handles its two actions. The constructor inflates the layout,
 * binds the logout and photo image views and fills the name and photo from the stored user info.
 * Tapping either view opens a CustomDialog whose result passes through a shared dialog listener to
 * the OnProfileTab callback. That callback is set after construction, so dialog results are
 * dropped until setOnProfileTabListener has been called.
 */
package com.quanorex.mcg.mcguitarmusic.customizeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.MainActivity;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.CustomImage;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomDialog;

public class ProfileTabCustomize implements View.OnClickListener {

    private Context mContext;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private View mView;
    private CustomDialog mCustomDialog;


    private ImageView mImgPhoto;
    private TextView mTextUserName;

    private OnProfileTab mOnProfileTab;


    public enum ProfileTabEventType {
        LOGOUT,
        CHANG_PHOTO
    }

    private ImageView mImgLogout;

    /**
     * Maps the dialog's action to a tab event: LOGOUT becomes a LOGOUT event with null data and
     * action. Any other action becomes CHANG_PHOTO, carrying the dialog's data and the original
     * action so the receiver can tell the photo choices apart.
     */
    public CustomDialog.OnCustomDialog mOnCustomDialogListener = new CustomDialog.OnCustomDialog() {

        @Override
        public void onCustomDialog(CustomDialog.ActionType status, Object data) {

            // With no listener registered, the dialog result is ignored.
            if (mOnProfileTab != null) {

                if(status.equals(CustomDialog.ActionType.LOGOUT))
                    mOnProfileTab.onProfileTabResult(ProfileTabEventType.LOGOUT, null, null);
                else
                    mOnProfileTab.onProfileTabResult(ProfileTabEventType.CHANG_PHOTO, data, status);
            }

        }


    };

    /**
     * The context must be an Activity, because the cast and the context-menu registration in
     * setLayout both need one.
     */
    public ProfileTabCustomize(Context context) {
        mContext = context;
        mActivity = (Activity) context;
        mLayoutInflater = mActivity.getLayoutInflater();
        setLayout();
    }

    public interface OnProfileTab {
        void onProfileTabResult(ProfileTabEventType eventType, Object data, CustomDialog.ActionType actionType);
    }


    public void setLayout() {
        // The view is inflated with no parent; callers get it from getLayout and attach it
        // themselves.
        mView = mLayoutInflater.inflate(R.layout.profile_tab, null);

        mImgLogout = (ImageView) mView.findViewById(R.id.imgLogoutAccount);
        mImgLogout.setOnClickListener(this);

        mTextUserName = (TextView) mView.findViewById(R.id.textFullName);
        mImgPhoto = (ImageView) mView.findViewById(R.id.imgPhoto);
        mImgPhoto.setOnClickListener(this);
        // Registers the photo for a context menu on the hosting activity in addition to its tap
        // handler.
        mActivity.registerForContextMenu(mImgPhoto);

        setProfileData();


    }

    public void setProfileData() {

        // With no stored user, the name and photo keep the layout's defaults.
        Users userInfo = AppSharedpreferences.getConstant(mContext).getUserInfo();

        if (userInfo != null) {
            // Both branches show the last name and prefer a cached image file, loaded as a bitmap
            // through getRotating with the file path and 300. Only user type 1 downloads a missing
            // photo. For other types a non-empty URL without a cached file leaves the photo
            // unchanged.
            if (userInfo.getUserType() != 1) {
                mTextUserName.setText(userInfo.getUserLastname());

                if (ImageDownloader.getImage(userInfo.getUserImgUrl()).exists()) {
                    Bitmap bm_rotate = CustomImage.getConstant().getRotating(ImageDownloader.getImage(userInfo.getUserImgUrl()).getAbsolutePath(), 300);
                    mImgPhoto.setImageBitmap(bm_rotate);
                } else {
                    // An empty image URL means the user has no photo, so the default user icon is
                    // shown.
                    if (userInfo.getUserImgUrl().equals("")) {
                        mImgPhoto.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_ic));
                    }
                }


            } else {

                mTextUserName.setText(userInfo.getUserLastname());

                if (ImageDownloader.getImage(userInfo.getUserImgUrl()).exists()) {
                    Bitmap bm_rotate = CustomImage.getConstant().getRotating(ImageDownloader.getImage(userInfo.getUserImgUrl()).getAbsolutePath(), 300);
                    mImgPhoto.setImageBitmap(bm_rotate);


                } else {
                    if (userInfo.getUserImgUrl().equals("")) {
                        mImgPhoto.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_ic));
                    } else {
                        // For an image name such as a.jpg with no cached file, this requests
                        // BASE_URL + /api/user_photo/a.jpg and saves it under that name. The cast
                        // requires the context to be MainActivity, whose listener handles the
                        // finished download.
                        ImageDownloader mDownload = new ImageDownloader(mContext, API.BASE_URL + "/api/user_photo/" + userInfo.getUserImgUrl(), null, userInfo.getUserImgUrl());
                        mDownload.setOnImageDownloaderListener(((MainActivity) mContext).onImageDownloader);
                        mDownload.execute();

                    }
                }

            }

            return;

        }


    }

    public void updateProfilePhoto(Drawable drawable) {

        if (mImgPhoto != null)
            ;
    }

    public View getLayout() {
        return mView;
    }

    public void updateProfilePhoto() {

    }

    @Override
    public void onClick(View v) {

        // Views are matched by reference. Each tap builds a new dialog that replaces the previous
        // one in mCustomDialog, and both kinds share the same result listener.
        if (v == mImgLogout) {

            // The logout dialog uses layout three and takes its title from a string resource. The
            // photo dialog below uses layout one with a literal title.
            mCustomDialog = new CustomDialog(mContext, CustomDialog.DialoigLayoutType.LAYOUT_THREE);
            mCustomDialog.setOnCustomDialog(mOnCustomDialogListener);
            mCustomDialog.setDialogTitle(mContext.getString(R.string.lbl_title_log_out));
            mCustomDialog.show();

        } else if (v == mImgPhoto) {

            mCustomDialog = new CustomDialog(mContext, CustomDialog.DialoigLayoutType.LAYOUT_ONE);
            mCustomDialog.setDialogTitle("Update Profile Picture");
            mCustomDialog.setOnCustomDialog(mOnCustomDialogListener);
            mCustomDialog.show();

        }

    }

    /**
     * Replaces any earlier listener; passing null stops results from being forwarded.
     */
    public void setOnProfileTabListener(OnProfileTab onProfileTab) {
        mOnProfileTab = onProfileTab;

    }


}
