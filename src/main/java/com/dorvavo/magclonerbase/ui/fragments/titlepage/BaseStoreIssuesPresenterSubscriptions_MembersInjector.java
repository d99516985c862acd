/*
 * Fills the four dependency fields of a BaseStoreIssuesPresenterSubscriptions object from
 * providers held by one injector instance. The constructor and create only store the providers, so
 * no value is fetched until injectMembers runs. injectMembers checks the target for null and then
 * pulls one value from each provider, in the order app requests, remote config, resources,
 * subscription pricing. The static inject methods each set one field from a provider the caller
 * passes in, and need no injector instance.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.content.res.Resources;

import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.magclonerbase.purchasing.SubscriptionPricing;
import com.dorvavo.magclonerbase.requests.AppRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BaseStoreIssuesPresenterSubscriptions_MembersInjector implements MembersInjector<BaseStoreIssuesPresenterSubscriptions> {
  // Providers are kept instead of values, so every injectMembers call asks them again; whether two
  // targets share one object depends on how each provider is bound.
  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<RemoteConfigImpl> mRemoteConfigProvider;

  private final Provider<Resources> mResourcesProvider;

  private final Provider<SubscriptionPricing> mSubscriptionPricingProvider;

  public BaseStoreIssuesPresenterSubscriptions_MembersInjector(
      Provider<AppRequests> mAppRequestsProvider,
      Provider<RemoteConfigImpl> mRemoteConfigProvider,
      Provider<Resources> mResourcesProvider,
      Provider<SubscriptionPricing> mSubscriptionPricingProvider) {
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mRemoteConfigProvider = mRemoteConfigProvider;
    this.mResourcesProvider = mResourcesProvider;
    this.mSubscriptionPricingProvider = mSubscriptionPricingProvider;
  }

  // Does the same as the constructor. The four parameter types are all different, so passing two
  // arguments in swapped order fails to compile rather than filling the wrong field.
  public static MembersInjector<BaseStoreIssuesPresenterSubscriptions> create(
      Provider<AppRequests> mAppRequestsProvider,
      Provider<RemoteConfigImpl> mRemoteConfigProvider,
      Provider<Resources> mResourcesProvider,
      Provider<SubscriptionPricing> mSubscriptionPricingProvider) {
    return new BaseStoreIssuesPresenterSubscriptions_MembersInjector(mAppRequestsProvider, mRemoteConfigProvider, mResourcesProvider, mSubscriptionPricingProvider);
  }

  @Override
  public void injectMembers(BaseStoreIssuesPresenterSubscriptions instance) {
    // The null check runs before any provider is called, so a missing target costs no provider
    // work and fails with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mRemoteConfig = mRemoteConfigProvider.get();
    instance.mResources = mResourcesProvider.get();
    instance.mSubscriptionPricing = mSubscriptionPricingProvider.get();
  }

  // There is no null check on instance here. With a null target, Java still evaluates the
  // provider's get before the field write throws NullPointerException.
  public static void injectMAppRequests(BaseStoreIssuesPresenterSubscriptions instance, Provider<AppRequests> mAppRequestsProvider) {
    instance.mAppRequests = mAppRequestsProvider.get();
  }

  public static void injectMRemoteConfig(BaseStoreIssuesPresenterSubscriptions instance, Provider<RemoteConfigImpl> mRemoteConfigProvider) {
    instance.mRemoteConfig = mRemoteConfigProvider.get();
  }

  public static void injectMResources(BaseStoreIssuesPresenterSubscriptions instance, Provider<Resources> mResourcesProvider) {
    instance.mResources = mResourcesProvider.get();
  }

  public static void injectMSubscriptionPricing(BaseStoreIssuesPresenterSubscriptions instance, Provider<SubscriptionPricing> mSubscriptionPricingProvider) {
    instance.mSubscriptionPricing = mSubscriptionPricingProvider.get();
  }
}
