/*
 * Builds a page that requests the first page of chord names once, when it is constructed, and
 * shows the reply through a lazy-loading adapter. A tap stores the tapped entry in mChordName and
 * opens a two-button dialog. Its DOWNLOAD action starts an ImageDownloader for that entry's image.
 * The download callback runs on the main thread after the background transfer, and it inserts a
 * chord-name row only when the image file exists. mChordName is the one piece of state the three
 * callbacks share, so the row saved is always that of the entry tapped last.
 */
package com.quanorex.mcg.mcguitarmusic.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.lazylist.LazyAllChordNameAdapter;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.api.ChordAPI;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;
import com.quanorex.mcg.mcguitarmusic.db.DMO;
import com.quanorex.mcg.mcguitarmusic.db.Database;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.db.DownloadChordName;
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomDialog;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * Page that lists all chord names from the server. Tapping a row opens a download dialog; a
 * confirmed download saves the image and stores the chord name in the chord-name table, where
 * DownloadChordNameLists reads it.
 */
public class AllChordNameLists extends GlobalTask implements AdapterView.OnItemClickListener {

    private XListView mListView;
    /**
     * Passed to ChordAPI at construction. onItemClick reads the tapped entry from it by position,
     * so its order must match the rows the adapter shows.
     */
    private List<AllChordName> mAllChordName;
    /**
     * The entry tapped last. The dialog and download callbacks read it later, long after
     * onItemClick has returned.
     */
    private AllChordName mChordName;

    public AllChordNameLists(Context context) {
        super(context);
        // Created before setLayout runs, so ChordAPI receives a non-null list.
        mAllChordName = new ArrayList<AllChordName>();
        setLayout();
    }

    private void setLayout() {
        // mView and mActivity come from GlobalTask. getLayout hands out the view inflated here.
        mView = mActivity.getLayoutInflater().inflate(R.layout.fragment_main_all_chord_guitar_name, null);
        mListView = (XListView) mView.findViewById(R.id.item_list_all_chord_name);
        // Pull-to-refresh is off because the list is requested only once, here in the constructor.
        mListView.setPullRefreshEnable(false);
        mListView.setOnItemClickListener(this);
        ChordAPI chordAPI = new ChordAPI(mContext, mAllChordName, true);
        chordAPI.setOnChordAPIListener(new ChordAPI.OnChordAPI() {

            @Override
            public void onChordResultCompleted(Object data, int status_code) {
                mListView.setAdapter(new LazyAllChordNameAdapter(mActivity, data));
            }
        });
        // Asks for the first API.sITEM_PERPAGE names, starting at offset 0, with last_sync given
        // as the literal path text null.
        chordAPI.getChordName("/api/v1/chord/chordname/limit/" + API.sITEM_PERPAGE + "/offset/0/last_sync/null", null);
    }

    public View getLayout() {
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so the position is the index in the adapter's list.
        mChordName = mAllChordName.get(position);
        CustomDialog dialog = new CustomDialog(mContext, CustomDialog.DialoigLayoutType.LAYOUT_TWO);
        dialog.setOnCustomDialog(onCustomDialog);
        dialog.setDialogTitle(mContext.getString(R.string.lbl_message_download));
        dialog.show();
    }

    public CustomDialog.OnCustomDialog onCustomDialog = new CustomDialog.OnCustomDialog() {

        @Override
        public void onCustomDialog(CustomDialog.ActionType status, Object data) {
            // Any other dialog action does nothing.
            if (status.equals(CustomDialog.ActionType.DOWNLOAD)) {
                // The empty file name makes ImageDownloader save the file under the url's last
                // segment, which is the chord's image name. No ItemChordList is passed, so the
                // callback receives a null chord.
                ImageDownloader download = new ImageDownloader(mContext, API.BASE_URL + "/api/uploads/" + mChordName.getChordImgUrl(), null, "");
                download.setOnImageDownloaderListener(onImageDownloader);
                download.execute();
            }
        }
    };

    public ImageDownloader.OnImageDownloader onImageDownloader = new ImageDownloader.OnImageDownloader() {

        @Override
        public void onImageDownloadSuccess(String image_name, ItemChordList chord) {
            // A chord-name row is stored only once its image file exists on disk.
            if (ImageDownloader.getImage(image_name).exists()) {
                ContentValues row = new ContentValues();
                // The row keeps the chord's name and the local file name, not the server url.
                row.put(DbConfig.TableChordName.CHORD_NAME.name(), mChordName.getChordName());
                row.put(DbConfig.TableChordName.CHORD_IMG_URL.name(), image_name);
                // A connection is opened for this single insert and closed right after it.
                DMO connection = new Database(mContext, new DownloadChordName(mContext));
                connection.insert(DbConfig.TABLE_CHORD_NAME.name(), row);
                connection.close();
                CustomToast.getInstance(mContext).showToast(mContext, mContext.getString(R.string.downloaded_success));
            } else {
                CustomToast.getInstance(mContext).showToast(mContext, "Try again!");
            }
        }
    };
}
