/*
 * Builds the store's home page. The view inflates, then loadHomepage requests the homepage from
 * AppRequests. Its response fills mTitles and passes through showHomepage, which subclasses
 * override to choose rows. Rows go into mRows; the categories row comes from a second request,
 * made only after the homepage rows exist. The toolbar search, set up in onCreateOptionsMenu,
 * builds suggestion cursors from mPreferences-free PmSearchTitleUtil and the shared mTitles. Each
 * submitted or picked query is recorded in the search history and opened through the store home
 * activity.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.pm.search.PmSearchTitleUtil;
import com.dorvavo.magclonerbase.pm.search.SearchSuggestionsAdapter;
import com.dorvavo.magclonerbase.pm.views.PmRatingCard;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreCategories;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreHomepage;
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreCategory;
import com.dorvavo.magclonerreader.preferences.MCPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The store's home page: the rating card when it is due, then rows of the newest issues, the
 * store's titles, the titles recommended to the user and the categories. Each cover opens its
 * title's store page, each row's "see all" opens the whole list, and the search in the toolbar
 * looks for titles (with the search history and matching titles as suggestions).
 */
public class FragmentPmHome extends FragmentPmBase {

    /**
     * Arguments key for the refresh flag; a missing key or missing arguments count as false.
     */
    protected static final String KEY_REFRESH = "refresh";

    /**
     * Filled by FragmentPmHome_MembersInjector; onCreateView reads it to decide on the rating
     * card.
     */
    @Inject
    MCPreferences mPreferences;

    /**
     * Holds only the content rows; showLatestIssuesAndTitles clears it before each rebuild.
     */
    protected LinearLayout mRows;
    /**
     * Separate from mRows, so clearing the rows on a reload keeps the rating card.
     */
    protected LinearLayout mCards;
    protected View mProgress;
    protected TextView mError;
    /** Every title of the store, for the search suggestions. */
    private ArrayList<Magazine> mTitles;
    /**
     * Created in onCreate, because onCreateOptionsMenu needs it for the first suggestion cursor.
     */
    private PmSearchTitleUtil mSearchTitleUtil;
    private SearchSuggestionsAdapter mSuggestionsAdapter;

    public static FragmentPmHome newInstance(boolean refresh) {
        FragmentPmHome fragment = new FragmentPmHome();
        fragment.setArguments(refreshArguments(refresh));
        return fragment;
    }

