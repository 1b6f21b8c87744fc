package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu's SlidingFragmentActivity: the content view and the behind view (the
 * menu) share one FrameLayout; showing the menu lays the behind view over the content.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private FrameLayout mContent;
    private FrameLayout mBehind;

    /** Builds the shared frame on first use, whichever of the two views comes first. */
    private void ensureFrame() {
        if (mContent != null) {
            return;
        }
        FrameLayout root = new FrameLayout(this);
        mContent = new FrameLayout(this);
        mBehind = new FrameLayout(this);
        mBehind.setClickable(true); // touches on the open menu don't reach the content
        mBehind.setVisibility(View.GONE);
        root.addView(mContent);
        root.addView(mBehind);
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        mContent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContent);
    }

    public void setBehindContentView(int layoutResID) {
        ensureFrame();
        mBehind.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mBehind);
    }

    public void showMenu() {
        ensureFrame();
        mBehind.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        ensureFrame();
        mBehind.setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return mBehind != null && mBehind.getVisibility() == View.VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
