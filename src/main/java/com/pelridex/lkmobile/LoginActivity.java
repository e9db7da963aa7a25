/*
 * Hosts the login and sign-up forms in one frame and swaps between SignInFragment and
 * SignUpFragment when the two tab buttons are tapped. Each swap also moves the triangle marker and
 * the accent text color to the active tab. mFragment records which form is shown, so a tap on the
 * tab that is already active does nothing. A touch on the dummy view hides the banner, and a back
 * press is first offered to the fragment tagged login_fragment.
 */
package com.pelridex.lkmobile;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelridex.lkmobile.login.LoginFragment;
import com.pelridex.lkmobile.login.SignInFragment;
import com.pelridex.lkmobile.login.SignUpFragment;

public class LoginActivity extends AppCompatActivity {
    public static final String ACTION_LOGIN = "com.pelridex.lkmobile.LOGIN";
    private Button mBtnRegister;
    private Button mBtnLogin;
    private RelativeLayout triangleRegister;
    private RelativeLayout triangleLogin;
    /**
     * The fragment last committed to login_frame; both click listeners test its type, so it must
     * be set before any tap can have an effect.
     */
    private LoginFragment mFragment;
    /**
     * Touching this view hides the banner; the sign-in and sign-up buttons show it again.
     */
    private FrameLayout dummy;
    private LinearLayout banner_layout;
    private LinearLayout rootContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setupUI();
    }

    private void setupUI() {
        // Buttons
        mBtnRegister = (Button) findViewById(R.id.mBtnRegister);
        mBtnLogin = (Button) findViewById(R.id.mBtnLogin);

        triangleRegister = (RelativeLayout) findViewById(R.id.mBtnRegisterTriangle);
        triangleLogin = (RelativeLayout) findViewById(R.id.mBtnLoginTriangle);

        // Banner
        banner_layout = (LinearLayout) findViewById(R.id.banner_layout);

        rootContent = (LinearLayout) findViewById(R.id.root_content);
        // Top padding equals the status bar height, which getStatusBarHeight reports as 0 before
        // KitKat.
        rootContent.setPadding(0, getStatusBarHeight(), 0, 0);

        dummy = (FrameLayout) findViewById(R.id.dummy);

        // Setup click listeners
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when sign-in is showing, so a second tap does not replace the current
                // sign-up form with a fresh one.
                if (!(mFragment instanceof SignInFragment)) return;

                // The banner may have been hidden by a touch on dummy, so it is restored.
                if (banner_layout.getVisibility() == View.GONE)
                    banner_layout.setVisibility(View.VISIBLE);

                triangleLogin.setVisibility(View.INVISIBLE);
                triangleRegister.setVisibility(View.VISIBLE);

                SignUpFragment newFragment = new SignUpFragment();

                FragmentManager manager = getSupportFragmentManager();
                // The tag must match the one onBackPressed looks up. The transaction is not added
                // to the back stack, so Back does not return to the previous form.
                manager.beginTransaction().replace(R.id.login_frame, newFragment, "login_fragment").commit();
                mFragment = newFragment;

                mBtnRegister.setTextColor(getResources().getColor(R.color.theme_color_accent));
                mBtnLogin.setTextColor(getResources().getColor(android.R.color.darker_gray));
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when sign-up is showing, mirroring the register button's guard.
                if (!(mFragment instanceof SignUpFragment)) return;

                // Set unconditionally; this has the same effect as the register button's
                // visibility check.
                banner_layout.setVisibility(View.VISIBLE);

                triangleRegister.setVisibility(View.INVISIBLE);
                triangleLogin.setVisibility(View.VISIBLE);

                SignInFragment newFragment = new SignInFragment();

                FragmentManager manager = getSupportFragmentManager();
                manager.beginTransaction().replace(R.id.login_frame, newFragment, "login_fragment").commit();
                mFragment = newFragment;

                mBtnLogin.setTextColor(getResources().getColor(R.color.theme_color_accent));
                mBtnRegister.setTextColor(getResources().getColor(android.R.color.darker_gray));
            }
        });

        dummy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                banner_layout.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // Sign-in is the starting form. Without setting mFragment here it would be null, and both
        // buttons would return immediately, since null matches neither instanceof test.
        SignInFragment newFragment = new SignInFragment();

        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.login_frame, newFragment, "login_fragment").commit();
        mFragment = newFragment;
    }

    /**
     * Reads the platform dimension status_bar_height. It returns 0 before KitKat, or when
     * getIdentifier finds no such resource and returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Looks up the form by the tag used in every replace call and casts it to LoginFragment.
        LoginFragment f = (LoginFragment) getSupportFragmentManager().findFragmentByTag("login_fragment");
        // The activity's default back handling runs only when no fragment is found or the
        // fragment's onBackPressed returns false.
        if(!(f != null && f.onBackPressed())){
            super.onBackPressed();
        }
    }
}
