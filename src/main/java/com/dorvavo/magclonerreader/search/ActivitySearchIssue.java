/*
 * Shows search results within one Issue by hosting a FragmentSearchIssue built from an intent's
 * extras. A query arrives in one of three ways: the starting intent from show, a new intent that
 * comes back from a system search after onSearchRequested, or a submit in the action-bar
 * SearchView. All three paths end in handleIntent, which records the issue and the query, updates
 * the SearchView and swaps in a new fragment. Every outgoing search path carries mIssue along, so
 * the issue survives each round.
 */
package com.dorvavo.magclonerreader.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.beckett.homedefender.R;
import com.dorvavo.magclonerreader.datamodel.Issue;

public class ActivitySearchIssue extends ActivitySearchBase {

    public static final String KEY_PAGE = "page";
    public static final String KEY_ISSUE = "issue";

    /**
     * Holds the last query handled, so onCreateOptionsMenu can fill a SearchView that is created
     * after the first handleIntent call.
     */
    private String mQuery;
    private Issue mIssue;
    /**
     * Stays null until onCreateOptionsMenu runs, so the first handleIntent call from onCreate
     * skips updating it.
     */
    private SearchView searchView;


    /**
     * The query goes under SearchManager.QUERY, which handleIntent reads, and request code 5002
     * identifies this search in the caller's onActivityResult.
     */
    public static void show(Activity activity, String query, Issue issue) {

        Intent intent = new Intent(activity, ActivitySearchIssue.class);
        intent.putExtra(SearchManager.QUERY, query);
        intent.putExtra(KEY_ISSUE, issue);

        activity.startActivityForResult(intent, 5002);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_issue);

        initUi();

        handleIntent(getIntent(), false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent, true);
    }

    private void handleIntent(Intent intent, boolean isNewIntent) {

        if (!isNewIntent) {
            // Intents from show and from the local startSearch hold the issue at the top level.
            mIssue = intent.getParcelableExtra(KEY_ISSUE);
        } else {
            // the issue comes back in the search's app data bundle
            Bundle bundle = intent.getBundleExtra(SearchManager.APP_DATA);
            if (bundle == null) {
                // A new intent without the app-data bundle carries no issue, so the screen closes
                // instead of searching without one.
                finish();
                return;
            }
            mIssue = bundle.getParcelable(KEY_ISSUE);
        }

        mQuery = intent.getStringExtra(SearchManager.QUERY);

        // Expands the view with the query text but drops focus, so the field does not take input.
        if (searchView != null && mQuery != null) {
            searchView.setQuery(mQuery, false);
            searchView.setIconified(false);
            searchView.clearFocus();
        }

        FragmentSearchIssue fragment = new FragmentSearchIssue();
        // The fragment gets the intent's extras as they stand. After a system search, the issue is
        // therefore inside the SearchManager.APP_DATA bundle, not at the top level.
        fragment.setArguments(intent.getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                                   .commit();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_search) {
            onSearchRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.epub_menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        final MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);

        if (mQuery != null) {
            searchView.setQuery(mQuery, false);
            searchView.setIconified(false);
            searchView.clearFocus();
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Runs the search in place, and returning true tells SearchView the submit is
                // handled, so it does not fire its own search intent.
                searchView.clearFocus();
                startSearch(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });


        return true;
    }

    /**
     * Despite the name, this only builds a local intent and runs it through handleIntent as a
     * starting intent, without calling setIntent.
     */
    private void startSearch(String query) {
        Intent intent = new Intent();
        intent.putExtra(SearchManager.QUERY, query);
        intent.putExtra(KEY_ISSUE, mIssue);
        handleIntent(intent, false);
    }

    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        // Putting mIssue in this bundle lets the new-intent branch of handleIntent find it.
        // Without it, that branch finishes the activity.
        appData.putParcelable(KEY_ISSUE, mIssue);
        startSearch(null, false, appData, false);
        return false;
    }
}
