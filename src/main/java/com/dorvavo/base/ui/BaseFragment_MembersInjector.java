/*
 * Each static method takes one value from its Provider and stores it in the matching protected
 * field of the given BaseFragment. The methods don't depend on each other, so they can run in any
 * order, and each call does a fresh get().
 */
package com.dorvavo.base.ui;

import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import javax.inject.Provider;

/**
 * Static field setters of BaseFragment, used by the injectors of its subclasses (BaseFragment is
 * abstract, so it is never injected on its own).
 */
public final class BaseFragment_MembersInjector {

  /**
   * Private, so the class is never instantiated; it only holds static setters.
   */
  private BaseFragment_MembersInjector() {
  }

  public static void injectMReaderRequests(
      BaseFragment instance, Provider<ReaderRequests> mReaderRequestsProvider) {
    // get() runs on every call, so a provider that builds new objects gives each fragment its own
    // instance; a null provider throws NullPointerException here.
    instance.mReaderRequests = mReaderRequestsProvider.get();
  }

  public static void injectMImageLoaderStatic(
      BaseFragment instance, Provider<ImageLoaderStatic> mImageLoaderStaticProvider) {
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
  }

  public static void injectMStorageLocation(
      BaseFragment instance, Provider<StorageLocation> mStorageLocationProvider) {
    instance.mStorageLocation = mStorageLocationProvider.get();
  }

  public static void injectMStartReadMagazineUtil(
      BaseFragment instance, Provider<StartReadMagazineUtil> mStartReadMagazineUtilProvider) {
    instance.mStartReadMagazineUtil = mStartReadMagazineUtilProvider.get();
  }
}
