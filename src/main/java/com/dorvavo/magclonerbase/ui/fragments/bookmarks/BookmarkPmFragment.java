package com.dorvavo.magclonerbase.ui.fragments.bookmarks;

import android.support.annotation.NonNull;
import android.view.View;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.adapters.PMBookmarksAdapter;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.datamodel.Issue;

import javax.inject.Inject;

/**
 * Bookmarks of the store app: bookmarked issues sectioned by title on the left, the bookmarked
 * pages of the chosen issue on the right.
 */
public class BookmarkPmFragment extends BookmarksFragmentBase implements BookmarkPmPresenter.View {

	/**
	 * Public so the injector can set it.
	 */
	@Inject public BookmarkPmPresenter mPresenter;

	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	@Override
	protected void onIssuePicked(int position) {
		mPresenter.loadIssuesForMagazine(position);
	}

	@Override
	protected void startPresenter() {
		mPresenter.init(this);
		mPresenter.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// the drawer marks its store pages as they show, like the library's
		if (getActivity() instanceof HomePmBaseActivity) {
			((HomePmBaseActivity) getActivity()).setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION.BOOKMARKS);
		}
	}

	@Override
	public void showLoadingViews() {
		mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoadingViews() {
		mProgress.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(@NonNull PMBookmarksAdapter adapter) {
		mList.setAdapter(adapter);
	}

	@Override
	public void loadFragment(@NonNull Issue issue) {
		// the issues can arrive after the user has left the screen
		if (!isAdded()) {
			return;
		}
		// Uses the child fragment manager, which needs this fragment attached.
		showBookmarkPages(issue);
	}

	@Override
	public void setRightPaneVisible(boolean visible) {
		mRightPane.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setEmptyViewVisible(boolean visible) {
		mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void closePane() {
		mSlidingPane.closePane();
	}
}
