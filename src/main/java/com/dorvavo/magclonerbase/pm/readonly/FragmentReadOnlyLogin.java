/*
 * Login screen that reads an email and password, sends them through the app request layer and, on
 * an accepted answer, stores the user details and moves on to a screen chosen by the kind of app.
 * onCreateView picks a layout and hands it to initUi, which wires the keyboard Done action and the
 * login button into startLogin. startLogin checks the fields, shows a loading dialog and waits on
 * one of two callbacks. Empty fields, a rejected answer and a network error all end in the same
 * error dialog.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginActivity;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmBase;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.utils.Dialogs;

import javax.inject.Inject;

/**
 * This screen is used to enter in existing credentials.
 */
public class FragmentReadOnlyLogin extends FragmentPmBase {

    /**
     * Left non-private so the injector class in this package can assign it directly.
     */
    @Inject AccountData mAccountData;

    private EditText mEditTextEmail;
    private EditText mEditTextPassword;

    public static FragmentReadOnlyLogin newInstance() {
        return new FragmentReadOnlyLogin();
    }

    @Override
    public void onInject() {
        ((BaseApplication) getActivity().getApplication())
                .getAppComponent()
                .plusActivityComponent(new ActivityModule(getActivity()))
                .inject(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        // Proofing apps get their own layout, and both layouts must provide the email, password
        // and login button ids that initUi looks up.
        if (mAppInfo.isProofingApp()) {
            view =  inflater.inflate(R.layout.fragment_proofing_login, container, false);
        } else {
            view = inflater.inflate(R.layout.pm_readonly_login, container, false);
        }
        initUi(view);
        return view;
    }

    private void initUi(View view) {
        mEditTextEmail = (EditText) view.findViewById(R.id.readOnlyLoginEmail);
        mEditTextPassword = (EditText) view.findViewById(R.id.readOnlyLoginPassword);

        mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is consumed; any other action returns false so the editor's
                // default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is closed before the login starts.
                        imm.hideSoftInputFromWindow(mEditTextPassword.getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        startLogin();
                        return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.readOnlyLoginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });

        Button register = (Button) view.findViewById(R.id.readOnlyLoginButtonRegister);
        // The register button may be missing from the inflated layout, so it is wired only when
        // found.
        if (register != null) {
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri webpage = Uri.parse("https://www.newsstand.example");
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                }
            });
        }
    }

    private void startLogin() {
        // Checks only that each field is non-empty, so text such as a single space passes and is
        // sent to the server.
        if (mEditTextEmail.getText().length() == 0 || mEditTextPassword.getText().length() == 0) {
            // Email/password has not been entered, alert user
            showDialogMissingDetails();
        } else {
            Dialogs.showLoadingDialog(getActivity());
            mAppRequests.readOnlyLogin(
                    mEditTextEmail.getText().toString(),
                    mEditTextPassword.getText().toString(),
                    new Response.Listener<GetLogin>() {
                        @Override
                        public void onResponse(GetLogin result) {
                            Dialogs.hideLoadingDialog();
                            // A response counts as a login only when it is present, flagged
                            // successful and carries a value; anything else is handled like bad
                            // details.
                            if (result != null && result.success && result.value != null) {
                                mAccountData.setUserDetails(result);
                                // User has been logged in
                                loadMainFragment();
                            } else {
                                showDialogMissingDetails();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The loading dialog is hidden first on both callbacks, before any
                            // other dialog is shown.
                            Dialogs.hideLoadingDialog();
                            showDialogMissingDetails();
                        }
                    });
        }
    }

    /** Alert user that the login details are missing or were not accepted. */
    private void showDialogMissingDetails() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the user must press OK, and the OK handler adds nothing beyond the
        // default dismiss.
        dialog.setMessage(R.string.account_create_missing_details)
                .setTitle(R.string.error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        final AlertDialog alert = dialog.create();
        alert.show();
    }

    private void loadMainFragment() {
        // Apps that are neither pocketmags nor proofing close their own login screen with its
        // answer; shown over another screen there, it stays after a successful login.
        if (mAppInfo.isPocketmagsApp()) {
            // Switches the home activity to the library, then removes this fragment so it no
            // longer sits on top.
            mActivityPmHome.loadFragment("LIBRARY", false);
            getFragmentManager().beginTransaction().remove(this).commit();
        } else if (mAppInfo.isProofingApp()) {
            final Magazine proofingMag = mAppInfo.getStandaloneMagazine();
            // No source view is passed, so this launch has no view to animate from.
            PMLibraryIssues.show(getActivity(), proofingMag, null);
            getActivity().finish();
        } else if (getActivity() instanceof LoginActivity) {
            getActivity().setResult(LoginActivity.RESULT_LOGGED_IN);
            getActivity().finish();
        }
    }

}
