/*
 * Fills a FragmentPmBase's injected fields from providers, through Dagger's MembersInjector
 * interface. The constructor and the create factory take the eight providers once and keep them.
 * Each call of injectMembers then hands four of them to BaseFragment_MembersInjector for the
 * fields declared in BaseFragment, and asks the other four for values for this class's own fields.
 * The static injectM methods each set one field, so that injectors of subclasses can fill the
 * inherited fields without holding an instance of this class.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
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

public final class FragmentPmBase_MembersInjector implements MembersInjector<FragmentPmBase> {
  /**
   * The first four providers serve fields declared in BaseFragment; the last four serve
   * FragmentPmBase's own fields.
   */
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  public FragmentPmBase_MembersInjector(Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<AppRequests> mAppRequestsProvider, Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider, Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    this.mReaderRequestsProvider = mReaderRequestsProvider;
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
  }

  /**
   * Takes its arguments in the constructor's order and returns a new injector on every call;
   * nothing is cached here.
   */
  public static MembersInjector<FragmentPmBase> create(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<AppRequests> mAppRequestsProvider, Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider, Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    return new FragmentPmBase_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mAppRequestsProvider, mAppInfoProvider, mDeviceInfoProvider, mAnalyticsSuiteProvider);
  }

  @Override
  public void injectMembers(FragmentPmBase instance) {
    // A null instance is rejected up front with a NullPointerException that carries a message,
    // before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, then this class's own. Here the provider itself is
    // handed over, not a value taken from it.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // get() is called on every injection, so whether two fragments end up sharing one object
    // depends on the provider, not on this class.
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }

  /**
   * Reused by FragmentPmHome_MembersInjector for the inherited field; each call asks the provider
   * for a value again.
   */
  public static void injectMAppRequests(FragmentPmBase instance,
      Provider<AppRequests> mAppRequestsProvider) {
    instance.mAppRequests = mAppRequestsProvider.get();
  }

  public static void injectMAppInfo(FragmentPmBase instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMDeviceInfo(FragmentPmBase instance,
      Provider<DeviceInfo> mDeviceInfoProvider) {
    instance.mDeviceInfo = mDeviceInfoProvider.get();
  }

  public static void injectMAnalyticsSuite(FragmentPmBase instance,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }
}
