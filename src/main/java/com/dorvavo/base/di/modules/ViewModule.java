package com.dorvavo.base.di.modules;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings for views and adapters that inject themselves: their context and an inflater for it.
 */
@Module
public class ViewModule {

    private final Context mContext;

    public ViewModule(Context context) {
        mContext = context;
    }

    @Provides
    public Context provideContext() {
        return mContext;
    }

    @Provides
    public LayoutInflater provideLayoutInflater() {
        // A new lookup on each call. The inflater uses this context's theme, so views it inflates
        // take their screen's theme.
        return LayoutInflater.from(mContext);
    }
}
