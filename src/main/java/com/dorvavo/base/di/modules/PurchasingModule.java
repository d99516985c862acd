/*
 * Builds the billing objects once per app component: the Play helper, the Google and Amazon
 * purchasing wrappers, the click observer and the price cache are @Singleton, while
 * SubscriptionPricing is new on every injection. Both purchasing wrappers take Pricing and
 * AppRequests as parameters, so Dagger resolves those first, and both wrappers receive the same
 * Pricing instance.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;

import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.purchasing.SubscriptionPricing;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.utils.AppInfo;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for billing: one Play billing helper and GooglePurchasing, one Amazon purchasing
 * and the one observer registered with Amazon, and the price cache.
 */
@dagger.Module
public class PurchasingModule {

    /** The helper is built on Amazon builds too; it only connects when GooglePurchasing starts it. */
    @Provides
    @Singleton
    IabHelper provideIapHelper(Application context, AppInfo appInfo) {
        return new IabHelper(context);
    }

    @Provides
    @Singleton
    GooglePurchasing provideGooglePurchasing(Application context, AppRequests appRequests, IabHelper iabHelper,
                                             AnalyticsSuite analyticsSuite, Pricing pricing) {
        // iabHelper is the singleton from provideIapHelper, so GooglePurchasing and anything else
        // that injects IabHelper hold the same helper.
        return new GooglePurchasing(context, pricing, appRequests, iabHelper, analyticsSuite);
    }

    @Provides
    @Singleton
    public AmazonPurchasing provideAmazonPurchasing(Application context, AppRequests appRequests,
                                                    AnalyticsSuite analyticsSuite, Pricing pricing) {
        // Built with the same Pricing instance that GooglePurchasing receives, since Pricing is
        // @Singleton.
        return new AmazonPurchasing(context, appRequests, analyticsSuite, pricing);
    }

    @Provides
    @Singleton
    public PurchaseClickObserver providePurchaseClickObserver() {
        return new PurchaseClickObserver();
    }

    @Provides
    @Singleton
    public Pricing providePricing(Application context) {
        return new Pricing(context);
    }

    @Provides
    public SubscriptionPricing provideSubscriptionPricing() {
        // Unscoped: every injection point gets its own SubscriptionPricing.
        return new SubscriptionPricing();
    }
}
