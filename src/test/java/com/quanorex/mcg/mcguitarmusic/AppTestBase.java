/*
 * Base of the Robolectric tests. Before each test it starts a ServerStub, points the static
 * API.BASE_URL at it and clears the stored user. After each test it stops that server. Helpers
 * start MainActivity, tap left-menu items by title, and register and log in through the real
 * screens. waitFor keeps running the main looper so that replies from background work are
 * delivered.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.LoginActivity;
import com.quanorex.mcg.mcguitarmusic.activity.RegisterActivity;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.server.ServerStub;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh server stand-in, with no stored user, and helps to wait for the
 * app's asynchronous work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new server is started for every test. Its base URL replaces API.BASE_URL, so app requests
     * reach it.
     */
    protected ServerStub server;

    @Before
    public void startServer() throws Exception {
        server = ServerStub.start();
        API.BASE_URL = server.baseUrl();
        // Saving null removes any user left by an earlier test, so each test starts logged out.
        AppSharedpreferences.getConstant(context()).saveUserInfo(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // Removes the active network so ConnectivityManager reports none.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15000 ms. Once it passes, the assertion fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper delivers posted results such as AsyncTask onPostExecute. The
            // sleep gives background threads time to finish.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static ExpandableListView menu(MainActivity activity) {
        return (ExpandableListView) activity.findViewById(R.id.lvExp);
    }

    protected static boolean shown(View view) {
        // A null view counts as not shown. isShown also requires every ancestor to be visible.
        return view != null && view.isShown();
    }

    protected static String latestToast() {
        // This is null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the child titled child of the menu group titled group, as a user does. */
    protected static void clickMenu(MainActivity activity, String group, String child) throws Exception {
        ExpandableListView list = menu(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are JSONObjects with a title key. Children are MenuLeft items whose value
            // object also has a title.
            if (((JSONObject) adapter.getGroup(g)).getString("title").equals(group)) {
                // Expanding the group first puts its children in the flat list, so
                // getFlatListPosition can find the child.
                list.expandGroup(g);
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    if (((MenuLeft) adapter.getChild(g, c)).getmValuObj().getString("title").equals(child)) {
                        View view = adapter.getChildView(g, c, false, null, list);
                        // performItemClick takes the flat position, which counts expanded groups
                        // and their children. It passes c as the id.
                        list.performItemClick(view, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                        return;
                    }
                }
            }
        }
        // Reached only when no group and child with these titles exist.
        fail("no menu item " + group + " / " + child);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers a user through the Register screen and logs in through the Login screen. */
    protected static void login(String email, String password) throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtFirstName, "Ann");
        type(register, R.id.edtLastName, "Lee");
        type(register, R.id.edtEmail, email);
        type(register, R.id.edtPassword, password);
        type(register, R.id.edtPasswordRepeat, password);
        register.findViewById(R.id.btnRegister).performClick();
        // Registration must finish first, because the login below uses the account it creates.
        waitFor(register::isFinishing);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.userEmail, email);
        type(login, R.id.userPass, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns only after the login screen finishes, once the login reply has been handled.
        waitFor(login::isFinishing);
    }
}
