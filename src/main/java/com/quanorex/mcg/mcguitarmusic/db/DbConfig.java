package com.quanorex.mcg.mcguitarmusic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's tables and their columns. A column's name is its enum name, its JSON key the lower
 * case of it. Each table knows its columns, the first one being the INTEGER PRIMARY KEY.
 */
public enum DbConfig {
    TABLE_CATEGORY(TableCategory.values()),
    TABLE_SYNC(TableSynced.values()),
    TABLE_DOWNLOAD(TableDownload.values()),
    TABLE_CHORD_NAME(TableChordName.values());

    public enum TableCategory { CAT_ID, CAT_NAME, CAT_ACTIVE }

    public enum TableSynced { SYN_ID, SYN_TABLE_NAME, SYN_DATE }

    public enum TableDownload { DOWNLOAD_ID, DOWNLOAD_CHORD_ID, DOWNLOAD_CAT_ID, DOWNLOAD_IMAGE_NAME }

    public enum TableChordName { ID, CHORD_NAME, CHORD_IMG_URL }

    /** JSON keys of a chord. */
    public enum TableChord { CHORD_ID, CHORD_IMG_URL, CAT_REF_ID }

    /** JSON keys of a favorite. */
    public enum TableFavorite { FAVO_ID, CAT_REF_ID, USER_REF_ID, CHORD_IMG_URL }

    /** JSON keys of a user. */
    public enum TableUsers { USER_FIRSTNAME, USER_LASTNAME, USER_ADDRESS, USER_EMAIL, USER_PASSWORD, USER_TYPE, USER_IMG_URL }

    private final Enum<?>[] columns;

    DbConfig(Enum<?>[] columns) {
        this.columns = columns;
    }

    /** The key column, by which rows are updated and deleted. */
    public String key() {
        return columns[0].name();
    }

    /** Creates the table: ids INTEGER, other columns TEXT; the category id comes from the server. */
    public void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + name() + " (" + key() + " INTEGER PRIMARY KEY");
        if (this != TABLE_CATEGORY) {
            sql.append(" AUTOINCREMENT");
        }
        for (int i = 1; i < columns.length; i++) {
            sql.append(", ").append(columns[i].name()).append(columns[i].name().endsWith("_ID") ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    /** A new helper of the table. */
    public SQLiteOpenHelper helper(Context context) {
        switch (this) {
            case TABLE_CATEGORY: return new CategoryTable(context);
            case TABLE_SYNC: return new SyncTable(context);
            case TABLE_DOWNLOAD: return new DownloadTable(context);
            default: return new DownloadChordName(context);
        }
    }
}
