/*
 * Dagger factory that builds a JsonDB by taking the Application from its provider and handing it
 * to IssueCacheModule.provideJsonDb.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;

import com.dorvavo.magclonerreader.databases.json.JsonDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueCacheModule_ProvideJsonDbFactory implements Factory<JsonDB> {
  private final IssueCacheModule module;
  private final Provider<Application> applicationProvider;

  public IssueCacheModule_ProvideJsonDbFactory(IssueCacheModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JsonDB get() {
    // The Application is fetched anew on each call and the result is not cached here; if the
    // module method returns null, a NullPointerException carrying the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideJsonDb(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonDB> create(IssueCacheModule module, Provider<Application> applicationProvider) {
    return new IssueCacheModule_ProvideJsonDbFactory(module, applicationProvider);
  }

  /** Proxies {@link IssueCacheModule#provideJsonDb(Application)}. */
  public static JsonDB proxyProvideJsonDb(IssueCacheModule instance, Application context) {
    // Calls the module directly with no null check, for callers that already hold the Application.
    return instance.provideJsonDb(context);
  }
}
