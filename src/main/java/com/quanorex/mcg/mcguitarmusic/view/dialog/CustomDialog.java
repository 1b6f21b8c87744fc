/*
 * Builds a non-cancelable dialog whose content layout and buttons are chosen by the
 * DialoigLayoutType given to the constructor, which sets the content view, styles the window and
 * then binds that layout's buttons in initView. A click on any bound button dismisses the dialog
 * and, except for cancel, reports an ActionType with null data to the OnCustomDialog listener.
 * DialogType is only stored for callers to read back and does not change layout or behavior.
 */
package com.quanorex.mcg.mcguitarmusic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quanorex.mcg.R;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Attribute for this class
     */
    public enum DialogType {
        DELETE_DIALOG, QUANTITY_DIALOG, DEFAULT_DIALOG, ADD_SERAIL_DIALOG
    }

    public enum DialoigLayoutType {
        LAYOUT_ONE, LAYOUT_TWO, LAYOUT_THREE, LAYOUT_DELETE
    }

    public enum numButton {
        one, two, no
    }

    /**
     * onClick reports only TAKE_NEW_PHOTO, CHOOSE_FROM_GALLERY, DOWNLOAD, LOGOUT and DELETE; the
     * other values are not sent from this class.
     */
    public enum ActionType {
        close, accept, TAKE_NEW_PHOTO, CHOOSE_FROM_GALLERY, CANCEL_PHOTO, DOWNLOAD, LOGOUT, DELETE
    }

    // ****** Define attribute for this class
    private DialoigLayoutType mDialogLayoutType;

    private DialogType mDialogType = DialogType.DEFAULT_DIALOG;

    private TextView mTextMessage;


    /**
     * These public buttons are not bound by initView, so changeOKLabel and changeCancelLabel do
     * nothing unless a caller assigns them.
     */
    public Button mBtnOK, mBtnCancel;

    private Button mBtnTakeNewPhoto;
    private Button mBtnDownload;
    private Button mBtnLogout;

    private Button mBtnDelete;

    private Button mBtnChooseFromGallery;
    /**
     * Every layout binds its btnCancel view into this one field, so cancel behaves the same in all
     * four layouts: it dismisses without a callback.
     */
    private Button mBtnCancelPhoto;

    private OnCustomDialog mOnCustomDialog;

    // ****************************************
    public interface OnCustomDialog {
        void onCustomDialog(ActionType action_type, Object data);
    }

    public CustomDialog(Context context, DialoigLayoutType dialog_layout_type) {
        super(context);
        mDialogLayoutType = dialog_layout_type;
        // ****** set content view for dialog
        if (dialog_layout_type.equals(DialoigLayoutType.LAYOUT_TWO)) {
            setContentView(R.layout.dialog_custom_two);
        } else if (dialog_layout_type.equals(DialoigLayoutType.LAYOUT_ONE)) {
            setContentView(R.layout.dialog_custom);
        } else if (dialog_layout_type.equals(DialoigLayoutType.LAYOUT_THREE)) {
            setContentView(R.layout.dialog_custom_three);
        } else if (dialog_layout_type.equals(DialoigLayoutType.LAYOUT_DELETE)) {
            setContentView(R.layout.dialog_custom_delete);
        } else {
            setContentView(R.layout.dialog_custom);
        }
        // Also stops the back key from dismissing it, so only the buttons handled in onClick close
        // the dialog.
        this.setCancelable(false); // disable to touch screen for dismiss

        /**
         * ****** set background and layout for dialog
         */
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        // Width is a fixed 400 pixels and height follows the content; the drawable replaces the
        // default window background.
        window.setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT);

        // ******* Initialize view
        mTextMessage = (TextView) findViewById(R.id.textMessage);
        initView(mDialogLayoutType);
    }

    public void setDialogType(DialogType dialogType) {
        this.mDialogType = dialogType;
    }

    public DialogType getDialogType() {
        return mDialogType;
    }


    /**
     * Initial Dialog view.
     *
     * @param layoutType
     */
    private void initView(DialoigLayoutType layoutType) {
        // Must run after setContentView, because the ids are looked up in the content just set;
        // buttons of the other layouts stay null and never match in onClick.
        if (layoutType.equals(DialoigLayoutType.LAYOUT_ONE)) {
            mBtnTakeNewPhoto = (Button) findViewById(R.id.btnTackNewPhoto);
            mBtnTakeNewPhoto.setOnClickListener(this);
            mBtnChooseFromGallery = (Button) findViewById(R.id.btnChooseFromGallery);
            mBtnChooseFromGallery.setOnClickListener(this);
            mBtnCancelPhoto = (Button) findViewById(R.id.btnCancel);
            mBtnCancelPhoto.setOnClickListener(this);
        } else if (layoutType.equals(DialoigLayoutType.LAYOUT_TWO)) {
            mBtnDownload = (Button) findViewById(R.id.btnDownload);
            mBtnDownload.setOnClickListener(this);
            mBtnCancelPhoto = (Button) findViewById(R.id.btnCancel);
            mBtnCancelPhoto.setOnClickListener(this);
        } else if (layoutType.equals(DialoigLayoutType.LAYOUT_THREE)) {
            // In LAYOUT_THREE the btnAceipt button is stored as mBtnLogout, so pressing it reports
            // LOGOUT rather than accept.
            mBtnLogout = (Button) findViewById(R.id.btnAceipt);
            mBtnLogout.setOnClickListener(this);
            mBtnCancelPhoto = (Button) findViewById(R.id.btnCancel);
            mBtnCancelPhoto.setOnClickListener(this);
        } else if (layoutType.equals(DialoigLayoutType.LAYOUT_DELETE)) {
            mBtnDelete = (Button) findViewById(R.id.btnDelete);
            mBtnDelete.setOnClickListener(this);
            mBtnCancelPhoto = (Button) findViewById(R.id.btnCancel);
            mBtnCancelPhoto.setOnClickListener(this);
        }
    }


    /**
     * set view visible.
     *
     * @param v
     * @param status
     */
    private void setViewVisibility(View v, int status) {
        v.setVisibility(status);
    }

    /**
     * Set dialog title
     *
     * @param title
     */
    public void setDialogTitle(String title) {
        this.setTitle(title);
    }

    /**
     * * set Dialog message
     *
     * @param message
     */
    public void setDialogMessage(String message) {
        mTextMessage.setText(message);
    }

    /**
     * Handle view click event
     *
     */

    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference against the stored buttons and dismisses before
        // calling back, so the listener runs with the dialog already closed. For example, in
        // LAYOUT_TWO a tap on btnDownload dismisses and then calls onCustomDialog(DOWNLOAD, null).
        if (v == mBtnTakeNewPhoto) {
            this.dismiss();
            if (mOnCustomDialog != null) {
                mOnCustomDialog.onCustomDialog(ActionType.TAKE_NEW_PHOTO, null);
            }
        } else if (v == mBtnChooseFromGallery) {
            this.dismiss();
            if (mOnCustomDialog != null) {
                mOnCustomDialog.onCustomDialog(ActionType.CHOOSE_FROM_GALLERY, null);
            }
        } else if (v == mBtnCancelPhoto) {
            this.dismiss();
        } else if (v == mBtnDownload) {
            this.dismiss();
            if (mOnCustomDialog != null) {
                mOnCustomDialog.onCustomDialog(ActionType.DOWNLOAD, null);
            }
        } else if (v == mBtnLogout) {
            this.dismiss();
            if (mOnCustomDialog != null) {
                mOnCustomDialog.onCustomDialog(ActionType.LOGOUT, null);
            }
        } else if (v == mBtnDelete) {
            this.dismiss();
            if (mOnCustomDialog != null) {
                mOnCustomDialog.onCustomDialog(ActionType.DELETE, null);
            }
        }
    }

    public void changeCancelLabel(String textLable) {
        if (mBtnCancel != null)
            mBtnCancel.setText(textLable);
    }

    public void changeOKLabel(String lbl) {
        if (mBtnOK != null)
            mBtnOK.setText(lbl);
    }

    /**
     * Replaces any earlier listener; with null, clicks still dismiss but report nothing.
     */
    public void setOnCustomDialog(OnCustomDialog mOnCusomDialog) {
        this.mOnCustomDialog = mOnCusomDialog;
    }

}
