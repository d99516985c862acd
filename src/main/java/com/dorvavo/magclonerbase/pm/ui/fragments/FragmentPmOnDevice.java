package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.firebase.CrashReporter;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.databases.json.JsonDB;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
import com.dorvavo.magclonerreader.utils.FileTools;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentPmOnDevice extends FragmentBaseLibraryIssues {

	protected static final String TAG = "PmDownloadIssueFragment";
	private static final String KEY_DOWNLOADEDISSUES = "downloadedissues";
	/**
	 * mMagazinesChecked is reset at each pass over the titles; mMagazinesToCheck is set from the
	 * titles response. Loading finishes when the two are equal.
	 */
	private int mMagazinesToCheck, mMagazinesChecked = 0;
	private HomePmBaseActivity mActivity;

	@Inject
	FileTools mFileTools;
	@Inject
	LocalIssueCache mLocalIssueCache;
	@Inject
	AnalyticsSuite mAnalyticsSuite;

	public static FragmentPmOnDevice newInstance() {
		return new FragmentPmOnDevice();
	}

	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (HomePmBaseActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION.ON_DEVICE);
		//Set to null so all issues downloaded are shown, not just specific magazine
		mMagazine = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Ensure the store icon is hidden
		mShowStoreMenu = false;
		//Set the context
		mContext = getActivity();

		mAnalyticsSuite.logEvent("view_library_ondevice");
		/**
		 * We need to check to see if we need to restore the issues in the adapter
		 * But we need to be careful to also create them in the adapter
		 */
		if (savedInstanceState != null) {
			// Restores the issue list saved in onSaveInstanceState; it may be null if none was
			// saved.
			mItems = savedInstanceState.getParcelableArrayList(KEY_DOWNLOADEDISSUES);
		}

		((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.pm_drawer_on_device);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//Disable drawer swipe in
		DrawerLayout drawer = (DrawerLayout) getView().findViewById(R.id.drawer_layout);
		if (drawer != null) {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	@Override
	protected void loadData() {
		// Shows the restored issues at once, before the disk scan runs.
		if (mItems != null && mItems.size() > 0) {
			//Show the issues that are already present
			setAdapter();
		}

		// A scan that returns true means the result is already on screen: downloaded issues were
		// found, or the storage folder is empty. Otherwise the server titles are asked for and
		// each one is checked.
		if (!getDownloadedIssues()) {
			getUserTitles(mItems == null || mItems.size() == 0);
		}
	}

	private void getUserTitles(boolean showEmptyView) {
		// A new pass over the titles starts its count again
		mMagazinesChecked = 0;
		// The spinner is only shown when no items are already displayed, so restored issues are
		// not covered.
		if (showEmptyView) {
			//We aren't already showing items, so we can show the spinner
			mEmptyView.setVisibility(View.VISIBLE);
		}
		//Get the magazines for the user
		mAppRequests.getAllUserTitles(new Response.Listener<GetMagazines>() {
			@Override
			public void onResponse(GetMagazines response) {
				if (!isAdded()) {
					//Only do something if the fragment is added to an activity
					return;
				}
				if (response != null && response.value != null) {
					//Set the size for checking all were retrieved
					mMagazinesToCheck = response.value.size();
					if (mMagazinesToCheck == 0) {
						errorNoTitles();
					}
					else {
						MCLog.v(TAG, "Magazines to check: " + mMagazinesToCheck);
						for (Magazine magazine : response.value) {
							getIssuesForTitle(magazine);
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showErrorMessage();
			}
		}, false);
	}

	private void getIssuesForTitle(final Magazine magazine) {
		mReaderRequests.getIssues(magazine, new Response.Listener<GetIssues>() {
			@Override
			public void onResponse(GetIssues response) {
				if (!isAdded()) {
					//Only do something if the fragment is added to an activity
					return;
				}
				if (response != null && response.getIssuesArray(magazine) != null) {
					//Now we check the status of the issues
					new GetDownloadedIssues().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response.getIssuesArray(magazine));
				} else {
					//A title without issues is checked too
					mMagazinesChecked++;
					checkFinishedGettingIssues();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				//Count this magazine as checked so we can tell when it's done
				mMagazinesChecked++;
				MCLog.v(TAG, "Magazines checked: " + mMagazinesChecked);
				checkFinishedGettingIssues();
			}
		}, false);
	}


	protected void checkFinishedGettingIssues() {
		// The no-downloads error is shown only after every magazine has been checked and none
		// added issues.
		if (mMagazinesChecked == mMagazinesToCheck && (mItems == null || mItems.size() == 0)) {
			//No issues downloaded
			showErrorMessage();
		}
	}

	/**
	 * Synchronized because the disk scan and the background results both feed into this list.
	 */
	private synchronized void addDownloadIssueToArray(ArrayList<Issue> issues) {
		if (mItems == null) {
			mItems = new ArrayList<>();
		}
		// Duplicates are found with Issue.equals, and each check walks the whole list.
		if (mItems.size() == 0) {
			mItems.addAll(issues);
		} else {
			//Make sure there are no duplicate entries
			for (Issue item : issues) {
				if (!mItems.contains(item)) {
					mItems.add(item);
				}
			}
		}
		setAdapter();
	}

	/**
	 * Sets or updates the adapter with the downloaded issues
	 */
	private void setAdapter() {
		if (mItems == null || mItems.size() == 0) {
			//No titles to show
			mGridView.setAdapter(null);
			mAdapter = null;
			showErrorMessage();
		}
		else {
			//Hide the progress bar
			mEmptyView.setVisibility(View.GONE);
			// A new adapter is built when none exists or the grid was cleared; otherwise the
			// current one is given the new list.
			if (mAdapter == null || mGridView.getAdapter() == null) {
				mAdapter = new HomePageIssueAdapter(mContext, mItems, this);
				mGridView.setAdapter(mAdapter);
			} else {
				mAdapter.setFilteredItems(mItems);
			}
		}
	}

	/**
	 * No issues have been downloaded, so show an alert message stating this
	 */
	private void showErrorMessage() {
		// Clears the grid's empty view so it does not show on top of the error view.
		mGridView.setEmptyView(null);
		mEmptyView.setVisibility(View.GONE);
		mListErrorView.setVisibility(View.VISIBLE);
		mListErrorView.setTextResource(R.string.pm_no_download_issues);
		mListErrorView.setImageResource(R.drawable.error_vector_download);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		//Hide the refresh menu option
		MenuItem refresh = menu.findItem(R.id.menu_refresh);
		refresh.setVisible(false);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the list so onCreateView can restore it without rescanning.
		savedInstanceState.putParcelableArrayList(KEY_DOWNLOADEDISSUES, mItems);
	}

	@Override
	protected void refreshAdapter(Issue issue) {
		if (mItems != null) {
			mItems.remove(issue);
		}
		setAdapter();
	}

	@Override
	public void showPopupMenu(View popupAnchor, Magazine magazine) {
		//Do nothing in this case
	}

	@Override
	public void showPopupMenu(View popupAnchor, Issue issue) {
		//Do nothing in this case
	}

	private boolean getDownloadedIssues() {
		ArrayList<Issue> issues = new ArrayList<>();

		File storageFile = null;
		try {
			storageFile = mStorageLocation.getIssueStorageLocation();
		} catch (FileNotFoundException e) {
			CrashReporter.log("Error getting issue storage location", e);
		}
		//Make sure the storage file isn't null
		if (storageFile != null) {

			// Calls listFiles more than once; it returns null if the path is not a readable
			// folder.
			if (storageFile.listFiles() == null || storageFile.listFiles().length == 0) {
				//There are no directories
				setAdapter();
				return true;
			}
			//Look inside the directory and check all the folders. Each folder should be a title
			for (File titlesDir : storageFile.listFiles()) {
				// The store_cache and galleries folders sit beside the title folders but hold no
				// issues.
				if (titlesDir.isDirectory() && !titlesDir.getName().equals("store_cache") && !titlesDir.getName().equals("galleries")) {
					//Title directory. Check for any subfolders - they *should* be issue directories
					if (titlesDir.listFiles() != null) {
						for (File issuesDir : titlesDir.listFiles()) {
							if (issuesDir.isDirectory()) {
								//Issue directory
								//Check there's an issue.bin file
								File issueBin = new File(issuesDir.getPath() + File.separator + JsonDB.ISSUE_FILE);
								if (issueBin.exists()) {
									try {
										Issue issue = mLocalIssueCache.getIssue(issueBin);
										// An issue counts as downloaded at 99 percent or more, or
										// when it has an EPUB that is fully downloaded.
										if (issue != null && mFileTools.getIssueDownloadPercentage(issue) >= 99) {
											//File is downloaded. Add to array
											issues.add(issue);
										}
										else if (issue != null && issue.getHasEPub() && mFileTools.isEpubDownloaded(issue)) {
											issues.add(issue);
										}
									}
									catch (IllegalStateException ise) {
										ise.printStackTrace();
										CrashReporter.log("Error finding downloaded issues", ise);
									}

								}
							}
						}
					}
				}
			}
		}
		if (issues.size() > 0) {
			addDownloadIssueToArray(issues);
			return true;
		}
		return false;
	}

	/**
	 * Get downloaded issues implementation.
	 * After the issues arrays have been retrieved, this will check which ones are downloaded.
	 * Returns all downloaded issues
	 */
	private class GetDownloadedIssues extends AsyncTask<ArrayList<Issue>, Void, ArrayList<Issue>> {
		@Override
		protected ArrayList<Issue> doInBackground(ArrayList<Issue>... params) {
			// Runs off the main thread because checking the download state reads from disk.
			return mLibraryUtils.getDownloadedIssues(params[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<Issue> result) {
			if (!isAdded()) {
				//Only do something if the fragment is added to an activity
				return;
			}
			mMagazinesChecked++;
			MCLog.v(TAG, "Magazines checked: " + mMagazinesChecked);
			if (result != null && result.size() > 0) {
				addDownloadIssueToArray(result);
			}
			checkFinishedGettingIssues();
		}
	}

	@Override
	protected HomePageIssueAdapter getAdapter() {
		return new HomePageIssueAdapter(mContext, mFilteredItems, this);
	}
}
