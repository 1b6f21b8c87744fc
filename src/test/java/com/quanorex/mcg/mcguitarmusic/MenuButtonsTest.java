/*
 * Tests the menu's refresh and share image buttons by clicking them in a started MainActivity,
 * first with the connection set offline and then after goOnline puts a connected Wi-Fi network on
 * the shadow ConnectivityManager. The refresh test then stops the test server, so that a failed
 * refresh has to leave the three stored categories in both the database table and the menu. The
 * share test clears the static active Facebook session before anything else, so its checks depend
 * only on its own clicks.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.Session;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.db.DAO;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The menu's refresh and share images. */
public class MenuButtonsTest extends AppTestBase {

    /**
     * Gets the ConnectivityManager through the system service and sets a connected Wi-Fi network
     * as its active network on the Robolectric shadow. Connectivity checks made after this call
     * see the app as online.
     */
    private static void goOnline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Refresh offline shows the no-connection toast; online it loads the categories. */
    @Test
    public void refreshLoadsTheCategories() throws Exception {
        setOnline(false);
        final MainActivity activity = startMain();
        activity.findViewById(R.id.imgRefresh).performClick();
        // The toast is read only after waitFor sees one, so the assertion can't run before the
        // click has shown it.
        waitFor(() -> latestToast() != null);
        assertEquals(activity.getString(R.string.lbl_message_no_internet_connection), latestToast());
        // Zero children in group 0 shows that the offline click loaded no categories into the
        // menu.
        assertEquals(0, menu(activity).getExpandableListAdapter().getChildrenCount(0));
        goOnline();
        activity.findViewById(R.id.imgRefresh).performClick();
        // Waiting until the pager view can be found ensures the online refresh has built it before
        // the counts are checked.
        waitFor(() -> activity.findViewById(R.id.pager) != null);
        // Three is the category count the test server returns, the same count StartTest asserts
        // for the table.
        assertEquals(3, menu(activity).getExpandableListAdapter().getChildrenCount(0));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        // The server unreachable: the stored categories stay in the table and the menu.
        server.stop();
        activity.findViewById(R.id.imgRefresh).performClick();
        // The loading view turning GONE marks the end of the failed request, so the table and menu
        // are checked only after it.
        waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(3, new DAO().readCategoryEntity(activity).size());
        assertEquals(3, menu(activity).getExpandableListAdapter().getChildrenCount(0));
    }

    /** Share offline shows the no-connection toast; online it opens a Facebook session, which fails here. */
    @Test
    public void shareStartsTheFacebookFeed() throws Exception {
        // The active session is static, so a session set earlier would defeat the null check after
        // the offline click.
        Session.setActiveSession(null);
        setOnline(false);
        final MainActivity activity = startMain();
        activity.findViewById(R.id.imgFBShare).performClick();
        waitFor(() -> latestToast() != null);
        assertEquals(activity.getString(R.string.lbl_message_no_internet_connection), latestToast());
        assertNull(Session.getActiveSession());
        goOnline();
        activity.findViewById(R.id.imgFBShare).performClick();
        // Online, the click leaves an active session, but the next line expects it not to be
        // opened.
        assertNotNull(Session.getActiveSession());
        assertFalse(Session.getActiveSession().isOpened());
    }
}
