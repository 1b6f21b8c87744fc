package com.facebook;

import com.facebook.model.GraphUser;

/** Stand-in for the Facebook SDK 3 Graph request: Facebook can't be reached here; it never yields a user. */
public class Request {
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final GraphUserCallback mCallback;

    private Request(GraphUserCallback callback) {
        mCallback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(callback);
    }

    /** Answers at once, without a user. */
    public void executeAsync() {
        mCallback.onCompleted(null, new Response());
    }
}
