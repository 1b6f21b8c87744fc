/*
 * Fetches chord data from the server and hands the parsed model lists to an OnChordAPI listener,
 * without touching the database. The constructor chosen decides which list is filled: the
 * two-argument form feeds synDataFromServer, which builds ItemChordList entries, and the
 * three-argument form feeds getChordName, which builds AllChordName entries. Both requests copy
 * response.status into API. On status 1 they append every entry of response.data to the caller's
 * list, sort it and pass the whole list to the listener. The SyncInterface methods are empty, so
 * the recordCompleted calls in the handlers have no effect.
 */
package com.quanorex.mcg.mcguitarmusic.api;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.mcguitarmusic.api.interfaces.SyncInterface;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChordAPI implements SyncInterface {
    List<ItemChordList> item_chord;
    List<AllChordName> mAllChordName;
    private API mAPI;
    private Context mContext;
    /**
     * The list is the caller's own and is neither copied nor cleared. Each successful request
     * appends to it, so reuse it only if earlier results should stay.
     */
    public ChordAPI(Context context, List<ItemChordList> item) {
        mContext = context;
        item_chord = item;
    }
    /**
     * The boolean only selects this overload and its value is never read. item_chord stays null,
     * so synDataFromServer on this instance adds nothing and calls no listener.
     */
    public ChordAPI(Context context, List<AllChordName> allChordName, boolean chord_name) {
        mContext = context;
        mAllChordName = allChordName;
    }
    @Override
    public void startSync() {

    }

    @Override
    public void syncPagination(int total_record, boolean status_sync) {

    }

    @Override
    public void recordCompleted(JSONArray data, int status_code) {

    }

    @Override
    public void syncLastDate(String datetime) {

    }

    @Override
    public void synDataFromServer(String api_url, RequestParams paras) {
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
                    // A non-1 status reaches only the empty recordCompleted, so the listener hears
                    // nothing; the same holds for HTTP failures, which only call super.
                    if (API.getStatusCode() != 1) {
                        recordCompleted(null, API.getStatusCode());
                    } else {
                        try {
                            JSONArray data = res.getJSONArray("data");
                            // Each entry supplies chord_id, chord_img_url and cat_ref_id under the
                            // lower-cased enum names. A missing or mistyped key stops the loop,
                            // and the catch below only logs it, so the listener is not called.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject chord = new JSONObject(data.get(i).toString());
                                Log.d("Chord", "ImgUrl" + chord.getString(DbConfig.TableChord.CHORD_IMG_URL.name().toLowerCase()));
                                ItemChordList item = new ItemChordList();
                                item.setmChordId(chord.getInt(DbConfig.TableChord.CHORD_ID.name().toLowerCase()));
                                item.setmImgUrl(chord.getString(DbConfig.TableChord.CHORD_IMG_URL.name().toLowerCase()));
                                item.setmParentId(chord.getInt(DbConfig.TableChord.CAT_REF_ID.name().toLowerCase()));
                                if(item_chord !=null) {
                                    item_chord.add(item);
                                }
                            }
                            if (item_chord != null) {
                                // An ItemChordList instance serves as the comparator, so the list
                                // reaches the listener in that class's order rather than in server
                                // order.
                                Collections.sort(item_chord, new ItemChordList());
                                // The listener is called without a null check, so
                                // setOnChordAPIListener must run before the request completes.
                                mOnChordAPI.onChordResultCompleted(item_chord,API.getStatusCode());
                            }
                        } catch (JSONException e)  {
                            Logger.startLog("ChordAPI", e.toString());
                        }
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
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
    private void addItemList(List<Object> list, Object item) {
            list.add(item);
    }
    /**
     * Follows the same flow as synDataFromServer but for chord names. Each entry gives id,
     * chord_name and chord_img_url, which are appended to mAllChordName, sorted with an
     * AllChordName comparator and passed to the listener.
     */
    public void getChordName(String api_url, RequestParams paras) {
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
                        try {
                            JSONArray data = res.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject chord_name = new JSONObject(data.get(i).toString());
                                AllChordName item = new AllChordName();
                                item.setId(chord_name.getInt(DbConfig.TableChordName.ID.name().toLowerCase()));
                                item.setChordName(chord_name.getString(DbConfig.TableChordName.CHORD_NAME.name().toLowerCase()));
                                // The image URL key comes from TableChord, not TableChordName, so
                                // both requests read the same chord_img_url field.
                                item.setChordImgUrl(chord_name.getString(DbConfig.TableChord.CHORD_IMG_URL.name().toLowerCase()));

                                // With the two-argument constructor mAllChordName is null, so
                                // entries are parsed and dropped and no callback follows.
                                if(mAllChordName !=null) {
                                    mAllChordName.add(item);
                                }
                            }
                            if (mAllChordName != null) {
                                Collections.sort(mAllChordName, new AllChordName());
                                mOnChordAPI.onChordResultCompleted(mAllChordName,API.getStatusCode());
                            }
                        } catch (JSONException e)  {
                            Logger.startLog("ChordAPI", e.toString());
                        }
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
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
    private OnChordAPI mOnChordAPI;
    public void setOnChordAPIListener(OnChordAPI onChordAPI){
        mOnChordAPI = onChordAPI;
    }
    /**
     * data is a List of ItemChordList or of AllChordName, depending on which request produced it,
     * and the receiver must cast accordingly.
     */
    public interface OnChordAPI{
        public void onChordResultCompleted(Object data, int status_code);
    }
}
