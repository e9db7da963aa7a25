/*
 * Keeps one module fragment at a time in R.id.container, starting with PostagFragment when
 * LKApplication.module is POSTAG and NerFragment otherwise. Menu choices swap that fragment, open
 * ProfileActivity on the edit or password screen, start login by intent action, or hand logout to
 * LoginHelper.
 */
package com.pelridex.lkmobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.pelridex.lkmobile.login.LoginHelper;
import com.pelridex.lkmobile.module.ModuleFragment;
import com.pelridex.lkmobile.module.NerFragment;
import com.pelridex.lkmobile.module.PostagFragment;
import com.pelridex.lkmobile.profile.ProfileActivity;

/**
 * Launcher: shows the module screen of the installed app and the menu to switch modules and to
 * sign in, edit the profile or log out.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showModule(LKApplication.module == LKApplication.Module.POSTAG ? new PostagFragment() : new NerFragment());
    }

    private void showModule(ModuleFragment fragment) {
        // replace removes the previous module fragment instead of stacking it, and no back-stack
        // entry is added, so Back leaves the activity rather than returning to the earlier module.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        getSupportActionBar().setTitle(fragment.getTitleResource());
    }

    private void showProfile(String screen) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(ProfileActivity.EXTRA_SCREEN, screen);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the click; any other ID falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_ner:
                showModule(new NerFragment());
                return true;
            case R.id.action_postag:
                showModule(new PostagFragment());
                return true;
            case R.id.action_signin:
                // This is an implicit intent, handled by whichever activity declares the
                // LoginActivity.ACTION_LOGIN action.
                startActivity(new Intent(LoginActivity.ACTION_LOGIN));
                return true;
            case R.id.action_edit_profile:
                showProfile(ProfileActivity.SCREEN_EDIT);
                return true;
            case R.id.action_change_pwd:
                showProfile(ProfileActivity.SCREEN_PWD);
                return true;
            case R.id.action_logout:
                new LoginHelper(this).unLogin();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
