/*
 * Sends user requests to the server through API.post and turns each JSON reply into a status code
 * plus an optional data array for one registered listener. Both request methods show a progress
 * dialog when the request starts and hide it once the reply is handled or the request fails. Each
 * reply's status object is first stored with API.setStatusObject, and the code is then read back
 * with API.getStatusCode, so that store must come before any check. Results leave only through
 * recordCompleted, which does nothing until setOnUserAPIListener has been called.
 */
package com.quanorex.mcg.mcguitarmusic.api;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.interfaces.SyncInterface;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomProgressDialog;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the sync callbacks, only recordCompleted does work; the pagination, last-date and start hooks
 * are empty.
 */
public class UserAPI implements SyncInterface {

    /**
     * Built once in the constructor from the same context, so both request methods share one
     * dialog.
     */
    private CustomProgressDialog mCustomProgress;
    private OnUserAPI mOnUserAPI;
    private Context mContext;

    public UserAPI(Context context){
        mContext = context;
        mCustomProgress = new CustomProgressDialog(mContext);
    }

    /**
     * Posts form parameters to api_url, and the final false goes to API.post unchanged. On reply
     * status 1 the listener gets the "data" array, any other status gives null with that status,
     * and a parse error gives null with 0. An HTTP failure only hides the dialog and does not call
     * the listener.
     */
    @Override
    public void synDataFromServer(String api_url, RequestParams paras) {
        API.post(api_url, paras, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                mCustomProgress.showCustomProgressDialog(true, mContext.getString(R.string.adding));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try{
                    // The body is expected as {"response": {"status": {...}, "data": [...]}}. A
                    // missing key or a non-array "data" throws JSONException, and the catch then
                    // closes the dialog and reports status 0 with no data.
                    JSONObject jResult = response.getJSONObject("response");
                    JSONObject jStatus = jResult.getJSONObject("status");
                    API.setStatusObject(jStatus);
                    // Status 1 is the only code treated as success here, e.g. a reply status of 3
                    // reports (null, 3).
                    if(API.getStatusCode() != 1) {
                        recordCompleted(null, API.getStatusCode());
                    }else {
                        recordCompleted(jResult.getJSONArray("data" ), API.getStatusCode());
                    }
                    mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.adding));
                }catch (JSONException e) {
                    e.printStackTrace();
                    mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.adding));
                    recordCompleted(null, 0);
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.adding));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.adding));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

        }, false);

    }
    /**
     * Posts a prebuilt HTTP entity, with the context also passed to API.post. Unlike
     * synDataFromServer, status 6 also gets the data array, so a reply with status 6 reports
     * (data, 6), while any other non-1 status reports (null, status).
     */
    public void onRegister(String api_url, HttpEntity entity){
        API.post(mContext, api_url, entity, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                mCustomProgress.showCustomProgressDialog(true, "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try{
                    JSONObject jResult = response.getJSONObject("response");
                    JSONObject jStatus = jResult.getJSONObject("status");
                    API.setStatusObject(jStatus);
                    if(API.getStatusCode() == 1) {
                        recordCompleted(jResult.getJSONArray("data" ), API.getStatusCode());
                    }else if(API.getStatusCode() == 6){
                        recordCompleted(jResult.getJSONArray("data" ), API.getStatusCode());
                    }else {
                        recordCompleted(null, API.getStatusCode());
                    }
                    mCustomProgress.showCustomProgressDialog(false, "");
                }catch (JSONException e) {
                    mCustomProgress.showCustomProgressDialog(false, "");
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mCustomProgress.showCustomProgressDialog(false, "");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mCustomProgress.showCustomProgressDialog(false, "");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

        });

    }

    @Override
    public void syncPagination(int total_record, boolean status_sync) {}
    @Override
    public void syncLastDate(String datetime) {}
    @Override
    public void startSync() {}
    /**
     * Forwards the array and code unchanged; with no listener set, the result is dropped.
     */
    @Override
    public void recordCompleted(JSONArray jArr, int status_code) {
        if(mOnUserAPI != null){
            mOnUserAPI.onUserResultCompleted(jArr, status_code);
        }
    }


    // Publisher's interface listener
    public interface OnUserAPI{
        /**
         * The first argument is the "data" JSONArray or null, typed as Object.
         */
        void onUserResultCompleted(Object obj, int statusCode);
    }
    /**
     * Replaces any earlier listener; passing null stops further results.
     */
    public void setOnUserAPIListener(OnUserAPI onUserAPI){
        mOnUserAPI = onUserAPI;
    }
}
