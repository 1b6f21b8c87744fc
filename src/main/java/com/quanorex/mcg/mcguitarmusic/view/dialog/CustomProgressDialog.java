/*
 * Shows a non-cancelable progress dialog with a custom layout and message, and tells an optional
 * listener when it is hidden.
 */
package com.quanorex.mcg.mcguitarmusic.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.quanorex.mcg.R;

public class CustomProgressDialog extends ProgressDialog {

    public enum ProgressDialogEvent {
        SHOW, HIDE
    }

    private OnProgressDialog mOnProgressDialog;

    private static CustomProgressDialog mCustomProgressDialogConstant;

    public CustomProgressDialog(Context context) {
        super(context);
        this.setCancelable(false);
    }


    /**
     * ---------------------------------------
     * Show Progress Dialog
     * ---------------------------------------
     */

    public void showCustomProgressDialog(boolean status, String msg) {
        if (status) {
            // show comes first so that the custom layout set next replaces the content
            // ProgressDialog builds while it is first shown; the message then goes into that
            // layout's textMessage view.
            this.show();
            this.setContentView(R.layout.custom_progress_dialog);
            TextView message = (TextView) this.findViewById(R.id.textMessage);
            message.setText(msg);
        } else {
            // hide keeps the dialog so it can be shown again; only HIDE is ever reported, and SHOW
            // is never sent from here.
            this.hide();
            // try to call onProgressDialogResult
            if (mOnProgressDialog != null) {
                mOnProgressDialog.onProgressDialogResult(ProgressDialogEvent.HIDE);
            }
        }
    }

    public interface OnProgressDialog {
        void onProgressDialogResult(ProgressDialogEvent progressDialogEvent);
    }

    public void setOnProgressDialogListener(OnProgressDialog onProgressDialog) {
        this.mOnProgressDialog = onProgressDialog;
    }
}
