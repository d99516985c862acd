/*
 * Fills every @Inject field of BrandedFragmentGoogleHome from Dagger Provider objects, holding one
 * provider for each of the 26 fields. injectMembers works from the top of the class hierarchy
 * down: four inherited fields through BaseFragment_MembersInjector, twenty through
 * FragmentBaseStoreIssues_MembersInjector, and then the two fields declared in
 * BrandedFragmentGoogleHome itself. Building the injector calls no provider; values are fetched
 * only when injectMembers or the two static helpers run, so each call takes fresh results from the
 * providers. The billing and push fields set here are the ones the fragment uses in onAttach,
 * onResume and setUpPushNotifications.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.databases.SpecialIssues;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.pm.utils.Filtering;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.push.google.GooglePushSetup;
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

public final class BrandedFragmentGoogleHome_MembersInjector implements MembersInjector<BrandedFragmentGoogleHome> {
  /**
   * The first four providers serve fields declared in the base fragment and are handed to
   * BaseFragment_MembersInjector.
   */
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  /**
   * This provider and the nineteen after it serve fields of the store-issues fragment and are
   * handed to FragmentBaseStoreIssues_MembersInjector.
   */
  private final Provider<LocalIssueCache> mLocalIssueCacheProvider;

  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<Filtering> mFilteringProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<Share> mShareProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<LibraryUtils> mLibraryUtilsProvider;

  private final Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  private final Provider<Pricing> mPricingProvider;

  private final Provider<AccountData> mAccountDataProvider;

  /**
   * Supplies a SpecialIssues instance for the field named mSpecialIssuesUtil, so the field name
   * and type differ here.
   */
  private final Provider<SpecialIssues> mSpecialIssuesUtilProvider;

  private final Provider<GetCustomIssues> mGetCustomIssuesProvider;

  private final Provider<FileTools> mFileToolsProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  /**
   * Supplies MCPreferences for the field named mPreferences, which is separate from the
   * UserPreferences provider above.
   */
  private final Provider<MCPreferences> mPreferencesProvider;

  /**
   * Supplies the BaseStoreIssuesPresenter for the field named mPresenter.
   */
  private final Provider<BaseStoreIssuesPresenter> mPresenterProvider;

  /**
   * Supplies the RemoteConfigImpl for the field named mRemoteConfig.
   */
  private final Provider<RemoteConfigImpl> mRemoteConfigProvider;

  /**
   * This provider and the one after it serve the two fields declared in BrandedFragmentGoogleHome,
   * which this class assigns directly.
   */
  private final Provider<GooglePurchasing> mGooglePurchasingProvider;

  private final Provider<GooglePushSetup> mGooglePushSetupProvider;

  /**
   * Only stores the providers and calls get() on none of them, so building the injector creates no
   * dependencies.
   */
  public BrandedFragmentGoogleHome_MembersInjector(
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
      Provider<GooglePurchasing> mGooglePurchasingProvider,
      Provider<GooglePushSetup> mGooglePushSetupProvider) {
    // Each assignment pairs a parameter with the field of the same name; because every Provider
    // has a different type argument, swapping two arguments fails to compile instead of wiring the
    // wrong object.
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
    this.mGooglePurchasingProvider = mGooglePurchasingProvider;
    this.mGooglePushSetupProvider = mGooglePushSetupProvider;
  }

  /**
   * Static factory that passes all 26 providers, in the same order, to the constructor; callers
   * must use this parameter order.
   */
  public static MembersInjector<BrandedFragmentGoogleHome> create(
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
      Provider<GooglePurchasing> mGooglePurchasingProvider,
      Provider<GooglePushSetup> mGooglePushSetupProvider) {
    return new BrandedFragmentGoogleHome_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLocalIssueCacheProvider, mServerAppInfoProvider, mFilteringProvider, mDeviceInfoProvider, mUserPreferencesProvider, mShareProvider, mAppInfoProvider, mLibraryUtilsProvider, mServerDataCustomBuildProvider, mAppRequestsProvider, mAnalyticsSuiteProvider, mPricingProvider, mAccountDataProvider, mSpecialIssuesUtilProvider, mGetCustomIssuesProvider, mFileToolsProvider, mLoginToolsProvider, mPreferencesProvider, mPresenterProvider, mRemoteConfigProvider, mGooglePurchasingProvider, mGooglePushSetupProvider);
  }

  /**
   * Field order follows the class hierarchy, so the base fragment's fields are set before the
   * store-issues fields, which are set before this class's own billing and push fields.
   */
  @Override
  public void injectMembers(BrandedFragmentGoogleHome instance) {
    // A null instance fails at once, before any provider is used, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // For the inherited fields the provider itself is passed to the base class's injector, which
    // sets the field on this instance.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // The store-issues injector sets its twenty fields, including mAppRequests, mPricing,
    // mDeviceInfo and mAppInfo, which the Google home fragment reads during price loading and
    // purchases.
    FragmentBaseStoreIssues_MembersInjector.injectMLocalIssueCache(instance, mLocalIssueCacheProvider);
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
    // The two fields declared in BrandedFragmentGoogleHome have package access, so they are
    // assigned directly from one get() call each rather than through a helper.
    instance.mGooglePurchasing = mGooglePurchasingProvider.get();
    instance.mGooglePushSetup = mGooglePushSetupProvider.get();
  }

  /**
   * Sets only mGooglePurchasing from one get() call on the given provider and leaves the other
   * fields unchanged.
   */
  public static void injectMGooglePurchasing(BrandedFragmentGoogleHome instance,
      Provider<GooglePurchasing> mGooglePurchasingProvider) {
    instance.mGooglePurchasing = mGooglePurchasingProvider.get();
  }

  /**
   * Sets only mGooglePushSetup from one get() call on the given provider and leaves the other
   * fields unchanged.
   */
  public static void injectMGooglePushSetup(BrandedFragmentGoogleHome instance,
      Provider<GooglePushSetup> mGooglePushSetupProvider) {
    instance.mGooglePushSetup = mGooglePushSetupProvider.get();
  }
}
