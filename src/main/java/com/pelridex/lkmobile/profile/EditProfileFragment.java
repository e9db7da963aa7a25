/*
 * Edits the user's first name, last name and newsletter choice, all pre-filled from default shared
 * preferences; the email is shown but cannot be edited. Tapping the done menu item checks that
 * both names are non-empty. It then calls Api.modifyUser with the stored email and default
 * language while a progress dialog shows. On success, the values captured at send time are written
 * back to preferences and the activity finishes. On failure, the HTTP status and the response's
 * code choose a toast message. The name, last_name and newsLetter fields carry the sent values
 * from onOptionsItemSelected to onSuccess.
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
import android.widget.Switch;
import android.widget.TextView;

import com.pelridex.api.Api;
import com.pelridex.api.ApiCallBackJSON;
import com.pelridex.api.HelperJson;
import com.pelridex.api.HelperResponse;
import com.pelridex.exception.UserNotRegisteredException;
import com.pelridex.exception.api.ApiException;
import com.pelridex.exception.api.BadRequestException;
import com.pelridex.lkmobile.R;
import com.pelridex.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class EditProfileFragment extends ProfileFragment implements ApiCallBackJSON {

    private EditText editName, editLastName;
    private TextView emailTxt;
    private Switch newsSwitch;
    private String name, last_name;
    /**
     * Set when done is tapped and read in onSuccess, so the saved values match the request.
     */
    private boolean newsLetter;

    /**
     * Nothing else runs here, so the declared UserNotRegisteredException can only come from the
     * ProfileFragment constructor.
     */
    public EditProfileFragment() throws UserNotRegisteredException {
        super();
    }


    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        this.editName = (EditText)view.findViewById(R.id.profile_name);
        this.editLastName = (EditText)view.findViewById(R.id.profile_last_name);
        this.emailTxt = (TextView)view.findViewById(R.id.profile_email);
        this.newsSwitch = (Switch)view.findViewById(R.id.newsSwitch);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // When a key is missing, the literal placeholders "name", "last_name" and "email" are
        // shown in the fields.
        this.editName.setText(prefs.getString("username", "name"));
        this.editLastName.setText(prefs.getString("userlastname", "last_name"));
        this.emailTxt.setText(prefs.getString("useremail", "email"));
        this.newsSwitch.setChecked(prefs.getBoolean("newsletter", false));


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.prefEditProfile));

    }

    /**
     * Only a zero-length string counts as empty; whitespace passes. Every empty field gets the
     * error. For example, if both fields are empty, both are marked and false is returned.
     */
    private boolean collectData(){
        name = this.editName.getText().toString();
        last_name = this.editLastName.getText().toString();

        boolean valid = true;
        ArrayList<EditText> emptyViews = new ArrayList<>();

        if(name.isEmpty()) emptyViews.add(this.editName);
        if(last_name.isEmpty()) emptyViews.add(this.editLastName);

        if(!emptyViews.isEmpty()) {
            for (EditText ve : emptyViews) {
                ve.setError(getString(R.string.ex_form_imcomplete_message));
            }
            valid = false;
        }
        return valid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_done:

                if(collectData()){
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The email comes from preferences, not the form, and is "" when never stored.
                    // The language falls back to "en".
                    String email = pref.getString("useremail", "");
                    name = this.editName.getText().toString();
                    last_name = this.editLastName.getText().toString();
                    String lang = pref.getString("pref_default_language", "en");
                    // Captured here so onSuccess saves exactly what was sent, even if the form
                    // changes while the request runs.
                    newsLetter = this.newsSwitch.isChecked();
                    showProgressDialog();
                    Api.modifyUser(email, name, last_name, lang, newsLetter,this);
                }
                break;
            // Other items go to the superclass; action_done returns true even when validation
            // fails.
            default:
                return super.onOptionsItemSelected(item);
        }
       return true;

    }

    @Override
    public void onSuccess(JSONObject response) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putString("username", name);
        editor.putString("userlastname", last_name);
        editor.putBoolean("newsletter", newsLetter);
        // commit writes synchronously, so the values are stored before the activity finishes.
        // Email and language are not rewritten.
        editor.commit();
        hideProgressDialog();
        getActivity().finish();
    }

    @Override
    public void onFail(final int statusCode,@Nullable JSONObject response) {

        // Stays null when the failure has no body, so checkResponse then has only the status.
        String responseCode = null;

        if (response != null) {
            HelperJson helper = new HelperJson();
            ApiResponse apiResponse = helper.toApiResponse(response);
            responseCode = apiResponse.getCode();
        }

        try {

            // A BadRequestException shows the bad-request toast and any other ApiException the
            // connection-error toast. The finally block hides the dialog whatever the outcome,
            // including when nothing is thrown.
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
