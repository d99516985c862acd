/*
 * Fills the dependency fields of a FragmentBaseLibraryIssues from fourteen javax.inject providers
 * that the injector holds. create builds the injector, and injectMembers then sets the fields in a
 * fixed order. The four base-fragment fields go first, through BaseFragment_MembersInjector's
 * static helpers. The library-level fields come next, and the fields of the Issues class itself
 * last, through this class's static inject methods. Each assignment makes its own Provider.get()
 * call, so whether two fields share one object depends on how each provider is bound.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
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

public final class FragmentBaseLibraryIssues_MembersInjector implements MembersInjector<FragmentBaseLibraryIssues> {
  /**
   * Providers are stored rather than resolved, so building the injector creates no dependency;
   * get() runs only when injectMembers or a static inject method is called.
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

  /**
   * Each parameter is stored in the field of the same name. All fourteen parameter types differ,
   * so passing two providers in the wrong order fails to compile instead of wiring the wrong
   * object.
   */
  public FragmentBaseLibraryIssues_MembersInjector(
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
      Provider<AccountData> mAccountDataProvider) {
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
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers depend only on
   * injectMembers. The parameter order matches the constructor exactly.
   */
  public static MembersInjector<FragmentBaseLibraryIssues> create(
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
      Provider<AccountData> mAccountDataProvider) {
    return new FragmentBaseLibraryIssues_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLibraryUtilsProvider, mAppRequestsProvider, mAppInfoProvider, mDeviceInfoProvider, mArchivedItemsProvider, mFileToolsProvider, mPreferencesProvider, mServerAppInfoProvider, mServerDataCustomBuildProvider, mAccountDataProvider);
  }

  @Override
  public void injectMembers(FragmentBaseLibraryIssues instance) {
    // The null check comes before any provider is touched, so a null target fails without creating
    // any dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-fragment fields are set first by passing each provider itself to the
    // BaseFragment_MembersInjector helpers, which set those fields on the instance.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // The subclass hides these superclass fields, so the superclass copies are set through a cast
    ((FragmentBaseLibraryInject) instance).mLibraryUtils = mLibraryUtilsProvider.get();
    // Fields that the subclass does not hide are assigned directly through the
    // FragmentBaseLibraryIssues reference. This reaches the same fields the cast would.
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    ((FragmentBaseLibraryInject) instance).mArchivedItems = mArchivedItemsProvider.get();
    instance.mFileTools = mFileToolsProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    // This performs the same assignment as injectMServerAppInfo below, written inline.
    instance.mServerAppInfo = mServerAppInfoProvider.get();
    // These set the subclass's own mLibraryUtils and mArchivedItems, which were already filled on
    // the superclass view above. Each call makes a second get(), so a provider that returns a new
    // object per call leaves the two same-named fields holding different objects.
    injectMLibraryUtils(instance, mLibraryUtilsProvider);
    // mServerDataCustomBuild and mAccountData exist only at the Issues level. They are set last,
    // after every inherited field is in place.
    injectMServerDataCustomBuild(instance, mServerDataCustomBuildProvider);
    injectMArchivedItems(instance, mArchivedItemsProvider);
    injectMAccountData(instance, mAccountDataProvider);
  }

  /**
   * Each public static helper sets one field from its provider at call time, independent of an
   * injector instance. It does not check for a null instance, so a null target raises
   * NullPointerException at the field write.
   */
  public static void injectMServerAppInfo(FragmentBaseLibraryIssues instance,
      Provider<ServerAppInfo> mServerAppInfoProvider) {
    instance.mServerAppInfo = mServerAppInfoProvider.get();
  }

  /**
   * Writes the mLibraryUtils visible through a FragmentBaseLibraryIssues reference, which is the
   * subclass's field, not the hidden superclass one.
   */
  public static void injectMLibraryUtils(FragmentBaseLibraryIssues instance,
      Provider<LibraryUtils> mLibraryUtilsProvider) {
    instance.mLibraryUtils = mLibraryUtilsProvider.get();
  }

  public static void injectMServerDataCustomBuild(FragmentBaseLibraryIssues instance,
      Provider<ServerDataCustomBuild> mServerDataCustomBuildProvider) {
    instance.mServerDataCustomBuild = mServerDataCustomBuildProvider.get();
  }

  /**
   * Writes the subclass's mArchivedItems. The superclass copy is set only by the cast in
   * injectMembers.
   */
  public static void injectMArchivedItems(FragmentBaseLibraryIssues instance,
      Provider<ArchivedItems> mArchivedItemsProvider) {
    instance.mArchivedItems = mArchivedItemsProvider.get();
  }

  public static void injectMAccountData(FragmentBaseLibraryIssues instance,
      Provider<AccountData> mAccountDataProvider) {
    instance.mAccountData = mAccountDataProvider.get();
  }
}
