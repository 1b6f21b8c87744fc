/*
 * Shows long toasts on an Activity's UI thread through a shared instance that getInstance must
 * create first, otherwise showToast does nothing; the context passed to showToast must be an
 * Activity or the cast throws.
 */
package com.quanorex.mcg.mcguitarmusic.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class CustomToast extends Toast{

    private static CustomToast mCustomToast;
    private CustomToast(Context context) {
        super(context);
    }

    public synchronized static CustomToast getInstance(Context context) {
        if (mCustomToast == null) {
            mCustomToast = new CustomToast(context);
        }
        return mCustomToast;
    }

    public void showToast(final Context context,final String smg){
        if (mCustomToast != null) {

            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // makeText is static, so each call builds and shows a new Toast; the shared
                    // instance itself is never shown.
                    mCustomToast.makeText(context, smg, Toast.LENGTH_LONG).show();
                }
            });

        }
    }
}
