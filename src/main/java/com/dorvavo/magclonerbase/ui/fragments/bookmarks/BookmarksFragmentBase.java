package com.dorvavo.magclonerbase.ui.fragments.bookmarks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvavo.base.ui.BaseFragment;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.interfaces.OnUpdateDownloadStatus;

/**
 * The bookmarks screen of both apps: bookmarked issues on the left, the bookmarked pages of the
 * chosen issue on the right. Subclasses start their presenter and hand it the picked issue.
 */
public abstract class BookmarksFragmentBase extends BaseFragment implements OnUpdateDownloadStatus {

	/**
	 * Set in onCreateView before startPresenter, so presenter callbacks always find them.
	 */
	protected ListView mList;
	protected View mProgress;
	protected View mEmptyView;
	protected View mRightPane;
	protected SlidingPaneLayout mSlidingPane;

	/** Bookmark cards show no download progress, so there is nothing to redraw. */
	@Override
	public void updateDownloadStatus(int issueId) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
		mList = (ListView) view.findViewById(R.id.bookmarks_list);
		mProgress = view.findViewById(R.id.bookmarks_progress);
		mEmptyView = view.findViewById(R.id.bookmarks_empty);
		mRightPane = view.findViewById(R.id.bookmarks_right_pane);
		mSlidingPane = (SlidingPaneLayout) view.findViewById(R.id.bookmarks_sliding_pane);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onIssuePicked(position);
				mSlidingPane.closePane();
			}
		});

		// Started after every view is found, since the presenter calls back into them; it runs
		// again each time the view is created.
		startPresenter();
		return view;
	}

	/** The row at position of the issue list was tapped. */
	protected abstract void onIssuePicked(int position);

	/** Hands this screen to the presenter and starts it. */
	protected abstract void startPresenter();

	/**
	 * Makes isAdded public for callers outside the fragment.
	 */
	public boolean isFragmentAdded() {
		return isAdded();
	}

	/** Shows the bookmarked pages of issue on the right. */
	protected void showBookmarkPages(Issue issue) {
		// Replace drops the previous issue's pages. Allowing state loss keeps a commit that
		// arrives after the state is saved from throwing, but such a change can be lost on
		// restore.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.bookmarks_right_pane, BookmarkPagesFragment.newInstance(issue))
				.commitAllowingStateLoss();
	}
}
