package com.dorvavo.base.di.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the current activity (or a fragment's context) to the activity component.
 */
@Module
public class ActivityModule {

    /**
     * Usually the activity itself, so components built on it must not outlive it.
     */
    private final Context mContext;

    public ActivityModule(Context context) {
        mContext = context;
    }

    @Provides
    public Context provideContext() {
        return mContext;
    }
}
