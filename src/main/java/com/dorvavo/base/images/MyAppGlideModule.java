package com.dorvavo.base.images;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty AppGlideModule. Glide's annotation processor, which does not run in this build, would
 * register it; Glide runs with its default configuration.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
