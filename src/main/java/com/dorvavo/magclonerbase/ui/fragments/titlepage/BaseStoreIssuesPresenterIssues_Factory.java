/*
 * Builds issues presenter instances for Dagger. Each get call constructs a new presenter and
 * passes it through the supplied MembersInjector before returning it, so the caller never receives
 * an instance with its injected members unset. The static create method only wraps the injector in
 * a new factory.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BaseStoreIssuesPresenterIssues_Factory implements Factory<BaseStoreIssuesPresenterIssues> {
  private final MembersInjector<BaseStoreIssuesPresenterIssues> baseStoreIssuesPresenterIssuesMembersInjector;

  public BaseStoreIssuesPresenterIssues_Factory(MembersInjector<BaseStoreIssuesPresenterIssues> baseStoreIssuesPresenterIssuesMembersInjector) {
    this.baseStoreIssuesPresenterIssuesMembersInjector = baseStoreIssuesPresenterIssuesMembersInjector;
  }

  @Override
  public BaseStoreIssuesPresenterIssues get() {
    return MembersInjectors.injectMembers(baseStoreIssuesPresenterIssuesMembersInjector, new BaseStoreIssuesPresenterIssues());
  }

  public static Factory<BaseStoreIssuesPresenterIssues> create(MembersInjector<BaseStoreIssuesPresenterIssues> baseStoreIssuesPresenterIssuesMembersInjector) {
    return new BaseStoreIssuesPresenterIssues_Factory(baseStoreIssuesPresenterIssuesMembersInjector);
  }
}
