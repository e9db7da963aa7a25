/*
 * Keeps the user's login state in shared preferences through three inner helpers, and
 * LoginHelper's public methods create a fresh one on each call. Relogger repeats a login with the
 * email and password saved in default preferences. On success it rewrites the profile and quota
 * keys. On failure it wipes them through Unlogger and asks for an anonymous session. Unlogger
 * removes every user key and then starts an anonymous login. AnonymLogger requests an anonymous
 * session only when LKApplication.isRegistered() returns false, and on success stores the
 * anonymous quotas plus the time of the request under day_of_auth.
 */
package com.pelridex.lkmobile.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.pelridex.api.Api;
import com.pelridex.api.ApiCallBackJSON;
import com.pelridex.api.HelperJson;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.lkmobile.LKApplication;
import com.pelridex.model.user.LKUser;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    private Context mContext;

    public LoginHelper(Context context) {
        mContext = context;
    }

    public void unLogin() {
        new Unlogger(mContext).unLogin();
    }

    /**
     * Does nothing when no email or password is stored; see Relogger.reLogin.
     */
    public void relogin() {
        new Relogger(mContext).reLogin();
    }

    /**
     * Unlike anonymLogIn, this sends a request at most once per calendar day, judged by the stored
     * day_of_auth.
     */
    public void anonymAutoLogIn() {
        new AnonymLogger().anonymAutoLogIn();
    }

    public void anonymLogIn() {
        new AnonymLogger().anonymLogIn();
    }

    public class Relogger implements ApiCallBackJSON {

        private Context mContext;
        /**
         * Set in reLogin before the request, so onSuccess saves the same email and password it
         * logged in with.
         */
        private LKAccessToken lk;

        public Relogger(Context context) {
            mContext = context;
        }

        public void reLogin() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String email = prefs.getString("useremail", null);
            String pwd = prefs.getString("userpwd",null);
            // If either value is missing, no request is made and neither callback runs.
            if (email != null && pwd != null) {
                lk = LKAccessToken.getInstance(email,pwd,true);
                Api.login(lk, this);
            }
        }

        @Override
        public void onSuccess(JSONObject response) {

            HelperJson helper = new HelperJson();
            LKUser user = helper.toLkUser(response);

            String auth_token = user.getAccount().getAuthToken();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("username", user.getName());
            editor.putString("userlastname",user.getLastName());
            editor.putString("useremail", lk.mail);
            editor.putString("userpwd",lk.pwd);
            editor.putString("authtoken", auth_token);
            editor.putBoolean("newsletter", Boolean.parseBoolean(user.getPreferences().getWantToReceiveLKNewsLetter()));
            editor.putString("userplan",user.getSubscription().getPlan().getName());
            // Integer.parseInt throws NumberFormatException if a quota value is not a decimal
            // integer. Nothing here catches it, so commit would not be reached and none of this
            // batch would be saved.
            editor.putInt("user_querysleft",Integer.parseInt(user.getSubscription().getQueriesLeft()));
            editor.putInt("querys_limit",Integer.parseInt(user.getSubscription().getPlan().getQueriesLimit()));
            editor.putInt("query_charlimit",Integer.parseInt(user.getSubscription().getPlan().getQueriesCharacterLimit()));
            // commit writes synchronously, so the values are stored once onSuccess returns.
            editor.commit();

        }

        @Override
        public void onFail(int statusCode, @Nullable JSONObject response) {
            // Clears the stored user data, which itself starts an anonymous login, then requests
            // an anonymous login directly as well.
            new Unlogger(mContext).unLogin();
            new AnonymLogger().anonymLogIn();
        }
    }

    public class Unlogger {

        private Context mContext;

        public Unlogger(Context context) {
            mContext = context;
        }

        public void unLogin() {  //Eliminación de datos de usuario
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("username");
            editor.remove("userlastname");
            editor.remove("newsletter");
            editor.remove("useremail");
            editor.remove("userpwd");
            editor.remove("authtoken");
            editor.remove("userplan");
            editor.remove("user_querysleft");
            editor.remove("querys_limit");
            editor.remove("query_charlimit");
            // day_of_auth is not removed. The quota keys removed here are written again if the
            // anonymous login that follows succeeds.
            editor.commit();
            new AnonymLogger().anonymLogIn();
        }
    }

    public class AnonymLogger implements ApiCallBackJSON {

        /**
         * Time at which the last anonymous request was sent, which onSuccess stores as
         * day_of_auth; it starts as the construction time.
         */
        private long milis;

        public AnonymLogger() {
            this.milis = Calendar.getInstance().getTimeInMillis();
        }

        public void anonymLogIn() {


            if (!LKApplication.isRegistered()) {
                Calendar today = Calendar.getInstance();
                Api.anonym(this);
                milis = today.getTimeInMillis();
            }
        }

        public void anonymAutoLogIn() {
            if (!LKApplication.isRegistered()) {

                SharedPreferences pref = LKApplication.getPreferences();
                Calendar today = Calendar.getInstance();
                // auth starts as a copy of the current time, then takes the day and year of the
                // stored day_of_auth, so it differs from today only in its date.
                Calendar auth = Calendar.getInstance();
                auth.setTime(today.getTime());

                Calendar dayOfAuth = Calendar.getInstance();
                // With no stored value the default 0 gives a 1970 date, so the first call sends a
                // request.
                dayOfAuth.setTimeInMillis(pref.getLong("day_of_auth", 0));
                auth.set(Calendar.DAY_OF_YEAR, dayOfAuth.get(Calendar.DAY_OF_YEAR));
                auth.set(Calendar.YEAR, dayOfAuth.get(Calendar.YEAR));

                // Example: a stored date of yesterday makes auth equal to this time yesterday,
                // which is earlier than now, so a request is sent. A stored date of today makes
                // auth equal to today, compareTo returns 0, and nothing is sent.
                if (today.compareTo(auth) > 0) {
                    Api.anonym(this);
                    milis = today.getTimeInMillis();
                }
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            SharedPreferences.Editor editor = LKApplication.getPreferences().edit();

            try {
                editor.putInt("query_charlimit", response.getInt("query_character_limit"));
                editor.putInt("querys_limit", response.getInt("queries_limit"));
                editor.putInt("user_querysleft", response.getInt("queries_left"));
                // Stores the time the request was sent, not when the response arrived.
                editor.putLong("day_of_auth", milis);
                // apply writes asynchronously. A JSONException on any key skips apply, leaving all
                // four keys unchanged.
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Nothing is stored on failure, so day_of_auth keeps its old value and the next
         * anonymAutoLogIn tries again.
         */
        @Override
        public void onFail(int statusCode, @Nullable JSONObject response) {

        }
    }
}
