package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.ContactUsActivity;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Rules the jobs rest on: the screen animation and the More items. */
public class ScreenRulesTest extends AppTestBase {

    private static List<String> moreItems(MainActivity activity) throws Exception {
        List<String> titles = new ArrayList<>();
        android.widget.ExpandableListAdapter adapter = menu(activity).getExpandableListAdapter();
        for (int c = 0; c < adapter.getChildrenCount(4); c++) {
            titles.add(((MenuLeft) adapter.getChild(4, c)).getmValuObj().getString("title"));
        }
        return titles;
    }

    /** The first start slides left, later starts and a restored screen's first start slide right. */
    @Test
    public void screenAnimationSlidesLeftOnFirstStartAndRightLater() {
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class).create().start();
        assertEquals(R.anim.anim_slide_in_left, shadowOf(controller.get()).getPendingTransitionEnterAnimationResourceId());
        controller.stop().restart().start();
        assertEquals(R.anim.anim_slide_in_right, shadowOf(controller.get()).getPendingTransitionEnterAnimationResourceId());
        Activity restored = Robolectric.buildActivity(ContactUsActivity.class).create(new Bundle()).start().get();
        assertEquals(R.anim.anim_slide_in_right, shadowOf(restored).getPendingTransitionEnterAnimationResourceId());
    }

    /** J10's menu: More has the logged-out items and no profile row until a login result with a stored user. */
    @Test
    public void moreItemsFollowTheLogin() throws Exception {
        MainActivity activity = startMain();
        assertEquals(List.of(MenuLeft.moreItem), moreItems(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.lnl_user_profile).getVisibility());
        clickMenu(activity, "More", "Login");
        Intent loginIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        login("ann@example.com", "secret123");
        shadowOf(activity).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertEquals(List.of(MenuLeft.moreItemLoggined), moreItems(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_user_profile).getVisibility());
    }
}
