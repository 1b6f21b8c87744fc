/*
 * Answers whether the device has an active network, both as the return value of checkConnection
 * and through an optional OnCheckConnection listener called synchronously before it returns. A
 * single shared instance holds the listener, so one registration stays in force for every later
 * check until setOnCheckConnectionListener replaces it.
 */
package com.quanorex.mcg.mcguitarmusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InternetConnection {
    private OnCheckConnection mOnCheckConnection;
    private static InternetConnection mInstance;

    private InternetConnection() {

    }

    /**
     * _______________________________________________________
     * getInstance
     * _______________________________________________________
     */
    public static synchronized InternetConnection getInstance() {
        if (mInstance == null) {
            mInstance = new InternetConnection();
        }
        return mInstance;
    }

    public boolean checkConnection(Context context) {
        boolean status = false;
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network counts as
        // disconnected.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            status = true;
            Log.d("Connection", "True");
            if (mOnCheckConnection != null) {
                mOnCheckConnection.onCheckConnectionSuccess();
            }
        } else {
            status = false;
            Log.d("Connection", "false");
            if (mOnCheckConnection != null) {
                mOnCheckConnection.onCheckConnectionFail();
            }

        }
        return status;
    }

    public interface OnCheckConnection {
        void onCheckConnectionSuccess();

        void onCheckConnectionFail();
    }

    /**
     * Passing null stops the callbacks; the boolean returned by checkConnection is unaffected.
     */
    public void setOnCheckConnectionListener(OnCheckConnection onCheckConnection) {
        this.mOnCheckConnection = onCheckConnection;
    }
}
