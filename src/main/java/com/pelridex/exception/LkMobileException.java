/*
 * Lets any exception show a user-facing message by itself, either as a long toast or as a modal
 * dialog with a single OK button; callers pass string resource IDs, not text.
 */
package com.pelridex.exception;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Base of the app's exceptions; shows the message the caller picks for it.
 */
public class LkMobileException extends Exception {

    public void showToastMessage(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showAlertDialog(Activity activity, int message) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showAlertDialog(Activity activity, int title, int message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
