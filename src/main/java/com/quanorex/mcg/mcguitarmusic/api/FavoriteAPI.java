/*
 * Wraps three favorite requests that share one OnFavoriteAPI listener and one progress dialog.
 * onGetFavorite parses response.data into Favorites, appends them to the caller's list, sorts it
 * and passes the list on. onRemoveFavorite only reports the status, with null data, and
 * synDataFromServer passes the raw data array through recordCompleted. The listener's data is
 * therefore a List, a JSONArray or null depending on the request, so the receiver must know which
 * call it made. mLoaded decides whether onGetFavorite and recordCompleted show and close the
 * dialog, while onRemoveFavorite always does.
 */
package com.quanorex.mcg.mcguitarmusic.api;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.interfaces.SyncInterface;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.model.Favorites;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomProgressDialog;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAPI implements SyncInterface {
    private OnFavoriteAPI mOnFavoriteAPI;
    private Context mContext;
    private boolean mLoaded =false;
    private List<Favorites> mItemFavorite;
    private CustomProgressDialog mCustomProgress;
    public FavoriteAPI(Context context, List<Favorites> ItemFavorite, boolean loaded) {
       mContext = context;
        mItemFavorite = ItemFavorite;
        mLoaded = loaded;
        // One dialog serves every request of this instance; the handlers call it with true to show
        // it and with false to close it.
        mCustomProgress = new CustomProgressDialog(mContext);
    }


    @Override
    public void startSync() {

    }

    @Override
    public void syncPagination(int total_record, boolean status_sync) {

    }

    @Override
    public void synDataFromServer(String api_url, RequestParams paras) {
        // No dialog is shown when this request starts, and a JSONException in the body is only
        // printed, so in that case neither the dialog nor the listener is touched.
        API.get(api_url, paras, new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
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
                        recordCompleted(res.getJSONArray("data"), API.getStatusCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // An HTTP failure with a JSON error body only closes the dialog, and the listener
                // is not told.
                mCustomProgress.showCustomProgressDialog(false, mContext.getString(R.string.adding));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
    public void onGetFavorite(String api_url, RequestParams paras) {
        API.get(api_url, paras, new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears only when the instance was built with loaded true. The
                // success path closes it under the same condition, while the failure paths close
                // it unconditionally.
                if(mLoaded) {
                    mCustomProgress.showCustomProgressDialog(true,"");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject res = response.getJSONObject("response");
                    JSONObject status = res.getJSONObject("status");
                    API.setStatusObject(status);
                    if (API.getStatusCode() != 1) {
                        if(mLoaded) {
                            mCustomProgress.showCustomProgressDialog(false,"");
                        }
                        if(mOnFavoriteAPI != null) {
                            // A non-1 status still calls back, but with the list unchanged, so the
                            // receiver must read the status code to tell a failure from an empty
                            // result.
                            mOnFavoriteAPI.onFavoviteResultCompleted(mItemFavorite, API.getStatusCode());
                        }
                    } else {
                        if(mLoaded) {
                            mCustomProgress.showCustomProgressDialog(false,"");
                        }
                        JSONArray data = res.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject favorite = new JSONObject(data.get(i).toString());
                            Favorites item = new Favorites();
                            item.setFavoId(favorite.getInt(DbConfig.TableFavorite.FAVO_ID.name().toLowerCase()));
                            // cat_ref_id arrives as text and is parsed, unlike the other two ids,
                            // which are read with getInt.
                            item.setCatId(Integer.parseInt(favorite.getString(DbConfig.TableFavorite.CAT_REF_ID.name().toLowerCase())));
                            item.setUserId(favorite.getInt(DbConfig.TableFavorite.USER_REF_ID.name().toLowerCase()));
                            item.setChordImgUrl(favorite.getString(DbConfig.TableFavorite.CHORD_IMG_URL.name().toLowerCase()));

                            // With a null list, the entries are parsed and dropped, and the check
                            // below also skips the listener, so a status 1 result then produces no
                            // callback.
                            if(mItemFavorite !=null) {
                                mItemFavorite.add(item);
                            }
                        }
                        if (mItemFavorite != null) {
                            // New entries are appended to whatever the list already holds, and the
                            // whole list is then re-sorted using a Favorites instance as the
                            // comparator.
                            Collections.sort(mItemFavorite, new Favorites());
                            if(mOnFavoriteAPI != null) {
                                mOnFavoriteAPI.onFavoviteResultCompleted(mItemFavorite, API.getStatusCode());
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body closes the dialog and reports status 0 with no data.
                    recordCompleted(null, 0);
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // HTTP failures here close the dialog but do not notify the listener.
                mCustomProgress.showCustomProgressDialog(false,"");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mCustomProgress.showCustomProgressDialog(false,"");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
    public void onRemoveFavorite(String api_url, RequestParams paras) {
        API.get(api_url, paras, new JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                // super.onStart is not called, and the dialog is shown whatever mLoaded is.
                mCustomProgress.showCustomProgressDialog(true,"");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject res = response.getJSONObject("response");
                    JSONObject status = res.getJSONObject("status");
                    API.setStatusObject(status);
                    // Both outcomes close the dialog and pass null data; only the status code
                    // tells the receiver whether the removal succeeded.
                    if (API.getStatusCode() != 1) {
                           mCustomProgress.showCustomProgressDialog(false,"");
                        if(mOnFavoriteAPI != null) {
                            mOnFavoriteAPI.onFavoviteResultCompleted(null, API.getStatusCode());
                        }
                    } else {
                        mCustomProgress.showCustomProgressDialog(false,"");
                        if(mOnFavoriteAPI != null) {
                            mOnFavoriteAPI.onFavoviteResultCompleted(null, API.getStatusCode());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body goes through the JSON failure handler, which closes the
                    // dialog and reports status 0; super.onSuccess still runs afterwards.
                    onFailure(statusCode, headers, e, (JSONObject) null);
                }
                super.onSuccess(statusCode, headers, response);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Failure dismisses the dialog that onStart showed and reports status 0 with no
                // data.
                mCustomProgress.showCustomProgressDialog(false,"");
                if(mOnFavoriteAPI != null) {
                    mOnFavoriteAPI.onFavoviteResultCompleted(null, 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A plain-text failure is routed to the JSON variant with its throwable, so both
                // kinds of failure report status 0 the same way.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
    /**
     * Shared ending for synDataFromServer and for the parse error in onGetFavorite: it closes the
     * dialog only when mLoaded is true, then forwards data and status unchanged.
     */
    @Override
    public void recordCompleted(JSONArray data, int status_code) {
        if(mLoaded) {
            mCustomProgress.showCustomProgressDialog(false,"");
        }
        if(mOnFavoriteAPI != null) {
            mOnFavoriteAPI.onFavoviteResultCompleted(data, status_code);
        }
    }
    public void setOnFavoriteAPIListener(OnFavoriteAPI onFavoriteAPI){
        mOnFavoriteAPI = onFavoriteAPI;
    }
    /**
     * data is the Favorites list, a JSONArray or null depending on the request, which is why it is
     * typed as Object.
     */
    public interface OnFavoriteAPI {
        public void onFavoviteResultCompleted(Object data, int status_code);
    }
    @Override
    public void syncLastDate(String datetime) {

    }

}
