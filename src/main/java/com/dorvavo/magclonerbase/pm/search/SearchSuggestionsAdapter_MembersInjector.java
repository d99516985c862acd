/*
 * Sets the two injected fields of SearchSuggestionsAdapter from their providers, following
 * Dagger's MembersInjector contract. create() and the constructor only store the providers.
 * injectMembers reads both providers into the instance. The two static methods each set one field.
 */
package com.dorvavo.magclonerbase.pm.search;

import android.view.LayoutInflater;

import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSuggestionsAdapter_MembersInjector
    implements MembersInjector<SearchSuggestionsAdapter> {
  private final Provider<ImageLoaderStatic> mImageLoaderStaticProvider;

  private final Provider<LayoutInflater> mLayoutInflaterProvider;

  public SearchSuggestionsAdapter_MembersInjector(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider) {
    this.mImageLoaderStaticProvider = mImageLoaderStaticProvider;
    this.mLayoutInflaterProvider = mLayoutInflaterProvider;
  }

  public static MembersInjector<SearchSuggestionsAdapter> create(
      Provider<ImageLoaderStatic> mImageLoaderStaticProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider) {
    return new SearchSuggestionsAdapter_MembersInjector(
        mImageLoaderStaticProvider, mLayoutInflaterProvider);
  }

  /**
   * Fails before touching any provider when the instance is null; otherwise calls get() once on
   * each provider.
   */
  @Override
  public void injectMembers(SearchSuggestionsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
  }

  /**
   * Calls get() once and writes only mImageLoaderStatic; a null instance throws
   * NullPointerException.
   */
  public static void injectMImageLoaderStatic(
      SearchSuggestionsAdapter instance, Provider<ImageLoaderStatic> mImageLoaderStaticProvider) {
    instance.mImageLoaderStatic = mImageLoaderStaticProvider.get();
  }

  /**
   * Same pattern for the layout inflater the adapter uses in newView.
   */
  public static void injectMLayoutInflater(
      SearchSuggestionsAdapter instance, Provider<LayoutInflater> mLayoutInflaterProvider) {
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
  }
}
