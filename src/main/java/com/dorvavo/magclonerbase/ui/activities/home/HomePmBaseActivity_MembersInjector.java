/*
 * Fills the injectable fields of a HomePmBaseActivity from thirteen Providers, which are passed in
 * through the constructor or through create. Building the injector only stores the Providers, and
 * no value is resolved until injectMembers runs. injectMembers first hands five fields to
 * BaseActivity_MembersInjector's static helpers, then sets the other eight directly from one get
 * call each, in a fixed order. Each of the four static helpers at the end sets a single field from
 * a Provider given by the caller, so that field can be set without running the full sequence.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import com.dorvavo.base.ui.BaseActivity_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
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
 * One Provider is kept per field. Each get happens inside injectMembers or a helper, so a Provider
 * may return a new object or a shared one and this class handles both alike.
 */
public final class HomePmBaseActivity_MembersInjector implements MembersInjector<HomePmBaseActivity> {
  /**
   * The first five Providers feed the fields set through BaseActivity_MembersInjector, and the
   * rest are assigned directly; the order here matches the constructor parameters and the
   * arguments in create.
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

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<HomePmBasePresenter> mPresenterProvider;

  private final Provider<MCHelp> mHelpProvider;

  private final Provider<PushNotification> mPushNotificationProvider;

  /**
   * Stores each reference as given with no null check; a null Provider only surfaces later, as a
   * NullPointerException when injectMembers calls its get.
   */
  public HomePmBaseActivity_MembersInjector(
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
      Provider<PushNotification> mPushNotificationProvider) {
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
  }

  /**
   * Forwards every argument in the same position to the constructor; each Provider has a distinct
   * type, so an argument in the wrong slot fails to compile instead of wiring the wrong field.
   */
  public static MembersInjector<HomePmBaseActivity> create(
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
      Provider<PushNotification> mPushNotificationProvider) {
    return new HomePmBaseActivity_MembersInjector(mImageLoaderStaticProvider, mDeviceInfoProvider, mAppInfoProvider, mAnalyticsSuiteProvider, mStartReadMagazineUtilProvider, mStorageLocationProvider, mAccountDataProvider, mPurchaseClickObserverProvider, homeBasePresenterProvider, mAppRequestsProvider, mPresenterProvider, mHelpProvider, mPushNotificationProvider);
  }

  @Override
  public void injectMembers(HomePmBaseActivity instance) {
    // Rejects a null target before any Provider is asked, so no get call runs and nothing is
    // resolved for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five helpers receive the Provider itself rather than a resolved value, and they run
    // before any directly assigned field below.
    BaseActivity_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseActivity_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    BaseActivity_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    BaseActivity_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    BaseActivity_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // Each get runs once per injection, top to bottom; if one throws, the fields above it keep
    // their new values and those below stay as they were.
    instance.mStorageLocation = mStorageLocationProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    instance.homeBasePresenter = homeBasePresenterProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mHelp = mHelpProvider.get();
    instance.mPushNotification = mPushNotificationProvider.get();
  }

  /**
   * Sets only mAppRequests from one get call; there is no null check here, so a null instance
   * fails with a NullPointerException at the assignment.
   */
  public static void injectMAppRequests(HomePmBaseActivity instance,
      Provider<AppRequests> mAppRequestsProvider) {
    instance.mAppRequests = mAppRequestsProvider.get();
  }

  /**
   * Sets only mPresenter, the presenter whose View methods load fragments and open the gift and
   * restore dialogs.
   */
  public static void injectMPresenter(HomePmBaseActivity instance,
      Provider<HomePmBasePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Sets only mHelp from a single get call and leaves every other field unchanged.
   */
  public static void injectMHelp(HomePmBaseActivity instance, Provider<MCHelp> mHelpProvider) {
    instance.mHelp = mHelpProvider.get();
  }

  /**
   * Sets only mPushNotification from a single get call and leaves every other field unchanged.
   */
  public static void injectMPushNotification(HomePmBaseActivity instance,
      Provider<PushNotification> mPushNotificationProvider) {
    instance.mPushNotification = mPushNotificationProvider.get();
  }
}
