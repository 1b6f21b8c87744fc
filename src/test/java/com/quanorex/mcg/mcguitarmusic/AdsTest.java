/*
 * Checks how ADSManager shares its banner. The manager's AdView is the same view object found in
 * the screen that attached it last, while HomeScreenActivity only needs an AdView in its layout.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.ads.ADSManager;
import com.quanorex.mcg.mcguitarmusic.activity.ContactUsActivity;
import com.quanorex.mcg.mcguitarmusic.activity.HomeScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ads. */
public class AdsTest extends AppTestBase {

    /** MainActivity sets up the banner, another screen attaches its own, HomeScreenActivity opens alone. */
    @Test
    public void screensAttachTheBanner() throws Exception {
        setOnline(false);
        MainActivity main = startMain();
        // assertSame compares identity: the manager holds the very view from MainActivity's
        // layout.
        assertSame(main.findViewById(R.id.adView), ADSManager.getConstance().getAdView());
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Once ContactUsActivity starts, the manager's view is that screen's view, not
        // MainActivity's.
        assertSame(contact.findViewById(R.id.adView), ADSManager.getConstance().getAdView());
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // For this screen only the view's type is checked, not the manager's reference.
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
    }
}
