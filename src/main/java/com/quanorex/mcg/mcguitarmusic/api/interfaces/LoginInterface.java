/*
 * Declares the login callbacks: one method starts a request from a URL, parameters, response
 * handler and dialog flag, and two report success with a JSON array or failure.
 */
package com.quanorex.mcg.mcguitarmusic.api.interfaces;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

public interface LoginInterface {
    void onLogin(String urlService, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean onShowDialogProcess);
    void onLoginSuccess(JSONArray jsonArray);
    void onLoginFail();
}
