/*
 * Opens the database file named TABLE_DOWNLOAD and creates its one table from DbConfig's columns
 * the first time the file is made.
 */
package com.quanorex.mcg.mcguitarmusic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded-chord table, in its own database file.
 */
public class DownloadTable extends SQLiteOpenHelper {

    public DownloadTable(Context context) {
        // The version stays 1 and onUpgrade does nothing, so changed DbConfig columns never reach
        // an existing file.
        super(context, DbConfig.TABLE_DOWNLOAD.name(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbConfig.TABLE_DOWNLOAD.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
