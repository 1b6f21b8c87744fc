/*
 * Declares the sync callbacks: starting a sync, passing a last-sync date, paging with a page
 * number and flag, fetching from a URL with parameters, and reporting the received records with a
 * total count.
 */
package com.quanorex.mcg.mcguitarmusic.api.interfaces;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

public interface SyncInterface {
    public void startSync();

    public void syncLastDate(String date);

    public void syncPagination(int pageNo, boolean value);

    public void synDataFromServer(String url,RequestParams params);

    public void recordCompleted(JSONArray jarrData,int totalRecord);




}
