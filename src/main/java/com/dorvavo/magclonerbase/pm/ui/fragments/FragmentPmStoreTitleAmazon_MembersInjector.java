/*
 * Fills the injected fields of FragmentPmStoreTitleAmazon and its superclasses from 27 providers,
 * which are held but not resolved when the injector is built. injectMembers works from base class
 * to subclass. It first runs the BaseFragment injectors, then the FragmentBaseStoreIssues
 * injectors, then assigns four fields directly, the last two belonging to the Amazon fragment
 * itself. Each injectMembers call makes 28 provider get() calls, because the analytics provider is
 * used twice. The two static helpers at the end set just one of the Amazon fragment's fields each,
 * for callers that inject it field by field.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.databases.SpecialIssues;
import com.dorvavo.magclonerbase.indexing.PmAppIndexing;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.pm.utils.Filtering;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.BaseStoreIssuesPresenter;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues_MembersInjector;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.server.ServerDataCustomBuild;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.FileTools;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.magclonerreader.utils.Share;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the injection interface, so a component hands it the fragment instance and calls
 * injectMembers once the fragment exists.
 */
public final class FragmentPmStoreTitleAmazon_MembersInjector implements MembersInjector<FragmentPmStoreTitleAmazon> {
  /**
   * Each provider is asked again on every injectMembers call, so whether two fragments share an
   * object depends on the provider's scope, not on this class.
   */
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  private final Provider<LocalIssueCache> mLocalIssueCacheProvider;

  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<Filtering> mFilteringProvider;

  /**
   * Source of mDeviceInfo, whose isOnline result gates price handling and restores in the
   * fragment.
   */
  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<Share> mShareProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<LibraryUtils> mLibraryUtilsProvider;

  private final Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  /**
   * Source of mPricing, which the fragment fills with Amazon issue prices keyed by SKU.
   */
  private final Provider<Pricing> mPricingProvider;

  private final Provider<AccountData> mAccountDataProvider;

  private final Provider<SpecialIssues> mSpecialIssuesUtilProvider;

  private final Provider<GetCustomIssues> mGetCustomIssuesProvider;

  private final Provider<FileTools> mFileToolsProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  private final Provider<MCPreferences> mPreferencesProvider;

  private final Provider<BaseStoreIssuesPresenter> mPresenterProvider;

  private final Provider<RemoteConfigImpl> mRemoteConfigProvider;

  private final Provider<PmAppIndexing> mPmAppIndexingProvider;

  /**
   * These two providers feed the Amazon fragment's own fields, which onAttach needs already set.
   */
  private final Provider<PurchaseClickObserver> mPurchaseClickObserverProvider;

  private final Provider<AmazonPurchasing> mAmazonPurchasingProvider;

  /**
   * Takes one provider per injected dependency, in the same order as create and the field list;
   * nothing is resolved here.
   */
  public FragmentPmStoreTitleAmazon_MembersInjector(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<LocalIssueCache> mLocalIssueCacheProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<Filtering> mFilteringProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<Share> mShareProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<LibraryUtils> mLibraryUtilsProvider,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<Pricing> mPricingProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<SpecialIssues> mSpecialIssuesUtilProvider,
      Provider<GetCustomIssues> mGetCustomIssuesProvider,
      Provider<FileTools> mFileToolsProvider,
      Provider<LoginTools> mLoginToolsProvider,
      Provider<MCPreferences> mPreferencesProvider,
      Provider<BaseStoreIssuesPresenter> mPresenterProvider,
      Provider<RemoteConfigImpl> mRemoteConfigProvider,
      Provider<PmAppIndexing> mPmAppIndexingProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<AmazonPurchasing> mAmazonPurchasingProvider) {
    // Assignments only store the providers, so building the injector triggers no object creation
    // and no side effect.
    this.mReaderRequestsProvider = mReaderRequestsProvider;
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mLocalIssueCacheProvider = mLocalIssueCacheProvider;
    this.mServerAppInfoProvider = mServerAppInfoProvider;
    this.mFilteringProvider = mFilteringProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mUserPreferencesProvider = mUserPreferencesProvider;
    this.mShareProvider = mShareProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mLibraryUtilsProvider = mLibraryUtilsProvider;
    this.mServerDataCustomBuildProvider = mServerDataCustomBuildProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
    this.mPricingProvider = mPricingProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mSpecialIssuesUtilProvider = mSpecialIssuesUtilProvider;
    this.mGetCustomIssuesProvider = mGetCustomIssuesProvider;
    this.mFileToolsProvider = mFileToolsProvider;
    this.mLoginToolsProvider = mLoginToolsProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mRemoteConfigProvider = mRemoteConfigProvider;
    this.mPmAppIndexingProvider = mPmAppIndexingProvider;
    this.mPurchaseClickObserverProvider = mPurchaseClickObserverProvider;
    this.mAmazonPurchasingProvider = mAmazonPurchasingProvider;
  }

