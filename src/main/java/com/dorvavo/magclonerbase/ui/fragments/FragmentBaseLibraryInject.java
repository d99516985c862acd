/*
 * Declares the library collaborators that library fragments use, and fills them from the
 * application's dependency graph. onInject builds an activity-level component from the
 * application's component and injects this fragment's fields with it.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseFragment;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.FileTools;

import javax.inject.Inject;

public abstract class FragmentBaseLibraryInject extends BaseFragment{

    /**
     * These fields stay null until onInject has run. FragmentBaseLibrary reads mPreferences from
     * onCreateView through getArchiveView.
     */
    @Inject
    protected LibraryUtils mLibraryUtils;

    @Inject
    protected AppRequests mAppRequests;

    @Inject
    protected AppInfo mAppInfo;

    @Inject
    protected DeviceInfo mDeviceInfo;

    @Inject
    protected ArchivedItems mArchivedItems;

    @Inject
    protected FileTools mFileTools;

    @Inject
    protected MCPreferences mPreferences;

    /**
     * The fragment must be attached here, because getActivity() supplies both the application and
     * the activity for the ActivityModule. The application must be a BaseApplication, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onInject() {
        ((BaseApplication) getActivity().getApplication())
                .getAppComponent()
                .plusActivityComponent(new ActivityModule(getActivity()))
                .inject(this);
    }
}
