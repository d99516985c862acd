/*
 * Gives the app component the application and the platform services read from it. The application
 * and its default shared preferences are @Singleton, so there is one of each per component; the
 * content resolver and resources are unscoped and are asked of the application again on each
 * injection.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings: the application itself and the platform services taken from it.
 */
@Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences() {
        // The default preferences file, the same one PreferenceManager hands to any other code in
        // the app.
        return PreferenceManager.getDefaultSharedPreferences(mApplication);
    }

    @Provides
    public ContentResolver provideContentResolver() {
        return mApplication.getContentResolver();
    }

    @Provides
    public Resources provideResources() {
        return mApplication.getResources();
    }
}
