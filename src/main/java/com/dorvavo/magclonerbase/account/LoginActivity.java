package com.dorvavo.magclonerbase.account;

import android.os.Bundle;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin;

/**
 * The account login of an app that is neither the store app nor a proofing app: the login form
 * ({@link FragmentReadOnlyLogin}) on a screen of its own, started for result. Once the user is
 * logged in it closes with {@link #RESULT_LOGGED_IN}, so the app reloads what the user owns; Back
 * leaves it with nothing changed.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Callers compare the result code against this value; changing it changes what they read.
     */
    public static final int RESULT_LOGGED_IN = 3003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the form, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentReadOnlyLogin.newInstance())
                    .commit();
        }
    }
}
