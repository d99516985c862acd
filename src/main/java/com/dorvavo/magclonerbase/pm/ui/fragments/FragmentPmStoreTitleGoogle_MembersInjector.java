/*
 * Injects dependencies into a FragmentPmStoreTitleGoogle through Dagger's MembersInjector
 * interface. It holds one javax.inject Provider per injected field and calls each provider's get()
 * at injection time, so the fragment receives whatever instance the provider's binding yields.
 * injectMembers fills the fields in class order. The BaseFragment and FragmentBaseStoreIssues
 * fields go through those classes' own static injector helpers. Then the remaining inherited
 * fields are assigned directly, and mGooglePurchasing is assigned last. create and the constructor
 * take the providers in the same order, which differs from the field declaration order.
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
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.Pricing;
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
 * Final, with a single public constructor and a static create factory. Instances are immutable
 * once built, so one injector can serve any number of fragments.
 */
public final class FragmentPmStoreTitleGoogle_MembersInjector implements MembersInjector<FragmentPmStoreTitleGoogle> {
  /**
   * Declared first but passed last to the constructor and create; the field order has no effect on
   * injection order.
   */
  private final Provider<GooglePurchasing> mGooglePurchasingProvider;

  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  private final Provider<LocalIssueCache> mLocalIssueCacheProvider;

  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<Filtering> mFilteringProvider;

  /**
   * Supplies mDeviceInfo, which restorePurchases reads to check whether the device is online.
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
   * Supplies the shared mPricing that receives issue and subscription prices in the fragment's
   * price callbacks.
   */
  private final Provider<Pricing> mPricingProvider;

  private final Provider<AccountData> mAccountDataProvider;

  /**
   * The field name differs from its SpecialIssues type; the FragmentBaseStoreIssues helper name
   * matches the field name, not the type.
   */
  private final Provider<SpecialIssues> mSpecialIssuesUtilProvider;

  private final Provider<GetCustomIssues> mGetCustomIssuesProvider;

  private final Provider<FileTools> mFileToolsProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  /**
   * Carries MCPreferences, apart from the UserPreferences provider above; the two feed separate
   * fields through injectMPreferences and injectMUserPreferences.
   */
  private final Provider<MCPreferences> mPreferencesProvider;

  private final Provider<BaseStoreIssuesPresenter> mPresenterProvider;

  private final Provider<RemoteConfigImpl> mRemoteConfigProvider;

  private final Provider<PmAppIndexing> mPmAppIndexingProvider;

  /**
   * Each of the 26 parameters has a distinct Provider type argument, so passing two arguments out
   * of order fails to compile instead of wiring the wrong dependency. No argument is checked for
   * null here; a null provider only fails later, when injectMembers calls it.
   */
  public FragmentPmStoreTitleGoogle_MembersInjector(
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
      Provider<GooglePurchasing> mGooglePurchasingProvider) {  
    // Each assignment only stores the provider; nothing is resolved until injectMembers runs.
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
    // Stored last, matching its position as the final parameter.
    this.mGooglePurchasingProvider = mGooglePurchasingProvider;
  }

  /**
   * Static factory for callers that build the injector from a component; it only forwards its
   * arguments to the constructor in the same order.
   */
  public static MembersInjector<FragmentPmStoreTitleGoogle> create(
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
      Provider<GooglePurchasing> mGooglePurchasingProvider) {  
    // The argument list mirrors the parameter list exactly; adding a dependency means extending
    // the fields, constructor, create and injectMembers together.
    return new FragmentPmStoreTitleGoogle_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLocalIssueCacheProvider, mServerAppInfoProvider, mFilteringProvider, mDeviceInfoProvider, mUserPreferencesProvider, mShareProvider, mAppInfoProvider, mLibraryUtilsProvider, mServerDataCustomBuildProvider, mAppRequestsProvider, mAnalyticsSuiteProvider, mPricingProvider, mAccountDataProvider, mSpecialIssuesUtilProvider, mGetCustomIssuesProvider, mFileToolsProvider, mLoginToolsProvider, mPreferencesProvider, mPresenterProvider, mRemoteConfigProvider, mPmAppIndexingProvider, mGooglePurchasingProvider);
  }

  /**
   * Order matters when several fields share a name across the class chain. BaseFragment's fields
   * are set first, then FragmentBaseStoreIssues', then the ones assigned directly, so a later step
   * never overwrites an earlier one.
   */
  @Override
  public void injectMembers(FragmentPmStoreTitleGoogle instance) {
    // Rejects a null fragment before any provider is called, so no dependency is created for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseFragment helpers each call get() on the provider passed in and store the result on
    // the instance. Four of them cover the reader requests, image loader, storage location and
    // read-magazine utility.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // The FragmentBaseStoreIssues helpers fill that class's fields. Among them are mDeviceInfo and
    // mPricing, which this fragment later uses for the online check and for storing prices.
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
    // Assigned directly rather than through a helper, so the field must be accessible from this
    // package.
    instance.mPmAppIndexing = mPmAppIndexingProvider.get();
    // mAnalyticsSuite here is FragmentPmStoreTitle's own field, apart from the FragmentBaseStoreIssues
    // one set above through its helper, so the provider's get() runs twice.
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
    // Set last. onAttach and restorePurchases dereference this field, so injection must finish
    // before attach.
    instance.mGooglePurchasing = mGooglePurchasingProvider.get();
  }

  /**
   * Static helper that sets only mGooglePurchasing. It mirrors the BaseFragment and
   * FragmentBaseStoreIssues helpers used above, so code injecting a subclass can set this field
   * without running this class's full injector.
   */
  public static void injectMGooglePurchasing(FragmentPmStoreTitleGoogle instance,
      Provider<GooglePurchasing> mGooglePurchasingProvider) {
    // Calls get() once per use, so the instance stored depends on the provider's binding and may
    // differ between calls.
    instance.mGooglePurchasing = mGooglePurchasingProvider.get();
  }
}
