/*
 * Wraps IssueCacheModule.provideGson as a Dagger Factory. get() calls the module every time and
 * throws NullPointerException with the message below if it returns null; proxyProvideGson calls
 * the module without that check.
 */
package com.dorvavo.base.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the unscoped Gson of IssueCacheModule: each get returns a new instance.
 */
public final class IssueCacheModule_ProvideGsonFactory implements Factory<Gson> {
  private final IssueCacheModule module;

  public IssueCacheModule_ProvideGsonFactory(IssueCacheModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(IssueCacheModule module) {
    return new IssueCacheModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link IssueCacheModule#provideGson()}. */
  public static Gson proxyProvideGson(IssueCacheModule instance) {
    return instance.provideGson();
  }
}
