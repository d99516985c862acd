/*
 * Supplies HomeBasePresenter instances. Each get call builds a new presenter with its no-argument
 * constructor and runs the stored members injector on it before returning it, so every injected
 * field is already set when a caller receives the presenter.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeBasePresenter_Factory implements Factory<HomeBasePresenter> {
  private final MembersInjector<HomeBasePresenter> homeBasePresenterMembersInjector;

  public HomeBasePresenter_Factory(
      MembersInjector<HomeBasePresenter> homeBasePresenterMembersInjector) {
    this.homeBasePresenterMembersInjector = homeBasePresenterMembersInjector;
  }

  @Override
  public HomeBasePresenter get() {
    return MembersInjectors.injectMembers(
        homeBasePresenterMembersInjector, new HomeBasePresenter());
  }

  public static Factory<HomeBasePresenter> create(
      MembersInjector<HomeBasePresenter> homeBasePresenterMembersInjector) {
    return new HomeBasePresenter_Factory(homeBasePresenterMembersInjector);
  }
}
