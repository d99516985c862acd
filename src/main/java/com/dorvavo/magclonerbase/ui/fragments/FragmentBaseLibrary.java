package com.dorvavo.magclonerbase.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavo.base.firebase.CrashReporter;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.base.BaseLibraryAdapter;
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.interfaces.GetDownloadServiceTool;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerbase.views.ListErrorView;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.utils.Dialogs;

import java.io.File;
import java.util.ArrayList;

/**
 * Base fragment for fragments that show the library.
 */
public abstract class FragmentBaseLibrary<T> extends FragmentBaseLibraryInject implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnPopupMenuCalled {

	protected Context mContext;
	protected GridView mGridView;
	protected BaseLibraryAdapter mAdapter;
	protected View mEmptyView;
	private TextView mStorageTextFree, mStorageTextUsed;
	private FrameLayout mFrameLayout;
	private View mStorageBarFree, mStorageBarUsed;
	protected ListErrorView mListErrorView;

	/**
	 * This list is null when the server load fails. updateUi checks it and shows a server-error
	 * toast instead of building the adapter.
	 */
	@Nullable
	protected ArrayList<T> mItems = new ArrayList<>();
	protected ArrayList<T> mFilteredItems = new ArrayList<>();
	protected ArrayList<T> mSelectedItems = new ArrayList<>();


	protected boolean loadingFromServer = false;


	protected ArchivedItems.ArchiveView mArchiveView;


	protected MenuItem mRefreshMenuItem;

	protected static final String KEY_VIEW_TYPE = "view_type";

	protected GetDownloadServiceTool mGetDownloadServiceTool;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception

		try {
			// The host activity must implement GetDownloadServiceTool. Otherwise attaching fails
			// with a ClassCastException, and reBindToService would have no tool to use.
			mGetDownloadServiceTool = (GetDownloadServiceTool) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement GetDownloadServiceTool");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// mContext must be set before initUi, because checkSdSpace reads strings through it.
		mContext = getActivity();

		View rootView = inflater.inflate(R.layout.fragment_library, container, false);


		initUi(rootView);
		setHasOptionsMenu(true);

		// The archive view is chosen once, when the view is created. If the preference changes
		// later, the view has to be recreated or getArchiveView called again.
		getArchiveView();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The data is reloaded on every resume, so returning to the fragment always refreshes the
		// library.
		loadData();
	}

	protected abstract void loadData();


	/**
	 * Gets the archive of either SHOWN or HIDDEN, it does this based no a user preference within
	 * the app
	 */
	protected void getArchiveView(){
		if(mPreferences.showHiddenItems()){
			mArchiveView = ArchivedItems.ArchiveView.SHOWN;
		} else {
			mArchiveView = ArchivedItems.ArchiveView.HIDDEN;
		}
		
	}


	/**
	 * Gets the Users Library
	 */
	protected void getData(boolean refresh) {
		mListErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mGridView.setAdapter(null);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);

