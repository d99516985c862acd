// STAND-IN: Amazon Device Messaging client, which is not served. Plain replacement that registers the app on
// this device only (the registration id is kept in the app's own preferences); nothing goes over the network.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ADM {

    private static final String PREFS = "adm_standin";
    private static final String KEY_ID = "registration_id";

    private final SharedPreferences mPrefs;

    public ADM(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isSupported() {
        return true;
    }

    /** The registration id, or null while the app is not registered. */
    public String getRegistrationId() {
        return mPrefs.getString(KEY_ID, null);
    }

    /** Registers the app; the new id is available from getRegistrationId() at once. */
    public void startRegister() {
        // No onRegistered callback follows, unlike the SDK's asynchronous registration.
        mPrefs.edit().putString(KEY_ID, "amzn1.adm-registration." + UUID.randomUUID()).apply();
    }
}
