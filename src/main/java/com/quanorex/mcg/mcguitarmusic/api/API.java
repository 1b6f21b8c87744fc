package com.quanorex.mcg.mcguitarmusic.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.mcguitarmusic.auth.Auth;
import com.quanorex.mcg.mcguitarmusic.utils.DateTime;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * The app's one HTTP client. Relative URLs are joined to BASE_URL, every request carries basic
 * authorization, and the status object of the last reply is kept for getStatusCode/getMessage.
 */
public class API {
    /** The server's address; a setting, so tests and the start example can point it elsewhere. */
    public static String BASE_URL = "http://app-host.example";
    public static int sITEM_PERPAGE = 10;

    private static final AsyncHttpClient sClient = new AsyncHttpClient();
    private static JSONObject sStatus = new JSONObject();

    static {
        sClient.addHeader("Authorization", "Basic " + Auth.getAuth());
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        sClient.get(BASE_URL + url, params, handler);
    }

    /** jsonFormat true sends the params as a JSON body instead of a form. */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler, boolean jsonFormat) {
        if (jsonFormat) {
            params.setUseJsonStreamer(true);
        }
        sClient.post(BASE_URL + url, params, handler);
    }

    /** Sends the entity as an application/json body. */
    public static void post(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        sClient.post(context, BASE_URL + url, entity, "application/json", handler);
    }

    /** Keeps a reply's {"code": N, "message": "..."} object. */
    public static void setStatusObject(JSONObject status) {
        sStatus = status;
    }

    public static int getStatusCode() {
        return sStatus.optInt("code");
    }

    public static String getMessage() {
        return sStatus.optString("message");
    }

    /** Now, as stored in the sync table. */
    public static String getCurrentDateSync() {
        return DateTime.getConstant().getDateTime("yyyy-MM-dd HH:mm:ss");
    }
}
