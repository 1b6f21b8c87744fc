package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Rules the screens rest on: the screen animation. */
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
}
