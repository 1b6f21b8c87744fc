/*
 * Holds app-wide constants: sharing texts for the app, boolean aliases passed as flags, the JSON
 * key for response payloads, the log tag, credential error codes and the flags and preference key
 * for skipping an activity screen.
 */
package com.quanorex.mcg.mcguitarmusic.constant;

public class Constant {
    public static final String EMPTY_STRING = "";

    public static final String NAME = "MC Guitar Music";
    public static final String LINK = "https://play.google.com/store/apps/details?id=com.example.guitarapp";
    public static final String LOGO_LINK = "http://app-host.example/api/logo.png";
    public static final String DESCRIPTION = "MC Guitar Music is avariable on Play Store now.";
    public static final String CAPTION = "The MC guitar music provide chord name, chord and song.";

    public static final boolean TRUE_CONSTANT = true;
    public static final boolean FALSE_CONSTANT = false;

    public static final String KEY_DATA = "data";

    public static final String TAG = "APP SEARCH";

    /**
     * Error codes start at 2, and the email-and-password case has its own code (4) rather than
     * combining the codes for email (2) and password (3).
     */
    public static final int ERROR_EMAIL = 2;
    public static final int ERROR_PASSWORD = 3;
    public static final int ERROR_EMAIL_PASSWORD = 4;

    /**
     * Paired with the preference key below to record whether the activity screen is skipped.
     */
    public static final int SKIP_ACTIVITY_NO = 0;
    public static final int SKIP_ACTIVITY_YES = 1;
    public static final String SKIP_ACTIVITY_SCREEN = "skp_activity_screen";


}
