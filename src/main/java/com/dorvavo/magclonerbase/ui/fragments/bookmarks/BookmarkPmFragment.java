package com.dorvavo.magclonerbase.ui.fragments.bookmarks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseFragment;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.PMBookmarksAdapter;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.datamodel.Issue;

import javax.inject.Inject;

/**
 * Bookmarks of the store app: bookmarked issues sectioned by title on the left, the bookmarked
 * pages of the chosen issue on the right.
 */
public class BookmarkPmFragment extends BaseFragment implements BookmarkPmPresenter.View {

	@Inject public BookmarkPmPresenter mPresenter;

	private ListView mList;
	private View mProgress;
	private View mEmptyView;
	private View mRightPane;
	private SlidingPaneLayout mSlidingPane;

	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(getActivity())).inject(this);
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
				mPresenter.loadIssuesForMagazine(position);
				mSlidingPane.closePane();
			}
		});

		mPresenter.init(this);
		mPresenter.start();
		return view;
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
	public boolean isFragmentAdded() {
		return isAdded();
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
		getChildFragmentManager().beginTransaction()
				.replace(R.id.bookmarks_right_pane, BookmarkPagesFragment.newInstance(issue))
				.commitAllowingStateLoss();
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
