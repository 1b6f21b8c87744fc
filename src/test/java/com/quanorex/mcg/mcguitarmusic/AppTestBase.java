package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.server.ServerStub;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs each test against a fresh server stand-in, with no stored user, and helps to wait for the
 * app's asynchronous work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ServerStub server;

    @Before
    public void startServer() throws Exception {
        server = ServerStub.start();
        API.BASE_URL = server.baseUrl();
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
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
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
        return view != null && view.isShown();
    }
}
