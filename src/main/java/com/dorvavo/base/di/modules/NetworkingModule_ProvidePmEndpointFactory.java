/*
 * Dagger factory that turns the Retrofit instance from its provider into a PmEndpoint through
 * NetworkingModule.providePmEndpoint.
 */
package com.dorvavo.base.di.modules;

import com.dorvavo.magclonerreader.retrofit.PmEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvidePmEndpointFactory implements Factory<PmEndpoint> {
  private final NetworkingModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvidePmEndpointFactory(NetworkingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PmEndpoint get() {
    // Retrofit is fetched from the provider on each call, and the endpoint is rebuilt each time; a
    // null endpoint makes checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePmEndpoint(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PmEndpoint> create(NetworkingModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvidePmEndpointFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkingModule#providePmEndpoint(Retrofit)}. */
  public static PmEndpoint proxyProvidePmEndpoint(NetworkingModule instance, Retrofit retrofit) {
    // Bypasses both the provider and the null check.
    return instance.providePmEndpoint(retrofit);
  }
}
