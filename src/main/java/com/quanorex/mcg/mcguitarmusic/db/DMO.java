package com.quanorex.mcg.mcguitarmusic.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A connection to a table (named by its DbConfig name); ids are of the table's key column.
 */
public interface DMO {
    void insert(String table, ContentValues values);

    void update(String table, int id, ContentValues values);

    void deleteAll(String table);

    void deleteById(String table, int id);

    Cursor selectAll(String table);

    void close();
}
