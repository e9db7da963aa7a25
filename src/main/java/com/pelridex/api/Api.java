/*
 * Provides static factories for calls to a remote text-analysis and account service; each one
 * builds a header list and a request-parameter list, picks an ApiMethod* task and its path, sets
 * the task up and starts it with execute(), then returns the task. Most module calls and the
 * account-edit calls add the session token from LKApplication as a header only when one exists.
 * Input that is nothing but a web address is sent under url instead of text. The nested classes
 * hold the header, parameter and path strings, and every path is appended to BASE_URL by the task.
 */
package com.pelridex.api;

import android.util.Patterns;

import com.pelridex.crypto.LKAccessToken;
import com.pelridex.lkmobile.LKApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Api {
    /**
     * Root that every request path is appended to; the api.base.url system property replaces the
     * default. The value is read once, when Api is initialised, so the property must be set before
     * Api or ApiMethodGetJSON first uses it.
     */
    static final String BASE_URL = System.getProperty("api.base.url", "https://api.nlpservice.example/v2");

    /**
     * Parameter names shared by the text modules. The subclasses below only add names of their
     * own, and because static fields are inherited, a name such as SummarizerParam.URL resolves to
     * the same "url" key defined here.
     */
    class ModuleParam {
        static final String TEXT = "text";
        /**
         * Key chosen instead of TEXT when the whole input matches Patterns.WEB_URL.
         */
        static final String URL = "url";
        /**
         * Source-language key; translate sends it next to OUT_LANG for the input language.
         */
        static final String LANG = "input_lang";
    }

    class SummarizerParam extends ModuleParam {
        /**
         * summarize sends its output_size argument under this key as a decimal string.
         */
        static final String OUTPUT_SIZE = "output";
    }

    class KeywordsParam extends ModuleParam {
        /**
         * keyword and multiword both send this key with the same kind of value.
         */
        static final String NUMBER_KEYS = "number_keys";
    }

    class DeppaternParam extends ModuleParam {
        /**
         * deppatern always sends the value "json" under this key.
         */
        static final String OUTPUT_TYPE = "output_type";
    }

    class TranslatePram extends ModuleParam {
        static final String OUT_LANG = "out_lang";
    }

    class ConjugatorParam extends ModuleParam {
        /**
         * conjugate sends its variety argument under this key unchanged.
         */
        static final String VARIETY = "variety";
    }

    // Path segments; full paths are built by joining a group prefix with an endpoint
    class Path {

        /**
         * Group prefix for the account calls. For example, USER_MANAGEMENT + MODIFYPWD gives
         * /user_management/user/password, and the task then puts BASE_URL in front of it.
         */
        static final String USER_MANAGEMENT = "/user_management";
        static final String LOGIN = "/login";
        static final String REGISTER = "/signup";
        static final String USER = "/user";
        static final String ANONYM = "/anonym";
        /**
         * This segment already contains /user, so it is appended directly to USER_MANAGEMENT and
         * not to USER.
         */
        static final String MODIFYPWD = "/user/password";
        static final String SUSCRIPTION = "/user/subscription";

        /**
         * Group prefix for the text modules. For example, MODULE + SUMMARIZER gives
         * /module/summarizer.
         */
        static final String MODULE = "/module";
        static final String SUMMARIZER = "/summarizer";
        static final String REVISOR = "/revisor";
        static final String POSTAGGER = "/pos_tagger";
        static final String KEYWORDS = "/keyword_extractor";
        static final String MULTIWORD = "/multiword_extractor";
        static final String NER = "/named_entity_recognizer";
        static final String DEPPATERN = "/syntactic_analyzer";
        static final String SENTIMENT = "/sentiment_analyzer";
        static final String TRANSLATE = "/translate";
        static final String FREQUENCY = "/word_frequency";
        static final String CONJUGATOR = "/conjugator";

        static final String PAYMENT = "/payment";
        /**
         * ping uses this path alone, with no group prefix.
         */
        static final String PING = "/status/ping";

    }

    class Header {
        /**
         * Header name under which ApiMethodGetJSON sends GeneralUtils.getDeviceId() on every GET.
         */
        static final String IP = "ip";
        static final String TESTING_IP = "203.0.113.10";

        /**
         * Session-token header. Callers add it only when LKApplication.getAuth_token() is
         * non-null; with no session, the request goes out without it.
         */
        static final String AUTH_TOKEN = "auth_token";
        /**
         * Carries LKAccessToken.token. login uses it to identify the user, and modifyPwd uses it
         * for the new credential.
         */
        static final String ACCESS_TOKEN = "access_token";
    }

    class User_Management {
        static final String EMAIL = "email";
        static final String PASSWORD = "password";
        static final String NAME = "name";
        static final String LASTNAME = "last_name";
        static final String LANG = "lang";
        static final String NEWSLETTER = "newsletter";
        /**
         * Used as a header name, not a body field; modifyPwd sends the previous credential's token
         * under it.
         */
        static final String OLD_ACCESS_TOKEN = "old_access_token";
    }

    class Payment {
        static final String ID = "id";
        static final String GOOGLE_TOKEN = "google_token";
    }

    /**
     * Sends a GET to /status/ping with no headers and no parameters. The task is set up before
     * execute(); its background work reads those fields, so the caller must not use the setters on
     * the returned task.
     */
    public static ApiMethodGetJSON ping(ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        ApiMethodGetJSON method = new ApiMethodGetJSON();
        method.setPath(Path.PING);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();
        return method;
    }

    /**
     * GET to /user_management/anonym with no session token and no parameters; the reply reaches
     * callBack through onSuccess or onFail.
     */
    public static ApiMethodGetJSON anonym(ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        ApiMethodGetJSON method = new ApiMethodGetJSON();
        method.setPath(Path.USER_MANAGEMENT + Path.ANONYM);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();
        return method;
    }

    /**
     * The only credential is the token field of the LKAccessToken, sent in the access_token
     * header. No session token is attached, and the parameter list stays empty, so
     * ApiMethodGetJSON keeps the bare path with no query string.
     */
    public static ApiMethodGetJSON login(LKAccessToken token,ApiCallBackJSON callBack){

        List<NameValuePair> header = new ArrayList<NameValuePair>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // token is dereferenced here, so it must not be null.
        header.add(new BasicNameValuePair(Api.Header.ACCESS_TOKEN, token.token));

        ApiMethodGetJSON method = new ApiMethodGetJSON();
        method.setPath(Path.USER_MANAGEMENT + Path.LOGIN);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * Unlike login, this sends the token's mail and pwd as POST parameters rather than its token
     * field. It adds no headers at all, not even a session token.
     */
    public static ApiMethodPostJSON register(LKAccessToken token, String name, String lastname, String lang, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair(Api.User_Management.NAME, name));
        params.add(new BasicNameValuePair(Api.User_Management.LASTNAME, lastname));
        params.add(new BasicNameValuePair(Api.User_Management.LANG, lang));
        params.add(new BasicNameValuePair(Api.User_Management.EMAIL, token.mail));
        params.add(new BasicNameValuePair(Api.User_Management.PASSWORD, token.pwd));
        // Fixed origin tag. register and every module call below add the same pair; ping, anonym,
        // login, modifyUser and modifyPwd do not.
        params.add(new BasicNameValuePair("origin", "LKANDROID"));



        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.USER_MANAGEMENT + Path.REGISTER);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;


    }

    /**
     * PUT to /user_management/user that sends all four profile fields and the newsletter flag. The
     * session header is added only if a token is present.
     */
    public static ApiMethodPutJSON modifyUser(String email, String name,String last_name, String lang, Boolean newsletter, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair(Api.User_Management.NAME, name));
        params.add(new BasicNameValuePair(Api.User_Management.LASTNAME, last_name));
        params.add(new BasicNameValuePair(Api.User_Management.LANG, lang));
        params.add(new BasicNameValuePair(Api.User_Management.EMAIL, email));
        // newsletter is dereferenced here, so null throws NullPointerException before any request
        // is made; Boolean.TRUE is sent as "true".
        params.add(new BasicNameValuePair(Api.User_Management.NEWSLETTER, newsletter.toString()));

        ApiMethodPutJSON method = new ApiMethodPutJSON();
        method.setPath(Path.USER_MANAGEMENT + Path.USER);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;

    }

    /**
     * Sends the credentials only as headers, with an empty parameter list: the new token under
     * access_token and the old one under old_access_token, after the optional session token.
     */
    public static ApiMethodPutJSON modifyPwd(LKAccessToken old_pwd, LKAccessToken new_pwd, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        header.add(new BasicNameValuePair(Header.ACCESS_TOKEN, new_pwd.token));
        header.add(new BasicNameValuePair(User_Management.OLD_ACCESS_TOKEN, old_pwd.token));

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        ApiMethodPutJSON method = new ApiMethodPutJSON();
        method.setPath(Path.USER_MANAGEMENT + Path.MODIFYPWD);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }


    /**
     * POST to /module/summarizer with the input, its language and the wanted output size.
     */
    public static ApiMethodPostJSON summarize(String text, String lang, int output_size, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // matches() tests the whole string, so only input that is a bare web address goes as url;
        // a sentence that contains a link still goes as text. text must not be null, or the
        // matcher call throws.
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(SummarizerParam.URL, text));
        else
            params.add(new BasicNameValuePair(SummarizerParam.TEXT, text));
        params.add(new BasicNameValuePair(SummarizerParam.LANG, lang));
        // output_size is sent as its decimal string; for example, 5 becomes "5".
        params.add(new BasicNameValuePair(SummarizerParam.OUTPUT_SIZE,String.valueOf(output_size)));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.SUMMARIZER);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * Sends the same text-or-url, input_lang and origin set as sentiment, but through the XML
     * task, so the reply goes to an ApiCallBackXML instead of a JSON callback.
     */
    public static ApiMethodPostXML revise(String text, String lang ,ApiCallBackXML callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(ModuleParam.URL, text));
        else
            params.add(new BasicNameValuePair(ModuleParam.TEXT, text));
        params.add(new BasicNameValuePair(ModuleParam.LANG, lang));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostXML method = new ApiMethodPostXML();
        method.setPath(Path.MODULE + Path.REVISOR);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * Sends the common text-or-url, input_lang and origin set to /module/pos_tagger.
     */
    public static ApiMethodPostJSON postag(String text, String lang , ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(ModuleParam.URL, text));
        else
            params.add(new BasicNameValuePair(ModuleParam.TEXT, text));
        params.add(new BasicNameValuePair(ModuleParam.LANG, lang));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.POSTAGGER);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * number_keys is sent as a decimal string; for example, 10 becomes "10". multiword sends the
     * same parameter set and differs only in its path.
     */
    public static ApiMethodPostJSON keyword(String text, String lang, int number_keys, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(KeywordsParam.URL, text));
        else
            params.add(new BasicNameValuePair(KeywordsParam.TEXT, text));

        params.add(new BasicNameValuePair(KeywordsParam.LANG, lang));
        params.add(new BasicNameValuePair(KeywordsParam.NUMBER_KEYS, String.valueOf(number_keys)));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));
        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.KEYWORDS);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * Same parameters as keyword, including number_keys, sent to /module/multiword_extractor.
     */
    public static ApiMethodPostJSON multiword(String text, String lang, int number_keys, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(KeywordsParam.URL, text));
        else
            params.add(new BasicNameValuePair(KeywordsParam.TEXT, text));
        params.add(new BasicNameValuePair(KeywordsParam.LANG, lang));
        params.add(new BasicNameValuePair(KeywordsParam.NUMBER_KEYS, String.valueOf(number_keys)));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.MULTIWORD);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * Uses the SummarizerParam names, which are inherited from ModuleParam, so the keys are the
     * same text/url and input_lang as in sentiment; no output size is sent.
     */
    public static ApiMethodPostJSON ner(String text, String lang, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(SummarizerParam.URL, text));
        else
            params.add(new BasicNameValuePair(SummarizerParam.TEXT, text));
        params.add(new BasicNameValuePair(SummarizerParam.LANG, lang));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.NER);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * POST to /module/syntactic_analyzer with the common parameters plus a fixed output type.
     */
    public static ApiMethodPostJSON deppatern(String text, String lang, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(DeppaternParam.URL, text));
        else
            params.add(new BasicNameValuePair(DeppaternParam.TEXT, text));
        params.add(new BasicNameValuePair(DeppaternParam.LANG, lang));
        // The output format is fixed here and is not a parameter; it matches the JSON task that
        // parses the reply.
        params.add(new BasicNameValuePair(DeppaternParam.OUTPUT_TYPE, "json"));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.DEPPATERN);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();


        return method;
    }

    /**
     * Sends the common text-or-url, input_lang and origin set to /module/sentiment_analyzer.
     */
    public static ApiMethodPostJSON sentiment(String text, String lang, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(ModuleParam.URL, text));
        else
            params.add(new BasicNameValuePair(ModuleParam.TEXT, text));
        params.add(new BasicNameValuePair(ModuleParam.LANG, lang));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.SENTIMENT);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * langIn goes under input_lang and langOut under out_lang; for example, translate(t, "en",
     * "es", cb) sends input_lang=en and out_lang=es.
     */
    public static ApiMethodPostJSON translate(String text, String langIn,String langOut, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(ModuleParam.URL, text));
        else
            params.add(new BasicNameValuePair(ModuleParam.TEXT, text));

        params.add(new BasicNameValuePair(TranslatePram.LANG, langIn));
        params.add(new BasicNameValuePair(TranslatePram.OUT_LANG, langOut));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.TRANSLATE);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * Sends the common text-or-url, input_lang and origin set to /module/word_frequency.
     */
    public static ApiMethodPostJSON frequency(String text, String lang, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Api.Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(ModuleParam.URL, text));
        else
            params.add(new BasicNameValuePair(ModuleParam.TEXT, text));

        params.add(new BasicNameValuePair(ModuleParam.LANG, lang));
        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.FREQUENCY);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }

    /**
     * POST to /module/conjugator with the input, language, variety and origin.
     */
    public static ApiMethodPostJSON conjugate(String text, String lang, String variety, ApiCallBackJSON callBack){
        List<NameValuePair> header = new ArrayList<NameValuePair>();
        if (LKApplication.getAuth_token()!=null)
            header.add(new BasicNameValuePair(Header.AUTH_TOKEN, LKApplication.getAuth_token()));


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The input is sent only when it is not a bare web address. When the whole string matches
        // Patterns.WEB_URL, neither text nor url is added, so the request carries only input_lang,
        // variety and origin.
        if (!Patterns.WEB_URL.matcher(text).matches())
            params.add(new BasicNameValuePair(ModuleParam.TEXT, text));
        params.add(new BasicNameValuePair(ModuleParam.LANG, lang));
        params.add(new BasicNameValuePair(ConjugatorParam.VARIETY, variety));

        params.add(new BasicNameValuePair("origin", "LKANDROID"));

        ApiMethodPostJSON method = new ApiMethodPostJSON();
        method.setPath(Path.MODULE + Path.CONJUGATOR);
        method.setHeaderparams(header);
        method.setRequestparams(params);
        method.setCallBack(callBack);
        method.execute();

        return method;
    }
}
