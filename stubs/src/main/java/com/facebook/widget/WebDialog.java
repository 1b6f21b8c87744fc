package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/** Stand-in for the Facebook SDK 3 feed dialog: nothing can be shared here; showing it reports an error at once. */
public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private final OnCompleteListener mListener;

    private WebDialog(OnCompleteListener listener) {
        mListener = listener;
    }

    public void show() {
        mListener.onComplete(null, new FacebookException("Facebook sharing is not available"));
    }

    public static class FeedDialogBuilder {
        private OnCompleteListener mListener;

        /**
         * The context, session and parameters are ignored here, unlike the SDK builder, which uses
         * them to set up the feed dialog.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            mListener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(mListener);
        }
    }
}
