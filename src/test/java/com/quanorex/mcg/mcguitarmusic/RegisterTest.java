/*
 * Tests registration opened from the menu's More, Register item. register builds RegisterActivity
 * from the intent MainActivity started, fills all five fields and clicks Register. The first test
 * waits for the activity to finish and reads the success toast. The second registers the same
 * email twice against one server and expects the server's duplicate message with the form left
 * open.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register from More, Register. */
public class RegisterTest extends AppTestBase {

    private static RegisterActivity register(MainActivity main, String email) throws Exception {
        clickMenu(main, "More", "Register");
        // getNextStartedActivity takes the intent the menu click started, and setup runs the
        // activity up to resumed before its fields are filled.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        int[] ids = {R.id.edtFirstName, R.id.edtLastName, R.id.edtEmail, R.id.edtPassword, R.id.edtPasswordRepeat};
        // The repeated password equals the password, so only the email argument changes between
        // calls.
        String[] values = {"Bo", "Kim", email, "password1", "password1"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) register.findViewById(ids[i])).setText(values[i]);
        }
        register.findViewById(R.id.btnRegister).performClick();
        return register;
    }

    /** A valid form registers on the server, shows the success toast and closes. */
    @Test
    public void validFormRegistersAndCloses() throws Exception {
        MainActivity main = startMain();
        RegisterActivity register = register(main, "bo@example.com");
        waitFor(register::isFinishing);
        assertEquals(main.getString(R.string.lbl_message_success_register), latestToast());
    }

    /** An email the server already has shows the server's message and keeps the form. */
    @Test
    public void takenEmailShowsTheServerMessage() throws Exception {
        MainActivity main = startMain();
        // The first registration is awaited until its activity finishes, so the user exists before
        // the second call with the same email.
        waitFor(register(main, "bo@example.com")::isFinishing);
        RegisterActivity again = register(main, "bo@example.com");
        waitFor(() -> "Email already registered".equals(latestToast()));
        assertFalse(again.isFinishing());
    }
}
