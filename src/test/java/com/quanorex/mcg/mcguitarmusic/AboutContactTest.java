/*
 * Drives MainActivity's More menu to start AboutUsActivity and ContactUsActivity. It checks the
 * page About Us loads, then sends the Up item to both and expects each to be finishing.
 * Robolectric records started activities instead of launching them, so the open helper turns each
 * recorded Intent into a running activity.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.AboutUsActivity;
import com.quanorex.mcg.mcguitarmusic.activity.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** The More menu's About Us and Contact Us screens. */
public class AboutContactTest extends AppTestBase {

    /**
     * Taps the menu item, takes the next Intent recorded on main and checks its target class. It
     * then builds that activity from the same Intent so any extras reach it.
     */
    private static Activity open(MainActivity main, String item, Class<? extends Activity> cls) throws Exception {
        clickMenu(main, "More", item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** About Us shows the bundled page, Contact Us opens, and Up closes each. */
    @Test
    public void moreOpensAboutAndContactAndUpClosesThem() throws Exception {
        // Removes the active network before MainActivity starts. The About page checked below is a
        // local asset URL.
        setOnline(false);
        MainActivity main = startMain();
        Activity about = open(main, "About Us", AboutUsActivity.class);
        WebView web = (WebView) about.findViewById(R.id.webviewAboutUs);
        assertEquals("file:///android_asset/www/about.html", shadowOf(web).getLastLoadedUrl());
        Activity contact = open(main, "Contact Us", ContactUsActivity.class);
        // Both screens exist at the same time, so each receives its own home item and each must
        // finish on its own.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        contact.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
        assertTrue(contact.isFinishing());
    }
}
