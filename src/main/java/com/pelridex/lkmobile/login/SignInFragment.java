/*
 * Shows the sign-in form, checks email and password locally, and sends a login request with this
 * fragment as the callback. onClick builds the LKAccessToken in the field lk before calling
 * Api.login. onSuccess can then save that email and password alongside the profile and quota data
 * from the response, and closes the activity. onFail turns the status code and the response's code
 * into a typed exception via HelperResponse and shows the matching message. Both callbacks hide
 * the progress dialog that onClick creates after sending the request.
 */
package com.pelridex.lkmobile.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelridex.api.Api;
import com.pelridex.api.HelperJson;
import com.pelridex.api.HelperResponse;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.exception.api.ApiException;
import com.pelridex.exception.api.BadRequestException;
import com.pelridex.exception.api.UserBlockedException;
import com.pelridex.exception.api.UserNotFoundException;
import com.pelridex.exception.api.UserValidationPendingException;
import com.pelridex.lkmobile.R;
import com.pelridex.model.ApiResponse;
import com.pelridex.model.user.LKUser;
import com.pelridex.utils.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class SignInFragment extends LoginFragment {

    private Button signInBtn;
    private EditText signInEmail;
    private EditText signInPwd;
    /**
     * Holds the credentials of the latest attempt; onSuccess reads mail and pwd from it.
     */
    LKAccessToken lk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);

        signInBtn = (Button) view.findViewById(R.id.signinBtn);
        signInEmail = (EditText) view.findViewById(R.id.signinFormEmail);
        signInPwd = (EditText) view.findViewById(R.id.signinFormPwd);

        signInBtn.setOnClickListener(new View.OnClickListener() {

            // Filled by collectData and read by onClick right after it returns true.
            private String email;
            private String pwd;

            @Override
            public void onClick(View v) {
                if (collectData()) {
                    lk = LKAccessToken.getInstance(email, pwd, false);
                    //Peticion al servidor
                    Api.login(lk, SignInFragment.this);
                    // The dialog is created after Api.login has been called; onSuccess and onFail
                    // hide it.
                    customProgressDialog = new CustomProgressDialog(getActivity());
                    customProgressDialog.show();
                }

            }

            private boolean collectData() {

                boolean result = false;
                email = signInEmail.getText().toString();
                pwd = signInPwd.getText().toString();

                ArrayList<EditText> emptyViews = new ArrayList<EditText>();
                // Both fields are checked, so every empty one gets an error at once.
                if (email.isEmpty()) emptyViews.add(signInEmail);
                if (pwd.isEmpty()) emptyViews.add(signInPwd);

                //Hay campos vacíos
                if (!emptyViews.isEmpty()) {
                    for (EditText ve : emptyViews) {
                        ve.setError(getString(R.string.ex_form_imcomplete_message));
                    }
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    signInEmail.setError(getString(R.string.ex_bad_email_format));
                } else {
                    result = true;
                }
                return result;
            }
        });
        return view;
    }

    @Override
    public void onSuccess(JSONObject response) {

        HelperJson helper = new HelperJson();
        LKUser user = helper.toLkUser(response);

        String auth_token = user.getAccount().getAuthToken();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", user.getName());
        editor.putString("userlastname", user.getLastName());
        editor.putString("useremail", lk.mail);
        editor.putString("userpwd", lk.pwd);
        editor.putString("authtoken", auth_token);
        // Same keys and conversions as Relogger.onSuccess, so a later relogin reads back what is
        // saved here. parseInt throws on non-numeric quota values, which would stop before commit.
        editor.putBoolean("newsletter", Boolean.parseBoolean(user.getPreferences().getWantToReceiveLKNewsLetter()));
        editor.putString("userplan",user.getSubscription().getPlan().getName());
        editor.putInt("user_querysleft",Integer.parseInt(user.getSubscription().getQueriesLeft()));
        editor.putInt("querys_limit",Integer.parseInt(user.getSubscription().getPlan().getQueriesLimit()));
        editor.putInt("query_charlimit",Integer.parseInt(user.getSubscription().getPlan().getQueriesCharacterLimit()));
        editor.commit();

        customProgressDialog.hide();
        // Closes the hosting activity once the session data is committed.
        getActivity().finish();
    }

    @Override
    public void onFail(int statusCode, @Nullable JSONObject response) {
        // Stays null when there is no response body, and checkLoginResponse is then called with
        // null.
        String responseCode = null;
        //Caso en el que se define un responseCode
        if (response != null) {
            HelperJson helper = new HelperJson();
            ApiResponse apiResponse = helper.toApiResponse(response);
            responseCode = apiResponse.getCode();
        }
        try {
            try {
                HelperResponse.checkLoginResponse(statusCode, responseCode);
            } catch (UserNotFoundException e) {
                e.printStackTrace();
                e.showAlertDialog(getActivity(), R.string.ex_user_not_found_msg);
            } catch (BadRequestException e) {
                e.printStackTrace();
                e.showToastMessage(getActivity(), R.string.ex_bad_request);
            } catch (UserValidationPendingException e) {
                e.printStackTrace();
                e.showAlertDialog(getActivity(), R.string.ex_user_unvalidated_title, R.string.ex_user_unvalidated_msg);
            } catch (UserBlockedException e) {
                e.printStackTrace();
                e.showAlertDialog(getActivity(), R.string.ex_user_blocked_title, R.string.ex_user_blocked_msg);
            } catch (ApiException e) {
                e.printStackTrace();
                e.showToastMessage(getActivity(), R.string.ex_connection_error);
            }
        } finally {
            // Hides the dialog whichever branch ran, including when the check throws nothing.
            customProgressDialog.hide();
        }
    }
}
