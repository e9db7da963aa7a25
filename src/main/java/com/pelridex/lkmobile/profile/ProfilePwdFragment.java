/*
 * Changes the user's password using three fields: old, new and confirmation. When done is tapped,
 * collectData checks them in stages. As a side effect it stores oldAccessToken, built from the
 * stored email and the typed old password. Only then is newAccessToken built, and both tokens go
 * to Api.modifyPwd while a progress dialog shows. On success, the new token's pwd value and the
 * auth token from the returned user replace the stored ones, and the activity finishes. On
 * failure, the status and response code choose a toast. The stored userpwd is what later
 * old-password checks compare against.
 */
package com.pelridex.lkmobile.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelridex.api.Api;
import com.pelridex.api.ApiCallBackJSON;
import com.pelridex.api.HelperJson;
import com.pelridex.api.HelperResponse;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.exception.UserNotRegisteredException;
import com.pelridex.exception.api.ApiException;
import com.pelridex.exception.api.BadRequestException;
import com.pelridex.lkmobile.R;
import com.pelridex.model.ApiResponse;
import com.pelridex.model.user.LKUser;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProfilePwdFragment extends ProfileFragment implements ApiCallBackJSON {

    private EditText oldPwdView, newPwdView, confPwdView;

    /**
     * Filled by collectData and read by oldPwdIsOK and passwordConfirmationOk, which rely on
     * collectData having run first.
     */
    private String oldPwd, newPwd,confPwd;

    /**
     * oldAccessToken is set in oldPwdIsOK and newAccessToken just before the request. onSuccess
     * reads newAccessToken.pwd, so it must be set before the reply arrives.
     */
    private LKAccessToken oldAccessToken, newAccessToken;

    /**
     * The declared UserNotRegisteredException can only come from the superclass constructor.
     */
    public ProfilePwdFragment() throws UserNotRegisteredException {
        super();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_pwd, container, false);

        this.oldPwdView = (EditText)view.findViewById(R.id.old_pwd);
        this.newPwdView = (EditText)view.findViewById(R.id.new_pwd);
        this.confPwdView = (EditText)view.findViewById(R.id.conf_pwd);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.prefEditPwd));

    }

    /**
     * Stops at the first failing stage: empty fields, then a mismatch, then the old password. For
     * example, with old "a", new "b" and confirm "c", nothing is empty, so new and confirm both
     * get the mismatch error and the old password is never checked.
     */
    private boolean collectData(){
        oldPwd = this.oldPwdView.getText().toString();
        newPwd = this.newPwdView.getText().toString();
        confPwd = this.confPwdView.getText().toString();
        // Starts false; only the final branch sets it true.
        boolean valid = false;
        ArrayList<EditText> emptyViews = new ArrayList<>();

        if(oldPwd.isEmpty()) emptyViews.add(this.oldPwdView);
        if(newPwd.isEmpty()) emptyViews.add(this.newPwdView);
        if(confPwd.isEmpty()) emptyViews.add(this.confPwdView);

        if(!emptyViews.isEmpty()){
            for(EditText ve:emptyViews){
                ve.setError(getString(R.string.ex_form_imcomplete_message));
            }
        }else if(!passwordConfirmationOk()){
            newPwdView.setError(getString(R.string.ex_bad_password_confirmation_message));
            confPwdView.setError(getString(R.string.ex_bad_password_confirmation_message));
        }else if(!oldPwdIsOK()){
            oldPwdView.setError(getString(R.string.ex_bad_old_password));
        }else {
            valid = true;
        }

        return valid;
    }

    /**
     * Builds a token from the stored email and the typed old password and compares its pwd with
     * the stored userpwd. A missing key on either side defaults to "". Also leaves oldAccessToken
     * set for the request.
     */
    private boolean oldPwdIsOK(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String email = prefs.getString("useremail", "");
        oldAccessToken = LKAccessToken.getInstance(email,oldPwd,false);
        return oldAccessToken.pwd.equals(prefs.getString("userpwd", ""));
    }

    private boolean passwordConfirmationOk() {
        // Exact, case-sensitive string comparison.
        return newPwd.equals(confPwd);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_done:

                if(collectData()) {
                    String email = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("useremail", "");
                    showProgressDialog();
                    // Uses the same stored email as oldAccessToken, so both tokens refer to the
                    // same account.
                    newAccessToken = LKAccessToken.getInstance(email, newPwd, false);
                    Api.modifyPwd(oldAccessToken, newAccessToken, this);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSuccess(JSONObject response) {
        HelperJson helper = new HelperJson();
        LKUser user = helper.toLkUser(response);
        // The new auth token comes from the account of the user returned in the response.
        String auth_token = user.getAccount().getAuthToken();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userpwd", newAccessToken.pwd);
        editor.putString("authtoken", auth_token);
        // commit writes synchronously, so both values are stored before the activity finishes.
        editor.commit();
        hideProgressDialog();
        getActivity().finish();
    }

    @Override
    public void onFail(final int statusCode,@Nullable JSONObject response) {

        // Remains null when there is no response body.
        String responseCode = null;

        if (response != null) {
            HelperJson helper = new HelperJson();
            ApiResponse apiResponse = helper.toApiResponse(response);
            responseCode = apiResponse.getCode();
        }

        try {

            // A BadRequestException shows the bad-request toast and other ApiExceptions the
            // connection-error toast. The finally block hides the dialog in every case.
            HelperResponse.checkResponse(statusCode, responseCode);
        } catch (BadRequestException e) {
            e.printStackTrace();
            e.showToastMessage(getActivity(), R.string.ex_bad_request);
        } catch (ApiException e) {
            e.printStackTrace();
            e.showToastMessage(getActivity(), R.string.ex_connection_error);
        }finally {
            hideProgressDialog();
        }
    }

}
