/*
 * Fills the dependency fields of a PMLibraryTitles instance from thirteen providers under Dagger's
 * MembersInjector contract. The constructor and create() only store the providers and call none of
 * them. Injection happens in injectMembers, which hands the first eleven providers to static
 * helpers of BaseFragment_MembersInjector and FragmentBaseLibraryInject_MembersInjector and then
 * assigns the fragment's own four fields directly. The static inject methods at the end set one of
 * those own fields each, for callers that inject field by field rather than through an instance of
 * this class.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryInject_MembersInjector;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.FileTools;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PMLibraryTitles_MembersInjector implements MembersInjector<PMLibraryTitles> {
  /**
   * Each provider field is final and set once in the constructor; the same provider objects serve
   * every injectMembers call made on this injector.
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

  private final Provider<AnalyticsSuite> mAnalyticsProvider;

  private final Provider<MCHelp> mHelpProvider;

  /**
   * Stores the providers without calling get(), so no dependency is created until injectMembers
   * runs.
   */
  public PMLibraryTitles_MembersInjector(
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
      Provider<AnalyticsSuite> mAnalyticsProvider,
      Provider<MCHelp> mHelpProvider) {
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
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mHelpProvider = mHelpProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; swapping two providers of the
   * same type here would silently inject the wrong object.
   */
  public static MembersInjector<PMLibraryTitles> create(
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
      Provider<AnalyticsSuite> mAnalyticsProvider,
      Provider<MCHelp> mHelpProvider) {
    return new PMLibraryTitles_MembersInjector(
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
        mAnalyticsProvider,
        mHelpProvider);
  }

  /**
   * Order matters only where two writes reach the same field: the helpers run first and the direct
   * assignments after, so the direct writes are the ones left in PMLibraryTitles' own fields.
   */
  @Override
  public void injectMembers(PMLibraryTitles instance) {
    // Rejects null before any provider is called, so a failed call leaves no provider invoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider itself is passed, not its value, so each helper decides when get() runs.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(
        instance, mStartReadMagazineUtilProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMLibraryUtils(instance, mLibraryUtilsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMAppRequests(instance, mAppRequestsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMAppInfo(instance, mAppInfoProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMDeviceInfo(instance, mDeviceInfoProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMArchivedItems(instance, mArchivedItemsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMFileTools(instance, mFileToolsProvider);
    FragmentBaseLibraryInject_MembersInjector.injectMPreferences(instance, mPreferencesProvider);
    // These two fields have no helper call above, so PMLibraryTitles is the only place they are
    // set here.
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mHelp = mHelpProvider.get();
    // PMLibraryTitles declares its own mFileTools and mPreferences, apart from the
    // FragmentBaseLibraryInject fields set above, so each of those providers' get() runs twice per
    // injection.
    instance.mFileTools = mFileToolsProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
  }

  /**
   * Sets only mAnalytics, calling get() once; the instance must not be null or this throws
   * NullPointerException.
   */
  public static void injectMAnalytics(
      PMLibraryTitles instance, Provider<AnalyticsSuite> mAnalyticsProvider) {
    instance.mAnalytics = mAnalyticsProvider.get();
  }

  /**
   * Same pattern as injectMAnalytics, for the mHelp field.
   */
  public static void injectMHelp(PMLibraryTitles instance, Provider<MCHelp> mHelpProvider) {
    instance.mHelp = mHelpProvider.get();
  }

  /**
   * Writes PMLibraryTitles' own mFileTools only, not the field set through
   * FragmentBaseLibraryInject_MembersInjector.
   */
  public static void injectMFileTools(
      PMLibraryTitles instance, Provider<FileTools> mFileToolsProvider) {
    instance.mFileTools = mFileToolsProvider.get();
  }

  /**
   * Writes PMLibraryTitles' own mPreferences only, not the field set through
   * FragmentBaseLibraryInject_MembersInjector.
   */
  public static void injectMPreferences(
      PMLibraryTitles instance, Provider<MCPreferences> mPreferencesProvider) {
    instance.mPreferences = mPreferencesProvider.get();
  }
}
