/*
 * Fills the @Inject fields of HomeBrandedActivity for Dagger. The constructor or create stores the
 * providers, and they are resolved only when injectMembers runs, once per field. Five fields are
 * set through BaseActivity_MembersInjector helpers and the rest by direct assignment, which needs
 * those fields to be visible from this package. The two static helpers let a caller set just
 * mUserPreferences or mHelp.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.base.ui.BaseActivity_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeBrandedActivity_MembersInjector
    implements MembersInjector<HomeBrandedActivity> {
  /**
   * Held unresolved; get() is called only inside injectMembers or the static helpers, so each
   * injection asks the provider afresh.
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

  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<MCHelp> mHelpProvider;

  /**
   * Stores the eleven providers without calling any of them.
   */
  public HomeBrandedActivity_MembersInjector(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<HomeBasePresenter> homeBasePresenterProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<MCHelp> mHelpProvider) {
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mPurchaseClickObserverProvider = mPurchaseClickObserverProvider;
    this.homeBasePresenterProvider = homeBasePresenterProvider;
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mHelpProvider = mHelpProvider;
  }

  /**
   * Factory with the same parameter order as the constructor; it only wraps the providers and does
   * no injection.
   */
  public static MembersInjector<HomeBrandedActivity> create(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<HomeBasePresenter> homeBasePresenterProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<MCHelp> mHelpProvider) {
    return new HomeBrandedActivity_MembersInjector(
        mImageLoaderStaticProvider,
        mDeviceInfoProvider,
        mAppInfoProvider,
        mAnalyticsSuiteProvider,
        mStartReadMagazineUtilProvider,
        mStorageLocationProvider,
        mAccountDataProvider,
        mPurchaseClickObserverProvider,
        homeBasePresenterProvider,
        mUserPreferencesProvider,
        mHelpProvider);
  }

  /**
   * Sets the fields in order: the base activity fields first, then the directly assigned ones,
   * ending with the two declared in HomeBrandedActivity itself.
   */
  @Override
  public void injectMembers(HomeBrandedActivity instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields go through helpers that take the provider and call it themselves.
    BaseActivity_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseActivity_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    BaseActivity_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    BaseActivity_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    BaseActivity_MembersInjector.injectMStartReadMagazineUtil(instance,
        mStartReadMagazineUtilProvider);
    // From here each field is assigned directly from its own get() call.
    instance.mStorageLocation = mStorageLocationProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    instance.homeBasePresenter = homeBasePresenterProvider.get();
    instance.mUserPreferences = mUserPreferencesProvider.get();
    instance.mHelp = mHelpProvider.get();
  }

  /**
   * Sets only mUserPreferences, calling the provider once; injectMembers does the same step among
   * the others.
   */
  public static void injectMUserPreferences(HomeBrandedActivity instance,
      Provider<UserPreferences> mUserPreferencesProvider) {
    instance.mUserPreferences = mUserPreferencesProvider.get();
  }

  /**
   * Sets only mHelp with a single get() call.
   */
  public static void injectMHelp(HomeBrandedActivity instance,
      Provider<MCHelp> mHelpProvider) {
    instance.mHelp = mHelpProvider.get();
  }
}
