package com.dorvavo.magclonerbase.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.utils.AppInfo;

/**
 * Opens the account login screen (e-mail and password). The store and proofing apps show it over
 * the current screen, which moves on to the user's magazines after a login; other apps open it on
 * a screen of its own ({@link LoginActivity}) that closes with
 * {@link LoginActivity#RESULT_LOGGED_IN} after a login. Back leaves it.
 */
public class LoginTools {

    /** The request code of the login screen, the one the title page reads its answers under. */
    private static final int REQUEST_LOGIN = 1001;

    private final AppInfo mAppInfo;

    public LoginTools(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public static void showLoginPm(Activity activity) {
        // Only a FragmentActivity that is not finishing can host the form; otherwise nothing is
        // shown. The back stack entry lets Back remove it.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentReadOnlyLogin.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /** From the drawer; printSubsData tells whether the title has print subscribers (not used by this screen). */
    public void showLogin(BaseActivity activity, GetPrintSubs.PrintSubsData printSubsData) {
        if (hasOwnScreen()) {
            // The result comes back to this activity's onActivityResult under REQUEST_LOGIN.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
        } else {
            showLoginPm(activity);
        }
    }

    public void showLogin(Fragment fragment, GetPrintSubs.PrintSubsData printSubsData) {
        if (hasOwnScreen()) {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult, not the activity's.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), REQUEST_LOGIN);
        } else {
            // A detached fragment gives a null activity, and showLoginPm then shows nothing.
            showLoginPm(fragment.getActivity());
        }
    }

    /**
     * The store and proofing apps use the overlay; every other app uses LoginActivity.
     */
    private boolean hasOwnScreen() {
        return !mAppInfo.isPocketmagsApp() && !mAppInfo.isProofingApp();
    }
}
