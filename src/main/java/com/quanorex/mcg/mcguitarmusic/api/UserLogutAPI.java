/*
 * Posts logout parameters through API.post and reports the result to one listener, using the login
 * callback onLoginSuccess as its result path. The reply's status object is stored with
 * API.setStatusObject, and onLoginSuccess then reads the code and message back from API, so that
 * order must hold. A progress dialog opens at request start and closes after the reply is handled
 * or the request fails. Apart from the listener setter, onLogout and onLoginSuccess are the only
 * members that do work.
 */
package com.quanorex.mcg.mcguitarmusic.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.mcguitarmusic.api.interfaces.UserInterface;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomProgressDialog;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLogutAPI implements UserInterface {
    private OnUserLogoutAPI mOnUserLogoutAPI;
    private Context mContext;
    private CustomProgressDialog mCustomProgress;

    public UserLogutAPI(Context context){
        mContext = context;
        mCustomProgress = new CustomProgressDialog(mContext);
    }

    @Override
    public void onLogin(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean data_format) {

    }

    /**
     * Called from onLogout's reply handler rather than after a login. A toast with the server
     * message appears only when the status is not 1, so a successful logout is silent. The
     * listener then gets jSon and the message is logged.
     */
    @Override
    public void onLoginSuccess(JSONArray jSon) {
        if(API.getStatusCode() != 1) {
            CustomToast.getInstance(mContext).showToast(mContext, API.getMessage());
        }
        if(mOnUserLogoutAPI != null){
            mOnUserLogoutAPI.onUserLogoutAPIResult(jSon);
        }
        Logger.startLog(getClass().getName(), API.getMessage());
    }

    @Override

    public void onLoginFail() {

    }

    /**
     * Replaces any earlier listener; null stops further results, while toasts and logging
     * continue.
     */
    public void setOnUserLogoutAPIListener(OnUserLogoutAPI onUserLogoutAPI){
        mOnUserLogoutAPI = onUserLogoutAPI;
    }

    /**
     * Status 1 passes the "data" array on and any other status passes null, e.g. status 2 gives a
     * toast and a null result. On HTTP failure the status or body text is logged and the dialog
     * closed, with no listener call.
     */
    @Override

    public void onLogout(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean data_format) {
        API.post(url, params, new JsonHttpResponseHandler(){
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
                    if(API.getStatusCode() != 1) {
                        onLoginSuccess(null);
                    }else {
                        onLoginSuccess(jResult.getJSONArray("data" ));
                    }
                    // Closed only after onLoginSuccess has run, so the toast and listener fire
                    // while the dialog is still showing.
                    mCustomProgress.showCustomProgressDialog(false, "");
                }catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body closes the dialog too, and the listener gets null data.
                    mCustomProgress.showCustomProgressDialog(false, "");
                    if(mOnUserLogoutAPI != null){
                        mOnUserLogoutAPI.onUserLogoutAPIResult(null);
                    }
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.startLog(getClass().getName(), "" + statusCode);
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mCustomProgress.showCustomProgressDialog(false, "");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.startLog(getClass().getName(), responseString.toString());
                super.onFailure(statusCode, headers, responseString, throwable);
                mCustomProgress.showCustomProgressDialog(false, "");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

        }, data_format);
    }

    @Override
    public void onLogoutFail() {

    }

    // Publisher's interface listener
    public interface OnUserLogoutAPI{
        /**
         * data is null when the logout status was not 1 or the body could not be parsed.
         */
        void onUserLogoutAPIResult(JSONArray data);
    }

}
