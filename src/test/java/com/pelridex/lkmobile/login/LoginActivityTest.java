/*
 * Exercises LoginActivity, its sign-in form and three-step sign-up form, and LoginHelper's relogin
 * against the stub service, checking what they store in the app's shared preferences. Every
 * account gets a fresh address from newEmail, so users made by earlier tests never collide. The
 * static helpers drive the screen as a user would, setting field text and clicking buttons, and
 * other test classes reuse them to get a signed-in user.
 */
package com.pelridex.lkmobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** The login screen against the in-process stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startService() {
        TestService.start();
    }

    @Test
    public void signInStoresUserTokenAndPlan() {
        String email = newEmail();
        LoginActivity up = signUp(email, "secret1");
        // Sign-up must finish before sign-in, because the account exists on the service only once
        // its answer has arrived.
        TestService.waitFor(up::isFinishing);

        LoginActivity a = signIn(email, "secret1");
        TestService.waitFor(a::isFinishing);
        assertEquals("Ann", prefs().getString("username", null));
        assertEquals(email, prefs().getString("useremail", null));
        // The stored password is the token's pwd for the same email and password, not the plain
        // text.
        assertEquals(LKAccessToken.getInstance(email, "secret1", false).pwd, prefs().getString("userpwd", null));
        assertTrue(LKApplication.isRegistered());
        assertTrue(prefs().contains("userplan"));
        assertTrue(prefs().getInt("query_charlimit", 0) > 0);
    }

    @Test
    public void signUpInThreeStepsWithBackKey() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toPasswordStep(a, newEmail());
        // Back steps through the sign-up screens, from the password step to the email step and
        // then to the name step, without closing the activity.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.signup_screen2).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.signup_screen1).getVisibility());
        assertFalse(a.isFinishing());

        // The name and email fields still hold their text, so two clicks on the sign-up button
        // lead back to the password step.
        click(a, R.id.signupBtn);
        click(a, R.id.signupBtn);
        finishSignUp(a, "secret1");
        TestService.waitFor(a::isFinishing);
        // After a completed sign-up the activity finishes and the next activity it starts is
        // LoginActivity itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchFormsAndTouchHidesBanner() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View banner = a.findViewById(R.id.banner_layout);
        click(a, R.id.mBtnRegister);
        assertTrue(form(a) instanceof SignUpFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mBtnRegisterTriangle).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mBtnLoginTriangle).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch-down on the dummy view hides the banner; switching back to the Login tab shows
        // it again.
        a.findViewById(R.id.dummy).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, banner.getVisibility());

        click(a, R.id.mBtnLogin);
        assertTrue(form(a) instanceof SignInFragment);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mBtnLoginTriangle).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mBtnRegisterTriangle).getVisibility());
    }

    @Test
    public void logOutFromMainMenuStartsAnonymousSession() {
        signedInUser("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertNull(prefs().getString("useremail", null));
        assertFalse(LKApplication.isRegistered());
        TestService.waitFor(() -> prefs().contains("querys_limit"));
        assertTrue(prefs().getInt("querys_limit", 0) > 0);
    }

    @Test
    public void reLoginRenewsTokenOrLogsOut() {
        signedInUser("secret1");
        String token = prefs().getString("authtoken", null);
        new LoginHelper(LKApplication.getAppContext()).relogin();
        // Using token as the default keeps the wait going while the key is missing; it ends only
        // once a different token is stored.
        TestService.waitFor(() -> !token.equals(prefs().getString("authtoken", token)));
        assertNotEquals(token, prefs().getString("authtoken", null));

        // The service refuses the stored credentials: the user is logged out.
        prefs().edit().putString("userpwd", "stale").commit();
        // With the stored password replaced, relogin is refused and logs the user out. The wait
        // needs both the token gone and the anonymous limits written, so it also covers the answer
        // that opens the new session.
        new LoginHelper(LKApplication.getAppContext()).relogin();
        TestService.waitFor(() -> !prefs().contains("authtoken") && prefs().contains("querys_limit"));
        assertFalse(LKApplication.isRegistered());
        assertNull(prefs().getString("useremail", null));
    }

    @Test
    public void formMistakesAreMarked() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.signinBtn);
        // An empty form is refused before any request, and the email field is marked with the
        // incomplete-form message.
        assertError(a, R.id.signinFormEmail, R.string.ex_form_imcomplete_message);
        type(a, R.id.signinFormEmail, "not-an-email");
        type(a, R.id.signinFormPwd, "secret1");
        click(a, R.id.signinBtn);
        assertError(a, R.id.signinFormEmail, R.string.ex_bad_email_format);

        // The same activity moves to the Register tab; a confirmation that does not match marks
        // the confirmation field and keeps the activity open.
        toPasswordStep(a, newEmail());
        type(a, R.id.signupFormPwd, "secret1");
        type(a, R.id.signupFormPwdConfirmation, "secret2");
        click(a, R.id.signupBtn);
        assertError(a, R.id.signupFormPwdConfirmation, R.string.ex_bad_password_confirmation_message);
        assertFalse(a.isFinishing());
    }

    @Test
    public void unknownUserAndTakenEmailShowAlerts() {
        // An address that was never registered gets the user-not-found alert.
        signIn(newEmail(), "secret1");
        waitForAlert(R.string.ex_user_not_found_msg);

        String email = newEmail();
        LoginActivity first = signUp(email, "secret1");
        TestService.waitFor(first::isFinishing);
        // The second sign-up reuses the address with another password; the service refuses it and
        // the activity stays open behind the alert.
        LoginActivity second = signUp(email, "secret2");
        waitForAlert(R.string.ex_user_already_exists_msg);
        assertFalse(second.isFinishing());
    }

    // ---- steps through the login screen, shared with the profile tests ----

    /** A new user, signed up and then signed in through the login screen; returns the email. */
    public static String signedInUser(String pwd) {
        String email = newEmail();
        LoginActivity up = signUp(email, pwd);
        TestService.waitFor(up::isFinishing);
        LoginActivity in = signIn(email, pwd);
        TestService.waitFor(in::isFinishing);
        return email;
    }

    /** Fills the Sign in form of a new LoginActivity and sends it. */
    public static LoginActivity signIn(String email, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.signinFormEmail, email);
        type(a, R.id.signinFormPwd, pwd);
        click(a, R.id.signinBtn);
        return a;
    }

    public static SharedPreferences prefs() {
        return LKApplication.getPreferences();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void assertError(Activity a, int id, int message) {
        // String.valueOf turns a missing error into "null", so an unmarked field fails the
        // comparison with a readable message instead of throwing.
        assertEquals(a.getString(message), String.valueOf(((EditText) a.findViewById(id)).getError()));
    }

    private static LoginActivity signUp(String email, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toPasswordStep(a, email);
        finishSignUp(a, pwd);
        return a;
    }

    /** Register tab, step 1 (name, last name) and step 2 (email). */
    private static void toPasswordStep(LoginActivity a, String email) {
        click(a, R.id.mBtnRegister);
        type(a, R.id.signupFormName, "Ann");
        type(a, R.id.signupFormSurname, "Lee");
        click(a, R.id.signupBtn);
        type(a, R.id.signupFormEmail, email);
        click(a, R.id.signupBtn);
        // Checking for the third screen here makes a failed first or second step show at once, not
        // later as a missing field.
        assertEquals(View.VISIBLE, a.findViewById(R.id.signup_screen3).getVisibility());
    }

    private static void finishSignUp(LoginActivity a, String pwd) {
        type(a, R.id.signupFormPwd, pwd);
        type(a, R.id.signupFormPwdConfirmation, pwd);
        click(a, R.id.signupBtn);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work that the click posted to the main looper, such as fragment changes,
        // before the next step reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginFragment form(LoginActivity a) {
        // The tab fragment is found by its tag, login_fragment, and its class tells which form is
        // shown.
        return (LoginFragment) a.getSupportFragmentManager().findFragmentByTag("login_fragment");
    }

    private static void waitForAlert(int message) {
        String text = LKApplication.getAppContext().getString(message);
        TestService.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Only the most recent dialog is checked, and its message must equal the string
            // resource exactly.
            return d != null && text.equals(String.valueOf(shadowOf(d).getMessage()));
        });
    }

    private static int count;

    private static String newEmail() {
        return "login" + System.nanoTime() + "x" + (count++) + "@example.com";
    }
}
