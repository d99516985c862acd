package com.dorvavo.base.application;

import android.app.Application;

import com.dorvavo.base.di.components.AppComponent;
import com.dorvavo.base.di.components.AppComponentImpl;
import com.dorvavo.base.di.modules.AppModule;

/**
 * The application: builds the app component once; activities, fragments and views inject
 * themselves through {@link #getAppComponent()}.
 */
public class BaseApplication extends Application {

    private AppComponentImpl mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process here; getAppComponent() returns null if anything calls it before
        // onCreate has run.
        mAppComponent = new AppComponentImpl(new AppModule(this));
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
