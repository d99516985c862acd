/*
 * Fills the injected fields of an ActivitySearchBase from six javax.inject providers. The
 * constructor and create only store the providers, and nothing is fetched until injectMembers
 * runs. injectMembers first hands five providers to BaseActivity_MembersInjector for the inherited
 * fields, then sets this class's own two fields. The static injectMReaderRequests and
 * injectMImageLoaderStatic each set one field, for callers that inject fields one at a time.
 */
package com.dorvavo.magclonerreader.search;

import com.dorvavo.base.ui.BaseActivity_MembersInjector;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each injection asks for values as each binding's scope
 * decides.
 */
public final class ActivitySearchBase_MembersInjector implements MembersInjector<ActivitySearchBase> {
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<AppInfo> mAppInfoProvider;
  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;
  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  public ActivitySearchBase_MembersInjector(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<ReaderRequests> mReaderRequestsProvider) {
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mReaderRequestsProvider = mReaderRequestsProvider;
  }

  /**
   * Gives the same result as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<ActivitySearchBase> create(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<ReaderRequests> mReaderRequestsProvider) {
    return new ActivitySearchBase_MembersInjector(
        mImageLoaderStaticProvider,
        mDeviceInfoProvider,
        mAppInfoProvider,
        mAnalyticsSuiteProvider,
        mStartReadMagazineUtilProvider,
        mReaderRequestsProvider);
  }

  @Override
  public void injectMembers(ActivitySearchBase instance) {
    // A null target fails at once with a clear message, instead of failing later at a field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first, through the base class's injector, before any field
    // declared on ActivitySearchBase.
    BaseActivity_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseActivity_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    BaseActivity_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    BaseActivity_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    BaseActivity_MembersInjector.injectMStartReadMagazineUtil(
        instance, mStartReadMagazineUtilProvider);
    instance.mReaderRequests = mReaderRequestsProvider.get();
    // The image-loader provider serves twice. It was passed to the base injector above, and get()
    // is called on it again here for this class's own field.
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
  }

  public static void injectMReaderRequests(
      ActivitySearchBase instance, Provider<ReaderRequests> mReaderRequestsProvider) {
    instance.mReaderRequests = mReaderRequestsProvider.get();
  }

  public static void injectMImageLoaderStatic(
      ActivitySearchBase instance, Provider<ImageLoaderStatic> mImageLoaderStaticProvider) {
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
  }
}
