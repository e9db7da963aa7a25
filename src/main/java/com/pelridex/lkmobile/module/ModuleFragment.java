/*
 * Gives every module screen the same flow: a subclass supplies the fab, scroll view, input frame
 * and config panel, then calls setupFABandMenu and setUpInput. Send runs onSend, which checks the
 * input length and prepares the progress dialog the click handler shows; Settings toggles the
 * config panel. onFail turns the HTTP status and the service's error code into a toast.
 */
package com.pelridex.lkmobile.module;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridex.api.HelperJson;
import com.pelridex.api.HelperResponse;
import com.pelridex.exception.api.ApiException;
import com.pelridex.exception.api.BadRequestException;
import com.pelridex.exception.api.CharLimitReachedException;
import com.pelridex.exception.api.LanguageNotSupportedException;
import com.pelridex.exception.api.ModuleNotInPlanException;
import com.pelridex.exception.api.NoContentException;
import com.pelridex.exception.api.QueryLimitReachedException;
import com.pelridex.exception.api.SessionExpiredException;
import com.pelridex.lkmobile.CustomActionButton;
import com.pelridex.lkmobile.R;
import com.pelridex.lkmobile.login.LoginHelper;
import com.pelridex.utils.CustomProgressDialog;
import com.melnykov.fab.ObservableScrollView;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.json.JSONObject;

/**
 * Base of the module screens: the FAB with its Send / Settings menu, the text input, the
 * character-limit check before sending and the messages for the service's error codes.
 */
public abstract class ModuleFragment extends Fragment {

    /**
     * The subclass assigns this; onConfig uses it unchecked, so it must be set before Settings is
     * tapped.
     */
    protected LinearLayout llConfig;
    protected CustomActionButton fab;
    protected ObservableScrollView observableScrollView;
    protected FrameLayout inputFrame;
    /**
     * Replaced by every onSend that passes the length check; null before the first send.
     */
    protected CustomProgressDialog customProgressDialog;
    /**
     * Null until setUpInput runs, so onSend and getInputText depend on that call.
     */
    private EditText inputText;

    public void setupFABandMenu(final CustomActionButton fab, ObservableScrollView scrollView) {
        fab.attachToScrollView(scrollView);

        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getActivity());
        // Sub-buttons big enough for a word
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        // size is 64 dp in pixels, e.g. 128 px at density 2.0, and is used for both sides, so the
        // sub-buttons are square.
        itemBuilder.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        // The builder is reused; each build takes the content view set just before it, giving each
        // sub-button its own label.
        View send = itemBuilder.setContentView(word(R.string.action_send)).build();
        View settings = itemBuilder.setContentView(word(R.string.action_settings)).build();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.floatingActionMenu().close(true);
                try {
                    // A too-long input throws before any dialog is created, so the user sees only
                    // the toast; the dialog appears only when onSend returns true.
                    if (onSend()) customProgressDialog.show();
                } catch (CharLimitReachedException e) {
                    e.showToastMessage(getActivity(), R.string.ex_char_limit);
                }
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.floatingActionMenu().close(true);
                onConfig();
            }
        });

        // The built menu is stored on the fab, and both click handlers fetch it back from there to
        // close it.
        fab.floatingActionMenu(new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(send)
                .addSubActionView(settings)
                .attachTo(fab)
                .build());
    }

    private TextView word(int text) {
        TextView word = new TextView(getActivity());
        word.setText(text);
        word.setTextSize(12);
        return word;
    }

    /**
     * Each call adds another EditText to inputFrame; getInputText then returns only the newest
     * one.
     */
    public void setUpInput() {
        inputText = new EditText(getActivity());
        inputFrame.addView(inputText);
    }

    public EditText getInputText() {
        return inputText;
    }

    /**
     * The limit applies only once query_charlimit has been stored; without it any length passes.
     * With a limit of 500, 500 characters pass and 501 throw. Returning true tells the click
     * handler to show the fresh dialog.
     */
    public boolean onSend() throws CharLimitReachedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (prefs.contains("query_charlimit")
                && getInputText().getText().length() > prefs.getInt("query_charlimit", 0)) {
            throw new CharLimitReachedException();
        }
        customProgressDialog = new CustomProgressDialog(getActivity());
        return true;
    }

    /**
     * Anything not VISIBLE, including INVISIBLE, counts as hidden and is made VISIBLE; the result
     * is always true.
     */
    public boolean onConfig() {
        if (llConfig.getVisibility() == View.VISIBLE) {
            llConfig.setVisibility(View.GONE);
        } else {
            llConfig.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void onSuccess(JSONObject response) {
    }

    /**
     * A null body leaves responseCode null, so only the status code decides the exception.
     * Specific types are caught before the ApiException catch-all, which shows the
     * connection-error message; if nothing is thrown, no message appears.
     */
    public void onFail(int statusCode, @Nullable JSONObject response) {
        String responseCode = null;
        if (response != null) {
            responseCode = new HelperJson().toApiResponse(response).getCode();
        }
        try {
            HelperResponse.checkRequestResponse(statusCode, responseCode);
        } catch (SessionExpiredException e) {
            e.showToastMessage(getActivity(), R.string.ex_session_expired);
            // Session expiry also starts a re-login after the toast.
            new LoginHelper(getActivity()).relogin();
        } catch (QueryLimitReachedException e) {
            e.showToastMessage(getActivity(), R.string.ex_query_limit);
        } catch (CharLimitReachedException e) {
            e.showToastMessage(getActivity(), R.string.ex_char_limit);
        } catch (ModuleNotInPlanException e) {
            e.showToastMessage(getActivity(), R.string.ex_module_not_in_plan);
        } catch (LanguageNotSupportedException e) {
            e.showToastMessage(getActivity(), R.string.ex_language_not_supported);
        } catch (BadRequestException e) {
            e.showToastMessage(getActivity(), R.string.ex_bad_request);
        } catch (NoContentException e) {
            e.showToastMessage(getActivity(), R.string.ex_no_content);
        } catch (ApiException e) {
            e.showToastMessage(getActivity(), R.string.ex_connection_error);
        }
    }

    public abstract int getTitleResource();
}
