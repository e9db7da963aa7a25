/*
 * Chooses the profile fragment from the intent and makes it the whole content; any screen value
 * other than SCREEN_PWD, including none, opens the edit screen. The fragment constructors throw
 * UserNotRegisteredException when nobody is signed in, which is why the choice sits inside the
 * try.
 */
package com.pelridex.lkmobile.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.pelridex.exception.UserNotRegisteredException;
import com.pelridex.lkmobile.R;

/**
 * Hosts EditProfileFragment (SCREEN_EDIT) or ProfilePwdFragment (SCREEN_PWD), chosen by the
 * EXTRA_SCREEN extra. Closes with a message when nobody is signed in.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * MainActivity.showProfile uses this key and these values to pick the screen.
     */
    public static final String EXTRA_SCREEN = "screen";
    public static final String SCREEN_EDIT = "edit";
    public static final String SCREEN_PWD = "pwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Fragment fragment;
            if (SCREEN_PWD.equals(getIntent().getStringExtra(EXTRA_SCREEN)))
                fragment = new ProfilePwdFragment();
            else
                fragment = new EditProfileFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } catch (UserNotRegisteredException e) {
            e.showToastMessage(this, R.string.ex_user_not_registered);
            finish();
        }
    }
}
