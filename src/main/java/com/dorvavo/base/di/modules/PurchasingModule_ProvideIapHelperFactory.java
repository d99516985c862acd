/*
 * Dagger factory that produces an IabHelper from the Application and AppInfo through
 * PurchasingModule.provideIapHelper. IabHelper is also the billing helper type that the
 * GooglePurchasing factory takes as one of its inputs.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;

import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerreader.utils.AppInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasingModule_ProvideIapHelperFactory implements Factory<IabHelper> {
  private final PurchasingModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<AppInfo> appInfoProvider;

  public PurchasingModule_ProvideIapHelperFactory(PurchasingModule module, Provider<Application> applicationProvider, Provider<AppInfo> appInfoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public IabHelper get() {
    // Both providers are resolved on every call and the module method is invoked again each time;
    // a null IabHelper triggers a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideIapHelper(applicationProvider.get(), appInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IabHelper> create(PurchasingModule module, Provider<Application> applicationProvider, Provider<AppInfo> appInfoProvider) {
    return new PurchasingModule_ProvideIapHelperFactory(module, applicationProvider, appInfoProvider);
  }

  /** Proxies {@link PurchasingModule#provideIapHelper(Application, AppInfo)}. */
  public static IabHelper proxyProvideIapHelper(PurchasingModule instance, Application context, AppInfo appInfo) {
    // Direct call with no null check.
    return instance.provideIapHelper(context, appInfo);
  }
}
