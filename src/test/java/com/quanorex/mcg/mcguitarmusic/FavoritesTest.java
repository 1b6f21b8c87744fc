/*
 * Covers the Favorite, Chords page, whose rows come from the server's favorites. http sends a GET,
 * or a form POST when form is non-null. It seeds favorites for user 1 and reads them back, so the
 * tests check the server as well as the list. openFavorites waits for the menu data before
 * clicking, and delete taps a row and presses the dialog's delete button.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The favorites page. */
public class FavoritesTest extends AppTestBase {

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Turning on output makes HttpURLConnection send a POST carrying the form. Without a
            // form the request stays a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static MainActivity openFavorites() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> menu(activity).getExpandableListAdapter().getChildrenCount(0) > 0);
        clickMenu(activity, "Favorite", "Chords");
        return activity;
    }

    private static void delete(ListView list, int pos) {
        list.performItemClick(list.getChildAt(pos), pos, pos);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
    }

    private static String url(ListView list, int pos) {
        return ((TextView) list.getChildAt(pos).findViewById(R.id.textChordUrl)).getText().toString();
    }

    /** The user's favorites from the server; Delete removes the tapped one; none left, the empty tab. */
    @Test
    public void favoritesListDeletesTheTappedOneAndEndsOnTheEmptyTab() throws Exception {
        login("ann@example.com", "secret123");
        for (String image : new String[] {"red.png", "green.png"}) {
            // Seeds red.png and then green.png for user 1. The list shows them in that order, so
            // row 1 is green.png.
            http(server.baseUrl() + "/api/v1/users/addfavo/user_id/", "user_id=1&cat_id=1&chord_img_url=" + image);
        }
        MainActivity activity = openFavorites();
        ListView list = (ListView) activity.findViewById(R.id.item_list_favorite);
        waitFor(() -> list.getChildCount() == 2);
        delete(list, 1);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("red.png", url(list, 0));
        // Queries the server directly to prove the delete reached it, not just the list.
        String left = http(server.baseUrl() + "/api/v1/users/getfavo/user_id/1/limit/10/offset/0/last_sync/null", null);
        assertTrue(left.contains("red.png") && !left.contains("green.png"));
        delete(list, 0);
        waitFor(() -> shown(activity.findViewById(R.id.includeTabEmpty)));
        assertFalse(shown(list));
        assertEquals(activity.getString(R.string.lbl_no_favorite),
                ((TextView) activity.findViewById(R.id.textTabLabel)).getText().toString());
    }

    /** A delete that the server refuses or never answers keeps the row and closes the progress dialog. */
    @Test
    public void refusedOrFailedDeleteKeepsTheRow() throws Exception {
        login("ann@example.com", "secret123");
        http(server.baseUrl() + "/api/v1/users/addfavo/user_id/", "user_id=1&cat_id=1&chord_img_url=red.png");
        MainActivity activity = openFavorites();
        ListView list = (ListView) activity.findViewById(R.id.item_list_favorite);
        waitFor(() -> list.getChildCount() == 1);
        // Removes favorite id 1 on the server, using the hex of the encrypted id as the path
        // segment. The app's list is not reloaded, so it still shows the row.
        http(server.baseUrl() + "/api/v1/users/removefavo/favo_id/"
                + EncryptDecrypt.bytesToHex(EncryptDecrypt.getConstant().encrypt("1")), null);
        // On the first pass the server no longer has the favorite. On the second the server is
        // stopped, so the request fails. In both cases the row must stay.
        for (Runnable before : new Runnable[] {() -> { }, server::stop}) {
            before.run();
            delete(list, 0);
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Waits until a dialog newer than the confirmation has appeared and is no longer
            // showing.
            waitFor(() -> ShadowDialog.getLatestDialog() != confirm && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("red.png", url(list, 0));
        }
    }

    /** Logged out, the favorites page is the empty tab. */
    @Test
    public void loggedOutFavoritesShowTheEmptyTab() throws Exception {
        MainActivity activity = openFavorites();
        assertTrue(shown(activity.findViewById(R.id.includeTabEmpty)));
        assertFalse(shown(activity.findViewById(R.id.item_list_favorite)));
    }
}
