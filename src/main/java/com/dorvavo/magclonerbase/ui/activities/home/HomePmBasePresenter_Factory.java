/*
 * Builds presenters through Dagger's Factory: one shared factory instance, where each get returns
 * a new HomePmBasePresenter.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import dagger.internal.Factory;

public final class HomePmBasePresenter_Factory implements Factory<HomePmBasePresenter> {
  private static final HomePmBasePresenter_Factory INSTANCE = new HomePmBasePresenter_Factory();

  @Override
  public HomePmBasePresenter get() {
    return new HomePmBasePresenter();
  }

  public static Factory<HomePmBasePresenter> create() {
    return INSTANCE;
  }
}
