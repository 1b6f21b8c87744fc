/*
 * Carries out DMO calls on the wrapped helper's database. Each call gets it through
 * getWritableDatabase, and close closes the helper, so a DAO method makes one Database, uses it
 * and closes it.
 */
package com.quanorex.mcg.mcguitarmusic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DMO on the SQLite database of a table helper (CategoryTable, SyncTable, ...).
 */
public class Database implements DMO {
    private final SQLiteOpenHelper mTable;

    public Database(Context context, SQLiteOpenHelper table) {
        mTable = table;
    }

    private SQLiteDatabase db() {
        return mTable.getWritableDatabase();
    }

    private static String byKey(String table) {
        // The table name must be a DbConfig constant name. "TABLE_SYNC" gives "SYN_ID = ?", and
        // any other name makes valueOf throw IllegalArgumentException.
        return DbConfig.valueOf(table).key() + " = ?";
    }

    @Override
    public void insert(String table, ContentValues values) {
        db().insert(table, null, values);
    }

    @Override
    public void update(String table, int id, ContentValues values) {
        db().update(table, values, byKey(table), new String[]{String.valueOf(id)});
    }

    @Override
    public void deleteAll(String table) {
        db().delete(table, null, null);
    }

    @Override
    public void deleteById(String table, int id) {
        db().delete(table, byKey(table), new String[]{String.valueOf(id)});
    }

    @Override
    public Cursor selectAll(String table) {
        // The caller closes the cursor before close(), as DAO.readCategoryEntity does.
        return db().query(table, null, null, null, null, null, null);
    }

    @Override
    public void close() {
        // Closing the helper closes its open database. Any later call on this object opens it
        // again.
        mTable.close();
    }
}
