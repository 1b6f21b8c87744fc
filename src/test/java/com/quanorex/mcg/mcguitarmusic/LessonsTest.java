/*
 * Opens More, Learning Guitar and checks two things. Each of the three pager pages must load its
 * own lesson url, and an error reported to a page's WebViewClient must switch that WebView to a
 * bundled asset page.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.API;

import org.junit.Test;

/** The More menu's "Learning Guitar" pager. */
public class LessonsTest extends AppTestBase {

    /**
     * Pages are told apart only by their shadow's last loaded url. String.valueOf turns a page
     * with no load yet into the text "null" instead of throwing.
     */
    private static WebView lesson(ViewPager pager, String suffix) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = (WebView) pager.getChildAt(i).findViewById(R.id.webViewBeggingGuitar);
            if (web != null && String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(suffix)) {
                return web;
            }
        }
        return null;
    }

    /** Three lesson pages, each on its lesson url; a load error shows the bundled error page. */
    @Test
    public void lessonPagesLoadTheirLessonsAndShowTheErrorPageOnError() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> menu(activity).getExpandableListAdapter().getChildrenCount(0) > 0);
        clickMenu(activity, "More", "Learning Guitar");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int n = 1; n <= 3; n++) {
            // Selecting each page in turn makes the pager build it, and page n must then have
            // loaded lesson number n.
            pager.setCurrentItem(n - 1);
            String url = API.BASE_URL + "/api/basic_guitar/lesson/number/" + n;
            waitFor(() -> lesson(pager, url) != null);
        }
        WebView web = lesson(pager, "/number/3");
        // Calls the page's WebViewClient error callback directly rather than making a real load
        // fail.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", shadowOf(web).getLastLoadedUrl());
        assertEquals("file:///android_asset/www/myerrorpage.html", shadowOf(web).getLastLoadedUrl());
    }
}
