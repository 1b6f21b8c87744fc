/*
 * Robolectric tests of the login and register screens and of the user storage. The submit helper
 * fills a form, taps its button and returns the newest toast, so each form check is read from the
 * message it shows. Other tests check EncryptDecrypt directly, read back the user that login
 * stores, and check that a logout the ServerStub refuses leaves the stored user and the profile
 * area in place.
 */
package com.quanorex.mcg.mcguitarmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.activity.LoginActivity;
import com.quanorex.mcg.mcguitarmusic.activity.RegisterActivity;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the account screens: form checks, encryption, refused requests, the stored user. */
public class AccountRulesTest extends AppTestBase {

    /**
     * Field ids in the order submit fills them. The values given to submit follow the same order.
     */
    private static final int[] LOGIN = {R.id.userEmail, R.id.userPass};
    private static final int[] REGISTER = {R.id.edtFirstName, R.id.edtLastName, R.id.edtEmail, R.id.edtPassword, R.id.edtPasswordRepeat};

    /**
     * Sets ids[i] to values[i], taps button and returns the latest toast text. values needs at
     * least ids.length items.
     */
    private static String submit(Activity activity, int button, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(button).performClick();
        return latestToast();
    }

    /** Empty (blank) email, empty password and a wrong email each give their toast. */
    @Test
    public void loginFormChecksGiveTheirToasts() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The lone space checks that the email is trimmed before the empty check.
        assertEquals(a.getString(R.string.lbl_message_email_field_required), submit(a, R.id.btnLogin, LOGIN, " ", "secret123"));
        assertEquals(a.getString(R.string.lbl_message_password_field_required), submit(a, R.id.btnLogin, LOGIN, "ann@example.com", ""));
        // This email has no dot and suffix after the @, so the email pattern rejects it.
        assertEquals(a.getString(R.string.lbl_message_incorrect_email), submit(a, R.id.btnLogin, LOGIN, "ann@example", "secret123"));
        assertFalse(a.isFinishing());
    }

    /** Each check of the register form gives its toast, in the form's order. */
    @Test
    public void registerFormChecksGiveTheirToasts() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int b = R.id.btnRegister;
        // Each case fills every earlier field validly, so only the named check can fail. The cases
        // follow the form's order of checks.
        assertEquals(a.getString(R.string.lbl_message_firstname_field_required), submit(a, b, REGISTER, " ", "Lee", "a@b.com", "secret123", "secret123"));
        assertEquals(a.getString(R.string.lbl_message_lastname_field_required), submit(a, b, REGISTER, "Ann", "", "a@b.com", "secret123", "secret123"));
        assertEquals(a.getString(R.string.lbl_message_email_field_required), submit(a, b, REGISTER, "Ann", "Lee", "", "secret123", "secret123"));
        assertEquals(a.getString(R.string.lbl_message_incorrect_email), submit(a, b, REGISTER, "Ann", "Lee", "a.b.com", "secret123", "secret123"));
        assertEquals(a.getString(R.string.lbl_message_password_field_required), submit(a, b, REGISTER, "Ann", "Lee", "a@b.com", "", ""));
        // A seven-character password is refused while the nine-character one passes elsewhere, so
        // the minimum length is eight or nine.
        assertEquals(a.getString(R.string.lbl_message_password_length), submit(a, b, REGISTER, "Ann", "Lee", "a@b.com", "secret1", "secret1"));
        // Same length, only the last character differs, so only the repeat check can fail.
        assertEquals(a.getString(R.string.lbl_message_password_repeat_password), submit(a, b, REGISTER, "Ann", "Lee", "a@b.com", "secret123", "secret124"));
        assertFalse(a.isFinishing());
    }

    /** EncryptDecrypt is deterministic, gives lower-case two-digit hex of whole AES blocks, and decrypt undoes it. */
    @Test
    public void encryptionIsDeterministicHexThatDecrypts() throws Exception {
        EncryptDecrypt ed = EncryptDecrypt.getConstant();
        String hex = EncryptDecrypt.bytesToHex(ed.encrypt("secret123"));
        // Nine UTF-8 bytes pad to one 16-byte AES block, which bytesToHex writes as 32 hex digits.
        assertTrue(hex.matches("[0-9a-f]{32}"));
        // The key and IV are fixed, so encrypting the same text twice gives the same hex.
        assertEquals(hex, EncryptDecrypt.bytesToHex(ed.encrypt("secret123")));
        assertEquals("secret123", new String(ed.decrypt(hex), UTF_8));
        // %02x keeps the leading zero of 0x0a and prints 0xff as ff rather than a sign-extended
        // value.
        assertEquals("ff0a", EncryptDecrypt.bytesToHex(new byte[] {(byte) 0xff, 0x0a}));
    }

    /** The stored user reads back with the server id encrypted and the server's fields; cleared, it reads back null. */
    @Test
    public void storedUserReadsBack() throws Exception {
        // Registers through the Register screen, then logs in through the Login screen.
        login("ann@example.com", "secret123");
        Users user = AppSharedpreferences.getConstant(context()).getUserInfo();
        // The stored id is hex of the encrypted server id. Decrypting it gives the id the test
        // expects, 1.
        assertEquals("1", new String(EncryptDecrypt.getConstant().decrypt(user.getUserId()), UTF_8));
        assertEquals("Lee", user.getUserLastname());
        assertEquals("", user.getUserImgUrl());
        assertEquals(1, user.getUserType());
        // Saving null clears the stored user.
        AppSharedpreferences.getConstant(context()).saveUserInfo(null);
        assertNull(AppSharedpreferences.getConstant(context()).getUserInfo());
    }

    /** A logout the server refuses (status other than 1) shows its message and keeps the user and the profile row. */
    @Test
    public void refusedLogoutKeepsTheUser() throws Exception {
        // Stores an encrypted id of 99 without going through the server. Nothing was registered
        // with this test's fresh ServerStub, so the server does not know that user.
        Users user = new Users();
        user.setUserId(EncryptDecrypt.bytesToHex(EncryptDecrypt.getConstant().encrypt("99")));
        user.setUserLastname("Lee");
        user.setUserImgUrl("");
        AppSharedpreferences.getConstant(context()).saveUserInfo(user);
        MainActivity main = startMain();
        main.findViewById(R.id.imgLogoutAccount).performClick();
        // Confirms the logout in the dialog that the logout icon opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceipt).performClick();
        // The logout request is asynchronous, so the main looper runs until the refusal message
        // appears as a toast.
        waitFor(() -> "User not found".equals(latestToast()));
        assertEquals("Lee", AppSharedpreferences.getConstant(context()).getUserInfo().getUserLastname());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnl_user_profile).getVisibility());
    }
}
