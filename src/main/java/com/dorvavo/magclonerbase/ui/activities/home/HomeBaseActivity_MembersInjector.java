/*
 * Fills the injected fields of a HomeBaseActivity from nine providers. injectMembers first sets
 * the five fields declared on BaseActivity through BaseActivity_MembersInjector's static helpers,
 * then assigns the four fields HomeBaseActivity declares itself. The static inject methods at the
 * bottom each set a single field, so another injector can reuse one assignment without an instance
 * of this class, just as this class reuses BaseActivity_MembersInjector's helpers. The constructor
 * and create take the providers in the same order, so a change to the field list must keep both
 * parameter lists and the assignments in step.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.base.ui.BaseActivity_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeBaseActivity_MembersInjector implements MembersInjector<HomeBaseActivity> {
  /**
   * Providers are stored rather than values, so every injectMembers call asks each one afresh.
   */
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<AppInfo> mAppInfoProvider;
  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;
  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;
  private final Provider<StorageLocation> mStorageLocationProvider;
  private final Provider<AccountData> mAccountDataProvider;
  private final Provider<PurchaseClickObserver> mPurchaseClickObserverProvider;
  private final Provider<HomeBasePresenter> homeBasePresenterProvider;

  public HomeBaseActivity_MembersInjector(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<HomeBasePresenter> homeBasePresenterProvider) {
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mPurchaseClickObserverProvider = mPurchaseClickObserverProvider;
    this.homeBasePresenterProvider = homeBasePresenterProvider;
  }

  /**
   * Static alternative to the constructor, taking the same nine providers in the same order.
   */
  public static MembersInjector<HomeBaseActivity> create(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<HomeBasePresenter> homeBasePresenterProvider) {
    return new HomeBaseActivity_MembersInjector(
        mImageLoaderStaticProvider,
        mDeviceInfoProvider,
        mAppInfoProvider,
        mAnalyticsSuiteProvider,
        mStartReadMagazineUtilProvider,
        mStorageLocationProvider,
        mAccountDataProvider,
        mPurchaseClickObserverProvider,
        homeBasePresenterProvider);
  }

  @Override
  public void injectMembers(HomeBaseActivity instance) {
    // A null target is rejected before any provider is asked for a value, so no get call runs for
    // an injection that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent-class fields are set first, through helpers that are given the provider itself rather
    // than a value.
    BaseActivity_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseActivity_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    BaseActivity_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    BaseActivity_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    BaseActivity_MembersInjector.injectMStartReadMagazineUtil(
        instance, mStartReadMagazineUtilProvider);
    // The four fields declared on HomeBaseActivity are visible within this package, so they are
    // assigned directly from each provider's get.
    instance.mStorageLocation = mStorageLocationProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    instance.homeBasePresenter = homeBasePresenterProvider.get();
  }

  /**
   * Sets only mStorageLocation from its provider; the three helpers below follow the same
   * single-field pattern for their own fields.
   */
  public static void injectMStorageLocation(
      HomeBaseActivity instance, Provider<StorageLocation> mStorageLocationProvider) {
    instance.mStorageLocation = mStorageLocationProvider.get();
  }

  public static void injectMAccountData(
      HomeBaseActivity instance, Provider<AccountData> mAccountDataProvider) {
    instance.mAccountData = mAccountDataProvider.get();
  }

  public static void injectMPurchaseClickObserver(
      HomeBaseActivity instance, Provider<PurchaseClickObserver> mPurchaseClickObserverProvider) {
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
  }

  public static void injectHomeBasePresenter(
      HomeBaseActivity instance, Provider<HomeBasePresenter> homeBasePresenterProvider) {
    instance.homeBasePresenter = homeBasePresenterProvider.get();
  }
}