  /**
   * Static factory used by the activity component. It only wraps the constructor and calls no
   * provider, so nothing is resolved until injection.
   */
  public static MembersInjector<FragmentPmStoreTitleAmazon> create(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<LocalIssueCache> mLocalIssueCacheProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<Filtering> mFilteringProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider,
      Provider<Share> mShareProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<LibraryUtils> mLibraryUtilsProvider,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<Pricing> mPricingProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<SpecialIssues> mSpecialIssuesUtilProvider,
      Provider<GetCustomIssues> mGetCustomIssuesProvider,
      Provider<FileTools> mFileToolsProvider,
      Provider<LoginTools> mLoginToolsProvider,
      Provider<MCPreferences> mPreferencesProvider,
      Provider<BaseStoreIssuesPresenter> mPresenterProvider,
      Provider<RemoteConfigImpl> mRemoteConfigProvider,
      Provider<PmAppIndexing> mPmAppIndexingProvider,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider,
      Provider<AmazonPurchasing> mAmazonPurchasingProvider) {
    // Arguments are passed by position in the constructor's order, so a new dependency must be
    // added in the same slot in all three lists.
    return new FragmentPmStoreTitleAmazon_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLocalIssueCacheProvider, mServerAppInfoProvider, mFilteringProvider, mDeviceInfoProvider, mUserPreferencesProvider, mShareProvider, mAppInfoProvider, mLibraryUtilsProvider, mServerDataCustomBuildProvider, mAppRequestsProvider, mAnalyticsSuiteProvider, mPricingProvider, mAccountDataProvider, mSpecialIssuesUtilProvider, mGetCustomIssuesProvider, mFileToolsProvider, mLoginToolsProvider, mPreferencesProvider, mPresenterProvider, mRemoteConfigProvider, mPmAppIndexingProvider, mPurchaseClickObserverProvider, mAmazonPurchasingProvider);
  }

  @Override
  public void injectMembers(FragmentPmStoreTitleAmazon instance) {
    // A null instance fails fast, before any provider's get() is called, so a failed call leaves
    // no provider touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, through the superclass injectors.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    // The base fragment's reader, image, storage and read-issue helpers are set before any store
    // or purchasing field.
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // Dependencies of FragmentBaseStoreIssues are injected through its own injector, which may set
    // fields this class cannot reach directly.
    FragmentBaseStoreIssues_MembersInjector.injectMLocalIssueCache(instance, mLocalIssueCacheProvider);
    // These twenty calls cover the store base class's data, pricing, login, presenter and remote
    // config fields, so they are all set before the Amazon-specific fields below.
    FragmentBaseStoreIssues_MembersInjector.injectMServerAppInfo(instance, mServerAppInfoProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMFiltering(instance, mFilteringProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMUserPreferences(instance, mUserPreferencesProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMShare(instance, mShareProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMLibraryUtils(instance, mLibraryUtilsProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMServerDataCustomBuild(instance, mServerDataCustomBuildProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMAppRequests(instance, mAppRequestsProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMAnalyticsSuite(instance, mAnalyticsSuiteProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMPricing(instance, mPricingProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMAccountData(instance, mAccountDataProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMSpecialIssuesUtil(instance, mSpecialIssuesUtilProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMGetCustomIssues(instance, mGetCustomIssuesProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMFileTools(instance, mFileToolsProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMLoginTools(instance, mLoginToolsProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    FragmentBaseStoreIssues_MembersInjector.injectMRemoteConfig(instance, mRemoteConfigProvider);
    // mPmAppIndexing and mAnalyticsSuite are assigned directly because they are reachable from
    // this package. mAnalyticsSuite here is FragmentPmStoreTitle's own field, apart from the
    // FragmentBaseStoreIssues one set above, so its provider's get() is called twice.
    instance.mPmAppIndexing = mPmAppIndexingProvider.get();
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
    // The Amazon fragment's own fields come last; once this returns, setupListeners can
    // dereference mAmazonPurchasing and pass it the observer.
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
    instance.mAmazonPurchasing = mAmazonPurchasingProvider.get();
  }

  /**
   * Sets only mPurchaseClickObserver, with a single get() call, and leaves every other field
   * untouched.
   */
  public static void injectMPurchaseClickObserver(FragmentPmStoreTitleAmazon instance,
      Provider<PurchaseClickObserver> mPurchaseClickObserverProvider) {
    instance.mPurchaseClickObserver = mPurchaseClickObserverProvider.get();
  }

  /**
   * Sets only mAmazonPurchasing, with a single get() call; the instance must be non-null because
   * no check is made here.
   */
  public static void injectMAmazonPurchasing(FragmentPmStoreTitleAmazon instance,
      Provider<AmazonPurchasing> mAmazonPurchasingProvider) {
    instance.mAmazonPurchasing = mAmazonPurchasingProvider.get();
  }
}
