package com.dorvavo.magclonerbase.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;

/**
 * Opens the account login screen (e-mail and password) over the current screen; it closes itself
 * once the user is signed in, and Back leaves it.
 */
public class LoginTools {

    public static void showLoginPm(Activity activity) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentReadOnlyLogin.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /** From the drawer; printSubsData tells whether the title has print subscribers (not used by this screen). */
    public void showLogin(BaseActivity activity, GetPrintSubs.PrintSubsData printSubsData) {
        showLoginPm(activity);
    }

    public void showLogin(Fragment fragment, GetPrintSubs.PrintSubsData printSubsData) {
        showLoginPm(fragment.getActivity());
    }
}
