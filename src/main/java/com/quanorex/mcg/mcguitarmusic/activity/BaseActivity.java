package com.quanorex.mcg.mcguitarmusic.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the form screens (login, register).
 */
public class BaseActivity extends Activity {

    /** Hides the soft keyboard of the focused view, if any. */
    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
