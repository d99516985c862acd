/*
 * Runs a word search across every issue of one magazine title and lets the user pick a page it
 * found. showSearch starts this screen for a result from a fragment, passing the query and
 * magazine as extras. onCreate builds the list, shows progress and calls
 * ReaderRequests.searchTitle, whose answer fills mHits, the list the adapter reads. The answer and
 * error callbacks both end in showResults, so an error shows the empty state. A row click returns
 * RESULT_PAGE_PICKED with the hit's issue and page and closes the screen.
 */
package com.dorvavo.magclonerreader.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beckett.homedefender.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetSearchTitle;

import java.util.ArrayList;

/**
 * Searches the words of all issues of one title and lists the pages found. Picking a page returns
 * it to the caller (result 5001 with "issue" and "page").
 */
public class ActivitySearchTitle extends ActivitySearchBase {

    public static final String KEY_PAGE = "page";
    public static final String KEY_ISSUE = "issue";
    private static final String KEY_QUERY = "query";
    private static final String KEY_MAGAZINE = "magazine";
    /**
     * Request code passed to startActivityForResult; the starting fragment gets the pick back with
     * this code and RESULT_PAGE_PICKED.
     */
    public static final int REQUEST_SEARCH = 5002;
    public static final int RESULT_PAGE_PICKED = 5001;

    /**
     * Shared with the adapter, which reads it directly: hits are added here and the adapter is
     * then told to redraw, so the list must not be replaced.
     */
    private final ArrayList<GetSearchTitle.SearchHit> mHits = new ArrayList<>();
    private View mProgress;
    private TextView mEmpty;
    private SearchHitsAdapter mAdapter;

    /**
     * Started from the fragment rather than its activity, so the result reaches the fragment's
     * onActivityResult.
     */
    public static void showSearch(Fragment fragment, String query, Magazine magazine) {
        Intent intent = new Intent(fragment.getActivity(), ActivitySearchTitle.class);
        intent.putExtra(KEY_QUERY, query);
        intent.putExtra(KEY_MAGAZINE, magazine);
        fragment.startActivityForResult(intent, REQUEST_SEARCH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_title);
        initUi();

        String query = getIntent().getStringExtra(KEY_QUERY);
        Magazine magazine = getIntent().getParcelableExtra(KEY_MAGAZINE);
        // The action bar may be absent; when it is present, it shows the query as the title and an
        // up arrow, which onOptionsItemSelected handles.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(query);
        }

        mProgress = findViewById(R.id.search_title_progress);
        mEmpty = findViewById(R.id.search_title_empty);
        ListView list = findViewById(R.id.search_title_list);
        // No issue is given, so each row names its own hit's issue and loads that issue's page
        // picture.
        mAdapter = new SearchHitsAdapter(mHits, mImageLoaderStatic, null);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are mHits in order, so the clicked position indexes the list directly.
                GetSearchTitle.SearchHit hit = mHits.get(position);
                Intent data = new Intent();
                data.putExtra(KEY_ISSUE, hit.Issue);
                data.putExtra(KEY_PAGE, hit.Page);
                setResult(RESULT_PAGE_PICKED, data);
                finish();
            }
        });

        // Progress stays visible until one of the two callbacks reaches showResults.
        mProgress.setVisibility(View.VISIBLE);
        mReaderRequests.searchTitle(magazine, query, new Response.Listener<GetSearchTitle>() {
            @Override
            public void onResponse(GetSearchTitle response) {
                if (response != null && response.value != null) {
                    // Hits without an issue are dropped, because the adapter reads hit.Issue for
                    // every row.
                    for (GetSearchTitle.SearchHit hit : response.value) {
                        // hits come without their title, which the reader and the store page need
                        if (hit.Issue != null) {
                            hit.Issue.setTitle(magazine);
                            mHits.add(hit);
                        }
                    }
                }
                showResults();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showResults();
            }
        });
    }

    private void showResults() {
        // A callback can arrive after the screen is closing; its views are then left untouched.
        if (isFinishing()) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        // With no hits, either from an empty answer or from an error, the empty text is shown over
        // the list.
        mEmpty.setVisibility(mHits.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without calling setResult, so the caller receives RESULT_CANCELED
        // and no data.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
