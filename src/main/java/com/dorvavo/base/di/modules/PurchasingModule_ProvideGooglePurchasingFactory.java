/*
 * Dagger factory for GooglePurchasing, which PurchasingModule builds from five dependencies: the
 * Application, AppRequests, an IabHelper, the AnalyticsSuite and Pricing. The factory keeps one
 * provider per dependency and resolves them only when get() is called, so building the factory
 * constructs none of them.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;

import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasingModule_ProvideGooglePurchasingFactory implements Factory<GooglePurchasing> {
  private final PurchasingModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<AppRequests> appRequestsProvider;
  private final Provider<IabHelper> iabHelperProvider;
  private final Provider<AnalyticsSuite> analyticsSuiteProvider;
  private final Provider<Pricing> pricingProvider;

  /**
   * The argument order matches the parameter order of provideGooglePurchasing, and get() keeps
   * that order when it resolves the providers.
   */
  public PurchasingModule_ProvideGooglePurchasingFactory(PurchasingModule module, Provider<Application> applicationProvider, Provider<AppRequests> appRequestsProvider, Provider<IabHelper> iabHelperProvider, Provider<AnalyticsSuite> analyticsSuiteProvider, Provider<Pricing> pricingProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appRequestsProvider = appRequestsProvider;
    this.iabHelperProvider = iabHelperProvider;
    this.analyticsSuiteProvider = analyticsSuiteProvider;
    this.pricingProvider = pricingProvider;
  }

  @Override
  public GooglePurchasing get() {
    // The providers are read left to right within one call, and each is read again on every get();
    // the module result is not cached here, and a null result throws a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideGooglePurchasing(applicationProvider.get(), appRequestsProvider.get(), iabHelperProvider.get(), analyticsSuiteProvider.get(), pricingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GooglePurchasing> create(PurchasingModule module, Provider<Application> applicationProvider, Provider<AppRequests> appRequestsProvider, Provider<IabHelper> iabHelperProvider, Provider<AnalyticsSuite> analyticsSuiteProvider, Provider<Pricing> pricingProvider) {
    return new PurchasingModule_ProvideGooglePurchasingFactory(module, applicationProvider, appRequestsProvider, iabHelperProvider, analyticsSuiteProvider, pricingProvider);
  }

  /** Proxies {@link PurchasingModule#provideGooglePurchasing(Application, AppRequests, IabHelper, AnalyticsSuite, Pricing)}. */
  public static GooglePurchasing proxyProvideGooglePurchasing(PurchasingModule instance, Application context, AppRequests appRequests, IabHelper iabHelper, AnalyticsSuite analyticsSuite, Pricing pricing) {
    // Forwards already resolved values straight to the module, skipping the null check that get()
    // applies.
    return instance.provideGooglePurchasing(context, appRequests, iabHelper, analyticsSuite, pricing);
  }
}
