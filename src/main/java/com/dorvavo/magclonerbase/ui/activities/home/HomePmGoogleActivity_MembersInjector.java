/*
 * Fills the injectable fields of a HomePmGoogleActivity from fourteen Providers: the thirteen the
 * HomePmBaseActivity injector takes, plus one for GooglePurchasing. injectMembers does not call
 * that injector. It repeats the same steps inline: five fields go through
 * BaseActivity_MembersInjector, eight are set by a direct get, and mGooglePurchasing is set last.
 * Because the sequence is copied, a HomePmGoogleActivity gets exactly the fields listed here, and
 * the two lists must be kept the same for it to receive everything the base injector sets.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.base.ui.BaseActivity_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.push.PushNotification;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Like the base injector, it only holds Providers; nothing is resolved until injectMembers or
 * injectMGooglePurchasing runs.
 */
public final class HomePmGoogleActivity_MembersInjector implements MembersInjector<HomePmGoogleActivity> {
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<AccountData> mAccountDataProvider;

  private final Provider<PurchaseClickObserver> mPurchaseClickObserverProvider;

  private final Provider<HomeBasePresenter> homeBasePresenterProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<HomePmBasePresenter> mPresenterProvider;

  private final Provider<MCHelp> mHelpProvider;

  private final Provider<PushNotification> mPushNotificationProvider;

  /**
   * The one Provider absent from HomePmBaseActivity_MembersInjector, used only for
   * mGooglePurchasing.
   */
  private final Provider<GooglePurchasing> mGooglePurchasingProvider;

  /**
   * Stores the fourteen references in parameter order with no null checks; a null Provider fails
   * only when its get is called.
   */
  public HomePmGoogleActivity_MembersInjector(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<HomeBasePresenter> homeBasePresenterProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<HomePmBasePresenter> mPresenterProvider,
      Provider<MCHelp> mHelpProvider,
      Provider<PushNotification> mPushNotificationProvider,
      Provider<GooglePurchasing> mGooglePurchasingProvider) {
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mPurchaseClickObserverProvider = mPurchaseClickObserverProvider;
    this.homeBasePresenterProvider = homeBasePresenterProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mHelpProvider = mHelpProvider;
    this.mPushNotificationProvider = mPushNotificationProvider;
    this.mGooglePurchasingProvider = mGooglePurchasingProvider;
  }

  /**
   * Passes its arguments through positionally; every Provider type is distinct, so a misplaced
   * argument does not compile.
   */
  public static MembersInjector<HomePmGoogleActivity> create(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<HomeBasePresenter> homeBasePresenterProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<HomePmBasePresenter> mPresenterProvider,
      Provider<MCHelp> mHelpProvider,
      Provider<PushNotification> mPushNotificationProvider,
      Provider<GooglePurchasing> mGooglePurchasingProvider) {
    return new HomePmGoogleActivity_MembersInjector(mImageLoaderStaticProvider, mDeviceInfoProvider, mAppInfoProvider, mAnalyticsSuiteProvider, mStartReadMagazineUtilProvider, mStorageLocationProvider, mAccountDataProvider, mPurchaseClickObserverProvider, homeBasePresenterProvider, mAppRequestsProvider, mPresenterProvider, mHelpProvider, mPushNotificationProvider, mGooglePurchasingProvider);
  }

  @Override
  public void injectMembers(HomePmGoogleActivity instance) {
    // A null target is refused before any Provider is touched, so no get call runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five base-class fields go through BaseActivity_MembersInjector first, in the same order
    // as in the base injector.
    BaseActivity_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseActivity_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    BaseActivity_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    BaseActivity_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    BaseActivity_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // These eight direct assignments repeat the base injector's list one for one; if a get throws,
    // the fields after it stay unset.
    instance.mStorageLocation = mStorageLocationProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    instance.homeBasePresenter = homeBasePresenterProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mHelp = mHelpProvider.get();
    instance.mPushNotification = mPushNotificationProvider.get();
    // Set after all the shared fields; HomePmGoogleActivity.onCreate dereferences this field, so
    // injection must have filled it by then.
    instance.mGooglePurchasing = mGooglePurchasingProvider.get();
  }

  /**
   * Sets only mGooglePurchasing from one get call, without the null check that injectMembers
   * performs on the instance.
   */
  public static void injectMGooglePurchasing(HomePmGoogleActivity instance,
      Provider<GooglePurchasing> mGooglePurchasingProvider) {
    instance.mGooglePurchasing = mGooglePurchasingProvider.get();
  }
}
