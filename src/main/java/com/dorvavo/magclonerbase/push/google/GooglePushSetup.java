package com.dorvavo.magclonerbase.push.google;

import android.app.Application;
import android.content.SharedPreferences;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Registers the app with Google Cloud Messaging when it holds no registration token yet, and
 * keeps the token in the app's preferences.
 */
public class GooglePushSetup {

    /**
     * Package-visible so classes in this package can read the same preference.
     */
    static final String KEY_REGISTRATION_ID = "gcm_registration_id";
    private static final String TAG = "GooglePushSetup";

    private final Application mContext;
    private final SharedPreferences mPreferences;

    @Inject
    public GooglePushSetup(Application context, SharedPreferences preferences) {
        mContext = context;
        mPreferences = preferences;
    }

    public String getRegistrationId() {
        return mPreferences.getString(KEY_REGISTRATION_ID, null);
    }

    public void checkRegistration() {
        // A stored token is reused as it is and no network call is made.
        if (getRegistrationId() != null) {
            return;
        }
        // Registration goes over the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = GoogleCloudMessaging.getInstance(mContext)
                            .register(mContext.getString(R.string.gcm_sender_id));
                    // apply() writes the preference in the background.
                    mPreferences.edit().putString(KEY_REGISTRATION_ID, token).apply();
                } catch (IOException e) {
                    // On failure nothing is stored, so the next checkRegistration tries again.
                    MCLog.e(TAG, "GCM registration failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
