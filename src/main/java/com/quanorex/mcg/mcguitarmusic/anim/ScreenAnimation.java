/*
 * Plays slide transitions for the wrapped activity: onScreenCreate applies the left-slide pair on
 * a fresh create, and screenOnStart applies the right-slide pair on later starts. The two methods
 * share onStartCount, so onScreenCreate must run first; while the counter is still 0,
 * screenOnStart does nothing.
 */
package com.quanorex.mcg.mcguitarmusic.anim;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.HomeScreenActivity;
import com.quanorex.mcg.mcguitarmusic.MainActivity;

public class ScreenAnimation {
    private Activity mActivity;
    private int onStartCount ;
    public ScreenAnimation(Context context){
        mActivity =(Activity)context;
    }
    public void onScreenCreate(Bundle savedInstanceState){
        //Screen animation;
        onStartCount =1;
        if (savedInstanceState == null) {
            if ((mActivity instanceof MainActivity) || (mActivity instanceof HomeScreenActivity)) {
                mActivity.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            } else {
                mActivity.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        } else {
            onStartCount = 2;
        }
    }
    /**
     * After a fresh create the counter is 1, so the first start only raises it to 2 and later
     * starts animate. After a recreation it is already 2, so the first start animates too.
     */
    public void screenOnStart(){
        if (onStartCount > 1) {
            if ((mActivity instanceof MainActivity) || (mActivity instanceof HomeScreenActivity)) {
                mActivity.overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_right);
            } else {
                mActivity.overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_right);
            }
        } else if (onStartCount ==1){
            onStartCount +=1;
        }

    }
}