		MenuItem menuItemViewArchived = menu.findItem(R.id.menu_view_archived);
		// This assumes the menu inflated by the subclass contains menu_view_archived. Without it,
		// findItem returns null and this line throws.
		menuItemViewArchived.setChecked(mPreferences.showHiddenItems());
	}


	/**
	 * Sets the layout items
	 */
	protected void initUi(final View rootView) {


		mGridView = (GridView) rootView.findViewById(R.id.libraryGridView);
		mGridView.setOnItemClickListener(this);

		mFrameLayout = (FrameLayout) rootView.findViewById(R.id.libaryStorageSpace);

		mStorageTextFree = (TextView) rootView.findViewById(R.id.textLibraryStorageFree);
		mStorageTextUsed = (TextView) rootView.findViewById(R.id.textLibraryStorageUsed);

		mStorageBarFree = rootView.findViewById(R.id.viewLibraryStorageFree);
		mStorageBarUsed = rootView.findViewById(R.id.viewLibraryStorageUsed);


		mListErrorView = (ListErrorView) rootView.findViewById(R.id.libraryListErrorView);

		// This must run after the storage views above are found, because checkSdSpace writes to
		// them. It also needs mContext, which onCreateView sets before calling initUi.
		checkSdSpace();


		mEmptyView = rootView.findViewById(R.id.empty);

	}


	/**
	 * Used when an error occurs loading the library
	 */
	protected void errorProblemLoading() {
		mListErrorView.setVisibility(View.VISIBLE);
		mListErrorView.setTextResource(R.string.pm_library_error_loading);

		mEmptyView.setVisibility(View.GONE);

	}


	/**
	 * Used when the library has no titles
	 */
	protected void errorNoTitles() {
		mListErrorView.setVisibility(View.VISIBLE);
		mListErrorView.setTextResource(R.string.pm_library_no_titles);
		mListErrorView.setImageResource(R.drawable.error_vector_generic);

		mEmptyView.setVisibility(View.GONE);

	}


	/**
	 * Check the space left on the storege vs the space used
	 */
	protected void checkSdSpace() {

		// Any failure while reading storage or setting views is logged and then ignored. The
		// storage frame may already have been made visible with stale or empty text.
		try {


			mFrameLayout.setVisibility(View.VISIBLE);

			File path = mStorageLocation.getIssueStorageLocation();
			long totalSpace = path.getTotalSpace();
			long freeSpace = path.getUsableSpace();

			// Sizes are reduced to whole mebibytes by integer division before any other
			// arithmetic, so anything under 1048576 bytes counts as zero.
			double bytesPerMb = 1048576;

			totalSpace = totalSpace / (long) bytesPerMb;
			freeSpace = freeSpace / (long) bytesPerMb;

			// Used space is taken as total minus usable, so space reserved by the system but not
			// usable by the app is counted as used.
			long usedMb = totalSpace - freeSpace;
			double used = usedMb;
			double free = freeSpace;

			String usedString = mContext.getString(R.string.library_mb_used);
			// Above 1000 MB the value is shown in GB, rounded to two decimals by dividing by 1000.
			// For example, 12345 MB becomes 1234.5, rounds to 1235, and is shown as 12.35.
			if (used > 1000) {
				// Do gb

				used = (used / 1000) * 100;
				used = Math.round(used);
				used = used / 100;
				usedString = mContext.getString(R.string.library_gb_used);
			}

			String freeString = mContext.getString(R.string.library_mb_free);
			if (free > 1000) {
				// Do gb

				free = (free / 1000) * 100;
				free = Math.round(free);
				free = free / 100;
				freeString = mContext.getString(R.string.library_gb_free);
			}

			// The number is joined straight to the unit string, so any space between them has to
			// come from the string resource.
			mStorageTextUsed.setText(used + usedString);
			mStorageTextFree.setText(free + freeString);


			// The two bars share their LinearLayout by weight, so their widths stay in the ratio
			// of used to free megabytes. If both are zero the bar has nothing to split.
			mStorageBarUsed.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					(float) totalSpace - freeSpace));

			mStorageBarFree.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					(float) freeSpace));


		}catch (Exception e){
			e.printStackTrace();
			CrashReporter.log("Error checking used space on device", e);
		}

	}


	@Override
	public void onRefresh() {
		getData(true);
	}


	protected abstract void refreshAdapter(final Issue issue);

	protected abstract void refreshDownloadStatus();

	protected void deleteIssue(Issue issue){

		mLibraryUtils.deleteIssue(issue, mLibraryUtilsListener);

	}


	/**
	 * Listener for callbacks from the library utils
	 */
	protected LibraryUtils.OnLibraryUtilsListener mLibraryUtilsListener = new LibraryUtils.OnLibraryUtilsListener() {

		@Override
		public void refresh() {
			// Passing null asks the subclass to refresh the whole adapter rather than a single
			// issue.
			refreshAdapter(null);
		}

		@Override
		public void refreshDownload(Issue issue) {
			refreshAdapter(issue);
			refreshDownloadStatus();

		}

		@Override
		public void refreshDownload(int issueId) {
			// Only the adapter is redrawn here; the issue id itself is not used.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void reBindToService() {

			mGetDownloadServiceTool.getDownloadServiceTool().doBindService(mContext);

		}
	};





	/**
	 * Updates the UI once data has been loaded from the server
	 */
	protected void updateUi() {

		// Any exception while building the adapter is swallowed. The empty view stays hidden and
		// nothing replaces it.
		try {

			loadingFromServer = false;
			mEmptyView.setVisibility(View.GONE);

			if (mItems != null) {
				createAdapter();
			} else {
				Dialogs.showToastServerError(mContext);
			}

		} catch (Exception ignored) {

		}
	}

	/**
	 * Creates the adapter for the Library
	 */
	protected abstract void createAdapter();


	/**
	 * This is called when a user actually selects an item from the menu
	 */
	protected abstract void onActionDeleteItems(ActionMode mode);



	@Override
	public void showPopupMenu(View v, Magazine magazine) {
		// Override if needed
	}

	@Override
	public void showPopupMenu(final View v, final Issue issue) {
		// Override if needed
	}

	
}
