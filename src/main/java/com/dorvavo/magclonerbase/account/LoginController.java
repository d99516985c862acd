/*
 * Drives sign-in from stored account state. startLogin checks connectivity, then logs in with a
 * stored guid, registers under a stored platform id, or asks the listener for the Google account
 * name. registerAmazon stores the Amazon id, then logs in or registers. Server answers are stored
 * in AccountData and reported to one listener; with no listener set, results go nowhere.
 */
package com.dorvavo.magclonerbase.account;

import android.support.annotation.StringRes;

import com.android.volley.Response;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.MCLog;

/**
 * Signs the device's user in with the server: a known user (stored guid) logs in again; a new one
 * is registered anonymously under the device's id (the Google account name, which the listener
 * supplies) or the Amazon user id. Results go to the listener.
 */
public class LoginController {

    private static final String TAG = "LoginController";

    /**
     * OFFLINE is reported before any request is made. NETWORK_ERROR comes from a Volley error.
     * SERVER_ERROR comes from a login answer that is not a success, or from a null Amazon id.
     */
    public enum LOGIN_ERROR { NETWORK_ERROR, OFFLINE, SERVER_ERROR }

    public interface LoginListener {
        void onRegisterComplete(boolean success);

        void onLoginComplete(boolean success, boolean refreshHomepage);

        void onLoginFail(LOGIN_ERROR error);

        /** Asked for when no device id is known yet; answered through setGoogleAccountName. */
        void getGoogleAccountName();

        void showLoadingDialog(@StringRes int text);
    }

    private final AppRequests mAppRequests;
    private final AccountData mAccountData;
    private final DeviceInfo mDeviceInfo;
    /**
     * Replaced by each setListener call; may be null, and then every callback is skipped.
     */
    private LoginListener mListener;

    public LoginController(AppRequests appRequests, AccountData accountData, DeviceInfo deviceInfo) {
        mAppRequests = appRequests;
        mAccountData = accountData;
        mDeviceInfo = deviceInfo;
    }

    public void setListener(LoginListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the platform id and starts no request, so a later startLogin registers under it
     * when no guid is stored.
     */
    public void setGoogleAccountName(String accountName) {
        mAccountData.setPlatformId(accountName);
    }

    public void startLogin(boolean showDialog, boolean refreshHomepage) {
        if (!mDeviceInfo.isOnline()) {
            fail(LOGIN_ERROR.OFFLINE);
            return;
        }
        // A stored guid wins over the platform id, so a registered user is never registered again.
        // With neither, only the listener is asked and no loading dialog is shown.
        if (mAccountData.getUserDetails().hasValidUserGuid()) {
            login(showDialog, refreshHomepage);
        } else if (mAccountData.getPlatformId() != null) {
            register(mAccountData.getPlatformId(), showDialog);
        } else if (mListener != null) {
            mListener.getGoogleAccountName();
        }
    }

    /** The Amazon store told us its user: a known user logs in, a new one registers under that id. */
    public void registerAmazon(String userId) {
        MCLog.v(TAG, "Amazon user " + userId);
        // A null id fails before anything is stored, so the previously stored Amazon id stays.
        if (userId == null) {
            fail(LOGIN_ERROR.SERVER_ERROR);
            return;
        }
        // Stored before the request, so it is kept even when the login or registration then fails.
        mAccountData.setAmazonId(userId);
        if (mAccountData.getUserDetails().hasValidUserGuid()) {
            login(true, true);
        } else {
            register(userId, true);
        }
    }

    private void login(boolean showDialog, final boolean refreshHomepage) {
        showLoading(showDialog, R.string.login_dialog_logging_in);
        // The guid is read at call time; on success the answer replaces the stored user details.
        mAppRequests.login(mAccountData.getUserDetails().getUserGuid(), new Response.Listener<GetLogin>() {
            @Override
            public void onResponse(GetLogin response) {
                // Only a success that carries a value counts; success with a null value still
                // fails as SERVER_ERROR.
                if (response != null && response.success && response.value != null) {
                    mAccountData.setUserDetails(response);
                    if (mListener != null) {
                        mListener.onLoginComplete(true, refreshHomepage);
                    }
                } else {
                    fail(LOGIN_ERROR.SERVER_ERROR);
                }
            }
        }, error -> fail(LOGIN_ERROR.NETWORK_ERROR));
    }

    private void register(String platformId, boolean showDialog) {
        showLoading(showDialog, R.string.login_dialog_registering);
        mAppRequests.register(platformId, new Response.Listener<GetLogin>() {
            @Override
            public void onResponse(GetLogin response) {
                // Unlike login, a failed answer goes to onRegisterComplete(false), not
                // onLoginFail; stored details change only on success.
                boolean success = response != null && response.success && response.value != null;
                if (success) {
                    mAccountData.setUserDetails(response);
                }
                if (mListener != null) {
                    mListener.onRegisterComplete(success);
                }
            }
        }, error -> fail(LOGIN_ERROR.NETWORK_ERROR));
    }

    /**
     * Shown only when asked for and a listener exists; nothing in this class hides it again.
     */
    private void showLoading(boolean showDialog, @StringRes int text) {
        if (showDialog && mListener != null) {
            mListener.showLoadingDialog(text);
        }
    }

    private void fail(LOGIN_ERROR error) {
        if (mListener != null) {
            mListener.onLoginFail(error);
        }
    }
}
