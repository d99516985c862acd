/*
 * Fills every @Inject field of a FragmentPmStoreTitle from twenty-five Providers held by one
 * instance of this injector. Those fields are declared in BaseFragment, in FragmentBaseStoreIssues
 * and in FragmentPmStoreTitle itself. The constructor, or the static create factory, captures the
 * providers once. Each injectMembers call then pulls a value from every provider with get() and
 * assigns it. Inherited fields are set through the static inject methods of the superclasses'
 * injectors. This class's two own fields are assigned directly, and its two static helpers let
 * other code set them the same way. The AnalyticsSuite provider feeds two fields: one declared in
 * FragmentBaseStoreIssues and one in FragmentPmStoreTitle.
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
 * Apart from the final providers it keeps no state, so one injector can fill any number of
 * fragments. Each call asks the providers again rather than reusing values from an earlier call.
 */
public final class FragmentPmStoreTitle_MembersInjector implements MembersInjector<FragmentPmStoreTitle> {
  /**
   * The first four providers serve fields declared in BaseFragment and are handed to
   * BaseFragment_MembersInjector in injectMembers.
   */
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  /**
   * From here through mRemoteConfigProvider, the providers serve fields declared in
   * FragmentBaseStoreIssues. mAnalyticsSuiteProvider also feeds FragmentPmStoreTitle's own field
   * of that type.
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

  private final Provider<SpecialIssues> mSpecialIssuesUtilProvider;

  private final Provider<GetCustomIssues> mGetCustomIssuesProvider;

  private final Provider<FileTools> mFileToolsProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  private final Provider<MCPreferences> mPreferencesProvider;

  private final Provider<BaseStoreIssuesPresenter> mPresenterProvider;

  private final Provider<RemoteConfigImpl> mRemoteConfigProvider;

  /**
   * The only provider used solely for a field declared in FragmentPmStoreTitle.
   */
  private final Provider<PmAppIndexing> mPmAppIndexingProvider;

  /**
   * Parameters come in the same order as the fields and as create's parameters. Every parameter
   * has a distinct Provider type, so a misordered call fails to compile instead of mixing up
   * values.
   */
  public FragmentPmStoreTitle_MembersInjector(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<LocalIssueCache> mLocalIssueCacheProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider, Provider<Filtering> mFilteringProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider, Provider<Share> mShareProvider,
      Provider<AppInfo> mAppInfoProvider, Provider<LibraryUtils> mLibraryUtilsProvider,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider,
      Provider<AppRequests> mAppRequestsProvider, Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<Pricing> mPricingProvider, Provider<AccountData> mAccountDataProvider,
      Provider<SpecialIssues> mSpecialIssuesUtilProvider,
      Provider<GetCustomIssues> mGetCustomIssuesProvider,
      Provider<FileTools> mFileToolsProvider, Provider<LoginTools> mLoginToolsProvider,
      Provider<MCPreferences> mPreferencesProvider,
      Provider<BaseStoreIssuesPresenter> mPresenterProvider,
      Provider<RemoteConfigImpl> mRemoteConfigProvider,
      Provider<PmAppIndexing> mPmAppIndexingProvider) {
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
  }

  /**
   * Forwards all twenty-five providers unchanged to the constructor and returns the result typed
   * as the MembersInjector interface.
   */
  public static MembersInjector<FragmentPmStoreTitle> create(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<LocalIssueCache> mLocalIssueCacheProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider, Provider<Filtering> mFilteringProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<UserPreferences> mUserPreferencesProvider, Provider<Share> mShareProvider,
      Provider<AppInfo> mAppInfoProvider, Provider<LibraryUtils> mLibraryUtilsProvider,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider,
      Provider<AppRequests> mAppRequestsProvider, Provider<AnalyticsSuite> mAnalyticsSuiteProvider,
      Provider<Pricing> mPricingProvider, Provider<AccountData> mAccountDataProvider,
      Provider<SpecialIssues> mSpecialIssuesUtilProvider,
      Provider<GetCustomIssues> mGetCustomIssuesProvider,
      Provider<FileTools> mFileToolsProvider, Provider<LoginTools> mLoginToolsProvider,
      Provider<MCPreferences> mPreferencesProvider,
      Provider<BaseStoreIssuesPresenter> mPresenterProvider,
      Provider<RemoteConfigImpl> mRemoteConfigProvider,
      Provider<PmAppIndexing> mPmAppIndexingProvider) {
    return new FragmentPmStoreTitle_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLocalIssueCacheProvider, mServerAppInfoProvider, mFilteringProvider, mDeviceInfoProvider, mUserPreferencesProvider, mShareProvider, mAppInfoProvider, mLibraryUtilsProvider, mServerDataCustomBuildProvider, mAppRequestsProvider, mAnalyticsSuiteProvider, mPricingProvider, mAccountDataProvider, mSpecialIssuesUtilProvider, mGetCustomIssuesProvider, mFileToolsProvider, mLoginToolsProvider, mPreferencesProvider, mPresenterProvider, mRemoteConfigProvider, mPmAppIndexingProvider);
  }

  /**
   * Injects superclass fields first and this class's own fields last.
   */
  @Override
  public void injectMembers(FragmentPmStoreTitle instance) {
    // Rejects a null fragment before any provider is asked for a value, so a failed call never
    // triggers a get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injector methods receive the provider itself rather than a value obtained
    // here.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // Fields declared in FragmentBaseStoreIssues, set through its injector.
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
    // This AnalyticsSuite value goes to the field FragmentBaseStoreIssues declares; the same
    // provider is asked again at the end of this method for FragmentPmStoreTitle's own field.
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
    // The fragment's own fields are assigned directly, so they must stay visible from this
    // package. Making them private or moving FragmentPmStoreTitle to another package would break
    // this code.
    instance.mPmAppIndexing = mPmAppIndexingProvider.get();
    // This is a separate get() from the one whose result went to the FragmentBaseStoreIssues
    // field. Whether both fields end up holding one object depends on how the AnalyticsSuite
    // binding is scoped.
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }

  /**
   * Sets only mPmAppIndexing, without running the full injectMembers. There is no null check here,
   * so a null fragment throws NullPointerException on the assignment.
   */
  public static void injectMPmAppIndexing(FragmentPmStoreTitle instance,
      Provider<PmAppIndexing> mPmAppIndexingProvider) {
    instance.mPmAppIndexing = mPmAppIndexingProvider.get();
  }

  /**
   * Sets only FragmentPmStoreTitle's AnalyticsSuite field and leaves the FragmentBaseStoreIssues
   * field of that type untouched.
   */
  public static void injectMAnalyticsSuite(FragmentPmStoreTitle instance,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }
}
