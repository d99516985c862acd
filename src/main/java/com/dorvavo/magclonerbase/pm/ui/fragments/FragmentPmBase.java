package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.content.Context;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseFragment;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.downloaders.interfaces.OnUpdateDownloadStatus;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;

import javax.inject.Inject;

/**
 * Base of the store app's pages: the store requests and app details, and the store home activity
 * that opens the other pages when the fragment is shown by one.
 */
public abstract class FragmentPmBase extends BaseFragment implements OnUpdateDownloadStatus {

    @Inject
    protected AppRequests mAppRequests;
    @Inject
    protected AppInfo mAppInfo;
    @Inject
    protected DeviceInfo mDeviceInfo;
    @Inject
    protected AnalyticsSuite mAnalyticsSuite;

    /**
     * The store home activity hosting this page; null under any other activity.
     */
    protected HomePmBaseActivity mActivityPmHome;

    @Override
    public void onAttach(Context context) {
        // Under any other activity the field stays null, so every use of it has to check first.
        if (context instanceof HomePmBaseActivity) {
            mActivityPmHome = (HomePmBaseActivity) context;
        }
        // Set before super.onAttach so the host is already known to whatever that call runs.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached page neither holds the old activity nor calls into it.
        mActivityPmHome = null;
    }

    /** The store pages show no issue card with download progress, so there is nothing to redraw. */
    @Override
    public void updateDownloadStatus(int issueId) {
    }

    /**
     * getActivity() must be non-null here. The component is built on the host activity, so objects
     * scoped to it come from that host.
     */
    @Override
    public void onInject() {
        ((BaseApplication) getActivity().getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(getActivity()))
                .inject(this);
    }
}
