/*
 * Abstract base for login forms that are also JSON request callbacks, so each form handles its own
 * request outcome, with a shared progress-dialog field.
 */
package com.pelridex.lkmobile.login;

import android.support.v4.app.Fragment;

import com.pelridex.api.ApiCallBackJSON;
import com.pelridex.utils.CustomProgressDialog;

/**
 * Base of the login screen's forms. LoginActivity asks onBackPressed first and handles the back
 * key itself when it returns false.
 */
public abstract class LoginFragment extends Fragment implements ApiCallBackJSON {

    protected CustomProgressDialog customProgressDialog;

    public boolean onBackPressed() {
        return false;
    }
}
