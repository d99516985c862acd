/*
 * Fills the dependency fields of a FragmentBaseStoreIssues from twenty-four providers stored when
 * the injector is built. injectMembers first rejects a null target. It then passes the first four
 * providers to BaseFragment_MembersInjector's static inject methods for the base-class fields, and
 * finally sets the remaining twenty fields itself, in declaration order. One of those fields is
 * the presenter, which may be built through BaseStoreIssuesPresenter_Factory and so carry its own
 * injected dependencies and subscriptions object. The static inject methods cover only the twenty
 * fields set directly, one field per method.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.databases.SpecialIssues;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.pm.utils.Filtering;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.requests.AppRequests;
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

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class FragmentBaseStoreIssues_MembersInjector implements MembersInjector<FragmentBaseStoreIssues> {
  // The first four providers serve fields of the fragment's base class. injectMembers passes these
  // providers, not their values, to BaseFragment_MembersInjector, so fetching the values happens
  // in those helpers.
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  // This and the providers after it correspond one to one to the fields assigned directly in
  // injectMembers, each read once per injection.
  private final Provider<LocalIssueCache> mLocalIssueCacheProvider;

  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<Filtering> mFilteringProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  // The UserPreferences value fills mUserPreferences. It is a separate field from mPreferences,
  // which receives an MCPreferences value further down.
  private final Provider<UserPreferences> mUserPreferencesProvider;

  private final Provider<Share> mShareProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<LibraryUtils> mLibraryUtilsProvider;

  private final Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  private final Provider<Pricing> mPricingProvider;

  private final Provider<AccountData> mAccountDataProvider;

  // The field name differs from the type here: this SpecialIssues provider fills
  // mSpecialIssuesUtil, and its static setter is injectMSpecialIssuesUtil.
  private final Provider<SpecialIssues> mSpecialIssuesUtilProvider;

  private final Provider<GetCustomIssues> mGetCustomIssuesProvider;

  private final Provider<FileTools> mFileToolsProvider;

  private final Provider<LoginTools> mLoginToolsProvider;

  private final Provider<MCPreferences> mPreferencesProvider;

  // Whatever this provider yields becomes the fragment's presenter. If it is backed by
  // BaseStoreIssuesPresenter_Factory, each fragment injection creates a new presenter and injects
  // its seven fields, including a subscriptions object.
  private final Provider<BaseStoreIssuesPresenter> mPresenterProvider;

  // The fragment's remote config comes from its own provider, separate from the one the
  // subscriptions injector uses. Sharing one object depends on the bindings behind both providers.
  private final Provider<RemoteConfigImpl> mRemoteConfigProvider;

  // The constructor stores all twenty-four providers without checks. A null provider is noticed
  // only when injectMembers or a base-class helper reaches it, after the earlier fields have been
  // set.
  public FragmentBaseStoreIssues_MembersInjector(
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
      Provider<RemoteConfigImpl> mRemoteConfigProvider) {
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
  }

  // All twenty-four parameter types are different, so a misordered argument fails to compile.
  // Adding a dependency means updating the field, both parameter lists, the constructor
  // assignment, the injectMembers line and a static setter together.
  public static MembersInjector<FragmentBaseStoreIssues> create(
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
      Provider<RemoteConfigImpl> mRemoteConfigProvider) {
    return new FragmentBaseStoreIssues_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLocalIssueCacheProvider, mServerAppInfoProvider, mFilteringProvider, mDeviceInfoProvider, mUserPreferencesProvider, mShareProvider, mAppInfoProvider, mLibraryUtilsProvider, mServerDataCustomBuildProvider, mAppRequestsProvider, mAnalyticsSuiteProvider, mPricingProvider, mAccountDataProvider, mSpecialIssuesUtilProvider, mGetCustomIssuesProvider, mFileToolsProvider, mLoginToolsProvider, mPreferencesProvider, mPresenterProvider, mRemoteConfigProvider);
  }

  @Override
  public void injectMembers(FragmentBaseStoreIssues instance) {
    // The null check runs before any provider or base-class helper is touched, so a null target
    // leaves no partial state anywhere.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before any subclass provider runs. If a later provider throws,
    // these four stay set while the remaining fields stay untouched.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // From here on the fragment's own fields are set directly from their providers.
    instance.mLocalIssueCache = mLocalIssueCacheProvider.get();
    instance.mServerAppInfo = mServerAppInfoProvider.get();
    instance.mFiltering = mFilteringProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mUserPreferences = mUserPreferencesProvider.get();
    instance.mShare = mShareProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mLibraryUtils = mLibraryUtilsProvider.get();
    instance.mServerDataCustomBuild = mServerDataCustomBuildProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
    // mPricing receives a Pricing value. The subscriptions injector separately uses a
    // SubscriptionPricing provider, and nothing here ties the two together.
    instance.mPricing = mPricingProvider.get();
    instance.mAccountData = mAccountDataProvider.get();
    instance.mSpecialIssuesUtil = mSpecialIssuesUtilProvider.get();
    instance.mGetCustomIssues = mGetCustomIssuesProvider.get();
    instance.mFileTools = mFileToolsProvider.get();
    instance.mLoginTools = mLoginToolsProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    // The presenter is fetched next to last. If its provider throws, for example while injecting
    // the presenter's own fields, every field above is already assigned and mRemoteConfig stays
    // unset.
    instance.mPresenter = mPresenterProvider.get();
    // This is the last assignment, so after injectMembers returns normally, all twenty fields set
    // here and the four base-class fields have each received one value.
    instance.mRemoteConfig = mRemoteConfigProvider.get();
  }

  // This starts the twenty static setters, one per field assigned directly above. There is none
  // for the four base-class fields, which are set through BaseFragment_MembersInjector instead.
  // None of the setters checks instance for null.
  public static void injectMLocalIssueCache(FragmentBaseStoreIssues instance, Provider<LocalIssueCache> mLocalIssueCacheProvider) {
    instance.mLocalIssueCache = mLocalIssueCacheProvider.get();
  }

  public static void injectMServerAppInfo(FragmentBaseStoreIssues instance, Provider<ServerAppInfo> mServerAppInfoProvider) {
    instance.mServerAppInfo = mServerAppInfoProvider.get();
  }

  public static void injectMFiltering(FragmentBaseStoreIssues instance, Provider<Filtering> mFilteringProvider) {
    instance.mFiltering = mFilteringProvider.get();
  }

  public static void injectMDeviceInfo(FragmentBaseStoreIssues instance, Provider<DeviceInfo> mDeviceInfoProvider) {
    instance.mDeviceInfo = mDeviceInfoProvider.get();
  }

  public static void injectMUserPreferences(FragmentBaseStoreIssues instance, Provider<UserPreferences> mUserPreferencesProvider) {
    instance.mUserPreferences = mUserPreferencesProvider.get();
  }

  public static void injectMShare(FragmentBaseStoreIssues instance, Provider<Share> mShareProvider) {
    instance.mShare = mShareProvider.get();
  }

  public static void injectMAppInfo(FragmentBaseStoreIssues instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMLibraryUtils(FragmentBaseStoreIssues instance, Provider<LibraryUtils> mLibraryUtilsProvider) {
    instance.mLibraryUtils = mLibraryUtilsProvider.get();
  }

  public static void injectMServerDataCustomBuild(FragmentBaseStoreIssues instance, Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider) {
    instance.mServerDataCustomBuild = mServerDataCustomBuildProvider.get();
  }

  public static void injectMAppRequests(FragmentBaseStoreIssues instance, Provider<AppRequests> mAppRequestsProvider) {
    instance.mAppRequests = mAppRequestsProvider.get();
  }

  public static void injectMAnalyticsSuite(FragmentBaseStoreIssues instance, Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }

  public static void injectMPricing(FragmentBaseStoreIssues instance, Provider<Pricing> mPricingProvider) {
    instance.mPricing = mPricingProvider.get();
  }

  public static void injectMAccountData(FragmentBaseStoreIssues instance, Provider<AccountData> mAccountDataProvider) {
    instance.mAccountData = mAccountDataProvider.get();
  }

  public static void injectMSpecialIssuesUtil(FragmentBaseStoreIssues instance, Provider<SpecialIssues> mSpecialIssuesUtilProvider) {
    instance.mSpecialIssuesUtil = mSpecialIssuesUtilProvider.get();
  }

  public static void injectMGetCustomIssues(FragmentBaseStoreIssues instance, Provider<GetCustomIssues> mGetCustomIssuesProvider) {
    instance.mGetCustomIssues = mGetCustomIssuesProvider.get();
  }

  public static void injectMFileTools(FragmentBaseStoreIssues instance, Provider<FileTools> mFileToolsProvider) {
    instance.mFileTools = mFileToolsProvider.get();
  }

  public static void injectMLoginTools(FragmentBaseStoreIssues instance, Provider<LoginTools> mLoginToolsProvider) {
    instance.mLoginTools = mLoginToolsProvider.get();
  }

  public static void injectMPreferences(FragmentBaseStoreIssues instance, Provider<MCPreferences> mPreferencesProvider) {
    instance.mPreferences = mPreferencesProvider.get();
  }

  // Each call fetches from the provider again. Calling this on an already injected fragment can
  // swap in a different presenter, and if the provider is the presenter factory, that presenter is
  // a newly built and injected one.
  public static void injectMPresenter(FragmentBaseStoreIssues instance, Provider<BaseStoreIssuesPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  // Like the other setters, this calls get before the write, so with a null target the provider
  // still runs before the NullPointerException is thrown.
  public static void injectMRemoteConfig(FragmentBaseStoreIssues instance, Provider<RemoteConfigImpl> mRemoteConfigProvider) {
    instance.mRemoteConfig = mRemoteConfigProvider.get();
  }
}
