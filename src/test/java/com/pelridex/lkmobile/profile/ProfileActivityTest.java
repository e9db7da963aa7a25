/*
 * Drives the profile screens end to end with Robolectric: each test opens MainActivity, picks a
 * menu item and builds ProfileActivity from the intent that click started. It fills the form with
 * helpers shared from LoginActivityTest, confirms it, then checks the shared preferences and a
 * fresh sign-in. The service is started once for the whole class, before any test runs.
 */
package com.pelridex.lkmobile.profile;

import static com.pelridex.lkmobile.login.LoginActivityTest.assertError;
import static com.pelridex.lkmobile.login.LoginActivityTest.prefs;
import static com.pelridex.lkmobile.login.LoginActivityTest.signIn;
import static com.pelridex.lkmobile.login.LoginActivityTest.signedInUser;
import static com.pelridex.lkmobile.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Switch;

import com.pelridex.TestService;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.lkmobile.LKApplication;
import com.pelridex.lkmobile.LoginActivity;
import com.pelridex.lkmobile.MainActivity;
import com.pelridex.lkmobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile screens, opened from the main screen's menu, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @BeforeClass
    public static void startService() {
        // Runs once before the first test, because every test signs in or saves through the
        // service.
        TestService.start();
    }

    @Test
    public void editProfileIsSavedOnServiceAndStored() {
        // The returned email is reused for the later sign-in, so the same account is checked
        // twice.
        String email = signedInUser("secret1");
        ProfileActivity p = open(R.id.action_edit_profile);
        type(p, R.id.profile_name, "Bea");
        type(p, R.id.profile_last_name, "Ruiz");
        ((Switch) p.findViewById(R.id.newsSwitch)).setChecked(true);
        done(p);
        // Waits until the screen closes; the assertions take that as the sign that the save has
        // finished.
        TestService.waitFor(p::isFinishing);
        assertProfileStored();

        // A fresh sign-in stores what the service now holds.
        prefs().edit().clear().commit();
        // The preferences were just cleared, so this check can only pass if the sign-in writes
        // back the values the service now holds.
        LoginActivity a = signIn(email, "secret1");
        TestService.waitFor(a::isFinishing);
        assertProfileStored();
    }

    @Test
    public void changedPasswordIsStoredAndSignsIn() {
        String email = signedInUser("secret1");
        // Read before the change so the test can show below that the change replaced it.
        String token = prefs().getString("authtoken", null);
        ProfileActivity p = open(R.id.action_change_pwd);
        type(p, R.id.old_pwd, "secret1");
        type(p, R.id.new_pwd, "secret2");
        type(p, R.id.conf_pwd, "secret2");
        done(p);
        TestService.waitFor(p::isFinishing);
        // The stored password is compared with the pwd that LKAccessToken derives for the new
        // password, not with the plain text.
        assertEquals(LKAccessToken.getInstance(email, "secret2", false).pwd, prefs().getString("userpwd", null));
        // A different auth token shows that the change opened a new session.
        assertNotEquals(token, prefs().getString("authtoken", null));

        prefs().edit().clear().commit();
        LoginActivity a = signIn(email, "secret2");
        TestService.waitFor(a::isFinishing);
        // With the preferences empty, only a sign-in with the new password can register the user
        // again.
        assertTrue(LKApplication.isRegistered());
    }

    @Test
    public void profileMistakes() {
        // Nobody signed in: a message and the screen closes.
        ProfileActivity none = open(R.id.action_edit_profile);
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.ex_user_not_registered), ShadowToast.getTextOfLatestToast());

        signedInUser("secret1");
        ProfileActivity edit = open(R.id.action_edit_profile);
        // An emptied required field must leave the screen open, with the error shown on that
        // field.
        type(edit, R.id.profile_name, "");
        done(edit);
        assertError(edit, R.id.profile_name, R.string.ex_form_imcomplete_message);
        assertFalse(edit.isFinishing());

        ProfileActivity pwd = open(R.id.action_change_pwd);
        // A wrong old password must be rejected on the old-password field, even though the new one
        // and its confirmation agree.
        type(pwd, R.id.old_pwd, "wrong1");
        type(pwd, R.id.new_pwd, "secret2");
        type(pwd, R.id.conf_pwd, "secret2");
        done(pwd);
        assertError(pwd, R.id.old_pwd, R.string.ex_bad_old_password);
        assertFalse(pwd.isFinishing());
    }

    /** Picks the menu item on the main screen and starts the profile screen it asks for. */
    private static ProfileActivity open(int menuItem) {
        // setup() takes the activity through its lifecycle, so its options menu exists before
        // clickMenuItem is called.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        // The screen is built from the intent the click started, so the menu item alone decides
        // whether it is the edit or the password screen.
        return Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void done(ProfileActivity p) {
        // Confirms the form through the action_done menu item, as a user would.
        shadowOf(p).clickMenuItem(R.id.action_done);
    }

    private static void assertProfileStored() {
        // These preference keys must match the ones the app writes, both on save and on sign-in.
        assertEquals("Bea", prefs().getString("username", null));
        assertEquals("Ruiz", prefs().getString("userlastname", null));
        assertTrue(prefs().getBoolean("newsletter", false));
    }
}
