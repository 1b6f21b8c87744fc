package com.quanorex.mcg.mcguitarmusic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current date and time.
 */
public class DateTime {
    /** The format of the lists' "last refreshed" time. */
    public static String format_show = "dd/MM/yyyy HH:mm";

    private static final DateTime sInstance = new DateTime();

    public static DateTime getConstant() {
        return sInstance;
    }

    public String getDateTime(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }
}
