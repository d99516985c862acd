package com.dorvavo.magclonerreader.search;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.server.ReaderRequests;

import javax.inject.Inject;

/**
 * Base of the search screens: the reader requests that run the searches and the image loader for
 * the pages found.
 */
public abstract class ActivitySearchBase extends BaseActivity {

    /**
     * Filled by onInject. These fields are package-visible because FragmentSearchIssue reads them
     * from its host activity.
     */
    @Inject
    ReaderRequests mReaderRequests;
    @Inject
    ImageLoaderStatic mImageLoaderStatic;

    /**
     * Builds an activity component on the application's one, so the application must be a
     * BaseApplication.
     */
    @Override
    public void onInject() {
        ((BaseApplication) getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(this))
                .inject(this);
    }
}
