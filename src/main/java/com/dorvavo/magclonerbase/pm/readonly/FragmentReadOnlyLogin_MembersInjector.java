/*
 * Fills the injected fields of a login fragment from nine providers. The base fragment's four
 * fields are set first through its injector, then the four fields of the intermediate fragment
 * class, and finally the login fragment's own account data field. Each provider's get is called
 * once per injection, so whether instances are shared depends on how each provider is scoped.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmBase_MembersInjector;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentReadOnlyLogin_MembersInjector implements MembersInjector<FragmentReadOnlyLogin> {
  /**
   * Providers are held rather than values, so nothing is obtained until injectMembers runs.
   */
  private final Provider<ReaderRequests> mReaderRequestsProvider;
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;
  private final Provider<StorageLocation> mStorageLocationProvider;
  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;
  private final Provider<AppRequests> mAppRequestsProvider;
  private final Provider<AppInfo> mAppInfoProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;
  private final Provider<AccountData> mAccountDataProvider;

  /**
   * create forwards its arguments in this same order, so the two parameter lists have to stay
   * aligned.
   */
  public FragmentReadOnlyLogin_MembersInjector(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<AccountData> mAccountDataProvider) {  
    this.mReaderRequestsProvider = mReaderRequestsProvider;
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mAccountDataProvider = mAccountDataProvider;
  }

  public static MembersInjector<FragmentReadOnlyLogin> create(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<AccountData> mAccountDataProvider) {  
    // Same result as calling the constructor, offered as a static entry point.
    return new FragmentReadOnlyLogin_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mAppRequestsProvider, mAppInfoProvider, mDeviceInfoProvider, mAnalyticsSuiteProvider, mAccountDataProvider);
  }

  @Override
  public void injectMembers(FragmentReadOnlyLogin instance) {
    // A null target fails at once with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared higher in the class hierarchy are set before those lower down, so every
    // inherited field is in place before the subclass's own field is written.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    FragmentPmBase_MembersInjector.injectMAppRequests(instance, mAppRequestsProvider);
    FragmentPmBase_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    FragmentPmBase_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    FragmentPmBase_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    // Same assignment as injectMAccountData, done inline here.
    instance.mAccountData = mAccountDataProvider.get();
  }

  /**
   * Sets only the account data field and leaves every inherited field untouched.
   */
  public static void injectMAccountData(FragmentReadOnlyLogin instance, Provider<AccountData> mAccountDataProvider) {
    instance.mAccountData = mAccountDataProvider.get();
  }
}
