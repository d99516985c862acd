package com.dorvavo.magclonerbase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.utils.MCLog;

/**
 * Reports once per install where the app was installed from (the store's install referrer), after
 * the user is known. Where the store cannot tell (no store app on the device), nothing is sent and
 * it is asked again next time.
 */
public class InstallReferrer {

    static final String KEY_SENT = "install_referrer_sent";
    /** The referrer as the store gave it, kept for the referral link it may carry (DeepLinking). */
    public static final String KEY_REFERRER = "install_referrer";
    private static final String TAG = "InstallReferrer";

    private final Context mContext;
    private final AnalyticsSuite mAnalyticsSuite;
    private final SharedPreferences mPreferences;
    /**
     * Keeps a second call from opening another connection while one is pending.
     */
    private boolean mConnecting;

    public InstallReferrer(Context context, AnalyticsSuite analyticsSuite, SharedPreferences preferences) {
        // The application context, so a pending connection holds no activity.
        mContext = context.getApplicationContext();
        mAnalyticsSuite = analyticsSuite;
        mPreferences = preferences;
    }

    public void sendInstallReferrer() {
        if (mConnecting || mPreferences.getBoolean(KEY_SENT, false)) {
            return;
        }
        mConnecting = true;
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(mContext).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Cleared first, so any outcome allows a later call to try again.
                mConnecting = false;
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = client.getInstallReferrer().getInstallReferrer();
                        // The event name carries the raw referrer text.
                        mAnalyticsSuite.logEvent("install_referrer_" + referrer);
                        // Marked sent only after a successful read; an unavailable store or a
                        // RemoteException leaves it unset, so the next call asks again.
                        mPreferences.edit().putBoolean(KEY_SENT, true)
                                .putString(KEY_REFERRER, referrer).apply();
                    } catch (RemoteException e) {
                        MCLog.e(TAG, "Install referrer not read: " + e);
                    }
                } else {
                    MCLog.v(TAG, "Install referrer unavailable: " + responseCode);
                }
                // Every setup result closes the connection, whether or not the referrer was read.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A disconnect only clears the flag, so a later call can open a new connection.
                mConnecting = false;
            }
        });
    }
}
