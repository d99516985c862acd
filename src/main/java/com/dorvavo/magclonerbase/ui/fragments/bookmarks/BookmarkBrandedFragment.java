/*
 * Fills the shared bookmarks screen for the branded app by handing its views to
 * BookmarkBrandedPresenter. The base class calls startPresenter from onCreateView once the views
 * are bound, and forwards issue taps to loadIssue. The presenter drives everything else through
 * the View callbacks below.
 */
package com.dorvavo.magclonerbase.ui.fragments.bookmarks;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.adapters.PMBookmarksAdapter;
import com.dorvavo.magclonerreader.datamodel.Issue;

import javax.inject.Inject;

/**
 * Bookmarks of the branded app: the standalone title's bookmarked issues on the left, the
 * bookmarked pages of the chosen issue on the right.
 */
public class BookmarkBrandedFragment extends BookmarksFragmentBase implements BookmarkBrandedPresenter.View {

	@Inject public BookmarkBrandedPresenter mPresenter;

	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	@Override
	protected void onIssuePicked(int position) {
		mPresenter.loadIssue(position);
	}

	@Override
	protected void startPresenter() {
		mPresenter.init(this);
		mPresenter.start();
	}

	@Override
	public void setProgressBarVisibility(boolean visibility) {
		mProgress.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setAdapter(@Nullable PMBookmarksAdapter adapter) {
		mList.setAdapter(adapter);
		// A null adapter means there is nothing to list, so the empty view shows in its place.
		mEmptyView.setVisibility(adapter == null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void loadFragment(@NonNull Issue issue) {
		// Replaces the right pane with the bookmarked pages of issue through the base class.
		showBookmarkPages(issue);
	}

	@Override
	public void setRightPaneVisibility(boolean visibility) {
		mRightPane.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void openPane() {
		// Slides the pane open, the reverse of the close that follows every issue tap in the base
		// class.
		mSlidingPane.openPane();
	}
}
