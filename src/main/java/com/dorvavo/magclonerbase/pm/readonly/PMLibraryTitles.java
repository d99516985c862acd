/*
 * A fragment that shows the user's magazine titles in a grid and lets them open, hide, unhide or
 * clear a title. loadData decides whether to force a refresh and calls getData. getData requests
 * all user titles, stores them, starts an issue request for each title and builds the adapter; it
 * retries once on failure. createAdapter rebuilds the filtered list from the full list on each
 * call, dropping archived titles when the archive view is hidden. The menu toggles, popup actions
 * and onResume all call it again. Grid positions index into the filtered list, which the adapter,
 * popup menu and item clicks share.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.PMLibraryTitlesAdapter;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibrary;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.utils.FileTools;

import java.util.ArrayList;

import javax.inject.Inject;

public class PMLibraryTitles extends FragmentBaseLibrary
{
	/**
	 * The full title list from the server. It stays null until the first response with titles, and
	 * several methods use that null to skip work.
	 */
	private ArrayList<Magazine> mMagazines;
	/**
	 * A copy of mMagazines with archived titles possibly removed. The positions the grid reports
	 * index into this list, not into mMagazines.
	 */
	private ArrayList<Magazine> mFilteredMagazines;
	@Inject FileTools mFileTools;
	@Inject AnalyticsSuite mAnalytics;
	/**
	 * This private flag is only ever set to true, so each fragment instance retries a failed title
	 * request at most once.
	 */
	private boolean mHasRetried;
	@Inject MCHelp mHelp;
	@Inject MCPreferences mPreferences;

	public static PMLibraryTitles newInstance()
	{
		return new PMLibraryTitles();
	}

	@Override
	public void onInject()
	{
		((BaseApplication)getActivity().getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mAnalytics.logEvent("view_library_titles");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initUi(View rootView)
	{
		super.initUi(rootView);
		// Hides the get-started panel.
		rootView.findViewById(R.id.library_get_started_root).setVisibility(View.GONE);
		((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
	}

	@Override protected void getData(final boolean forceRefresh)
	{
		super.getData(forceRefresh);
		mAppRequests.getAllUserTitles(new Response.Listener<GetMagazines>()
		{
			@Override public void onResponse(GetMagazines response)
			{
                // A null response, or one with a null value, is ignored: no error is shown and no
                // adapter is built.
                if (response != null && response.value!=null) {
                    if (response.value.size() > 0) {
                        mMagazines = response.value;
                        // Starts an issue request for every title before the adapter is built.
                        loadIssues(forceRefresh);
                        createAdapter();
                    } else {
                        errorNoTitles();
                    }
                }
			}
		}, new Response.ErrorListener()
		{
			@Override public void onErrorResponse(VolleyError error)
			{
				// The first error retries with forceRefresh false, even if the original call
				// forced a refresh. For example, tapping refresh calls getData(true); if that
				// fails, getData(false) runs; if that fails too, errorProblemLoading is shown.
				// Because the flag is never cleared, every later failure goes straight to the
				// error.
				if(mHasRetried){
					errorProblemLoading();
				} else {
					mHasRetried = true;
					getData(false);
				}
			}
		},forceRefresh);
	}

	private void loadIssues(boolean forceRefresh)
	{
		if(mMagazines==null){
			return;
		}
		for(Magazine magazine : mMagazines){
			// Null listeners are passed, so this method does not handle the results.
			mReaderRequests.getIssues(magazine,null,null, forceRefresh);
		}
	}

	@Override protected void createAdapter()
	{
		// Callers such as refreshAdapter may run before any titles have arrived, so the null case
		// shows the no-titles error instead of building an empty grid.
		if(mMagazines==null){
			errorNoTitles();
			return;
		}
		try{
			// Records the title update time each time the adapter is rebuilt.
			mPreferences.setLastTitleUpdate();
			// Filtering a copy leaves mMagazines intact. For example, with 5 titles of which 2 are
			// archived, the HIDDEN view shows 3 titles, and switching to SHOWN brings back all 5
			// without a new request.
			mFilteredMagazines = new ArrayList<Magazine>(mMagazines);
			if(mArchiveView == ArchivedItems.ArchiveView.HIDDEN){
				mArchivedItems.removeArchivedMagazines(mFilteredMagazines);
			}
			PMLibraryTitlesAdapter adapter = new PMLibraryTitlesAdapter(getActivity(), mFilteredMagazines, this);
			mGridView.setAdapter(adapter);
			mAdapter = adapter;
			mEmptyView.setVisibility(View.GONE);
		} catch (NullPointerException npe){
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.pm_library_titles,menu);
		// The refresh item is kept in mRefreshMenuItem before the base class sees the menu.
		mRefreshMenuItem = menu.findItem(R.id.menu_refresh);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
	}

	@Override protected void refreshAdapter(Issue issue)
	{
		// Any change to an issue rebuilds the whole title adapter.
		createAdapter();
	}

	@Override protected void refreshDownloadStatus()
	{

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.menu_refresh){
			// When offline, the refresh tap is consumed and nothing happens.
			if(!mDeviceInfo.isOnline()){
				return true;
			}
			getData(true);
			return true;
		}
		if(item.getItemId() == R.id.menu_view_archived)
		{
			// The new check state picks the archive view, is saved to preferences, and the grid is
			// rebuilt with that filter applied.
			item.setChecked(!item.isChecked());
			if(item.isChecked()){
				mArchiveView = ArchivedItems.ArchiveView.SHOWN;
			} else {
				mArchiveView = ArchivedItems.ArchiveView.HIDDEN;
			}
			mPreferences.setShowHiddenItems(item.isChecked());

			createAdapter();
			return true;
		}

		if(item.getItemId() == R.id.menu_help)
		{
			showHelpScreen("https://www.reader-help.example/information/amazon/faq.htm");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Skipped until titles have loaded. Otherwise the archive mode is read again, in case it
		// changed while the fragment was paused, before the grid is rebuilt.
		if(mMagazines!=null){
			// Refresh the archive filtering.
			getArchiveView();
			createAdapter();
		}
	}

	@Override
	public void showPopupMenu(final View view, final int position)
	{
		// Uses the filtered list, so the position matches what the grid displays.
		final Magazine magazine = mFilteredMagazines.get(position);
		PopupMenu popup = new PopupMenu(getActivity(), view);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			public boolean onMenuItemClick(final MenuItem item)
			{
				if (item.getItemId() == R.id.menu_archive)
				{
					// The archive item deletes downloaded issues but falls through to return
					// false, whereas hide and unhide return true.
					deleteAllIssues(magazine);
				}
				else if (item.getItemId() == R.id.menu_hide)
				{
					mArchivedItems.addMagazineToArchive(magazine);
					createAdapter();
					return true;
				}
				else if (item.getItemId() == R.id.menu_unhide)
				{
					mArchivedItems.removeMagazineFromArchive(magazine);
					createAdapter();
					return true;
				}
				return false;
			}
		});

		popup.inflate(R.menu.popup_library_titles);
		// Exactly one of hide or unhide is shown, chosen by the title's current archive state.
		boolean archived = mArchivedItems.isMagazineArchived(magazine);
		popup.getMenu().findItem(R.id.menu_hide).setVisible(!archived);
		popup.getMenu().findItem(R.id.menu_unhide).setVisible(archived);
		popup.show();
	}

	protected void deleteAllIssues(final Magazine magazine)
	{
		// Fetches the magazine's issues without forcing a refresh, then deletes local copies from
		// the response.
		mReaderRequests.getIssues(magazine, new Response.Listener<GetIssues>()
		{
			@Override
			public void onResponse(GetIssues response)
			{
				if(response==null || response.getIssuesArray(magazine)==null){
					return;
				}
                for (Issue issue : response.getIssuesArray(magazine)) {
                    // An issue is deleted only if it is owned and its download percentage is above
                    // 0. For example, an owned issue at 0 percent is left alone.
                    if (issue.isOwned()) {
                        int percentage = mFileTools.getIssueDownloadPercentage(issue);
						if(percentage>0){
	                        deleteIssue(issue);
						}
                    }
                }
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Any request error only shows a short server-error toast; no issues are deleted.
				showToast(R.string.toast_server_error, Toast.LENGTH_SHORT);
			}
		}, false);
	}

	@Override protected void onActionDeleteItems(ActionMode mode)
	{

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
	{
		// Indexes the filtered list, matching the grid's position.
		Magazine magazine = mFilteredMagazines.get(position);
		if(magazine!=null){
			PMLibraryIssues.show(mContext, magazine, itemView);
		}
	}

	@Override protected void loadData()
	{
		// A refresh is forced only when the device is online and the title data is stale. For
		// example, being offline with stale data gives getData(false).
		boolean forceRefresh = !mPreferences.isAllTitleDataFresh();
		boolean isOnline = mDeviceInfo.isOnline();
		getData(isOnline && forceRefresh);
	}

	protected void showHelpScreen(final String url)
	{
		// The same help dialog as the issues fragment: item 0 opens the url in WebViewActivity and
		// item 1 sends a help email.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.menu_help_faqs)
				.setItems(R.array.helpdialog, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
							case 0:
								WebViewActivity.show(getActivity(), url);
								break;
							case 1:
								mHelp.sendHelpEmail(getActivity());
								break;
						}
					}
				});
		builder.create().show();
	}
}
