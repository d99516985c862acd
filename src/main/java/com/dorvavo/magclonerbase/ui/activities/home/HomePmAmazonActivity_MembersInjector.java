/*
 * Fills the @Inject fields of HomePmAmazonActivity and its superclasses for Dagger. The
 * constructor or create stores the providers, and they are resolved only in injectMembers or the
 * two static helpers. injectMembers sets base activity fields through
 * BaseActivity_MembersInjector, then assigns the rest directly. It sets a PurchaseClickObserver
 * twice, because two classes in the hierarchy each declare a field of that name.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.base.ui.BaseActivity_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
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

public final class HomePmAmazonActivity_MembersInjector
    implements MembersInjector<HomePmAmazonActivity> {
  /**
   * Held unresolved until injection; each field set below makes its own get() call.
   */
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<AccountData> mAccountDataProvider;

  /**
   * Feeds two fields of the same name: the one in HomeBaseActivity and the one
   * HomePmAmazonActivity declares, which hides it.
   */
  private final Provider<PurchaseClickObserver> mPurchaseClickObserverProvider;

  private final Provider<HomeBasePresenter> homeBasePresenterProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  /**
   * Supplies mPresenter, a HomePmBasePresenter, which is set alongside the separate
   * homeBasePresenter field.
   */
  private final Provider<HomePmBasePresenter> mPresenterProvider;

  private final Provider<MCHelp> mHelpProvider;

  private final Provider<PushNotification> mPushNotificationProvider;

  private final Provider<AmazonPurchasing> mAmazonPurchasingProvider;

  /**
   * Stores the fourteen providers; no provider is called here.
   */
  public HomePmAmazonActivity_MembersInjector(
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
      Provider<AmazonPurchasing> mAmazonPurchasingProvider) {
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
    this.mAmazonPurchasingProvider = mAmazonPurchasingProvider;
  }

  /**
   * Factory with the constructor's parameter order; it performs no injection.
   */
  public static MembersInjector<HomePmAmazonActivity> create(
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
      Provider<AmazonPurchasing> mAmazonPurchasingProvider) {
    return new HomePmAmazonActivity_MembersInjector(
        mImageLoaderStaticProvider,
        mDeviceInfoProvider,
        mAppInfoProvider,
        mAnalyticsSuiteProvider,
        mStartReadMagazineUtilProvider,
        mStorageLocationProvider,
        mAccountDataProvider,
        mPurchaseClickObserverProvider,
        homeBasePresenterProvider,
        mAppRequestsProvider,
        mPresenterProvider,
        mHelpProvider,
        mPushNotificationProvider,
        mAmazonPurchasingProvider);
  }

  /**
   * Runs from the base activity fields down to the two fields declared in HomePmAmazonActivity,
   * which are set last.
   */
  @Override
  public void injectMembers(HomePmAmazonActivity instance) {
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseActivity_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    BaseActivity_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    BaseActivity_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    BaseActivity_MembersInjector.injectMStartReadMagazineUtil(instance,
        mStartReadMagazineUtilProvider);
    // From here fields are assigned directly, each with its own get() call.
    instance.mStorageLocation = mStorageLocationProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    ((HomeBaseActivity) instance).mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    instance.homeBasePresenter = homeBasePresenterProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mHelp = mHelpProvider.get();
    instance.mPushNotification = mPushNotificationProvider.get();
    // Sets the field declared in HomePmAmazonActivity, which onCreate passes to
    // mAmazonPurchasing.setListeners; the provider is called a second time for it.
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    // Read by onCreate, which registers listeners on it, and returned by getPurchasingBase.
    instance.mAmazonPurchasing = mAmazonPurchasingProvider.get();
  }

  /**
   * Sets only the subclass's mPurchaseClickObserver; the hidden HomeBaseActivity field is not
   * touched.
   */
  public static void injectMPurchaseClickObserver(HomePmAmazonActivity instance,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider) {
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
  }

  /**
   * Sets only mAmazonPurchasing with one get() call.
   */
  public static void injectMAmazonPurchasing(HomePmAmazonActivity instance,
      Provider<AmazonPurchasing> mAmazonPurchasingProvider) {
    instance.mAmazonPurchasing = mAmazonPurchasingProvider.get();
  }
}
