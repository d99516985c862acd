/*
 * Sets BaseActivity's injected fields from five providers, calling each get() once per
 * injectMembers in field order: image loader, device info, app info, analytics, then the
 * read-magazine util. The constructor and create take the providers in that same order. Each
 * static method sets one field from a provider without the null check on the instance, so a null
 * instance fails at the assignment rather than with the message below. The fields are protected
 * and this class is in the same package, which lets it assign them directly.
 */
package com.dorvavo.base.ui;

import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's five injected fields; the static methods are used by the injectors of
 * its subclasses.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Held unresolved until injectMembers: get() runs each time an activity is injected, so each
   * activity receives whatever the provider hands out at that moment.
   */
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<AppInfo> mAppInfoProvider;
  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;
  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  public BaseActivity_MembersInjector(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider) {
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
  }

  /**
   * All five types differ, so a call with the providers out of order fails to compile rather than
   * filling the wrong field.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider) {
    return new BaseActivity_MembersInjector(
        mImageLoaderStaticProvider,
        mDeviceInfoProvider,
        mAppInfoProvider,
        mAnalyticsSuiteProvider,
        mStartReadMagazineUtilProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Checked first, so a null activity fails with this message before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are called in this order; if one throws, the fields before it are already set and
    // the rest keep their old values.
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
    instance.mStartReadMagazineUtil = mStartReadMagazineUtilProvider.get();
  }

  /**
   * Calls get() afresh on the provider it is passed; a subclass's injector can use these methods
   * to fill these fields next to its own.
   */
  public static void injectMImageLoaderStatic(
      BaseActivity instance, Provider<ImageLoaderStatic> mImageLoaderStaticProvider) {
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
  }

  public static void injectMDeviceInfo(BaseActivity instance, Provider<DeviceInfo> mDeviceInfoProvider) {
    instance.mDeviceInfo = mDeviceInfoProvider.get();
  }

  public static void injectMAppInfo(BaseActivity instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMAnalyticsSuite(
      BaseActivity instance, Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }

  public static void injectMStartReadMagazineUtil(
      BaseActivity instance, Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider) {
    instance.mStartReadMagazineUtil = mStartReadMagazineUtilProvider.get();
  }
}
