// STAND-IN: Google Cloud Messaging client (Google Play services), which is not served. Plain replacement that
// hands out registration tokens on this device only; nothing is sent over the network and no message arrives
// from outside. A push message is delivered by sending the GCM broadcast to the app's receiver.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    /** Action of the broadcast that carries a push message to the app's receiver. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Each call gives a new object here, unlike Google Play services, which returns one shared
     * instance.
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** Registers the app for the given senders and returns a new registration token. */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        return mContext.getPackageName() + ":" + senderIds[0] + ":" + UUID.randomUUID();
    }
}
