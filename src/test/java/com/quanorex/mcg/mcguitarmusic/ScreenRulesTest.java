package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.ContactUsActivity;
import com.quanorex.mcg.mcguitarmusic.customizeview.ActionBarCustomize;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Rules the screens rest on: the screen animation, recreation, the action bar and the dialogs. */
public class ScreenRulesTest extends AppTestBase {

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

    /** MainActivity recreated over the category, download and lesson pagers restores their pages and starts again. */
    @Test
    public void mainActivityRecreatedOverEachPagerStartsAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (String[] item : new String[][] {{"Download", "Minor"}, {"More", "Learning Guitar"}}) {
            waitFor(() -> menu(controller.get()).getExpandableListAdapter().getChildrenCount(0) > 0);
            clickMenu(controller.get(), item[0], item[1]);
            controller.recreate();
        }
        waitFor(() -> controller.get().findViewById(R.id.pager) != null);
        assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** An action bar without the framework's up view takes both forms of setHomeAsUp. */
    @Test
    public void homeAsUpWithoutAnUpView() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        Activity activity = controller.setup().get();
        ActionBarCustomize actionBar = new ActionBarCustomize(activity);
        assertNotNull(activity.getActionBar());
        assertNull(activity.findViewById(Resources.getSystem().getIdentifier("up", "id", "android")));
        actionBar.setHomeAsUp();
        actionBar.setHomeAsUp(R.drawable.menu_ic);
    }

    /** Each dialog layout shows the message that is set on it. */
    @Test
    public void dialogShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (CustomDialog.DialoigLayoutType type : CustomDialog.DialoigLayoutType.values()) {
            CustomDialog dialog = new CustomDialog(activity, type);
            dialog.setDialogMessage("Delete this chord?");
            assertEquals("Delete this chord?", ((TextView) dialog.findViewById(R.id.textMessage)).getText().toString());
        }
    }
}
