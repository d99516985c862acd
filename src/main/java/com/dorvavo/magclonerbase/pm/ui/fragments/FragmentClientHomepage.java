package com.dorvavo.magclonerbase.pm.ui.fragments;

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

    /**
     * Shows only the first two rows, under the client's own heading. There is no recommended row,
     * and the categories are never requested.
     */
    @Override
    protected void showHomepage(GetStoreHomepage.HomepageValue homepage) {
        showLatestIssuesAndTitles(homepage, R.string.pm_home_client_titles);
    }
}
