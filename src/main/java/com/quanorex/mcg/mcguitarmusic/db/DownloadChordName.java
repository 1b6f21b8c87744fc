/*
 * Opens the database file named TABLE_CHORD_NAME and creates its one table from DbConfig's columns
 * the first time the file is made.
 */
package com.quanorex.mcg.mcguitarmusic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded-chord-name table, in its own database file.
 */
public class DownloadChordName extends SQLiteOpenHelper {

    public DownloadChordName(Context context) {
        // The version stays 1 and onUpgrade does nothing, so changed DbConfig columns never reach
        // an existing file.
        super(context, DbConfig.TABLE_CHORD_NAME.name(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbConfig.TABLE_CHORD_NAME.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
