/*
 * Searches the pages of a single issue by running the title-wide search and keeping only the hits
 * from that issue. onCreateView takes the issue from its arguments, or else from the search
 * dialog's APP_DATA bundle. It then wires the list and calls search with the SearchManager.QUERY
 * argument. The answer filters hits into mHits, which SearchHitsAdapter shares, and showResults
 * redraws. The host must be an ActivitySearchBase, whose injected requests and image loader this
 * fragment uses, and a pick ends that activity with RESULT_PAGE_PICKED.
 */
package com.dorvavo.magclonerreader.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beckett.homedefender.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetSearchTitle;

import java.util.ArrayList;

/**
 * Lists the pages of one issue whose words match the query (arguments "query" and "issue"; from
 * the system search dialog the issue sits in the SearchManager.APP_DATA bundle). Picking a page
 * returns it to the caller: result 5001 with "page" and "issue".
 */
public class FragmentSearchIssue extends Fragment {

	/**
	 * The same value as ActivitySearchTitle.RESULT_PAGE_PICKED, so a caller can handle a pick from
	 * either screen alike.
	 */
	public static final int RESULT_PAGE_PICKED = 5001;

	private final ArrayList<GetSearchTitle.SearchHit> mHits = new ArrayList<>();
	private Issue mIssue;
	private View mProgress;
	private View mEmpty;
	private SearchHitsAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_issue, container, false);
		mProgress = view.findViewById(R.id.search_issue_progress);
		mEmpty = view.findViewById(R.id.search_issue_empty);
		// Without arguments an empty bundle is read, so the issue and query are null and search
		// sends nothing.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		mIssue = args.getParcelable(ActivitySearchIssue.KEY_ISSUE);
		Bundle appData = args.getBundle(SearchManager.APP_DATA);
		// An issue given directly in the arguments wins; APP_DATA is read only when the arguments
		// hold none.
		if (mIssue == null && appData != null) {
			mIssue = appData.getParcelable(ActivitySearchIssue.KEY_ISSUE);
		}
		ListView list = view.findViewById(R.id.search_issue_list);
		// The cast throws ClassCastException in any other host activity. Passing mIssue makes each
		// row show only its page number and load its picture from this issue.
		mAdapter = new SearchHitsAdapter(mHits, ((ActivitySearchBase) getActivity()).mImageLoaderStatic, mIssue);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// mIssue is returned rather than the hit's issue; the filter in search keeps only
				// hits whose guid matches it.
				data.putExtra(ActivitySearchIssue.KEY_PAGE, mHits.get(position).Page);
				data.putExtra(ActivitySearchIssue.KEY_ISSUE, mIssue);
				getActivity().setResult(RESULT_PAGE_PICKED, data);
				getActivity().finish();
			}
		});

		search(args.getString(SearchManager.QUERY));
		return view;
	}

	private void search(String query) {
		// Nothing is requested without an issue or with a blank query, so progress never shows and
		// showResults never runs.
		if (mIssue == null || query == null || query.trim().isEmpty()) {
			return;
		}
		mProgress.setVisibility(View.VISIBLE);
		((ActivitySearchBase) getActivity()).mReaderRequests.searchTitle(new Magazine(mIssue), query,
				new Response.Listener<GetSearchTitle>() {
					@Override
					public void onResponse(GetSearchTitle response) {
						if (response != null && response.value != null) {
							for (GetSearchTitle.SearchHit hit : response.value) {
								// the title's search also finds the other issues
								if (hit.Issue != null && mIssue.getGuid().equals(hit.Issue.getGuid())) {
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
		// The answer can arrive after the fragment has been removed; its views are then left
		// untouched.
		if (!isAdded()) {
			return;
		}
		mProgress.setVisibility(View.GONE);
		mEmpty.setVisibility(mHits.isEmpty() ? View.VISIBLE : View.GONE);
		mAdapter.notifyDataSetChanged();
	}
}
