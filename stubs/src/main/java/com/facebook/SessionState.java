package com.facebook;

/** Stand-in for the Facebook SDK 3 session states: none of them is open, as no session ever opens here. */
public enum SessionState {
    CREATED, CREATED_TOKEN_LOADED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED || this == CLOSED;
    }
}
