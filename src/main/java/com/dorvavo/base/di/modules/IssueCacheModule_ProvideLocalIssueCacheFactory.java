/*
 * Dagger factory for LocalIssueCache: get() pulls a JsonDB, a Gson and a FileTools from their
 * three providers and passes them, in that order, to IssueCacheModule.provideLocalIssueCache. The
 * providers are stored as given and are read only when get() runs.
 */
package com.dorvavo.base.di.modules;

import com.google.gson.Gson;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.databases.json.JsonDB;
import com.dorvavo.magclonerreader.utils.FileTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueCacheModule_ProvideLocalIssueCacheFactory implements Factory<LocalIssueCache> {
  private final IssueCacheModule module;
  private final Provider<JsonDB> jsonDBProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<FileTools> fileToolsProvider;

  public IssueCacheModule_ProvideLocalIssueCacheFactory(IssueCacheModule module, Provider<JsonDB> jsonDBProvider, Provider<Gson> gsonProvider, Provider<FileTools> fileToolsProvider) {
    this.module = module;
    this.jsonDBProvider = jsonDBProvider;
    this.gsonProvider = gsonProvider;
    this.fileToolsProvider = fileToolsProvider;
  }

  @Override
  public LocalIssueCache get() {
    // Every call resolves all three providers and invokes the module method again; nothing is
    // cached here, so whether one LocalIssueCache is shared depends on how the caller wraps this
    // factory. A null result fails with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLocalIssueCache(jsonDBProvider.get(), gsonProvider.get(), fileToolsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalIssueCache> create(IssueCacheModule module, Provider<JsonDB> jsonDBProvider, Provider<Gson> gsonProvider, Provider<FileTools> fileToolsProvider) {
    return new IssueCacheModule_ProvideLocalIssueCacheFactory(module, jsonDBProvider, gsonProvider, fileToolsProvider);
  }

  /** Proxies {@link IssueCacheModule#provideLocalIssueCache(JsonDB, Gson, FileTools)}. */
  public static LocalIssueCache proxyProvideLocalIssueCache(IssueCacheModule instance, JsonDB jsonDb, Gson gson, FileTools fileTools) {
    // Same module call, but without the providers or the null check.
    return instance.provideLocalIssueCache(jsonDb, gson, fileTools);
  }
}
