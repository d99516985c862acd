package com.dorvavo.magclonerbase.push.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.magclonerbase.push.PushNotification;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import javax.inject.Inject;

/**
 * Receives GCM push messages (declared in the manifest, sent with the GCM permission) and shows
 * each one as a notification.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Stays null until onReceive injects it.
     */
    @Inject
    PushNotification mPushNotification;

    @Inject
    public GcmBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system builds this receiver from the manifest, so its fields are filled here.
        if (mPushNotification == null) {
            ((BaseApplication) context.getApplicationContext()).getAppComponent().inject(this);
        }
        // Only message broadcasts that carry extras are shown; any other action is ignored.
        if (GoogleCloudMessaging.ACTION_RECEIVE.equals(intent.getAction()) && intent.getExtras() != null) {
            mPushNotification.show(intent.getExtras());
        }
    }
}
