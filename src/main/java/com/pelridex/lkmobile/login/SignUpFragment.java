/*
 * Runs sign-up as three screens in one layout: name and surname, then email, then password with
 * confirmation. A single button serves all three, and its click listener is replaced at each step.
 * Each listener's collectData copies its screen's fields into the fragment's fields. The earlier
 * values are therefore still there when the third screen's listener calls Api.register with this
 * fragment as the callback. onBackPressed walks back one screen and restores the matching
 * listener. On success the fragment starts LoginActivity and finishes its own activity; on failure
 * HelperResponse maps the result to a typed exception whose message is shown.
 */
package com.pelridex.lkmobile.login;

import android.content.Intent;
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
import android.widget.LinearLayout;

import com.pelridex.api.Api;
import com.pelridex.api.HelperJson;
import com.pelridex.api.HelperResponse;
import com.pelridex.crypto.LKAccessToken;
import com.pelridex.exception.api.ApiException;
import com.pelridex.exception.api.BadRequestException;
import com.pelridex.exception.api.UserAlreadyExistsException;
import com.pelridex.lkmobile.LoginActivity;
import com.pelridex.lkmobile.R;
import com.pelridex.model.ApiResponse;
import com.pelridex.utils.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class SignUpFragment extends LoginFragment {

    private Button signUpBtn;
    private LinearLayout screen1;
    private EditText signUpName;
    private EditText signUpSurname;
    private LinearLayout screen2;
    private EditText signUpEmail;
    private LinearLayout screen3;
    private EditText signUpPwd;
    private EditText signUpCorfimPwd;
    /**
     * Shared by the screen listeners: name and surname come from screen 1, email from screen 2,
     * and pwd, pwdConf and lang from screen 3. Going back and forward again overwrites them.
     */
    private String email;
    private String pwd;
    private String pwdConf;
    private String lang;
    private String name;
    private String surname;

    /**
     * Built in Screen3ButtonClick just before the registration request.
     */
    LKAccessToken lk;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);

        //Referenciamos al botón siguiente de la pantalla
        signUpBtn = (Button) view.findViewById(R.id.signupBtn);
        //Referenciamos a la pantalla 1 (con nombre y apellido)
        screen1 = (LinearLayout) view.findViewById(R.id.signup_screen1);
        signUpName = (EditText) view.findViewById(R.id.signupFormName);
        signUpSurname = (EditText) view.findViewById(R.id.signupFormSurname);

        //Referenciamos a la pantalla 2 (con el campo de email)
        screen2 = (LinearLayout) view.findViewById(R.id.signup_screen2);
        signUpEmail = (EditText) view.findViewById(R.id.signupFormEmail);

        //Referenciamos a la pantalla 3 (con campos contraseña y verificación de contraseña)
        screen3 = (LinearLayout) view.findViewById(R.id.signup_screen3);
        signUpPwd = (EditText) view.findViewById(R.id.signupFormPwd);
        signUpCorfimPwd = (EditText) view.findViewById(R.id.signupFormPwdConfirmation);

        //Registramos un listener para el botón de la pantalla 1 (recoge nombre y apellido y pasa a la pantalla 2)
        signUpBtn.setOnClickListener(new Screen1ButtonClick());


        return view;
    }


    /**
     * Returns true only when it moved back a screen. Otherwise, including on screen 1, it returns
     * false and changes nothing.
     */
    @Override
    public boolean onBackPressed() {
        boolean control = false;

        if (screen1.getVisibility() != View.VISIBLE) {
            if (screen2.getVisibility() == View.VISIBLE) {
                screen2.setVisibility(View.GONE);
                // A new Screen1ButtonClick is attached, so the next click checks screen 1 again
                // instead of skipping ahead.
                signUpBtn.setOnClickListener(new Screen1ButtonClick());
                screen1.setVisibility(View.VISIBLE);
                control = true;

            } else if (screen3.getVisibility() == View.VISIBLE) {
                screen3.setVisibility(View.GONE);
                // The button text changes only on the step between screens 2 and 3, where it
                // switches between the next and register labels.
                signUpBtn.setText(getString(R.string.nextTxtBtn));
                signUpBtn.setOnClickListener(new Screen2ButtonClick());
                screen2.setVisibility(View.VISIBLE);
                control = true;
            }
        }
        return control;
    }

    @Override
    public void onSuccess(JSONObject response) {

        // After registering, the user is sent to LoginActivity and the current activity is closed.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        //Cerrar diálogo de progreso
        customProgressDialog.hide();
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onFail(int statusCode, @Nullable JSONObject response) {

        // Stays null when there is no response body, and checkSignUpResponse is then called with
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
                HelperResponse.checkSignUpResponse(statusCode, responseCode);
            } catch (BadRequestException e) {
                e.printStackTrace();
                e.showToastMessage(getActivity(), R.string.ex_bad_request);
            } catch (UserAlreadyExistsException e) {
                e.printStackTrace();
                e.showAlertDialog(getActivity(), R.string.ex_user_already_exists_title, R.string.ex_user_already_exists_msg);
            } catch (ApiException e) {
                e.printStackTrace();
                e.showToastMessage(getActivity(), R.string.ex_connection_error);
            }
        } finally {
            // Runs whichever branch was taken, hiding the dialog that Screen3ButtonClick showed.
            customProgressDialog.hide();
        }
    }

    private class Screen1ButtonClick implements View.OnClickListener {

        //Collects data from Screen 1 into private fields and checks for validity
        private boolean collectData() {
            name = signUpName.getText().toString();
            surname = signUpSurname.getText().toString();

            ArrayList<EditText> emptyViews = new ArrayList<EditText>();
            // Both fields are checked, so every empty one is marked in one pass.
            if (name.isEmpty()) emptyViews.add(signUpName);
            if (surname.isEmpty()) emptyViews.add(signUpSurname);

            //Hay campos vacíos
            if (!emptyViews.isEmpty()) {
                for (EditText ev : emptyViews) {
                    ev.setError(getString(R.string.ex_form_imcomplete_message));
                }
                return false;
            } else
                return true;
        }

        @Override
        public void onClick(View v) {
            if (collectData()) {
                // Screen 2 is shown only after screen 1 passes its checks; the button text is left
                // as it is.
                screen1.setVisibility(View.GONE);
                signUpBtn.setOnClickListener(new Screen2ButtonClick());
                screen2.setVisibility(View.VISIBLE);
            }
        }
    }

    private class Screen2ButtonClick implements View.OnClickListener {
        //Collects data from Screen 2 into private fields and checks for validity
        private boolean collectData() {

            boolean result = false;
            email = signUpEmail.getText().toString();
            ArrayList<EditText> emptyViews = new ArrayList<EditText>();
            if (email.isEmpty())
                emptyViews.add(signUpEmail);
            else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                signUpEmail.setError(getString(R.string.ex_bad_email_format));
                return result;
            }
            //Hay campos vacíos
            if (!emptyViews.isEmpty()) {
                for (EditText ve : emptyViews) {
                    ve.setError(getString(R.string.ex_form_imcomplete_message));
                }
            } else
                result = true;

            return result;
        }

        @Override
        public void onClick(View v) {
            if (collectData()) {
                screen2.setVisibility(View.GONE);
                signUpBtn.setText(getString(R.string.registerTxtBtn));
                // From here the button shows the register label, and its next click sends the
                // request.
                signUpBtn.setOnClickListener(new Screen3ButtonClick());
                screen3.setVisibility(View.VISIBLE);
            }
        }
    }

    private class Screen3ButtonClick implements View.OnClickListener {

        private boolean collectData() {

            boolean result = false;
            pwd = signUpPwd.getText().toString();
            pwdConf = signUpCorfimPwd.getText().toString();
            //Get locale language
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Language sent with the registration, read from the default preferences, with en when
            // unset.
            lang = preferences.getString("pref_default_language", "en");

            ArrayList<EditText> emptyViews = new ArrayList<EditText>();
            if (pwd.isEmpty()) emptyViews.add(signUpPwd);
            if (pwdConf.isEmpty()) emptyViews.add(signUpCorfimPwd);

            //Hay campos vacíos
            if (!emptyViews.isEmpty()) {
                for (EditText ev : emptyViews) {
                    ev.setError(getString(R.string.ex_form_imcomplete_message));
                }
            } else if (!passwordConfirmationOk()) {
                // Reached only when both password fields are filled. Both are marked because
                // either could be the mistyped one.
                signUpPwd.setError(getString(R.string.ex_bad_password_confirmation_message));
                signUpCorfimPwd.setError(getString(R.string.ex_bad_password_confirmation_message));
            } else
                result = true;
            return result;
        }

        private boolean passwordConfirmationOk() {
            // Exact, case-sensitive comparison: Abc and abc do not match.
            return pwd.equals(pwdConf);
        }

        @Override
        public void onClick(View v) {
            //Comprobación de datos introducidos en pantalla 3
            if (collectData()) {
                //Mostrar diálogo de progreso
                customProgressDialog = new CustomProgressDialog(getActivity());
                // Here the dialog is shown before the request is sent; onSuccess and onFail hide
                // it.
                customProgressDialog.show();
                // Uses the email from screen 2, and register uses name and surname from screen 1,
                // all still held in the fragment's fields.
                lk = LKAccessToken.getInstance(email, pwd, false);
                Api.register(lk, name, surname, lang, SignUpFragment.this);
            }
        }
    }

}
