/*
 * Shows the titles the user owns as a grid in the library, and opens a title's issue list when one
 * is clicked. getData requests all user titles, forcing a server refresh only when asked and the
 * device is online; a good response replaces mItems and updates the UI, while an error shows a
 * message chosen by connectivity. createAdapter builds a filtered copy of mItems without archived
 * titles unless the archive view is SHOWN, and it runs again after hide, unhide or the archive
 * toggle. Each title's popup menu also offers to archive all its issues, which deletes the owned
 * issues with downloaded content once the user confirms. The base download and delete hooks are
 * left empty.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.PMLibraryTitlesAdapter;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibrary;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
import com.dorvavo.magclonerreader.downloaders.interfaces.OnUpdateDownloadStatus;

import java.util.ArrayList;

public class FragmentPmLibraryTitles extends FragmentBaseLibrary<Magazine> implements OnUpdateDownloadStatus {

	private HomePmBaseActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (HomePmBaseActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION.LIBRARY);

	}

	@Override
	protected void loadData() {
		// Title data that the preferences report as stale forces a refresh; the success callback
		// records the update with setLastTitleUpdate.
		getData(!mPreferences.isAllTitleDataFresh());
	}

	@Override
	protected void initUi(View view) {
		super.initUi(view);
		//Not interested in this
		view.findViewById(R.id.library_get_started_root).setVisibility(View.GONE);
		//Set the title
		((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.drawer_my_library);
	}

	@Override
	protected void getData(boolean forceRefresh) {
		super.getData(forceRefresh);
		//Only force a refresh of the titles when the device is online
		boolean refresh = forceRefresh && mDeviceInfo.isOnline();
		// The spinner is shown before the request and hidden in both callbacks.
		mEmptyView.setVisibility(View.VISIBLE);
		mAppRequests.getAllUserTitles(new Response.Listener<GetMagazines>() {
			@Override
			public void onResponse(GetMagazines response) {
				mEmptyView.setVisibility(View.GONE);
				if (response != null && response.value != null) {
					// mItems is replaced as a whole; a response with no value leaves the old list
					// in place and only hides the spinner.
					mItems = response.value;
					updateUi();
					mPreferences.setLastTitleUpdate();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mEmptyView.setVisibility(View.GONE);
				mListErrorView.setVisibility(View.VISIBLE);
				mListErrorView.setImageResource(R.drawable.error_vector_generic);
				// When offline, the error text is the no-internet message; otherwise it is the
				// generic loading error.
				if (!mDeviceInfo.isOnline()) {
					mListErrorView.setTextResource(R.string.pm_dialog_no_internt_title);
				}
				else {
					mListErrorView.setTextResource(R.string.pm_library_error_loading);
				}
			}
		}, refresh);

	}

	@Override
	protected void createAdapter() {
		// With an empty list no adapter is set, and errorNoTitles shows the empty state.
		if (mItems.size() == 0) {
			errorNoTitles();
		}
		else {
			try {
				// A copy, so removing archived titles leaves mItems intact: with 5 titles and 2
				// hidden, the grid shows 3 and mItems keeps 5, so unhiding needs no new request.
				mFilteredItems = new ArrayList<>(mItems);
				if (mArchiveView == ArchivedItems.ArchiveView.HIDDEN) {
					mArchivedItems.removeArchivedMagazines(mFilteredItems);
				}
				//Set the adapter
				mAdapter = new PMLibraryTitlesAdapter(mContext, mFilteredItems, this);
				mGridView.setAdapter(mAdapter);

				checkSdSpace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mFilteredItems, the list the adapter shows, not mItems.
		Magazine magazine = mFilteredItems.get(position);
		((HomePmBaseActivity) getActivity()).loadFragmentLibraryIssue(magazine);
	}

	@Override
	protected void onActionDeleteItems(ActionMode mode) {
		//Do nothing
	}

	@Override
	public void showPopupMenu(View popupAnchor, final int position) {
		// Taken from mFilteredItems for the same reason as in onItemClick, so the popup acts on
		// the card that was tapped.
		final Magazine magazine = mFilteredItems.get(position);
		PopupMenu popupMenu = new PopupMenu(getActivity(), popupAnchor);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Archiving only opens the confirmation dialog; the deletion happens in its
				// callback.
				if (item.getItemId() == R.id.menu_archive) {
					//The user wants to archive all issues from this title
					deleteAllIssues(magazine);
				}
				else if (item.getItemId() == R.id.menu_hide) {
					// Rebuilding the adapter drops the newly hidden title from the grid unless the
					// archive view is SHOWN.
					mArchivedItems.addMagazineToArchive(magazine);
					createAdapter();
					return true;
				}
				else if (item.getItemId() == R.id.menu_unhide) {
					mArchivedItems.removeMagazineFromArchive(magazine);
					createAdapter();
					return true;
				}
				return false;
			}
		});
		popupMenu.inflate(R.menu.popup_library_titles);

		// Only one of hide and unhide is visible, depending on the title's current archive state.
		boolean isArchived = mArchivedItems.isMagazineArchived(magazine);
		popupMenu.getMenu().findItem(R.id.menu_hide).setVisible(!isArchived);
		popupMenu.getMenu().findItem(R.id.menu_unhide).setVisible(isArchived);

		popupMenu.show();
	}

	protected void deleteAllIssues(final Magazine magazine) {
		showDialog(R.string.dialog_archive, R.string.dialog_archive_all_issues_message, R.string.ok, R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button starts the deletion; any other button just closes the
				// dialog.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					mReaderRequests.getIssues(magazine, new Response.Listener<GetIssues>() {
						@Override
						public void onResponse(GetIssues response) {
							if (response != null && response.getIssuesArray(magazine) != null) {
								for (Issue issue : response.getIssuesArray(magazine)) {
									// Skips issues that are not owned or have 0% downloaded, so
									// only issues with some local content are deleted.
									if (issue.isOwned() && mFileTools.getIssueDownloadPercentage(issue) > 0) {
										deleteIssue(issue);
									}
								}
								// Shown after the loop whether or not any issue was deleted.
								showToast(R.string.library_all_issues_archived, Toast.LENGTH_SHORT);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							showToast(R.string.toast_server_error, Toast.LENGTH_SHORT);
						}
					}, false);
				}
				dialog.dismiss();
			}
		});
	}

	// ---------------------------------------------------------------------------------------------
	//  OPTIONS MENU
	// ---------------------------------------------------------------------------------------------

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		//inflate the new menu
		inflater.inflate(R.menu.pm_library_titles, menu);
		//Store the refresh menu item
		mRefreshMenuItem = menu.findItem(R.id.menu_refresh);

		//Archived only available for PM app
		if(!mAppInfo.isPocketmagsApp()){
			// When the app check fails, the archived toggle is removed from view, so mArchiveView
			// cannot be changed from this menu.
			menu.findItem(R.id.menu_view_archived).setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			//Don't bother trying to refresh
			if (!mDeviceInfo.isOnline()) {
				// The tap is consumed with no request while offline.
				return true;
			} else {
				//Don't bother trying if we are already refreshing
				if (!loadingFromServer) {
					// loadingFromServer keeps a second refresh from starting while one is still
					// running.
					getData(true);
				}
			}
			return true;
		}
		else if(item.getItemId() == R.id.menu_view_archived){
			// The checked state is flipped by hand: checked maps to SHOWN, unchecked to HIDDEN,
			// and the choice is saved to preferences before the grid is rebuilt.
			item.setChecked(!item.isChecked());
			if (item.isChecked()) {
				mArchiveView = ArchivedItems.ArchiveView.SHOWN;
			}
			else {
				mArchiveView = ArchivedItems.ArchiveView.HIDDEN;
			}
			//Update preferences
			mPreferences.setShowHiddenItems(item.isChecked());
			//Recreate the adapter with the archived view set. If archive view is SHOWN then it's everything,
			//otherwise it's just items that aren't archived
			createAdapter();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Title cards hold no per-issue state, so there is nothing to update when an issue changes.
	 */
	@Override
	protected void refreshAdapter(Issue issue) {
		//Do nothing
	}

	@Override
	protected void refreshDownloadStatus() {
		//Nothing to refresh here
	}

	@Override
	public void updateDownloadStatus(int issueId) {
		// Title cards show no download progress
	}
}
