/*
 * Checks the database access classes directly, with no screen flow, against rows written by
 * DownloadsTest.download; a bare Activity only supplies a Context. chord fills the download table
 * keyed by category id, chordName fills the chord-name table keyed by row id, and both also write
 * the image file the row names.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;

import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.db.dao.DAODownloadChordName;
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The download and chord-name table rules behind the download pages. */
public class DbRulesTest extends AppTestBase {

    private static void chord(String image, int catId) {
        DownloadsTest.download(DbConfig.TABLE_DOWNLOAD, image, DbConfig.TableDownload.DOWNLOAD_CAT_ID.name(), catId);
    }

    private static void chordName(String image, int id) {
        DownloadsTest.download(DbConfig.TABLE_CHORD_NAME, image, DbConfig.TableChordName.ID.name(), id);
    }

    /** Downloads and their counter are per category; a category without any reads as null. */
    @Test
    public void downloadsAreReadAndCountedPerCategory() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        chord("red.png", 1);
        chord("blue.png", 1);
        chord("green.png", 3);
        DAO dao = new DAO();
        // Category 1 has two rows and category 2 none. The counter gives 0 for category 2, while
        // readDownloadEntity returns null for it rather than an empty list.
        assertEquals(2, dao.getDownloadItemCounterByCategory(activity, 1));
        assertEquals(0, dao.getDownloadItemCounterByCategory(activity, 2));
        assertEquals("green.png", dao.readDownloadEntity(activity, 3).get(0).getDownloadImage());
        assertEquals(2, dao.readDownloadEntity(activity, 1).size());
        assertNull(dao.readDownloadEntity(activity, 2));
    }

    /** A row whose file is gone is dropped on read, and a delete removes just its row. */
    @Test
    public void chordNameRowsFollowTheirFilesAndDeletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        DAODownloadChordName dao = new DAODownloadChordName();
        chordName("red.png", 4);
        chordName("blue.png", 5);
        chordName("green.png", 6);
        // Removing blue.png's file makes the next read skip its row, leaving 2 of the 3.
        ImageDownloader.getImage("blue.png").delete();
        List<AllChordName> read = dao.readAllDownloadChordNameEntity(activity);
        assertEquals(2, read.size());
        // Putting the file back does not bring the row back, so the earlier read removed the row
        // from the table rather than just skipping it.
        ImageDownloader.saveImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "blue.png");
        assertEquals(2, dao.readAllDownloadChordNameEntity(activity).size());
        // Deleting id 6 (green.png) leaves only id 4, red.png.
        dao.deleteDownloadChordName(activity, 6);
        read = dao.readAllDownloadChordNameEntity(activity);
        assertEquals(1, read.size());
        assertEquals(4, read.get(0).getId());
        assertEquals("red.png", read.get(0).getChordImgUrl());
    }
}
