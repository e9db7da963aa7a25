/*
 * Refuses construction for an unregistered user and adds the profile menu to the host's options
 * menu; subclasses wrap their requests between showProgressDialog and hideProgressDialog.
 */
package com.pelridex.lkmobile.profile;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import com.pelridex.exception.UserNotRegisteredException;
import com.pelridex.lkmobile.LKApplication;
import com.pelridex.lkmobile.R;
import com.pelridex.utils.CustomProgressDialog;

/**
 * Base of the profile screens: only for a signed-in user, with a Done item (R.id.action_done) that
 * the subclasses handle.
 */
public abstract class ProfileFragment extends Fragment {

    private CustomProgressDialog customProgressDialog;

    /**
     * Throwing here forces callers to build these fragments inside a try, as ProfileActivity does.
     */
    public ProfileFragment() throws UserNotRegisteredException {
        if (!LKApplication.isRegistered()) throw new UserNotRegisteredException();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each call creates a new dialog, and only the latest one can be hidden.
     */
    protected void showProgressDialog() {
        customProgressDialog = new CustomProgressDialog(getActivity());
        customProgressDialog.show();
    }

    /**
     * Needs a prior showProgressDialog, since the field is null until then.
     */
    protected void hideProgressDialog() {
        customProgressDialog.hide();
    }
}
