/*
 * Fills the six injected service fields of NavigationDrawerBase from six providers. injectMembers
 * takes one value from each provider per call and assigns all six fields. The static inject
 * methods each set a single field from a given provider. Whether get returns a shared or a fresh
 * instance depends on how each binding is scoped in the component, not on this class.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; they are supplied once at construction and reused for
 * every injection.
 */
public final class NavigationDrawerBase_MembersInjector implements MembersInjector<NavigationDrawerBase> {
  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AccountData> mAccountDataProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  public NavigationDrawerBase_MembersInjector(
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<LoginTools> mLoginToolsProvider) {
    this.mServerAppInfoProvider = mServerAppInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mLoginToolsProvider = mLoginToolsProvider;
  }

  @Override
  public void injectMembers(NavigationDrawerBase instance) {
    // A null target fails at once with NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() call happens on every injection, so an unscoped binding yields a new object each
    // time an instance is injected.
    instance.mServerAppInfo = mServerAppInfoProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mUserPreferences = mUserPreferencesProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mLoginTools = mLoginToolsProvider.get();
  }

  /**
   * A factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<NavigationDrawerBase> create(
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<LoginTools> mLoginToolsProvider) {
    return new NavigationDrawerBase_MembersInjector(
        mServerAppInfoProvider,
        mAppInfoProvider,
        mUserPreferencesProvider,
        mAppRequestsProvider,
        mAccountDataProvider,
        mLoginToolsProvider);
  }

  /**
   * Sets only mServerAppInfo; the five methods below follow the same pattern for their own fields.
   */
  public static void injectMServerAppInfo(
      NavigationDrawerBase instance, Provider<ServerAppInfo> mServerAppInfoProvider) {
    instance.mServerAppInfo = mServerAppInfoProvider.get();
  }

  public static void injectMAppInfo(
      NavigationDrawerBase instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMUserPreferences(
      NavigationDrawerBase instance, Provider<UserPreferences> mUserPreferencesProvider) {
    instance.mUserPreferences = mUserPreferencesProvider.get();
  }

  public static void injectMAppRequests(
      NavigationDrawerBase instance, Provider<AppRequests> mAppRequestsProvider) {
    instance.mAppRequests = mAppRequestsProvider.get();
  }

  public static void injectMAccountData(
      NavigationDrawerBase instance, Provider<AccountData> mAccountDataProvider) {
    instance.mAccountData = mAccountDataProvider.get();
  }

  public static void injectMLoginTools(
      NavigationDrawerBase instance, Provider<LoginTools> mLoginToolsProvider) {
    instance.mLoginTools = mLoginToolsProvider.get();
  }
}
