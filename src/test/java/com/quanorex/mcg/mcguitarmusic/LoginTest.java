/*
 * Drives LoginActivity from More, Login. openLogin clicks the menu entry, starts LoginActivity
 * from the intent MainActivity launched for a result, and fills in the email and password fields.
 * Each test then presses a login button and checks the stored user info and whether the activity
 * finished. On success it also feeds the result back to MainActivity and checks its menu.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.facebook.Session;
import com.facebook.SessionState;
import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.LoginActivity;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Login from More, Login, with the form and with the Facebook button. */
public class LoginTest extends AppTestBase {

    private static LoginActivity openLogin(MainActivity main, String email, String pass) throws Exception {
        clickMenu(main, "More", "Login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) login.findViewById(R.id.userEmail)).setText(email);
        ((EditText) login.findViewById(R.id.userPass)).setText(pass);
        return login;
    }

    /** A registered user logs in; back in MainActivity the menu shows the profile row and the logged-in More items. */
    @Test
    public void registeredUserLogsInFromTheMenu() throws Exception {
        login("ann@example.com", "secret123");
        // The stored user is cleared right after login, so MainActivity starts logged out while
        // the account exists on the server.
        AppSharedpreferences.getConstant(context()).saveUserInfo(null);
        MainActivity main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.lnl_user_profile).getVisibility());
        LoginActivity login = openLogin(main, "ann@example.com", "secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // The wait ends when LoginActivity starts finishing.
        waitFor(login::isFinishing);
        assertNotNull(AppSharedpreferences.getConstant(context()).getUserInfo());
        // Robolectric does not deliver the result by itself, so receiveResult passes
        // LoginActivity's result code and intent to MainActivity.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnl_user_profile).getVisibility());
        // Group 4 has 3 children when logged in; LogoutTest expects 5 once logged out.
        assertEquals(3, menu(main).getExpandableListAdapter().getChildrenCount(4));
    }

    /** A wrong password shows the server's message, stores nothing and keeps the screen. */
    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        login("ann@example.com", "secret123");
        AppSharedpreferences.getConstant(context()).saveUserInfo(null);
        LoginActivity login = openLogin(startMain(), "ann@example.com", "secret124");
        login.findViewById(R.id.btnLogin).performClick();
        // The expected text is the message in the server's reply to the wrong password.
        waitFor(() -> "Wrong password".equals(latestToast()));
        assertNull(AppSharedpreferences.getConstant(context()).getUserInfo());
        assertFalse(login.isFinishing());
    }

    /** The Facebook button opens a session through the stand-in; none opens and nothing is stored. */
    @Test
    public void facebookLoginOpensNoSessionAndStoresNothing() throws Exception {
        // With no active session, pressing the button leaves a session whose state the test can
        // read.
        Session.setActiveSession(null);
        LoginActivity login = openLogin(startMain(), "", "");
        login.findViewById(R.id.btnLoginAsFacebook).performClick();
        // Runs the main-looper work posted by the click before the session state is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
        assertNull(AppSharedpreferences.getConstant(context()).getUserInfo());
        assertFalse(login.isFinishing());
    }
}
