package com.quanorex.mcg.mcguitarmusic.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads of the category, sync and download tables. Each call opens the table and closes it
 * before returning.
 */
public class DAO {

    /** Number of downloaded chords of the category. */
    public int getDownloadItemCounterByCategory(Activity activity, int catId) {
        return count(activity, DbConfig.TABLE_DOWNLOAD, DbConfig.TableDownload.DOWNLOAD_CAT_ID, catId);
    }

    /** Number of category rows with this id (0 or 1). */
    public int checkCategoryExit(Activity activity, int catId) {
        return count(activity, DbConfig.TABLE_CATEGORY, DbConfig.TableCategory.CAT_ID, catId);
    }

    /** All categories. */
    public List<CategoryEntity> readCategoryEntity(Activity activity) {
        List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
        DMO connection = new Database(activity, new CategoryTable(activity));
        Cursor cursor = connection.selectAll(DbConfig.TABLE_CATEGORY.name());
        while (cursor.moveToNext()) {
            CategoryEntity category = new CategoryEntity();
            category.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow(DbConfig.TableCategory.CAT_ID.name())));
            category.setName(cursor.getString(cursor.getColumnIndexOrThrow(DbConfig.TableCategory.CAT_NAME.name())));
            categories.add(category);
        }
        cursor.close();
        connection.close();
        return categories;
    }

    /** Updates the row of the table whose key is id. */
    public void update(Activity activity, String table, int id, ContentValues values) {
        DMO connection = new Database(activity, DbConfig.valueOf(table).helper(activity));
        connection.update(table, id, values);
        connection.close();
    }

    /** The sync row of tableName, or null when there is none. */
    public SyncEntity checkSyncEnity(Activity activity, String tableName) {
        SQLiteOpenHelper helper = DbConfig.TABLE_SYNC.helper(activity);
        Cursor cursor = select(helper, DbConfig.TABLE_SYNC, DbConfig.TableSynced.SYN_TABLE_NAME, tableName);
        SyncEntity sync = null;
        if (cursor.moveToFirst()) {
            sync = new SyncEntity();
            sync.setSyncId(cursor.getInt(cursor.getColumnIndexOrThrow(DbConfig.TableSynced.SYN_ID.name())));
        }
        cursor.close();
        helper.close();
        return sync;
    }

    /** The downloaded chords of the category, or null when it has none. */
    public List<DownloadEntity> readDownloadEntity(Activity activity, int catId) {
        SQLiteOpenHelper helper = DbConfig.TABLE_DOWNLOAD.helper(activity);
        Cursor cursor = select(helper, DbConfig.TABLE_DOWNLOAD, DbConfig.TableDownload.DOWNLOAD_CAT_ID, catId);
        List<DownloadEntity> downloads = null;
        while (cursor.moveToNext()) {
            if (downloads == null) {
                downloads = new ArrayList<DownloadEntity>();
            }
            DownloadEntity download = new DownloadEntity();
            download.setDownloadImage(cursor.getString(cursor.getColumnIndexOrThrow(DbConfig.TableDownload.DOWNLOAD_IMAGE_NAME.name())));
            downloads.add(download);
        }
        cursor.close();
        helper.close();
        return downloads;
    }

    /** Rows of the table whose column equals value. */
    private static Cursor select(SQLiteOpenHelper helper, DbConfig table, Enum<?> column, Object value) {
        return helper.getReadableDatabase().query(table.name(), null, column.name() + " = ?",
                new String[]{String.valueOf(value)}, null, null, null);
    }

    private static int count(Activity activity, DbConfig table, Enum<?> column, int value) {
        SQLiteOpenHelper helper = table.helper(activity);
        int count = (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table.name(),
                column.name() + " = ?", new String[]{String.valueOf(value)});
        helper.close();
        return count;
    }
}