    /**
     * Shared with FragmentClientHomepage, so both pages store the flag under the same key.
     */
    protected static Bundle refreshArguments(boolean refresh) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_REFRESH, refresh);
        return bundle;
    }

    /**
     * Repeated here with the same body. Java then resolves inject(this) with this class's static
     * type, so the component can fill mPreferences as well as the base fields.
     */
    @Override
    public void onInject() {
        ((BaseApplication) getActivity().getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(getActivity()))
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the toolbar shows no search.
        setHasOptionsMenu(true);
        mSearchTitleUtil = new PmSearchTitleUtil(PreferenceManager.getDefaultSharedPreferences(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_home, container, false);
        mRows = view.findViewById(R.id.pm_home_rows);
        mCards = view.findViewById(R.id.pm_home_cards);
        mProgress = view.findViewById(R.id.pm_home_progress);
        mError = view.findViewById(R.id.pm_home_error);

        if (mPreferences.shouldShowRatingCard()) {
            mCards.addView(new PmRatingCard(getActivity()));
        }
        // The flag from newInstance goes to getStoreHomepage as its last argument; when there are
        // no arguments, false is passed.
        loadHomepage(getArguments() != null && getArguments().getBoolean(KEY_REFRESH));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivityPmHome != null) {
            mActivityPmHome.resetToolbar();
            mActivityPmHome.setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION.HOME);
        }
        getActivity().setTitle(R.string.app_name);
    }

    protected void loadHomepage(boolean refresh) {
        mProgress.setVisibility(View.VISIBLE);
        mAppRequests.getStoreHomepage(new Response.Listener<GetStoreHomepage>() {
            @Override
            public void onResponse(GetStoreHomepage response) {
                // The response can arrive after the fragment has been detached; getString,
                // getActivity and the views are not touched then.
                if (!isAdded()) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                // A successful response with no value is shown the same way as a failed request.
                if (response == null || response.value == null) {
                    mError.setVisibility(View.VISIBLE);
                    return;
                }
                // Stored before the rows are built, so later search suggestions can match these
                // titles.
                mTitles = response.value.Titles;
                showHomepage(response.value);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    mProgress.setVisibility(View.GONE);
                    mError.setVisibility(View.VISIBLE);
                }
            }
        }, refresh);
    }

    /**
     * The store layout: the latest issues, the titles, the recommended titles and then the
     * categories. FragmentClientHomepage keeps only the first two.
     */
    protected void showHomepage(final GetStoreHomepage.HomepageValue homepage) {
        showLatestIssuesAndTitles(homepage, R.string.pm_home_titles);
        addRow(getString(R.string.pm_home_recommended), homepage.RecommendedTitles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPmHome.loadFragmentRecommendedTitlesList(FragmentPmTitleList.TYPE_RECOMMENDED,
                        homepage.RecommendedTitles, getString(R.string.pm_home_recommended));
            }
        });
        // Categories come from a second request and are appended when it answers, so that row
        // lands after every row added above.
        loadCategories();
    }

    /** Replaces the rows with the latest issues and the titles, the latter under titlesHeading. */
    protected void showLatestIssuesAndTitles(final GetStoreHomepage.HomepageValue homepage, @StringRes final int titlesHeading) {
        // Clearing first means a repeated load replaces the rows instead of adding duplicates.
        mRows.removeAllViews();
        addRow(getString(R.string.pm_home_latest_issues), homepage.LatestIssues, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPmHome.loadFragmentIssuesList(FragmentPmTitleList.TYPE_ISSUES, homepage.LatestIssues,
                        getString(R.string.pm_home_latest_issues));
            }
        });
        addRow(getString(titlesHeading), homepage.Titles, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPmHome.loadFragmentTitlesList(FragmentPmTitleList.TYPE_TITLES, homepage.Titles,
                        getString(titlesHeading));
            }
        });
    }

    /**
     * A row of covers with its heading and a "see all" button; rows without items are left out.
     */
    protected void addRow(String heading, final List<?> items, View.OnClickListener onSeeAll) {
        // A null or empty list gives no row at all, so no heading or "see all" appears for it.
        if (items == null || items.isEmpty()) {
            return;
        }
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.pm_home_row, mRows, false);
        ((TextView) row.findViewById(R.id.pm_home_row_title)).setText(heading);
        row.findViewById(R.id.pm_home_row_more).setOnClickListener(onSeeAll);
        LinearLayout itemsLayout = row.findViewById(R.id.pm_home_row_items);
        FragmentPmTitleList.CoverAdapter adapter = new FragmentPmTitleList.CoverAdapter(getActivity(), items,
                mImageLoaderStatic, true);
        // View i is paired with items.get(i), so the adapter's count must not exceed the size of
        // the list.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per cover, so each click listener opens its own item.
            final Object item = items.get(i);
            View itemView = adapter.getView(i, null, itemsLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "homepage" is passed to openItem as the source of the click; other pages
                    // pass their own tag.
                    FragmentPmTitleList.openItem(mActivityPmHome, item, "homepage");
                }
            });
            itemsLayout.addView(itemView);
        }
        mRows.addView(row);
    }

    private void loadCategories() {
        mAppRequests.getStoreCategories(new Response.Listener<GetStoreCategories>() {
            @Override
            public void onResponse(GetStoreCategories response) {
                // Any missing or empty part of the response drops only the categories row; the
                // rows already shown stay.
                if (!isAdded() || response == null || response.value == null || response.value.Categories == null
                        || response.value.Categories.isEmpty()) {
                    return;
                }
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.pm_home_row, mRows, false);
                ((TextView) row.findViewById(R.id.pm_home_row_title)).setText(R.string.pm_home_categories);
                // The categories row has no longer list to open, so its "see all" button is
                // hidden.
                row.findViewById(R.id.pm_home_row_more).setVisibility(View.GONE);
                LinearLayout itemsLayout = row.findViewById(R.id.pm_home_row_items);
                for (final StoreCategory category : response.value.Categories) {
                    TextView button = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.pm_category_item, itemsLayout, false);
                    button.setText(category.Name);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityPmHome.loadFragmentCategory(category);
                        }
                    });
                    itemsLayout.addView(button);
                }
                mRows.addView(row);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // the categories row is left out
            }
        }, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pm_home_menu, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        searchView.setQueryHint(getString(R.string.pm_search_titles_hint));
        // The first cursor is built for an empty query from whatever mTitles holds when the menu
        // is created.
        mSuggestionsAdapter = new SearchSuggestionsAdapter(getActivity(), mSearchTitleUtil.getCursor("", mTitles), 0);
        searchView.setSuggestionsAdapter(mSuggestionsAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is dropped before opening the results, so the keyboard and the suggestion
                // list close.
                searchView.clearFocus();
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke swaps in a new cursor; CursorAdapter.changeCursor closes the one
                // it replaces.
                mSuggestionsAdapter.changeCursor(mSearchTitleUtil.getCursor(newText, mTitles));
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves selection by keys to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter returns its cursor moved to the clicked row, which getTitleName then
                // reads.
                Cursor cursor = (Cursor) mSuggestionsAdapter.getItem(position);
                searchView.clearFocus();
                search(mSuggestionsAdapter.getTitleName(cursor));
                return true;
            }
        });
    }

    /**
     * Keeps the words in the search history and opens the list of titles found.
     */
    private void search(String query) {
        // A null or blank query does nothing, and nothing goes into the history.
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        // The history keeps the query as typed, while the search gets it trimmed: " cars " is
        // stored with its spaces and searched as "cars".
        mSearchTitleUtil.addSearchTextToHistory(query);
        if (mActivityPmHome != null) {
            mActivityPmHome.loadFragmentSearch(query.trim());
        }
    }
}
