/*
 * Calls each Api method once against the stub service and checks one value of its answer, mostly
 * after HelperJson maps it. All JSON calls share one callback that records the status and body in
 * fields. answer waits for the status to change, asserts 200 and resets it, so a second call in a
 * test may start only after the first answer has been read.
 */
package com.pelridex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelridex.TestService;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.model.conjugator.Conjugator;
import com.pelridex.model.syntacticanalysis.Analysi;
import com.pelridex.model.syntacticanalysis.Deppattern;
import com.pelridex.model.user.Subscription;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calls no screen makes yet, each against the stand-in, mapped by HelperJson. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    private final HelperJson helper = new HelperJson();
    private int status = -1;
    private JSONObject json;
    private String xml;

    /**
     * Both branches set status, so a failure also ends the wait in answer and then fails
     * assertEquals(200, ...) with the real status code.
     */
    private final ApiCallBackJSON jsonCallBack = new ApiCallBackJSON() {
        public void onSuccess(JSONObject response) { status = 200; json = response; }
        public void onFail(int statusCode, JSONObject response) { status = statusCode; json = response; }
    };

    @BeforeClass
    public static void startService() {
        TestService.start();
    }

    private JSONObject answer() {
        TestService.waitFor(() -> status != -1);
        assertEquals(200, status);
        // Resetting to -1 makes a second call in the same test, as in subscriptionOfLoginAnswer,
        // wait for its own answer instead of returning the first.
        status = -1;
        return json;
    }

    @Test
    public void ping() throws Exception {
        Api.ping(jsonCallBack);
        assertEquals("ok", answer().getString("status"));
    }

    @Test
    public void summarize() {
        Api.summarize("Cats sleep. Dogs bark. Birds sing. Fish swim.", "en", 50, jsonCallBack);
        assertEquals("Cats sleep. Dogs bark.", helper.toSummary(answer()).getSummary());
    }

    @Test
    public void revise() {
        Api.revise("this is is fine", "en", new ApiCallBackXML() {
            public void onSuccess(String response) { status = 200; xml = response; }
            public void onFail(int statusCode, String response) { status = statusCode; xml = response; }
        });
        // answer is called only for its wait and its status check; the reply arrives as text in
        // the xml field that this callback sets, not in json.
        answer();
        // Offset 8 is where the second "is" starts in "this is is fine", after "this is " (8
        // characters). Passing xml as the message shows the whole reply on failure.
        assertTrue(xml, xml.contains("word=\"is\" offset=\"8\""));
    }

    @Test
    public void keyword() {
        Api.keyword("cat dog cat bird cat dog", "en", 2, jsonCallBack);
        // The expected map holds cat (3) and dog (2) but not bird (1), and comparing toString
        // output also fixes their order.
        assertEquals("{cat=3, dog=2}", helper.toKeywords(answer()).getKeywords().toString());
    }

    @Test
    public void multiword() {
        Api.multiword("New York is big. I like New York", "en", 1, jsonCallBack);
        assertEquals("{new york=2}", helper.toMultiword(answer()).getMultiwords().toString());
    }

    @Test
    public void deppatern() {
        Api.deppatern("Big cat sleeps.", "en", jsonCallBack);
        Deppattern deppattern = helper.toDeppatern(answer());
        Analysi second = deppattern.getDepTables().get(0).getAnalysis().get(1);
        assertEquals("cat sleeps 3", second.getHead() + " " + second.getDependent() + " " + second.getDependentPosition());
    }

    @Test
    public void sentiment() {
        Api.sentiment("I love this great day", "en", jsonCallBack);
        assertEquals("positive", helper.toSentiment(answer()).getPolarity());
    }

    @Test
    public void translate() throws Exception {
        Api.translate("Hola mundo", "es", "en", jsonCallBack);
        JSONObject answer = answer();
        // The reply is read raw, without HelperJson: out_lang is expected to be en and text the
        // unchanged input.
        assertEquals("en Hola mundo", answer.getString("out_lang") + " " + answer.getString("text"));
    }

    @Test
    public void frequency() {
        Api.frequency("the cat and the dog", "en", jsonCallBack);
        assertEquals(Integer.valueOf(2), helper.toLkFrequency(answer()).getFrequencies().get("the"));
    }

    @Test
    public void getSendsItsParametersInTheQuery() {
        // Builds an ApiMethodGetJSON by hand, without Api, to check that request parameters reach
        // the service in the query string: "a" can count 2 only if the text parameter arrived.
        ApiMethodGetJSON method = new ApiMethodGetJSON();
        method.setPath("/module/word_frequency");
        method.setHeaderparams(new ArrayList<NameValuePair>());
        method.setRequestparams(Arrays.<NameValuePair>asList(new BasicNameValuePair("text", "a cat, a dog"),
                new BasicNameValuePair("input_lang", "en")));
        method.setCallBack(jsonCallBack);
        method.execute();
        assertEquals(Integer.valueOf(2), helper.toLkFrequency(answer()).getFrequencies().get("a"));
    }

    @Test
    public void conjugate() {
        Api.conjugate("hablar", "es", "ES", jsonCallBack);
        Conjugator conjugator = helper.toLkConjugator(answer());
        assertEquals("habláis", conjugator.getConjugation().get(0).getVerbalForm().get(4).getForm());
    }

    @Test
    public void subscriptionOfLoginAnswer() throws Exception {
        // The nanoTime in the address gives each run a new user, so register is not refused for an
        // address the stub service already holds.
        LKAccessToken token = LKAccessToken.getInstance("sub" + System.nanoTime() + "@example.com", "secret", false);
        Api.register(token, "Ann", "Lee", "en", jsonCallBack);
        answer();
        Api.login(token, jsonCallBack);
        // The login answer nests the subscription object, which is mapped on its own; the stub's
        // Basic plan is expected with 10 queries left.
        Subscription subscription = helper.toLkSubscription(answer().getJSONObject("subscription"));
        assertEquals("Basic 10", subscription.getPlan().getName() + " " + subscription.getQueriesLeft());
    }
}
