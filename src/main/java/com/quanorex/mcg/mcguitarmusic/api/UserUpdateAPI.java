/*
 * Sends a user-update request through API.post and hands the reply's "data" array to one listener,
 * showing an updating progress dialog meanwhile. The interface's login and logout methods are all
 * empty here, and userUpdate is the entry point. The reply's status object is stored with
 * API.setStatusObject before the code is checked with API.getStatusCode. Only a status of 1
 * reaches the listener.
 */
package com.quanorex.mcg.mcguitarmusic.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.interfaces.UserInterface;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomProgressDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateAPI implements UserInterface{
    private OnUserUpdateAPI mOnUserUpdateAPI;
    private Context mContext;
    private CustomProgressDialog mCustomProgress;

    public UserUpdateAPI(Context context){
        mContext = context;
        mCustomProgress = new CustomProgressDialog(mContext);
    }

    @Override
    public void onLogin(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean data_format) {

    }

    @Override
    public void onLoginSuccess(JSONArray jSon) {

    }

    @Override
    public void onLoginFail() {

    }

    @Override
    public void onLogout(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean data_format) {

    }

    @Override
    public void onLogoutFail() {

    }

    /**
     * Replaces any earlier listener; with none set, a successful reply only closes the dialog.
     */
    public void setOnUserUpdateAPI(OnUserUpdateAPI onUserUpdateAPI){
        mOnUserUpdateAPI = onUserUpdateAPI;
    }

    // Publisher's interface listener
    public interface OnUserUpdateAPI{
        /**
         * obj is the "data" JSONArray, passed as Object.
         */
        void onUserUpdateAPIResult(Object obj);
    }

    /**
     * data_format goes to API.post as is, and the result comes back later through the listener
     * rather than as a return value.
     */
    public void userUpdate(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean data_format){
        API.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                mCustomProgress.showCustomProgressDialog(true, mContext.getString(R.string.lbl_message_updateing));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try{
                    JSONObject jResult = response.getJSONObject("response");
                    JSONObject jStatus = jResult.getJSONObject("status");
                    API.setStatusObject(jStatus);
                    // A non-1 status closes the dialog and tells the listener nothing, e.g. status
                    // 2 only hides the dialog.
                    if(API.getStatusCode() != 1) {
                        mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.lbl_message_updateing));
                    }else {
                        if(mOnUserUpdateAPI != null){
                            // getJSONArray throws before the listener call when "data" is missing
                            // or not an array, so the catch closes the dialog and nothing is
                            // reported.
                            mOnUserUpdateAPI.onUserUpdateAPIResult(jResult.getJSONArray("data"));
                        }
                    }
                    // Runs after either branch, so on success the dialog closes only after the
                    // listener returns.
                    mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.lbl_message_updateing));
                }catch (JSONException e) {
                    e.printStackTrace();
                    mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.lbl_message_updateing));
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failures log the HTTP status or body text and then close the dialog; the
                // listener is not told.
                Logger.startLog(getClass().getName(), "" + statusCode);
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.lbl_message_updateing));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.startLog(getClass().getName(), responseString.toString());
                super.onFailure(statusCode, headers, responseString, throwable);
                mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.lbl_message_updateing));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

        }, data_format);
    }
}
