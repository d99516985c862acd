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
import com.dorvavo.magclonerreader.datamodel.Issue;

import javax.inject.Inject;

/**
 * Bookmarks of the branded app: the standalone title's bookmarked issues on the left, the
 * bookmarked pages of the chosen issue on the right.
 */
public class BookmarkBrandedFragment extends BaseFragment implements BookmarkBrandedPresenter.View {

	@Inject public BookmarkBrandedPresenter mPresenter;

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
				mPresenter.loadIssue(position);
				mSlidingPane.closePane();
			}
		});

		mPresenter.init(this);
		mPresenter.start();
		return view;
	}

	@Override
	public void setProgressBarVisibility(boolean visibility) {
		mProgress.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setAdapter(@Nullable PMBookmarksAdapter adapter) {
		mList.setAdapter(adapter);
		mEmptyView.setVisibility(adapter == null ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isFragmentAdded() {
		return isAdded();
	}

	@Override
	public void loadFragment(@NonNull Issue issue) {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.bookmarks_right_pane, BookmarkPagesFragment.newInstance(issue))
				.commitAllowingStateLoss();
	}

	@Override
	public void setRightPaneVisibility(boolean visibility) {
		mRightPane.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void openPane() {
		mSlidingPane.openPane();
	}
}
