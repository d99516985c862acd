/*
 * A members injector that fills every injected field of a PMLibraryIssuesFragment from sixteen
 * providers, one for each dependency type. create is the static factory and simply forwards its
 * arguments, in order, to the constructor, which stores them. injectMembers first fills the fields
 * declared on each superclass, using that class's own static helpers: the base fragment first,
 * then the library-inject level, then the library-issues level. It then assigns the fragment's own
 * two fields directly. The two static helpers at the end each set one of those own fields alone.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryInject_MembersInjector;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues_MembersInjector;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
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

public final class PMLibraryIssuesFragment_MembersInjector implements MembersInjector<PMLibraryIssuesFragment> {
  /**
   * Providers are only stored here; get() is called on them later, during injection, so no
   * dependency is resolved when the injector is built.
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

  private final Provider<AnalyticsSuite> mAnalyticsSuiteProvider;

  private final Provider<MCHelp> mHelpProvider;

  /**
   * The parameter order must match the order in which create forwards its arguments. Each
   * parameter has a distinct Provider type, so a mismatch would not compile.
   */
  public PMLibraryIssuesFragment_MembersInjector(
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
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider, 
      Provider<MCHelp> mHelpProvider) {  
      // The constructor only stores the providers and does no other work.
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
      this.mAnalyticsSuiteProvider = mAnalyticsSuiteProvider;
      this.mHelpProvider = mHelpProvider;
  }

  /**
   * A static factory with the same sixteen parameters. It returns a new injector on every call and
   * caches nothing.
   */
  public static MembersInjector<PMLibraryIssuesFragment> create(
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
      Provider<AnalyticsSuite> mAnalyticsSuiteProvider, 
      Provider<MCHelp> mHelpProvider) {  
      return new PMLibraryIssuesFragment_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLibraryUtilsProvider, mAppRequestsProvider, mAppInfoProvider, mDeviceInfoProvider, mArchivedItemsProvider, mFileToolsProvider, mPreferencesProvider, mServerAppInfoProvider, mServerDataCustomBuildProvider, mAccountDataProvider, mAnalyticsSuiteProvider, mHelpProvider);
  }

  @Override
  public void injectMembers(PMLibraryIssuesFragment instance) {
    // Rejects a null target up front with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These four helpers fill the fields declared on the base fragment class. They run first, so
    // the most basic dependencies are set before any subclass level.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // These helpers fill the fields of the library-inject superclass: library utilities, app
    // requests, app info, device info, archived items, file tools and preferences.
    FragmentBaseLibraryInject_MembersInjector.injectMLibraryUtils(instance, mLibraryUtilsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMAppRequests(instance, mAppRequestsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMArchivedItems(instance, mArchivedItemsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMFileTools(instance, mFileToolsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    // This group fills the fields declared on FragmentBaseLibraryIssues.
    FragmentBaseLibraryIssues_MembersInjector.injectMServerAppInfo(instance, mServerAppInfoProvider);
    // The library-utils provider is used a second time here, for a field declared on a different
    // class level. Whether both fields end up with the same object depends on how that provider is
    // scoped.
    FragmentBaseLibraryIssues_MembersInjector.injectMLibraryUtils(instance, mLibraryUtilsProvider);
    FragmentBaseLibraryIssues_MembersInjector.injectMServerDataCustomBuild(instance, mServerDataCustomBuildProvider);
    // The archived-items provider is likewise used for a second field at this class level.
    FragmentBaseLibraryIssues_MembersInjector.injectMArchivedItems(instance, mArchivedItemsProvider);
    FragmentBaseLibraryIssues_MembersInjector.injectMAccountData(instance, mAccountDataProvider);
    // The fragment's own fields have no access modifier, so this injector can assign them directly
    // because it sits in the same package. Each assignment calls get() on its provider once.
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
    instance.mHelp = mHelpProvider.get();
  }

  /**
   * Sets only the analytics field, calling get() once. This lets other code inject this single
   * field without running the full injectMembers sequence.
   */
  public static void injectMAnalyticsSuite(PMLibraryIssuesFragment instance, Provider<AnalyticsSuite> mAnalyticsSuiteProvider) {
    instance.mAnalyticsSuite = mAnalyticsSuiteProvider.get();
  }

  /**
   * The same single-field form, for the help helper.
   */
  public static void injectMHelp(PMLibraryIssuesFragment instance, Provider<MCHelp> mHelpProvider) {
    instance.mHelp = mHelpProvider.get();
  }
}
