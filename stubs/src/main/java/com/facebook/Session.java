package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 Session: a sign-in service that can't be had here; no session
 * ever opens. Opening fails at once and the open request's callback is told so.
 */
public class Session {
    private static Session sActive;
    private SessionState mState = SessionState.CREATED;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private StatusCallback mCallback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            mCallback = callback;
            return this;
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Session build() {
            return new Session();
        }
    }

    public static Session getActiveSession() {
        return sActive;
    }

    public static void setActiveSession(Session session) {
        sActive = session;
    }

    public SessionState getState() {
        return mState;
    }

    public boolean isOpened() {
        return mState.isOpened();
    }

    /**
     * Unlike the Facebook SDK 3 Session, which moves to OPENING and starts a sign-in flow, this
     * stub fails at once with CLOSED_LOGIN_FAILED and calls the callback right away.
     */
    public void openForRead(OpenRequest request) {
        mState = SessionState.CLOSED_LOGIN_FAILED;
        if (request != null && request.mCallback != null) {
            request.mCallback.call(this, mState, new FacebookException("Facebook sign-in is not available"));
        }
    }

    public void closeAndClearTokenInformation() {
        mState = SessionState.CLOSED;
    }
}
