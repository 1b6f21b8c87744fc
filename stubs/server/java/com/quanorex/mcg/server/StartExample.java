package com.quanorex.mcg.server;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.MainActivity;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Start example, not a test: starts the app against the stand-in server (the real one can't be had
 * here) and prints what the first screen shows, the menu and the category tabs. Run it with
 * `mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ServerStub server = ServerStub.start();
        try {
            API.BASE_URL = server.baseUrl();
            System.out.println("Server stand-in at " + API.BASE_URL);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.lvExp);
            ExpandableListAdapter groups = menu.getExpandableListAdapter();
            // Waits (20 s at most) until the categories have arrived in the menu's first group.
            long end = System.currentTimeMillis() + 20000;
            while (groups.getChildrenCount(0) == 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            System.out.println("Menu:");
            for (int g = 0; g < groups.getGroupCount(); g++) {
                System.out.println("  " + ((JSONObject) groups.getGroup(g)).getString("title"));
                for (int c = 0; c < groups.getChildrenCount(g); c++) {
                    System.out.println("    - " + ((MenuLeft) groups.getChild(g, c)).getmValuObj().getString("title"));
                }
            }
            ViewPager pager = (ViewPager) activity.findViewById(R.id.main_layout).findViewById(R.id.pager);
            PagerAdapter tabs = pager == null ? null : pager.getAdapter();
            System.out.println("Category tabs:");
            for (int i = 0; tabs != null && i < tabs.getCount(); i++) {
                System.out.println("  [" + tabs.getPageTitle(i) + "]");
            }
        } finally {
            server.stop();
        }
    }
}
