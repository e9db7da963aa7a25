/*
 * Wraps an Android ProgressDialog whose cancel listener cancels the task most recently passed to
 * setTask, allowing it to be interrupted. The task is read only when the cancel happens, so
 * setTask may come before or after show; with no task set, cancelling only closes the dialog.
 */
package com.pelridex.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Progress dialog shown while a request runs. When the user cancels it, the task set with setTask
 * is cancelled too.
 */
public class CustomProgressDialog {

    private ProgressDialog dialog;
    private AsyncTask task;

    public CustomProgressDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (task != null) task.cancel(true);
            }
        });
    }

    public void setTask(AsyncTask task) {
        this.task = task;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Uses dismiss, so closing the dialog from code does not run the cancel listener or cancel the
     * task.
     */
    public void hide() {
        dialog.dismiss();
    }
}
