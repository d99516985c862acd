/*
 * Copies a PmEndpoint and an AccountData from their providers into a GdprActivity's fields. The
 * providers are given once, through the constructor or create, and each is asked for a value on
 * every injectMembers call.
 */
package com.dorvavo.magclonerbase.ui.activities.gdpr;

import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets GdprActivity's own injected fields (written by hand in the form Dagger generates); the
 * fields of BaseActivity are set by BaseActivity's injector.
 */
public final class GdprActivity_MembersInjector implements MembersInjector<GdprActivity> {
    private final Provider<PmEndpoint> mPmEndpointProvider;
    private final Provider<AccountData> mAccountDataProvider;

    public GdprActivity_MembersInjector(Provider<PmEndpoint> mPmEndpointProvider,
                                        Provider<AccountData> mAccountDataProvider) {
        this.mPmEndpointProvider = mPmEndpointProvider;
        this.mAccountDataProvider = mAccountDataProvider;
    }

    /**
     * Static factory returning a new injector over the same two providers.
     */
    public static MembersInjector<GdprActivity> create(Provider<PmEndpoint> mPmEndpointProvider,
                                                       Provider<AccountData> mAccountDataProvider) {
        return new GdprActivity_MembersInjector(mPmEndpointProvider, mAccountDataProvider);
    }

    @Override
    public void injectMembers(GdprActivity instance) {
        // Rejects a null activity with a NullPointerException before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPmEndpoint = mPmEndpointProvider.get();
        instance.mAccountData = mAccountDataProvider.get();
    }
}
