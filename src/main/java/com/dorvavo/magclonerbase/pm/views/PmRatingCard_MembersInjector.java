/*
 * Fills the four @Inject fields of a PmRatingCard, each from its own Provider held by this
 * injector. PmRatingCard declares those fields without an access modifier, which is what lets this
 * class assign them from the same package. The static inject methods each set a single field.
 */
package com.dorvavo.magclonerbase.pm.views;

import android.view.LayoutInflater;

import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.utils.AppInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PmRatingCard_MembersInjector implements MembersInjector<PmRatingCard> {
  private final Provider<MCHelp> mHelpProvider;

  private final Provider<AppInfo> mAppInfoProvider;

  private final Provider<MCPreferences> mPreferencesProvider;

  private final Provider<LayoutInflater> mLayoutInflaterProvider;

  public PmRatingCard_MembersInjector(Provider<MCHelp> mHelpProvider,
      Provider<AppInfo> mAppInfoProvider, Provider<MCPreferences> mPreferencesProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider) {
    this.mHelpProvider = mHelpProvider;
    this.mAppInfoProvider = mAppInfoProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mLayoutInflaterProvider = mLayoutInflaterProvider;
  }

  public static MembersInjector<PmRatingCard> create(Provider<MCHelp> mHelpProvider,
      Provider<AppInfo> mAppInfoProvider, Provider<MCPreferences> mPreferencesProvider,
      Provider<LayoutInflater> mLayoutInflaterProvider) {
    return new PmRatingCard_MembersInjector(mHelpProvider, mAppInfoProvider, mPreferencesProvider, mLayoutInflaterProvider);
  }

  @Override
  public void injectMembers(PmRatingCard instance) {
    // The null check comes before any get(), so no provider is asked for a value for a null card.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No assignment reads another field, so the order of these four carries no dependency.
    instance.mHelp = mHelpProvider.get();
    instance.mAppInfo = mAppInfoProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
  }

  /**
   * Sets one field only, with no null check on the card; a null card throws NullPointerException.
   */
  public static void injectMHelp(PmRatingCard instance, Provider<MCHelp> mHelpProvider) {
    instance.mHelp = mHelpProvider.get();
  }

  public static void injectMAppInfo(PmRatingCard instance, Provider<AppInfo> mAppInfoProvider) {
    instance.mAppInfo = mAppInfoProvider.get();
  }

  public static void injectMPreferences(PmRatingCard instance,
      Provider<MCPreferences> mPreferencesProvider) {
    instance.mPreferences = mPreferencesProvider.get();
  }

  public static void injectMLayoutInflater(PmRatingCard instance,
      Provider<LayoutInflater> mLayoutInflaterProvider) {
    instance.mLayoutInflater = mLayoutInflaterProvider.get();
  }
}
