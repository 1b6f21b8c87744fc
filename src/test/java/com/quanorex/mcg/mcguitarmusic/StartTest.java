/*
 * Tests MainActivity's start. Offline, it must show the action bar, five menu groups and the Retry
 * view. Online, it must load three categories into the database table, the menu's first group and
 * the pager, with the tabs titled in table order, and hide the home loading view. The retry test
 * starts offline, then sets a connected Wi-Fi network on the shadow ConnectivityManager and clicks
 * Retry.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.db.DAO;
import com.quanorex.mcg.mcguitarmusic.db.CategoryEntity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start of MainActivity, offline and online. */
public class StartTest extends AppTestBase {

    @Test
    public void offlineStartShowsTheMenuAndTheNoConnectionView() throws Exception {
        setOnline(false);
        MainActivity activity = startMain();
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(5, menu(activity).getExpandableListAdapter().getGroupCount());
        // The Retry view has to be visible after an offline start.
        assertTrue(shown(activity.findViewById(R.id.imgRetry)));
    }

    @Test
    public void onlineStartLoadsTheCategoriesIntoTableMenuAndPager() throws Exception {
        // No setOnline(false) call here, so the start runs with the test base's default network.
        final MainActivity activity = startMain();
        // The categories arrive after the start returns, so the table is read only once the menu's
        // first group has children.
        waitFor(() -> menu(activity).getExpandableListAdapter().getChildrenCount(0) > 0);
        List<CategoryEntity> table = new DAO().readCategoryEntity(activity);
        assertEquals(3, table.size());
        assertEquals(3, menu(activity).getExpandableListAdapter().getChildrenCount(0));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first tab title equals the first table row's name, so the pager follows the table's
        // order.
        assertEquals(table.get(0).getName(), pager.getAdapter().getPageTitle(0));
        assertTrue(!shown(activity.findViewById(R.id.home_loading)));
    }

    /** Offline at start, Retry with a connection loads the categories. */
    @Test
    public void retryWithAConnectionLoadsTheCategories() throws Exception {
        setOnline(false);
        final MainActivity activity = startMain();
        // Does the same network setup as MenuButtonsTest.goOnline, written out here.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.imgRetry).performClick();
        // The pager only exists to be found once the retry's load has built it, so the counts are
        // checked after it appears.
        waitFor(() -> activity.findViewById(R.id.pager) != null);
        assertEquals(3, menu(activity).getExpandableListAdapter().getChildrenCount(0));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
