/*
 * An Application subclass that runs when the process starts. It stores itself as a static context,
 * starts an anonymous login when no auth token is stored, and sets the static module from the
 * installed package name. The static getters read the default shared preferences through that
 * stored context, so they depend on onCreate having run first.
 */
package com.pelridex.lkmobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelridex.lkmobile.login.LoginHelper;

public class LKApplication extends Application {

	// Module the installed app exposes
	public enum Module {
        /**
         * One value per analysis feature; FULL stands for the app that offers all of them.
         */
        FULL,SUMMARIZER,CORRECTOR,TRANSLATOR,CONJUGATOR,WF,POSTAG,DEPPATTERN,SENTIMENT,KEYWORD,MULTIWORD,NER
	}

    /**
     * Null until onCreate runs the switch below; every branch of that switch assigns it.
     */
    public static Module module;

	// Keep a reference to the application Context
	private static Context appContext;

	@Override
	public void onCreate(){
		super.onCreate();
		// Initialize the Application context
		LKApplication.appContext = this;
        // appContext must be set first, because isRegistered reads preferences through it;
        // LoginHelper receives the same context.
        if (!isRegistered()) {
            // Anonymous log in when no auth token is stored
            new LoginHelper(appContext).anonymAutoLogIn();
        }
        // Then, set module depending on the app
        switch(appContext.getPackageName()) {
            // The module follows the installed package name; for example
            // com.pelridex.linguakit.ner gives NER.
            case "com.pelridex.linguakitandroid":
                module = Module.FULL;
                break;
            case "com.pelridex.linguakit.sentiment":
                module = Module.SENTIMENT;
                break;
            case "com.pelridex.linguakit.syntactic_analyzer":
                module = Module.DEPPATTERN;
                break;
            case "com.pelridex.linguakit.corrector":
                module = Module.CORRECTOR;
                break;
            case "com.pelridex.linguakit.postagger":
                module = Module.POSTAG;
                break;
            case "com.pelridex.linguakit.keyword":
                module = Module.KEYWORD;
                break;
            case "com.pelridex.linguakit.multiword":
                module = Module.MULTIWORD;
                break;
            case "com.pelridex.linguakit.word_frequency":
                module = Module.WF;
                break;
            case "com.pelridex.linguakit.ner":
                module = Module.NER;
                break;
            case "com.pelridex.linguakit.summarizer":
                module = Module.SUMMARIZER;
                break;
            case "com.pelridex.linguakit.translator":
                module = Module.TRANSLATOR;
                break;
            // Both conjugator package names map to the same CONJUGATOR value.
            case "com.pelridex.android.es.conjugador":
                module = Module.CONJUGATOR;
                break;
            case "com.pelridex.android.pt.conjugador":
                module = Module.CONJUGATOR;
                break;
            // Any unlisted package name falls back to FULL, the same value as the main package.
            default:
                module = Module.FULL;
                break;
        }
	}

	public static boolean isRegistered() {
		// Any stored auth token string counts as registered, even an empty one; a missing key
		// gives null and so false.
		return getAuth_token() != null;
	}

	public static String getAuth_token() {
		// Depends on appContext, which is null until onCreate has run.
		return PreferenceManager.getDefaultSharedPreferences(LKApplication.appContext).
                getString(MyPreferences.PREF_AUTHTOKEN, null);
	}

	/**
	 * method for the rest of the app to access
	 * @return Application context
	 */
	public static Context getAppContext() {
		return LKApplication.appContext;
	}

	/**
	 * method for the rest of the app to access
	 * @return Preferences
	 */
	public static SharedPreferences getPreferences() {
		// Returns the same default preferences file that getAuth_token reads.
		return PreferenceManager.getDefaultSharedPreferences(LKApplication.appContext);
	}

}
