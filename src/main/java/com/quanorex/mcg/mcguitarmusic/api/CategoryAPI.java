/*
 * Downloads categories from the server and mirrors them into the local category table, then
 * records the sync time. synDataFromServer issues a GET through API, and its handler copies
 * response.status into API. The handler then hands response.data and the status code to
 * recordCompleted, or null with the code on a non-1 status, or null with 0 on a parse or network
 * failure. On status 1, recordCompleted inserts or updates each category by CAT_ID and notifies
 * the OnCategoryAPI listener, and syncLastDate stores API's current sync date in the sync table.
 * startSync and syncPagination do nothing.
 */
package com.quanorex.mcg.mcguitarmusic.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.mcguitarmusic.api.interfaces.SyncInterface;
import com.quanorex.mcg.mcguitarmusic.db.CategoryEntity;
import com.quanorex.mcg.mcguitarmusic.db.CategoryTable;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.db.DMO;
import com.quanorex.mcg.mcguitarmusic.db.Database;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.db.SyncEntity;
import com.quanorex.mcg.mcguitarmusic.db.SyncTable;
import com.quanorex.mcg.mcguitarmusic.utils.InternetConnection;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAPI implements SyncInterface{
    private Activity activity;
    private DMO connection;
    private DAO dao = new DAO();

    /**
     * The context must be an Activity, because it is cast here and later used to open the database
     * and check connectivity.
     */
    public CategoryAPI(Context context){
        activity = (Activity) context;

    }
    @Override
    public void startSync() {

    }

    @Override
    public void syncPagination(int total_record, boolean status_sync) {

    }

    @Override
    public void synDataFromServer(String api_url, RequestParams paras) {
        // The handler routes every outcome into recordCompleted: a non-1 server status passes null
        // data with that status, and a malformed body or an HTTP failure passes null with 0.
        API.get(api_url, paras, new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject res = response.getJSONObject("response");
                    JSONObject status = res.getJSONObject("status");
                    API.setStatusObject(status);
                    if (API.getStatusCode() != 1) {
                        recordCompleted(null, API.getStatusCode());
                    } else {
                        // Rows are stored before the sync date is written, and the date is written
                        // only for status 1.
                        recordCompleted(res.getJSONArray("data"), API.getStatusCode());
                        syncLastDate(API.getCurrentDateSync());
                    }

                } catch (JSONException e) {
                    recordCompleted(null, 0);
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                recordCompleted(null, 0);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                recordCompleted(null, 0);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });

    }

    @Override
    public void recordCompleted(JSONArray data, int status_code) {
        connection = new Database(activity, new CategoryTable(activity));
        // When the server sent the categories (status 1), the table is emptied first, so rows
        // absent from this response do not remain. Otherwise the existing rows are kept.
        if(status_code == 1 && InternetConnection.getInstance().checkConnection(activity)) {
            connection.deleteAll(DbConfig.TABLE_CATEGORY.name());
        }
        // Only status 1 touches rows. For any other code, data is null on every path in this
        // class, and the listener is just notified.
        if(status_code == 1) {
            try {
                // A JSONException in any entry ends the loop early; rows already written stay, and
                // the listener below is still called.
                for(int i=0; i< data.length(); i++) {
                    JSONObject res = new JSONObject(data.get(i).toString());
                    // The id arrives as a string under the lower-cased column name, for example
                    // "cat_id" for CAT_ID. parseInt turns it into the key used for both the
                    // existence check and the update.
                    int id = Integer.parseInt(res.getString(DbConfig.TableCategory.CAT_ID.name().toLowerCase()));
                    int counter = dao.checkCategoryExit(activity, id);
                    // A count below 1 inserts a new row; otherwise the existing row with that id
                    // is updated in place with the same three columns.
                    if(counter <1){
                    ContentValues category_row_to_create = new ContentValues();
                    category_row_to_create.put(DbConfig.TableCategory.CAT_ID.name(), res.getInt(DbConfig.TableCategory.CAT_ID.name().toLowerCase()));
                    category_row_to_create.put(DbConfig.TableCategory.CAT_NAME.name(), res.getString(DbConfig.TableCategory.CAT_NAME.name().toLowerCase()));
                    category_row_to_create.put(DbConfig.TableCategory.CAT_ACTIVE.name(), res.getString(DbConfig.TableCategory.CAT_ACTIVE.name().toLowerCase()));
                    connection = new Database(activity, new CategoryTable(activity));
                    connection.insert(DbConfig.TABLE_CATEGORY.name(), category_row_to_create);
                    Logger.startLog("CategoryAPI","Add New");
                    }else {
                        ContentValues category_row_to_create = new ContentValues();
                        category_row_to_create.put(DbConfig.TableCategory.CAT_ID.name(), res.getInt(DbConfig.TableCategory.CAT_ID.name().toLowerCase()));
                        category_row_to_create.put(DbConfig.TableCategory.CAT_NAME.name(), res.getString(DbConfig.TableCategory.CAT_NAME.name().toLowerCase()));
                        category_row_to_create.put(DbConfig.TableCategory.CAT_ACTIVE.name(), res.getString(DbConfig.TableCategory.CAT_ACTIVE.name().toLowerCase()));
                        dao.update(activity,DbConfig.TABLE_CATEGORY.name(),id, category_row_to_create);
                        Logger.startLog("CategoryAPI","Updated");
                    }
                }
            } catch (JSONException e){

            }
        }
        // The listener receives the raw JSON array, not the stored rows, together with the status
        // code. The array is null on failure, so listeners must check the code.
        if(mOnCategoryAPI != null){
            mOnCategoryAPI.onCategoryResultCompleted(data, status_code);
        }
    }

    /**
     * Reads the categories currently stored locally through DAO, so the result reflects the last
     * successful recordCompleted.
     */
    public List<CategoryEntity> getData() {
        return dao.readCategoryEntity(activity);
    }
    private OnCategoryAPI mOnCategoryAPI;
    public void setOnCategoryAPIListener(OnCategoryAPI onCategoryAPI){
        mOnCategoryAPI = onCategoryAPI;
    }
    /**
     * Callback fired at the end of recordCompleted. Set it with setOnCategoryAPIListener before
     * synDataFromServer, or the result is not delivered.
     */
    public interface OnCategoryAPI{
        public void onCategoryResultCompleted(JSONArray data, int status_code);
    }

    /**
     * Keeps one sync row keyed by TABLE_SYNC's name: if that row is found, it gets the new date;
     * otherwise a row with that name and date is inserted.
     */
    @Override
    public void syncLastDate(String datetime) {
        connection = new Database(activity, new SyncTable(activity));
        SyncEntity syncEntity = dao.checkSyncEnity(activity,DbConfig.TABLE_SYNC.name());
        if(syncEntity !=null) {
            //update
            Logger.startLog("CategoryAPI"," ID = " +syncEntity.getSyncId());
            ContentValues row_to_update = new ContentValues();
            row_to_update.put(DbConfig.TableSynced.SYN_DATE.name(), datetime);
            connection.update(DbConfig.TABLE_SYNC.name(), syncEntity.getSyncId(), row_to_update);
        } else {
            //create
            ContentValues sync_row_to_create = new ContentValues();
            sync_row_to_create.put(DbConfig.TableSynced.SYN_TABLE_NAME.name(), DbConfig.TABLE_SYNC.name());
            sync_row_to_create.put(DbConfig.TableSynced.SYN_DATE.name(), datetime);
            connection.insert(DbConfig.TABLE_SYNC.name(), sync_row_to_create);
        }

     dao.readDownloadEntity(activity,0);
    }
}
