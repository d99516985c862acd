/*
 * Dagger MembersInjector that fills a NavigationDrawerPM's injected fields from eight providers.
 * injectMembers sets all eight fields: six declared for the base drawer and the two PM ones. Each
 * is taken from its provider's get at the moment of injection. The static inject methods set a
 * single PM field each, and create returns a new injector over the given providers.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.view.LayoutInflater;

import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerPM_MembersInjector implements MembersInjector<NavigationDrawerPM> {
  /**
   * Providers are stored rather than values, so each injection asks for an instance at that time;
   * whether it is shared depends on the provider.
   */
  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AccountData> mAccountDataProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<LayoutInflater> mLayoutInflaterProvider;

  public NavigationDrawerPM_MembersInjector(
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<LoginTools> mLoginToolsProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider) {  
    this.mServerAppInfoProvider = mServerAppInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mLoginToolsProvider = mLoginToolsProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mLayoutInflaterProvider = mLayoutInflaterProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and passes them straight through.
   */
  public static MembersInjector<NavigationDrawerPM> create(
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<LoginTools> mLoginToolsProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider) {  return new NavigationDrawerPM_MembersInjector(mServerAppInfoProvider, mAppInfoProvider, mUserPreferencesProvider, mAppRequestsProvider, mAccountDataProvider, mLoginToolsProvider, mDeviceInfoProvider, mLayoutInflaterProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerPM instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first six fields belong to the base drawer and must be visible from this package.
    instance.mServerAppInfo = mServerAppInfoProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mUserPreferences = mUserPreferencesProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mLoginTools = mLoginToolsProvider.get();
    // These last two fields are the ones declared in NavigationDrawerPM itself.
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
  }

  /**
   * Sets only mDeviceInfo, leaving every other field as it is.
   */
  public static void injectMDeviceInfo(NavigationDrawerPM instance, Provider<DeviceInfo> mDeviceInfoProvider) {
    instance.mDeviceInfo = mDeviceInfoProvider.get();
  }

  /**
   * Sets only mLayoutInflater, which addCategories needs before it can inflate buttons.
   */
  public static void injectMLayoutInflater(NavigationDrawerPM instance, Provider<LayoutInflater> mLayoutInflaterProvider) {
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
  }
}
