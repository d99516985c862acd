/*
 * Fills the dependency fields of a FragmentPmOnDevice using Dagger's MembersInjector contract,
 * with one javax.inject Provider per dependency. The providers are handed in once, through the
 * constructor or the static create factory, and kept for the injector's lifetime. Each
 * injectMembers call pulls values from them. The inherited fields are filled first, through the
 * static helpers of BaseFragment_MembersInjector, FragmentBaseLibraryInject_MembersInjector and
 * FragmentBaseLibraryIssues_MembersInjector, in that order, and the fragment's own three fields
 * are set last. The static inject methods at the end let callers set one field at a time without
 * building a whole injector.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryInject_MembersInjector;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues_MembersInjector;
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
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentPmOnDevice_MembersInjector implements MembersInjector<FragmentPmOnDevice> {
  /**
   * Each Provider field is final and is read only inside injectMembers, so one injector can inject
   * any number of fragment instances; whether they share objects depends on how each binding is
   * scoped.
   */
  private final Provider<ReaderRequests> mReaderRequestsProvider;

  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<StorageLocation> mStorageLocationProvider;

  private final Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider;

  private final Provider<LibraryUtils> mLibraryUtilsProvider;

  private final Provider<AppRequests> mAppRequestsProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<DeviceInfo> mDeviceInfoProvider;

  private final Provider<ArchivedItems> mArchivedItemsProvider;

  private final Provider<FileTools> mFileToolsProvider;

  private final Provider<MCPreferences> mPreferencesProvider;

  private final Provider<ServerAppInfo> mServerAppInfoProvider;

  private final Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider;

  private final Provider<AccountData> mAccountDataProvider;

  private final Provider<LocalIssueCache> mLocalIssueCacheProvider;

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  /**
   * Stores the sixteen providers as given, with no null checks, so a null provider only fails
   * later, when injectMembers calls get() on it.
   */
  public FragmentPmOnDevice_MembersInjector(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<LibraryUtils> mLibraryUtilsProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<ArchivedItems> mArchivedItemsProvider,
      Provider<FileTools> mFileToolsProvider,
      Provider<MCPreferences> mPreferencesProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<LocalIssueCache> mLocalIssueCacheProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    this.mReaderRequestsProvider = mReaderRequestsProvider;
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mStorageLocationProvider = mStorageLocationProvider;
    this.mStartReadMagazineUtilProvider = mStartReadMagazineUtilProvider;
    this.mLibraryUtilsProvider = mLibraryUtilsProvider;
    this.mAppRequestsProvider = mAppRequestsProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mArchivedItemsProvider = mArchivedItemsProvider;
    this.mFileToolsProvider = mFileToolsProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mServerAppInfoProvider = mServerAppInfoProvider;
    this.mServerDataCustomBuildProvider = mServerDataCustomBuildProvider;
    this.mAccountDataProvider = mAccountDataProvider;
    this.mLocalIssueCacheProvider = mLocalIssueCacheProvider;
    this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor; the parameter order must
   * match the constructor exactly, because several providers share similar types and a swap would
   * not always fail to compile.
   */
  public static MembersInjector<FragmentPmOnDevice> create(
      Provider<ReaderRequests> mReaderRequestsProvider,
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<StorageLocation> mStorageLocationProvider,
      Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider,
      Provider<LibraryUtils> mLibraryUtilsProvider,
      Provider<AppRequests> mAppRequestsProvider,
      Provider<AppInfo> mAppInfoProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<ArchivedItems> mArchivedItemsProvider,
      Provider<FileTools> mFileToolsProvider,
      Provider<MCPreferences> mPreferencesProvider,
      Provider<ServerAppInfo> mServerAppInfoProvider,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider,
      Provider<AccountData> mAccountDataProvider,
      Provider<LocalIssueCache> mLocalIssueCacheProvider,
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    return new FragmentPmOnDevice_MembersInjector(
        mReaderRequestsProvider,
        mImageLoaderStaticProvider,
        mStorageLocationProvider,
        mStartReadMagazineUtilProvider,
        mLibraryUtilsProvider,
        mAppRequestsProvider,
        mAppInfoProvider,
        mDeviceInfoProvider,
        mArchivedItemsProvider,
        mFileToolsProvider,
        mPreferencesProvider,
        mServerAppInfoProvider,
        mServerDataCustomBuildProvider,
        mAccountDataProvider,
        mLocalIssueCacheProvider,
        mAnalyticsSuiteProvider);
  }

  @Override
  public void injectMembers(FragmentPmOnDevice instance) {
    // Rejects a null instance up front, so no field is touched and no provider is queried when
    // there is nothing to inject.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields go first, so by the time the subclass fields are set, every inherited
    // dependency is already in place.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(
        instance, mStartReadMagazineUtilProvider);
    // These seven calls set the fields declared through FragmentBaseLibraryInject, each from its
    // own provider.
    FragmentBaseLibraryInject_MembersInjector.injectMLibraryUtils(instance, mLibraryUtilsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMAppRequests(instance, mAppRequestsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMArchivedItems(
        instance, mArchivedItemsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMFileTools(instance, mFileToolsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    // The same mLibraryUtilsProvider and mArchivedItemsProvider feed fields at two class levels,
    // so get() is called twice per injection for each of them; for an unscoped binding the two
    // levels may hold different instances.
    FragmentBaseLibraryIssues_MembersInjector.injectMServerAppInfo(
        instance, mServerAppInfoProvider);
    FragmentBaseLibraryIssues_MembersInjector.injectMLibraryUtils(instance, mLibraryUtilsProvider);
    FragmentBaseLibraryIssues_MembersInjector.injectMServerDataCustomBuild(
        instance, mServerDataCustomBuildProvider);
    FragmentBaseLibraryIssues_MembersInjector.injectMArchivedItems(
        instance, mArchivedItemsProvider);
    FragmentBaseLibraryIssues_MembersInjector.injectMAccountData(instance, mAccountDataProvider);
    // The fragment's own fields are assigned directly from the providers, the same work the static
    // helpers below do one field at a time.
    instance.mLocalIssueCache = mLocalIssueCacheProvider.get();
    // mFileToolsProvider was already used for the inherited FileTools field above, so this
    // assignment calls get() a second time for the subclass field.
    instance.mFileTools = mFileToolsProvider.get();
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }

  /**
   * Sets only mLocalIssueCache; unlike injectMembers there is no null guard, so a null instance
   * fails at the field assignment.
   */
  public static void injectMLocalIssueCache(
      FragmentPmOnDevice instance, Provider<LocalIssueCache> mLocalIssueCacheProvider) {
    instance.mLocalIssueCache = mLocalIssueCacheProvider.get();
  }

  /**
   * Sets only the subclass's mFileTools field, leaving the inherited FileTools field untouched.
   */
  public static void injectMFileTools(
      FragmentPmOnDevice instance, Provider<FileTools> mFileToolsProvider) {
    instance.mFileTools = mFileToolsProvider.get();
  }

  /**
   * Sets only mAnalyticsSuite from the given provider; the instance must be non-null.
   */
  public static void injectMAnalyticsSuite(
      FragmentPmOnDevice instance, Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }
}
