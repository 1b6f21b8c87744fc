/*
 * Sends debug messages to Log.d only while the compile-time LOG flag is true.
 */
package com.quanorex.mcg.mcguitarmusic.utils;

import android.util.Log;

public class Logger {
    public static final boolean LOG = true;
    private String tag = "MMWMain";

    public static void startLog(String tag, String ResultLog) {
        if (LOG) {
            Log.d(tag, ResultLog);
        }
    }
}
