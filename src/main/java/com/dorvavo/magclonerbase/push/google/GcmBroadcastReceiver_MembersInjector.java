/*
 * Fills the PushNotification field of a GcmBroadcastReceiver from the provider given to create or
 * the constructor. Each injectMembers call asks that provider again, so whether receivers share
 * one PushNotification depends on the provider's own scoping.
 */
package com.dorvavo.magclonerbase.push.google;

import com.dorvavo.magclonerbase.push.PushNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field of GcmBroadcastReceiver (written by hand in the form Dagger generates).
 */
public final class GcmBroadcastReceiver_MembersInjector implements MembersInjector<GcmBroadcastReceiver> {
    private final Provider<PushNotification> mPushNotificationProvider;

    public GcmBroadcastReceiver_MembersInjector(Provider<PushNotification> mPushNotificationProvider) {
        this.mPushNotificationProvider = mPushNotificationProvider;
    }

    public static MembersInjector<GcmBroadcastReceiver> create(Provider<PushNotification> mPushNotificationProvider) {
        return new GcmBroadcastReceiver_MembersInjector(mPushNotificationProvider);
    }

    @Override
    public void injectMembers(GcmBroadcastReceiver instance) {
        // A null receiver fails here with a message, before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPushNotification = mPushNotificationProvider.get();
    }
}
