/*
 * Shows one issue's bookmarked pages in a grid driven by BookmarkPagesPresenter. newInstance
 * stores the issue as a parcelable argument. onCreateView binds the views, gives the presenter the
 * issue and this view, then starts it. Presses and overflow deletes go to the presenter, which
 * answers through noBookmarks, setAdapter and getItemAtPosition.
 */
package com.dorvavo.magclonerbase.ui.fragments.bookmarks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseFragment;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.BookmarksAdapter;
import com.dorvavo.magclonerreader.datamodel.Bookmark;
import com.dorvavo.magclonerreader.datamodel.Issue;

import javax.inject.Inject;

/**
 * The bookmarked pages of one issue (argument "issue"); a press opens the reader at that page,
 * the card's overflow menu deletes the bookmark.
 */
public class BookmarkPagesFragment extends BaseFragment implements BookmarkPagesPresenter.View {

	private static final String KEY_ISSUE = "issue";

	@Inject public BookmarkPagesPresenter mPresenter;

	private GridView mGridView;
	private View mEmptyView;

	/**
	 * The issue travels in the arguments, so it is still there when the system recreates the
	 * fragment.
	 */
	public static BookmarkPagesFragment newInstance(Issue issue) {
		Bundle args = new Bundle();
		args.putParcelable(KEY_ISSUE, issue);
		BookmarkPagesFragment fragment = new BookmarkPagesFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookmark_pages, container, false);
		mGridView = (GridView) view.findViewById(R.id.bookmark_pages_grid);
		mEmptyView = view.findViewById(R.id.bookmark_pages_empty);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPresenter.onItemPress(position);
			}
		});

		// Order matters here: the issue is set, then this view is attached, and only then is the
		// presenter started with both in hand.
		mPresenter.setIssue((Issue) getArguments().getParcelable(KEY_ISSUE));
		mPresenter.init(this);
		mPresenter.start();
		return view;
	}

	@Override
	public void noBookmarks() {
		// Only ever made visible here; the next setAdapter call hides it again.
		mEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setAdapter(@Nullable BookmarksAdapter adapter) {
		mGridView.setAdapter(adapter);
		// Setting any adapter, even a null one, hides the empty view.
		mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public Bookmark getItemAtPosition(int position) {
		// Reads from whatever adapter the grid currently holds, cast to Bookmark.
		return (Bookmark) mGridView.getItemAtPosition(position);
	}

	@Override
	public void showPopup(@Nullable View v, final int position) {
		PopupMenu popupMenu = new PopupMenu(getActivity(), v);
		popupMenu.inflate(R.menu.popup_bookmark);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Only the delete item is handled. The presenter is called only for that item, and
				// the click counts as consumed only when it returns true.
				return item.getItemId() == R.id.menu_delete_bookmark && mPresenter.onPopupPressDelete(position);
			}
		});
		popupMenu.show();
	}

	@Override
	public void onCancelled() {
		// the reader could not open the issue; the grid stays as it is
	}
}
