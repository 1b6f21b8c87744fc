/*
 * Posts login parameters through API.post and passes the parsed "data" array to one listener after
 * showing the server's message as a toast. The reply's status object is stored with
 * API.setStatusObject before onLoginSuccess runs, because onLoginSuccess reads the code and
 * message back from API rather than from its argument. A progress dialog opens at request start
 * and closes on any reply or failure. Only onLogin and onLoginSuccess do work; the logout and fail
 * hooks are empty.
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

public class UserLoginAPI implements UserInterface {
    private OnUserLoginAPI mOnUserLoginAPI;
    private Context mContext;
    private CustomProgressDialog mCustomProgress;

    public UserLoginAPI(Context context){
        mContext = context;
        mCustomProgress = new CustomProgressDialog(mContext);
    }

    /**
     * data_format goes to API.post as is. Status 1 sends the data array to onLoginSuccess, and any
     * other status sends null.
     */
    @Override
    public void onLogin(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean data_format) {
        API.post(url, params, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                mCustomProgress.showCustomProgressDialog(true, "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try{
                    // The dialog is hidden before parsing, so it also closes when the body is
                    // malformed; in that case onLoginSuccess is not called and the listener hears
                    // nothing.
                    mCustomProgress.showCustomProgressDialog(false, "");
                    JSONObject jResult = response.getJSONObject("response");
                    JSONObject jStatus = jResult.getJSONObject("status");
                    API.setStatusObject(jStatus);
                    if(API.getStatusCode() != 1) {
                        onLoginSuccess(null);
                    }else {
                        onLoginSuccess(jResult.getJSONArray("data" ));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The HTTP status is logged as text, e.g. 500 becomes "500", before the dialog
                // closes.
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

    /**
     * Both branches show the same toast, so API.getMessage is shown for every status, success or
     * not. The listener then gets jSon, which is null for a non-1 status, and the message is
     * logged last.
     */
    @Override
    public void onLoginSuccess(JSONArray jSon) {
        if(API.getStatusCode() != 1) {
            CustomToast.getInstance(mContext).showToast(mContext, API.getMessage());
        }else if(API.getStatusCode() == 1){
            CustomToast.getInstance(mContext).showToast(mContext, API.getMessage());
        }
        if(mOnUserLoginAPI != null){
            mOnUserLoginAPI.onUserLoginAPIResult(jSon);
        }
        Logger.startLog(getClass().getName(), API.getMessage());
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


    // Publisher's interface listener
    public interface OnUserLoginAPI{
        /**
         * data is null when the login status was not 1.
         */
        void onUserLoginAPIResult(JSONArray data);
    }
    /**
     * Replaces any earlier listener; with none set, the toast and log still happen.
     */
    public void setOnUserLoginAPIListener(OnUserLoginAPI onUserLoginAPI){
        mOnUserLoginAPI = onUserLoginAPI;
    }
}
