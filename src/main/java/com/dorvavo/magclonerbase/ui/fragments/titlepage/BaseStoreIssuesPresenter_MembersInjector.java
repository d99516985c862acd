/*
 * Fills the seven dependency fields of a BaseStoreIssuesPresenter from providers kept by the
 * injector. injectMembers checks for a null target, then calls get on each provider in a fixed
 * order: account data, reader requests, server app info, app info, device info, custom issues,
 * presenter subscriptions. The last value is a BaseStoreIssuesPresenterSubscriptions, the type
 * whose fields the sibling injector fills, so injecting one presenter can lead to a second
 * injection if that provider builds its object that way. BaseStoreIssuesPresenter_Factory takes an
 * injector of this type and applies it to every presenter it creates. The static inject methods
 * each set one field from a provider the caller passes in.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BaseStoreIssuesPresenter_MembersInjector implements MembersInjector<BaseStoreIssuesPresenter> {
  private final Provider<AccountData> mAccountDataProvider;

  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<GetCustomIssues> mGetCustomIssuesProvider;

  // This provider's value becomes the presenter's subscriptions object. A new or shared object per
  // presenter depends on how the provider is bound.
  private final Provider<BaseStoreIssuesPresenterSubscriptions> mPresenterSubscriptionsProvider;

  // The constructor only keeps references. A null provider is accepted here and only shows up as a
  // NullPointerException when injectMembers reaches its field.
  public BaseStoreIssuesPresenter_MembersInjector(
      Provider<AccountData> mAccountDataProvider,
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<GetCustomIssues> mGetCustomIssuesProvider,
      Provider<BaseStoreIssuesPresenterSubscriptions> mPresenterSubscriptionsProvider) {
    this.mAccountDataProvider = mAccountDataProvider;
    this.mReaderRequestsProvider = mReaderRequestsProvider;
    this.mServerAppInfoProvider = mServerAppInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mGetCustomIssuesProvider = mGetCustomIssuesProvider;
    this.mPresenterSubscriptionsProvider = mPresenterSubscriptionsProvider;
  }

  // Forwards to the constructor. All seven parameter types are different, so a misordered argument
  // is caught at compile time.
  public static MembersInjector<BaseStoreIssuesPresenter> create(
      Provider<AccountData> mAccountDataProvider,
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<GetCustomIssues> mGetCustomIssuesProvider,
      Provider<BaseStoreIssuesPresenterSubscriptions> mPresenterSubscriptionsProvider) {
    return new BaseStoreIssuesPresenter_MembersInjector(mAccountDataProvider, mReaderRequestsProvider, mServerAppInfoProvider, mAppInfoProvider, mDeviceInfoProvider, mGetCustomIssuesProvider, mPresenterSubscriptionsProvider);
  }

  @Override
  public void injectMembers(BaseStoreIssuesPresenter instance) {
    // Rejecting a null target here means no provider has run yet when the exception is thrown.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another; a provider that throws leaves the earlier fields set
    // and the later ones untouched.
    instance.mAccountData = mAccountDataProvider.get();
    instance.mReaderRequests = mReaderRequestsProvider.get();
    instance.mServerAppInfo = mServerAppInfoProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mGetCustomIssues = mGetCustomIssuesProvider.get();
    instance.mPresenterSubscriptions = mPresenterSubscriptionsProvider.get();
  }

  // Single-field setter that needs no injector instance. Like the other static injectors below, it
  // does not check instance for null, so a null target throws NullPointerException only after the
  // provider's get has already run.
  public static void injectMAccountData(BaseStoreIssuesPresenter instance, Provider<AccountData> mAccountDataProvider) {
    instance.mAccountData = mAccountDataProvider.get();
  }

  public static void injectMReaderRequests(BaseStoreIssuesPresenter instance, Provider<ReaderRequests> mReaderRequestsProvider) {
    instance.mReaderRequests = mReaderRequestsProvider.get();
  }

  public static void injectMServerAppInfo(BaseStoreIssuesPresenter instance, Provider<ServerAppInfo> mServerAppInfoProvider) {
    instance.mServerAppInfo = mServerAppInfoProvider.get();
  }

  public static void injectMAppInfo(BaseStoreIssuesPresenter instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMDeviceInfo(BaseStoreIssuesPresenter instance, Provider<DeviceInfo> mDeviceInfoProvider) {
    instance.mDeviceInfo = mDeviceInfoProvider.get();
  }

  public static void injectMGetCustomIssues(BaseStoreIssuesPresenter instance, Provider<GetCustomIssues> mGetCustomIssuesProvider) {
    instance.mGetCustomIssues = mGetCustomIssuesProvider.get();
  }

  // Each call fetches a new value from the provider, so calling this again on the same presenter
  // may replace its subscriptions object, depending on the provider's binding.
  public static void injectMPresenterSubscriptions(BaseStoreIssuesPresenter instance, Provider<BaseStoreIssuesPresenterSubscriptions> mPresenterSubscriptionsProvider) {
    instance.mPresenterSubscriptions = mPresenterSubscriptionsProvider.get();
  }
}
