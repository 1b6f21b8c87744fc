/*
 * Declares the user session callbacks. Login uses the same start, success and failure methods as
 * the login contract. Logout adds a start method with the same URL, parameters, handler and dialog
 * flag, and a failure callback, but no logout success callback.
 */
package com.quanorex.mcg.mcguitarmusic.api.interfaces;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

public interface UserInterface {
    void onLogin(String urlService, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean onShowDialogProcess);
    void onLoginSuccess(JSONArray jsonArray);
    void onLoginFail();

    void onLogout(String urlService, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean onShowDialogProcess);
    void onLogoutFail();

}
