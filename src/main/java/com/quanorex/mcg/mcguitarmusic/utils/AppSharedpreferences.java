/*
 * Keeps one process-wide wrapper around the private "MCGuitarMusic" SharedPreferences file and
 * stores the current Users object there as a Gson JSON string under the key "User".
 */
package com.quanorex.mcg.mcguitarmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quanorex.mcg.mcguitarmusic.model.Users;

public class AppSharedpreferences {
    private static AppSharedpreferences mAppShareConstant;
    private SharedPreferences _sharedPrefs;
    private SharedPreferences.Editor _prefsEditor;
    private static final String APP_SHARED_PREFS = "MCGuitarMusic";

    public static final String KEY_PREFS_USER_INFO = "User";

    private AppSharedpreferences(Context context) {
        this._sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        this._prefsEditor = _sharedPrefs.edit();
    }

    public static AppSharedpreferences getConstant(Context context) {
        // Only the first call's context opens the preferences; later calls return the same
        // instance and ignore their argument.
        if (mAppShareConstant == null) {
            mAppShareConstant = new AppSharedpreferences(context);
        }
        return mAppShareConstant;
    }

    public Users getUserInfo() {
        Gson gson = new Gson();
        // With nothing saved the default is an empty string, for which Gson returns null, so
        // callers must handle a null user.
        String json = this._sharedPrefs.getString(KEY_PREFS_USER_INFO, "");
        return gson.fromJson(json, Users.class);
    }

    public void saveUserInfo(Users user_model) {
        Gson json = new Gson();
        String userJson = json.toJson(user_model);
        this._prefsEditor.putString(KEY_PREFS_USER_INFO, userJson);
        // commit writes synchronously before returning; the editor created in the constructor is
        // reused for every save.
        this._prefsEditor.commit();
    }
}
