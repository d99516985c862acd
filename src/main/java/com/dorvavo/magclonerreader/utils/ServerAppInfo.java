package com.dorvavo.magclonerreader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.HomeLayout;

/**
 * What the server says the app shows (login, voucher, restore, purchasing, welcome screen), kept
 * from the last home layout so that it holds before the next one arrives; and the back end's
 * base URL.
 */
public class ServerAppInfo {

    /** System property that points a run or test at another back end. */
    public static final String SERVER_URL_PROPERTY = "magcloner.server.url";

    private static final String PREFERENCES = "server_app_info";

    private final SharedPreferences mPreferences;

    public ServerAppInfo(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The back end's base URL, ending in "/": the system property when set, else the string resource. */
    public static String getServerUrl(Context context) {
        // Read on every call, so a test that sets the property before the app asks gets its own
        // back end without a restart.
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.server_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public void setAppSetupInfo(HomeLayout homeLayout) {
        // apply writes to disk in the background, but reads in this process see the new values at
        // once.
        mPreferences.edit()
                .putBoolean("login", homeLayout.showLogin())
                .putBoolean("voucher", homeLayout.showVoucher())
                .putBoolean("restore", homeLayout.showRestore())
                .putBoolean("purchasing", homeLayout.showPurchasing())
                .putBoolean("welcome", homeLayout.showWelcomeScreen())
                .apply();
    }

    public boolean showLogin() {
        // Until a home layout has been stored, login, voucher, restore and purchasing show and the
        // welcome screen does not.
        return mPreferences.getBoolean("login", true);
    }

    public boolean showVoucher() {
        return mPreferences.getBoolean("voucher", true);
    }

    public boolean showRestore() {
        return mPreferences.getBoolean("restore", true);
    }

    public boolean showPurchasing() {
        return mPreferences.getBoolean("purchasing", true);
    }

    public boolean showWelcomeScreen() {
        // Unlike the other flags, this one defaults to hidden.
        return mPreferences.getBoolean("welcome", false);
    }
}
