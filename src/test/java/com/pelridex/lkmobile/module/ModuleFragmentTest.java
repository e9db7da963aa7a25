/*
 * Checks, through MainActivity's NER screen and the helpers shared from MainActivityTest, what
 * input the module screens refuse before sending and how service errors become toasts. Blank or
 * over-limit text must cause no request, dialog or output screen. An unsupported language, a stale
 * auth token and a used-up query allowance must each show their own message.
 */
package com.pelridex.lkmobile.module;

import static com.pelridex.lkmobile.MainActivityTest.module;
import static com.pelridex.lkmobile.MainActivityTest.prefs;
import static com.pelridex.lkmobile.MainActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.Nullable;

import com.pelridex.TestService;
import com.pelridex.api.Api;
import com.pelridex.api.ApiCallBackJSON;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.lkmobile.MainActivity;
import com.pelridex.lkmobile.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the module screens refuse, and the service's errors they report. */
@RunWith(RobolectricTestRunner.class)
public class ModuleFragmentTest {

    @BeforeClass
    public static void startService() {
        TestService.start();
    }

    @Test
    public void blankOrTooLongInputIsNotSent() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NerFragment ner = (NerFragment) module(main);
        ner.getInputText().setText("   ");
        // Blank input is refused without a toast: only one toast is counted at the end, and it
        // comes from the over-limit input.
        send(main);

        // With the character limit lowered to 10, the 24-character sentence below is over it.
        prefs().edit().putInt("query_charlimit", 10).commit();
        ner.getInputText().setText("Ana Sousa lives in Vigo.");
        send(main);
        assertEquals(main.getString(R.string.ex_char_limit), ShadowToast.getTextOfLatestToast());

        // The pause and the idle give any request that had started time to post a dialog, toast or
        // activity, so the null checks below prove that none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void serviceErrorsShowTheirMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NerFragment ner = (NerFragment) module(main);
        ner.getInputText().setText("Ana Sousa lives in Vigo.");
        ner.getLanguageSpinner().setSelection(4); // fr, which the stand-in does not support
        send(main);
        TestService.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(main.getString(R.string.ex_language_not_supported), ShadowToast.getTextOfLatestToast());

        // A registered user whose stored auth token the service no longer knows
        String email = "module-" + System.nanoTime() + "@example.com";
        LKAccessToken token = LKAccessToken.getInstance(email, "secret1", false);
        boolean[] registered = {false};
        Api.register(token, "Ana", "Sousa", "en", new ApiCallBackJSON() {
            public void onSuccess(JSONObject response) { registered[0] = true; }
            public void onFail(int statusCode, @Nullable JSONObject response) { }
        });
        // The account is made directly through Api. The preferences are then edited so that the
        // app sees this user signed in with a token the service does not know.
        TestService.waitFor(() -> registered[0]);
        prefs().edit().putString("useremail", email).putString("userpwd", token.pwd)
                .putString("authtoken", "stale").commit();

        ner.getLanguageSpinner().setSelection(0);
        send(main);
        // The stale token is replaced by a new login with the stored credentials, which also
        // stores the username given at registration.
        TestService.waitFor(() -> !"stale".equals(prefs().getString("authtoken", "stale")));
        assertEquals(main.getString(R.string.ex_session_expired), ShadowToast.getTextOfLatestToast());
        assertNotNull(prefs().getString("authtoken", null));
        assertEquals("Ana", prefs().getString("username", null));

        // The stand-in's plan has 10 queries: the 11th is refused
        for (int i = 0; i < 10; i++) {
            send(main);
            // Each accepted query starts an OutputActivity; getNextStartedActivity also removes it
            // from the queue, so every turn waits for a new one.
            TestService.waitFor(() -> shadowOf(main).getNextStartedActivity() != null);
        }
        send(main);
        TestService.waitFor(() -> main.getString(R.string.ex_query_limit).equals(ShadowToast.getTextOfLatestToast()));
        // The refused eleventh query starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
