/*
 * Checks logout from the profile row in the menu. The setup has a logged-in user, one favorite on
 * the server and an active Facebook session. After the user confirms, the stored user must be
 * cleared, the session closed, the menu switched to its logged-out form and the favorites list
 * replaced by the empty tab.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logout from the profile tab in the menu. */
public class LogoutTest extends AppTestBase {

    /**
     * POSTs a favorite for user 1 straight to the server, so the favorites page has one row for
     * logout to remove. Opening the input stream sends the request, and the stream is closed
     * unread.
     */
    private static void addFavoriteOfUser1() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API.BASE_URL + "/api/v1/users/addfavo/user_id/").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("user_id=1&cat_id=1&chord_img_url=red.png".getBytes());
        c.getInputStream().close();
    }

    /** Confirmed logout: server logout, stored user cleared, Facebook session closed, logged-out menu, favorites reset. */
    @Test
    public void confirmedLogoutClearsUserSessionMenuAndFavorites() throws Exception {
        login("ann@example.com", "secret123");
        addFavoriteOfUser1();
        // A new session is made active so the test can check that logout leaves it CLOSED.
        Session.setActiveSession(new Session.Builder(context()).build());
        MainActivity main = startMain();
        waitFor(() -> menu(main).getExpandableListAdapter().getChildrenCount(0) > 0);
        clickMenu(main, "Favorite", "Chords");
        ListView favorites = (ListView) main.findViewById(R.id.item_list_favorite);
        // The list must show its one row before logout, so that its later hiding is caused by
        // logout.
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 1);
        main.findViewById(R.id.imgLogoutAccount).performClick();
        // Confirms the logout dialog through its btnAceipt button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceipt).performClick();
        waitFor(() -> AppSharedpreferences.getConstant(context()).getUserInfo() == null);
        assertEquals(SessionState.CLOSED, Session.getActiveSession().getState());
        assertEquals(View.GONE, main.findViewById(R.id.lnl_user_profile).getVisibility());
        // Group 4 goes from 3 children when logged in to 5 after logout.
        assertEquals(5, menu(main).getExpandableListAdapter().getChildrenCount(4));
        assertEquals(View.GONE, favorites.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.includeTabEmpty).getVisibility());
    }
}
