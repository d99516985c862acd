package com.dorvavo.magclonerbase.ui.activities.gifting;

import com.dorvavo.magclonerbase.requests.AppRequests;

/**
 * Sets GiftActivationActivity's own injected field for the hand-written activity component.
 */
public final class GiftActivationActivity_MembersInjector {

    private GiftActivationActivity_MembersInjector() {
    }

    /**
     * Writes the package-private field directly, so this class must stay in the activity's
     * package.
     */
    public static void injectMAppRequests(GiftActivationActivity instance, AppRequests appRequests) {
        instance.mAppRequests = appRequests;
    }
}
