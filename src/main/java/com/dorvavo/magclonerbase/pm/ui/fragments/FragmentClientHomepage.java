package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.view.View;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreHomepage;

/**
 * Home page of a client's multi-title app: the newest issues and the client's titles, without the
 * store's recommendations and categories.
 */
public class FragmentClientHomepage extends FragmentPmHome {

    public static FragmentClientHomepage newInstance(boolean refresh) {
        FragmentClientHomepage fragment = new FragmentClientHomepage();
        fragment.setArguments(refreshArguments(refresh));
        return fragment;
    }

    @Override
    protected void showHomepage(final GetStoreHomepage.HomepageValue homepage) {
        mRows.removeAllViews();
        addRow(getString(R.string.pm_home_latest_issues), homepage.LatestIssues, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPmHome.loadFragmentIssuesList(FragmentPmTitleList.TYPE_ISSUES, homepage.LatestIssues,
                        getString(R.string.pm_home_latest_issues));
            }
        });
        addRow(getString(R.string.pm_home_client_titles), homepage.Titles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPmHome.loadFragmentTitlesList(FragmentPmTitleList.TYPE_TITLES, homepage.Titles,
                        getString(R.string.pm_home_client_titles));
            }
        });
    }
}
