package com.dorvavo.base.images;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty AppGlideModule; extending it is enough for Glide to use this app's configuration.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
