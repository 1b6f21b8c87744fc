/*
 * Configures the hosting activity's action bar: it looks up the bar once in the constructor and,
 * when the bar exists, applies a default style. That style inflates a title layout as a centered
 * custom view, sets an icon and toggles the display flags. The setters then adjust the same bar,
 * and the two up-indicator methods pad the system up view when the platform exposes one.
 */
package com.quanorex.mcg.mcguitarmusic.customizeview;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.base.GlobalTask;
import com.quanorex.mcg.mcguitarmusic.constant.Constant;

public class ActionBarCustomize extends GlobalTask {
    private ActionBar mActionBar;
    /**
     * These fields shadow the inherited fields of the same names. The constructor fills both sets,
     * and getActivity and getContext read the inherited ones.
     */
    private Context mContext;
    private Activity mActivity;


    public ActionBarCustomize(Context context) {
        super(context);
        mContext = context;
        mActivity = (Activity) context;
        mActionBar = getActivity().getActionBar();

        // Without an action bar the default style is skipped. Every setter below calls mActionBar
        // directly, so they assume the activity's theme provides a bar.
        if (mActionBar == null) {
            Log.d("ACTIONBAR", "Please set <item name=android:windowActionBar>true</item>");

        } else {
            setDefaultActionBarStyle();
        }
    }

    public void setActionBarTitle(int title_id) {
        mActionBar.setTitle(title_id);
    }

    public void setActionBarIcon(int icon_id) {
        mActionBar.setIcon(icon_id);
    }

    public void setActionBarIcon(ColorDrawable icon_id){
        mActionBar.setIcon(icon_id);
    }

    public void setHomeAsUp(int id) {

        // getIdentifier returns 0 when the system has no view id named up, which is why only
        // positive ids are looked up.
        int upId = Resources.getSystem().getIdentifier("up", "id", "android");

        if (upId > 0) {
            ImageView up = (ImageView) mActivity.findViewById(upId);
           // Adds 20 pixels of padding on the left and right of the up indicator, when the window
           // has one.
           if (up != null) {
               up.setPadding(20,0,20,0);
           }
        }
        // The indicator drawable is set even when no up view was found, so the padding step and
        // this call are independent.
        mActionBar.setHomeAsUpIndicator(id);

    }

    /**
     * Only pads the system up view and leaves the indicator drawable unchanged.
     */
    public void setHomeAsUp() {

        int upId = Resources.getSystem().getIdentifier("up", "id", "android");

        if (upId > 0) {
            ImageView up = (ImageView) mActivity.findViewById(upId);
            if (up != null) {
                up.setPadding(20,0,20,0);
            }
        }

    }

    public void setActionBarCustomVeiew(View view) {

        // Width wraps the view's content and height fills the bar, with the view centered. The
        // view only shows while display-show-custom is enabled, which the default style turns on.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        mActionBar.setCustomView(view, params);

    }

    public void setActionBarBackground(Drawable background) {

    }

    public void setVisibleActionBar(boolean displayShowCustomEnable,
                                    boolean displayShowTitleEnable, boolean homeButtonEnable,
                                    boolean homeAsUpEnable, boolean displayShowHomeEnable) {

        // The fourth argument, homeAsUpEnable, is applied last. With the default style's arguments
        // true, false, true, false, true, the bar shows the custom view, hides the title, enables
        // the home button, hides the up arrow and shows home.
        mActionBar.setDisplayShowCustomEnabled(displayShowCustomEnable);
        mActionBar.setDisplayShowTitleEnabled(displayShowTitleEnable);
        mActionBar.setHomeButtonEnabled(homeButtonEnable);
        mActionBar.setDisplayShowHomeEnabled(displayShowHomeEnable);
        mActionBar.setDisplayHomeAsUpEnabled(homeAsUpEnable);
    }

    public void setDefaultActionBarStyle() {

        // The layout is looked up by name at runtime, so a missing title_actionbar resource yields
        // 0 and is only logged.
        int layoutId = getContext().getResources().getIdentifier(
                "title_actionbar", "layout", getContext().getPackageName());

        if (layoutId == 0) {
            Log.d("ACTIONBAR", "this "
                    + "title_actionbar.xml" + " layout doesn't exist");

        } else {

            // Inflated with no parent, so the custom view params set later decide its size in the
            // bar.
            View viewActionBar = getActivity().getLayoutInflater().inflate(
                    R.layout.title_actionbar, null);

            // The title text is set to HOME only when the layout holds a view with id title;
            // otherwise nothing is attached and a log line names the missing view.
            if (viewActionBar.findViewById(R.id.title) != null) {
                ((TextView) viewActionBar.findViewById(R.id.title))
                        .setText("HOME");
                setActionBarCustomVeiew(viewActionBar);

            } else {
                Log.d("ACTIONBAR", "this "
                        + "id:title" + " TextView" + " doesn't exist in "
                        + "title_actionbar" + " layout");
            }

        }

        setActionBarBackground(new ColorDrawable(Color.BLUE));
        // The icon and the display flags are applied even when the title layout was missing.
        setActionBarIcon(R.drawable.menu_ic);
        setVisibleActionBar(Constant.TRUE_CONSTANT, Constant.FALSE_CONSTANT,
                Constant.TRUE_CONSTANT, Constant.FALSE_CONSTANT,
                Constant.TRUE_CONSTANT);

    }

}
