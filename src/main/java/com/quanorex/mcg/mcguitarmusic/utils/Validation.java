package com.quanorex.mcg.mcguitarmusic.utils;

import android.content.Context;

/**
 * Checks of the login and register forms.
 */
public class Validation {
    private static final Validation sInstance = new Validation();

    /** The context is not needed; the callers pass their screen. */
    public static Validation getConstant(Context context) {
        return sInstance;
    }

    /** True when the text is not empty after trimming. */
    public boolean isTextEditor(String text) {
        return !text.trim().isEmpty();
    }

    public boolean isEmailValid(String email) {
        return email.matches("[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}");
    }
}
