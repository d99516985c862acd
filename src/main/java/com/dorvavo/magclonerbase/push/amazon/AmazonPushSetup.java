package com.dorvavo.magclonerbase.push.amazon;

import android.content.Context;

import com.amazon.device.messaging.ADM;

/**
 * Registers the app with Amazon Device Messaging once; the service keeps the registration id.
 */
public class AmazonPushSetup {

    private final Context mContext;

    public AmazonPushSetup(Context context) {
        // Uses the application context so the registration never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    public void register() {
        ADM adm = new ADM(mContext);
        // Does nothing on devices without ADM or when a registration id is already held.
        if (adm.isSupported() && adm.getRegistrationId() == null) {
            adm.startRegister();
        }
    }
}
