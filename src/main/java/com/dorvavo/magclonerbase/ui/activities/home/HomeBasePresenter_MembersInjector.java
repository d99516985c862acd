/*
 * Injects a HomeBasePresenter by taking one value from each of eleven providers and storing it in
 * the matching presenter field. It is the kind of injector HomeBasePresenter_Factory holds and
 * applies to each presenter it creates. Unlike the activity injector, it has no static
 * single-field helpers and no parent-class step, so every field is set inside injectMembers.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginController;
import com.dorvavo.magclonerbase.analytics.InstallReferrer;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the eleven injected fields of HomeBasePresenter straight from their providers;
 * renaming one of those fields means changing the matching assignment here.
 */
public final class HomeBasePresenter_MembersInjector
    implements MembersInjector<HomeBasePresenter> {
  /**
   * Providers are kept and only asked for values when injectMembers runs, so each injection takes
   * the values current at that moment.
   */
  private final Provider<StorageLocation> storageLocationProvider;
  private final Provider<AppInfo> appInfoProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<AccountData> accountDataProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<InstallReferrer> installReferrerProvider;
  private final Provider<ContentResolver> contentResolverProvider;
  private final Provider<PmEndpoint> pmEndpointProvider;
  private final Provider<DownloadServiceTool> downloadServiceToolProvider;
  private final Provider<AnalyticsSuite> analyticsSuiteProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The parameter order matches create and the order of assignments in injectMembers.
   */
  public HomeBasePresenter_MembersInjector(
      Provider<StorageLocation> storageLocationProvider,
      Provider<AppInfo> appInfoProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AccountData> accountDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<InstallReferrer> installReferrerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<PmEndpoint> pmEndpointProvider,
      Provider<DownloadServiceTool> downloadServiceToolProvider,
      Provider<AnalyticsSuite> analyticsSuiteProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.storageLocationProvider = storageLocationProvider;
    this.appInfoProvider = appInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.accountDataProvider = accountDataProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.installReferrerProvider = installReferrerProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.pmEndpointProvider = pmEndpointProvider;
    this.downloadServiceToolProvider = downloadServiceToolProvider;
    this.analyticsSuiteProvider = analyticsSuiteProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same eleven providers.
   */
  public static MembersInjector<HomeBasePresenter> create(
      Provider<StorageLocation> storageLocationProvider,
      Provider<AppInfo> appInfoProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AccountData> accountDataProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<InstallReferrer> installReferrerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<PmEndpoint> pmEndpointProvider,
      Provider<DownloadServiceTool> downloadServiceToolProvider,
      Provider<AnalyticsSuite> analyticsSuiteProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HomeBasePresenter_MembersInjector(
        storageLocationProvider,
        appInfoProvider,
        deviceInfoProvider,
        accountDataProvider,
        loginControllerProvider,
        installReferrerProvider,
        contentResolverProvider,
        pmEndpointProvider,
        downloadServiceToolProvider,
        analyticsSuiteProvider,
        sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HomeBasePresenter instance) {
    // A null presenter is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one after another, and no injected field may be read before this method
    // returns.
    instance.storageLocation = storageLocationProvider.get();
    instance.appInfo = appInfoProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.accountData = accountDataProvider.get();
    // loginController, and downloadServiceTool set below, are the fields HomeBaseActivity reads
    // directly in getLoginController and getDownloadServiceTool, so both stay null on a presenter
    // that has not been through this method.
    instance.loginController = loginControllerProvider.get();
    instance.installReferrer = installReferrerProvider.get();
    instance.contentResolver = contentResolverProvider.get();
    instance.pmEndpoint = pmEndpointProvider.get();
    instance.downloadServiceTool = downloadServiceToolProvider.get();
    instance.analyticsSuite = analyticsSuiteProvider.get();
    // No null check is made on provider results, so a provider that returns null leaves its field
    // null.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
