/*
 * Fills a FragmentBaseLibraryInject with its dependencies by pulling each one from a javax.inject
 * Provider, as Dagger's MembersInjector contract requires. The constructor, or the equivalent
 * static create, takes eleven providers in a fixed order. injectMembers first sets the four fields
 * declared on BaseFragment through BaseFragment_MembersInjector, then the seven fields declared on
 * FragmentBaseLibraryInject. Each per-field static method sets a single field from a given
 * provider.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import com.dorvavo.base.ui.BaseFragment_MembersInjector;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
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

public final class FragmentBaseLibraryInject_MembersInjector implements MembersInjector<FragmentBaseLibraryInject> {
  /**
   * There is one provider per injected field. The first four feed BaseFragment's fields and the
   * remaining seven feed FragmentBaseLibraryInject's, in the same order that injectMembers uses.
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

  /**
   * Each parameter has a distinct Provider type, so swapping two arguments fails to compile.
   * Adding a field means adding a provider here, in create, and a line in injectMembers.
   */
  public FragmentBaseLibraryInject_MembersInjector(Provider<ReaderRequests> mReaderRequestsProvider, Provider<ImageLoaderStatic> mImageLoaderStaticProvider, Provider<StorageLocation> mStorageLocationProvider, Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider, Provider<LibraryUtils> mLibraryUtilsProvider, Provider<AppRequests> mAppRequestsProvider, Provider<AppInfo> mAppInfoProvider, Provider<DeviceInfo> mDeviceInfoProvider, Provider<ArchivedItems> mArchivedItemsProvider, Provider<FileTools> mFileToolsProvider, Provider<MCPreferences> mPreferencesProvider) {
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
  }

  /**
   * Static factory that returns a new injector holding the same eleven providers, in the same
   * order as the constructor.
   */
  public static MembersInjector<FragmentBaseLibraryInject> create(Provider<ReaderRequests> mReaderRequestsProvider, Provider<ImageLoaderStatic> mImageLoaderStaticProvider, Provider<StorageLocation> mStorageLocationProvider, Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider, Provider<LibraryUtils> mLibraryUtilsProvider, Provider<AppRequests> mAppRequestsProvider, Provider<AppInfo> mAppInfoProvider, Provider<DeviceInfo> mDeviceInfoProvider, Provider<ArchivedItems> mArchivedItemsProvider, Provider<FileTools> mFileToolsProvider, Provider<MCPreferences> mPreferencesProvider) {  
      return new FragmentBaseLibraryInject_MembersInjector(mReaderRequestsProvider, mImageLoaderStaticProvider, mStorageLocationProvider, mStartReadMagazineUtilProvider, mLibraryUtilsProvider, mAppRequestsProvider, mAppInfoProvider, mDeviceInfoProvider, mArchivedItemsProvider, mFileToolsProvider, mPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentBaseLibraryInject instance) {
    // A null instance is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited BaseFragment fields are filled first, through that class's own static helpers.
    // FragmentBaseLibrary later reads mStorageLocation from this group in checkSdSpace.
    BaseFragment_MembersInjector.injectMReaderRequests(instance, mReaderRequestsProvider);
    BaseFragment_MembersInjector.injectMImageLoaderStatic(instance, mImageLoaderStaticProvider);
    BaseFragment_MembersInjector.injectMStorageLocation(instance, mStorageLocationProvider);
    BaseFragment_MembersInjector.injectMStartReadMagazineUtil(instance, mStartReadMagazineUtilProvider);
    // get() is called once per field per injection, so whether the fragment receives a shared or a
    // fresh object depends on how each provider is bound, not on this code. mPreferences is set
    // last and is read during onCreateView, so injection must finish before the view is created.
    instance.mLibraryUtils = mLibraryUtilsProvider.get();
    instance.mAppRequests = mAppRequestsProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mArchivedItems = mArchivedItemsProvider.get();
    instance.mFileTools = mFileToolsProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
  }

  /**
   * Sets only mLibraryUtils, with a single get() call. The six static methods below each do the
   * same for exactly one other field.
   */
  public static void injectMLibraryUtils(FragmentBaseLibraryInject instance, Provider<LibraryUtils> mLibraryUtilsProvider) {
    instance.mLibraryUtils = mLibraryUtilsProvider.get();
  }

  public static void injectMAppRequests(FragmentBaseLibraryInject instance, Provider<AppRequests> mAppRequestsProvider) {
    instance.mAppRequests = mAppRequestsProvider.get();
  }

  public static void injectMAppInfo(FragmentBaseLibraryInject instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMDeviceInfo(FragmentBaseLibraryInject instance, Provider<DeviceInfo> mDeviceInfoProvider) {
    instance.mDeviceInfo = mDeviceInfoProvider.get();
  }

  public static void injectMArchivedItems(FragmentBaseLibraryInject instance, Provider<ArchivedItems> mArchivedItemsProvider) {
    instance.mArchivedItems = mArchivedItemsProvider.get();
  }

  public static void injectMFileTools(FragmentBaseLibraryInject instance, Provider<FileTools> mFileToolsProvider) {
    instance.mFileTools = mFileToolsProvider.get();
  }

  public static void injectMPreferences(FragmentBaseLibraryInject instance, Provider<MCPreferences> mPreferencesProvider) {
    instance.mPreferences = mPreferencesProvider.get();
  }
}
