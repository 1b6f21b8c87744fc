/*
 * Opens the All Chord Name page from the side menu, taps its second entry and presses the dialog's
 * download button, then checks what the download leaves behind. downloadSecond takes a hook that
 * runs between opening the dialog and confirming. One test passes an empty hook; the other stops
 * the server first so the download fails.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.db.dao.DAODownloadChordName;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The menu's "All Chord Name" page. */
public class ChordNamesTest extends AppTestBase {

    private static MainActivity downloadSecond(Runnable beforeConfirm) throws Exception {
        MainActivity activity = startMain();
        // Waits for the menu's first group to have children before clicking, so the menu entries
        // are there. The page then lists 5 chord names, and position 1 is blue.png.
        waitFor(() -> menu(activity).getExpandableListAdapter().getChildrenCount(0) > 0);
        clickMenu(activity, "Chord Name", "All Chord Name");
        ListView list = (ListView) activity.findViewById(R.id.item_list_all_chord_name);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("blue.png", ((TextView) row.findViewById(R.id.chord_name_url)).getText().toString());
        // Tapping the row opens its dialog. The download button is fetched before the hook runs,
        // so stopping the server cannot stop the test from reaching it.
        list.performItemClick(row, 1, 1);
        View download = ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload);
        beforeConfirm.run();
        download.performClick();
        return activity;
    }

    /** A confirmed download saves the image and adds a chord-name row. */
    @Test
    public void downloadSavesImageAndChordNameRow() throws Exception {
        MainActivity activity = downloadSecond(() -> { });
        waitFor(() -> "Downloaded Success".equals(latestToast()));
        assertEquals("blue.png", new DAODownloadChordName().readAllDownloadChordNameEntity(activity).get(0).getChordImgUrl());
        // The saved file must be as long as the server's source image for blue.png.
        assertEquals(new java.io.File("stubs/server/data/uploads/blue.png").length(), ImageDownloader.getImage("blue.png").length());
    }

    /** A failed download leaves no file and no row. */
    @Test
    public void failedDownloadStoresNothing() throws Exception {
        MainActivity activity = downloadSecond(server::stop);
        waitFor(() -> "Try again!".equals(latestToast()));
        assertFalse(ImageDownloader.getImage("blue.png").exists());
        // After a failure the chord-name table reads back as null, not as an empty list.
        assertNull(new DAODownloadChordName().readAllDownloadChordNameEntity(activity));
    }
}
