/*
 * Drives MainActivity's category pager through Robolectric with three helpers. chords finds the
 * tab whose hidden category label matches an id and returns that tab's list once it has rows. pull
 * sends a downward drag and returns once the list holds a new adapter. choose opens a row's
 * context menu and clicks the entry with a given title. The tests combine these to check paging by
 * pulls, the offline Retry path, a download shown in the menu counter, and Add Favorite before and
 * after login, reading the server's favorites over HTTP to confirm the save.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A category tab's chords, downloading one and adding one to the favorites. */
public class CategoryChordsTest extends AppTestBase {

    /**
     * Scans every pager child each time the condition is checked, because a page's textCategory
     * holds the category id as text and pages may not exist yet. When several children match, the
     * last one wins. The condition also requires the list to have at least one laid-out row, so
     * callers can read rows straight away.
     */
    private static ListView chords(MainActivity activity, int catId) throws Exception {
        // A one-element array lets the lambda pass the found list back out, since locals captured
        // by a lambda must be effectively final.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                TextView cat = (TextView) pager.getChildAt(i).findViewById(R.id.textCategory);
                if (cat != null && cat.getText().toString().equals("" + catId)) {
                    found[0] = (ListView) pager.getChildAt(i).findViewById(R.id.item_list_category);
                }
            }
            return found[0] != null && found[0].getChildCount() > 0;
        });
        return found[0];
    }

    /**
     * pos indexes laid-out children, not adapter positions, so this only reads rows that are
     * currently on screen.
     */
    private static String url(ListView list, int pos) {
        return ((TextView) list.getChildAt(pos).findViewById(R.id.textChordUrl)).getText().toString();
    }

    private static void pull(ListView list) throws Exception {
        // The current adapter is kept so the wait at the end can tell a reload happened: it ends
        // only when the list holds a different adapter object.
        ListAdapter before = list.getAdapter();
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 200 and an up at y 200 make a 190-pixel downward drag
        // starting near the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 200, 0));
        // Advances the main looper by two seconds so delayed work posted by the gesture runs
        // before the wait begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> list.getAdapter() != before);
    }

    private static void choose(ListView list, int pos, String title) {
        // showContextMenu returns false when no menu was built; asserting it keeps the dialog
        // lookup below from reading an older dialog.
        assertTrue(list.getChildAt(pos).showContextMenu());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Compares each item's string form with the visible title. If nothing matches, nothing
            // is clicked, and the caller's later wait is what fails.
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
            }
        }
    }

    /**
     * Builds a new child view for group 3, child 1 of the side menu's adapter on every call, so
     * the result reflects the adapter's data at that moment rather than an on-screen row.
     */
    private static TextView majorDownloads(MainActivity activity) {
        return (TextView) menu(activity).getExpandableListAdapter()
                .getChildView(3, 1, false, null, menu(activity)).findViewById(R.id.textItemCounter);
    }

    /**
     * Plain HTTP GET whose body is decoded as UTF-8. Try-with-resources closes the stream.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A tab lists its category's chords, a pull adds the next page, the menu shows a tab. */
    @Test
    public void categoryTabListsItsChordsAndPullsTheNextPage() throws Exception {
        MainActivity activity = startMain();
        ListView list = chords(activity, 1);
        // The first page holds 10 chords. One pull adds the remaining 2 of category 1. A second
        // pull still replaces the adapter, but the count stays 12.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("red.png", url(list, 0));
        pull(list);
        assertEquals(12, list.getAdapter().getCount());
        pull(list);
        assertEquals(12, list.getAdapter().getCount());
        clickMenu(activity, "Category", "Seventh");
        // Choosing Seventh moves the pager to index 2, whose tab is category 3 with 3 chords.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, chords(activity, 3).getAdapter().getCount());
    }

    /** An offline tab's Retry reaches MainActivity, which reloads the categories once online. */
    @Test
    public void offlineTabsRetryReachesMainActivity() throws Exception {
        MainActivity activity = startMain();
        chords(activity, 1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved while still online so the same network info can be restored later through the
        // shadow.
        NetworkInfo online = cm.getActiveNetworkInfo();
        setOnline(false);
        clickMenu(activity, "Category", "Seventh");
        waitFor(() -> shown(activity.findViewById(R.id.imgRetry)));
        View retry = activity.findViewById(R.id.imgRetry);
        retry.performClick();
        // While offline, Retry only shows the no-connection toast.
        assertEquals(activity.getString(R.string.lbl_message_no_internet_connection), latestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The pager view is captured so the wait below can detect that the reload replaced it.
        View pager = activity.findViewById(R.id.pager);
        retry.performClick();
        // The loading view appears right after the click. The wait then requires a new pager and
        // the loading view hidden again.
        assertTrue(shown(activity.findViewById(R.id.home_loading)));
        waitFor(() -> activity.findViewById(R.id.pager) != pager && !shown(activity.findViewById(R.id.home_loading)));
    }

    /** Download saves the image and a download row; the menu counts it when next opened. */
    @Test
    public void downloadSavesTheChordAndTheMenuCountsIt() throws Exception {
        MainActivity activity = startMain();
        choose(chords(activity, 1), 1, "Download");
        // Row 1 of category 1 is green.png. After the success toast, both its file and one
        // download row for category 1 must exist.
        waitFor(() -> "Downloaded Success".equals(latestToast()));
        assertTrue(ImageDownloader.getImage("green.png").exists());
        assertEquals(1, new DAO().getDownloadItemCounterByCategory(activity, 1));
        // Before the menu is opened again the counter view is GONE. Opening it through the home
        // button makes it read 1.
        assertEquals(View.GONE, majorDownloads(activity).getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isMenuShowing());
        assertEquals("1", majorDownloads(activity).getText().toString());
    }

    /** Add Favorite asks a logged-out user to log in, and saves on the server once logged in. */
    @Test
    public void addFavoriteNeedsALoginThenSavesOnTheServer() throws Exception {
        MainActivity activity = startMain();
        ListView list = chords(activity, 1);
        choose(list, 2, "Add Favorite");
        // Logged out, the first attempt only shows the login-required toast.
        assertEquals(activity.getString(R.string.lbl_message_login_account), latestToast());
        login("ann@example.com", "secret123");
        choose(list, 2, "Add Favorite");
        waitFor(() -> "Saved Success".equals(latestToast()));
        // Row 2 is blue.png, and the server's favorites query for user 1 must now list it.
        assertTrue(get(server.baseUrl() + "/api/v1/users/getfavo/user_id/1/limit/10/offset/0/last_sync/null")
                .contains("\"chord_img_url\":\"blue.png\""));
    }
}
