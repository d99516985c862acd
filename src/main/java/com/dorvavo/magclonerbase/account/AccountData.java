package com.dorvavo.magclonerbase.account;

import android.content.SharedPreferences;

import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.google.gson.Gson;

/**
 * The user of this device as the server knows them, kept across runs (SharedPreferences): set by
 * registration and login, read by every screen that shows what the user owns.
 */
public class AccountData {

    /**
     * Stored values of existing installs are read under these keys; renaming one loses them.
     */
    static final String KEY_USER_DETAILS = "account_user_details";
    static final String KEY_AMAZON_ID = "account_amazon_id";
    static final String KEY_PLATFORM_ID = "account_platform_id";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();
    private GetLogin.UserDetails mUserDetails;

    public AccountData(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /** The current user; before the first registration an empty one (no guid, no platform id). */
    public synchronized GetLogin.UserDetails getUserDetails() {
        // Read and parsed once, then cached; synchronized so two threads never parse and replace
        // it at the same time.
        if (mUserDetails == null) {
            String json = mPreferences.getString(KEY_USER_DETAILS, null);
            // A stored value that parses to null also falls back to an empty user below, so this
            // never returns null.
            mUserDetails = json != null ? mGson.fromJson(json, GetLogin.UserDetails.class) : null;
            if (mUserDetails == null) {
                mUserDetails = new GetLogin.UserDetails();
            }
        }
        return mUserDetails;
    }

    /** Keeps the user of a successful login or registration answer. */
    public synchronized void setUserDetails(GetLogin login) {
        // A failed or empty answer keeps the previous user.
        if (login == null || login.value == null) {
            return;
        }
        mUserDetails = login.value;
        // The cached copy is replaced first; apply() writes in the background, so readers see the
        // new user at once.
        mPreferences.edit().putString(KEY_USER_DETAILS, mGson.toJson(login.value)).apply();
    }

    /** A user who registered with the device alone, without signing in to an account. */
    public boolean isUserAnon() {
        GetLogin.UserDetails details = getUserDetails();
        // No valid guid counts as anonymous, even if the details say otherwise.
        return !details.hasValidUserGuid() || details.isAnon();
    }

    /** The login option is offered to anonymous users only. */
    public boolean shouldShowLoginOption() {
        return isUserAnon();
    }

    /** The Amazon user id this device registered with, or "" when none. */
    public String getAmazonId() {
        // Defaults to "", unlike getPlatformId, which defaults to null and is checked against
        // null.
        return mPreferences.getString(KEY_AMAZON_ID, "");
    }

    public void setAmazonId(String amazonId) {
        mPreferences.edit().putString(KEY_AMAZON_ID, amazonId).apply();
    }

    /** The id the device registers with (Google account name / Android ID), or null before one is known. */
    public String getPlatformId() {
        return mPreferences.getString(KEY_PLATFORM_ID, null);
    }

    public void setPlatformId(String platformId) {
        // A null id removes the key, so getPlatformId returns null again and startLogin asks for
        // an account name.
        mPreferences.edit().putString(KEY_PLATFORM_ID, platformId).apply();
    }
}
