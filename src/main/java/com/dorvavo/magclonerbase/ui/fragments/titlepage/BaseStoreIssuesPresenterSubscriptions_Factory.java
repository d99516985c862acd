/*
 * Builds subscriptions presenter instances for Dagger. Each get call constructs a new presenter,
 * then passes it through the supplied MembersInjector. That fills its injected AppRequests,
 * Resources, SubscriptionPricing and RemoteConfigImpl fields before it is returned. The static
 * create method only wraps the injector in a new factory.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BaseStoreIssuesPresenterSubscriptions_Factory implements Factory<BaseStoreIssuesPresenterSubscriptions> {
  private final MembersInjector<BaseStoreIssuesPresenterSubscriptions> baseStoreIssuesPresenterSubscriptionsMembersInjector;

  public BaseStoreIssuesPresenterSubscriptions_Factory(MembersInjector<BaseStoreIssuesPresenterSubscriptions> baseStoreIssuesPresenterSubscriptionsMembersInjector) {
    this.baseStoreIssuesPresenterSubscriptionsMembersInjector = baseStoreIssuesPresenterSubscriptionsMembersInjector;
  }

  @Override
  public BaseStoreIssuesPresenterSubscriptions get() {
    return MembersInjectors.injectMembers(baseStoreIssuesPresenterSubscriptionsMembersInjector, new BaseStoreIssuesPresenterSubscriptions());
  }

  public static Factory<BaseStoreIssuesPresenterSubscriptions> create(MembersInjector<BaseStoreIssuesPresenterSubscriptions> baseStoreIssuesPresenterSubscriptionsMembersInjector) {
    return new BaseStoreIssuesPresenterSubscriptions_Factory(baseStoreIssuesPresenterSubscriptionsMembersInjector);
  }
}
