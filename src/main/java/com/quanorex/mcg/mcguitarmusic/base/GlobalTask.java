/*
 * Base class that holds a context and treats it as the hosting Activity, for helpers that need
 * activity access. Subclasses read both through the accessor methods, which log when the context
 * is missing.
 */
package com.quanorex.mcg.mcguitarmusic.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.quanorex.mcg.mcguitarmusic.constant.Constant;

public class GlobalTask {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mView;

    public GlobalTask(Context context) {
        mContext = context;
        // The cast throws ClassCastException unless the context is an Activity, so this class can
        // only be built from an activity.
        mActivity = (Activity) context;

    }

    protected Activity getActivity() {

        // The activity is re-derived from the context on every call. With a null context it
        // returns a new, bare Activity that is not attached to any window, so callers get an
        // object rather than null.
        if (mContext != null) {
            mActivity = (Activity) mContext;
        } else {
            Log.d(Constant.TAG, "The activity is null");
            mActivity = new Activity();
        }

        return mActivity;
    }

    protected Context getContext() {

        // Unlike getActivity, this only logs and still returns null to the caller.
        if (mContext == null)
            Log.d(Constant.TAG, "The activity is null");

        return mContext;
    }

    public enum MenuEventType {
        SHOW_ITEM_DETAIL
    }
}
