/*
 * Supplies BaseStoreIssuesPresenter objects. Each get call builds a new presenter with its
 * no-argument constructor and passes it through the stored members injector, so callers receive a
 * freshly injected instance every time, never a reused one.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BaseStoreIssuesPresenter_Factory implements Factory<BaseStoreIssuesPresenter> {
  private final MembersInjector<BaseStoreIssuesPresenter> baseStoreIssuesPresenterMembersInjector;

  public BaseStoreIssuesPresenter_Factory(
      MembersInjector<BaseStoreIssuesPresenter> baseStoreIssuesPresenterMembersInjector) {
    this.baseStoreIssuesPresenterMembersInjector = baseStoreIssuesPresenterMembersInjector;
  }

  @Override
  public BaseStoreIssuesPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the new object and returns that same
    // object.
    return MembersInjectors.injectMembers(baseStoreIssuesPresenterMembersInjector, new BaseStoreIssuesPresenter());
  }

  public static Factory<BaseStoreIssuesPresenter> create(
      MembersInjector<BaseStoreIssuesPresenter> baseStoreIssuesPresenterMembersInjector) {
    return new BaseStoreIssuesPresenter_Factory(baseStoreIssuesPresenterMembersInjector);
  }
}
