/*
 * Exercises the pages of the Download menu group. download writes a 2x2 image file and a matching
 * table row, and DbRulesTest uses it too. One test opens the Minor download pager and compares a
 * category that has a row with one that has none. Another deletes seeded chord names through the
 * row dialog until the empty tab shows. The last builds both download adapters directly and checks
 * that a recycled row drops its image when the new entry's file is missing.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.lazylist.LazyDownloadChordNameAdapter;
import com.quanorex.mcg.mcguitarmusic.adapter.DownloadAdapter;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.db.DMO;
import com.quanorex.mcg.mcguitarmusic.db.Database;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.db.dao.DAODownloadChordName;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The download pages of the menu's Download group. */
public class DownloadsTest extends AppTestBase {

    /**
     * Writes the file before the row. The row gets the caller's column set to value, plus the
     * image name in the download image column for TABLE_DOWNLOAD or in the chord image url column
     * for any other table. The connection is closed after the single insert.
     */
    static void download(DbConfig table, String image, String column, int value) {
        ImageDownloader.saveImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), image);
        ContentValues row = new ContentValues();
        row.put(column, value);
        row.put(table == DbConfig.TABLE_DOWNLOAD ? DbConfig.TableDownload.DOWNLOAD_IMAGE_NAME.name()
                : DbConfig.TableChordName.CHORD_IMG_URL.name(), image);
        DMO db = new Database(context(), table.helper(context()));
        db.insert(table.name(), row);
        db.close();
    }

    /**
     * Waits until the menu's first group has children, so later menu clicks find their entries.
     */
    private static MainActivity startLoaded() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> menu(activity).getExpandableListAdapter().getChildrenCount(0) > 0);
        return activity;
    }

    /**
     * Finds a pager child by the category id in its textCategory label. It returns null while that
     * page is not built, and the callers' wait conditions rely on this.
     */
    private static View page(ViewPager pager, int catId) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView category = (TextView) pager.getChildAt(i).findViewById(R.id.textCategory);
            if (category != null && category.getText().toString().equals(String.valueOf(catId))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** A category's downloads come from the table and files; one without shows the empty text. */
    @Test
    public void downloadPagerShowsEachCategorysDownloads() throws Exception {
        download(DbConfig.TABLE_DOWNLOAD, "red.png", DbConfig.TableDownload.DOWNLOAD_CAT_ID.name(), 2);
        MainActivity activity = startLoaded();
        clickMenu(activity, "Download", "Minor");
        // Minor is pager index 1. The wait also needs the pages for categories 1 and 2, because a
        // ViewPager only builds pages near the current one.
        waitFor(() -> {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            return pager.getCurrentItem() == 1 && page(pager, 2) != null && page(pager, 1) != null;
        });
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals("Minor", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        ListView list = (ListView) page(pager, 2).findViewById(R.id.item_list_category);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("red.png", ((TextView) row.findViewById(R.id.textChordUrl)).getText().toString());
        // A set drawable shows the row loaded the image saved for red.png.
        assertTrue(((ImageView) row.findViewById(R.id.imgTest)).getDrawable() != null);
        View empty = page(pager, 1);
        // Category 1 has no rows, so its page shows the empty text and hides the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textEmptyChordDownloaded).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.item_list_category).getVisibility());
    }

    /** Deleting downloaded chord names, down to the empty tab. */
    @Test
    public void deletingDownloadedChordNamesReloadsTheList() throws Exception {
        download(DbConfig.TABLE_CHORD_NAME, "red.png", DbConfig.TableChordName.ID.name(), 7);
        download(DbConfig.TABLE_CHORD_NAME, "blue.png", DbConfig.TableChordName.ID.name(), 9);
        MainActivity activity = startLoaded();
        clickMenu(activity, "Download", "Chord Name");
        ListView list = (ListView) activity.findViewById(R.id.item_list_favorite);
        assertTrue(shown(list));
        assertEquals(2, list.getAdapter().getCount());
        // Deleting position 0 removes id 7 (red.png), so the only row left is id 9.
        delete(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("9", ((TextView) row.findViewById(R.id.chord_id)).getText().toString());
        delete(list, 0);
        // Deleting the last row hides the list and shows the empty include with the no-chord-name
        // label.
        assertFalse(shown(list));
        assertTrue(shown(activity.findViewById(R.id.includeTabEmpty)));
        assertEquals(activity.getString(R.string.lbl_no_chord_name_download),
                ((TextView) activity.findViewById(R.id.textTabLabel)).getText().toString());
    }

    /** A reused row shows no image for an entry whose file is not on disk. */
    @Test
    public void reusedRowDropsTheImageOfAnEntryWithoutItsFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        download(DbConfig.TABLE_DOWNLOAD, "red.png", DbConfig.TableDownload.DOWNLOAD_CAT_ID.name(), 2);
        download(DbConfig.TABLE_DOWNLOAD, "blue.png", DbConfig.TableDownload.DOWNLOAD_CAT_ID.name(), 2);
        download(DbConfig.TABLE_CHORD_NAME, "red.png", DbConfig.TableChordName.ID.name(), 7);
        download(DbConfig.TABLE_CHORD_NAME, "blue.png", DbConfig.TableChordName.ID.name(), 9);
        // Both adapters are built while both files exist. Afterwards only blue.png's file is
        // deleted, so only entry 1 lacks its file.
        BaseAdapter[] adapters = {new DownloadAdapter(activity, new DAO().readDownloadEntity(activity, 2), 2),
                new LazyDownloadChordNameAdapter(activity, new DAODownloadChordName().readAllDownloadChordNameEntity(activity), 0)};
        ImageDownloader.getImage("blue.png").delete();
        for (BaseAdapter adapter : adapters) {
            // Row 0 (red.png) gets an image. Rebinding the same view to position 1 must reuse that
            // view and clear the image instead of keeping red.png's.
            View row = adapter.getView(0, null, null);
            // The two adapters put their image in views with different ids.
            ImageView image = (ImageView) row.findViewById(adapter instanceof DownloadAdapter ? R.id.imgTest : R.id.chord_name_img_url);
            assertNotNull(image.getDrawable());
            assertSame(row, adapter.getView(1, row, null));
            assertNull(image.getDrawable());
        }
    }

    /**
     * Builds a fresh view for the position instead of using a laid-out child, clicks it to open
     * the row dialog, then presses that dialog's delete button.
     */
    private static void delete(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
    }
}
