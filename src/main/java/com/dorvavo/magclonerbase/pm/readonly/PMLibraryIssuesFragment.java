/*
 * A fragment that lists library issues in one of two modes: the latest issues, or the issues of a
 * single magazine passed in through its arguments. newInstance packs the mode flag and the
 * magazine into the arguments. onCreateView reads them back, logs an analytics event and sets the
 * action bar title before handing off to the base class. The options menu sends the store item to
 * the hosting HomePmBaseActivity and the help item to a dialog. That dialog either opens a web
 * page or sends a help email.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import javax.inject.Inject;

public class PMLibraryIssuesFragment extends FragmentBaseLibraryIssues
{
	/**
	 * Filled by the members injector that onInject reaches through the activity component, so it
	 * is only usable after onInject has run.
	 */
	@Inject
	AnalyticsSuite mAnalyticsSuite;
	@Inject MCHelp mHelp;

	/**
	 * The host activity, set in onAttach; only the store menu item uses it.
	 */
	private HomePmBaseActivity mPmActivity;

    /**
     * The flag and magazine go into the arguments so they survive the fragment being recreated.
     * The magazine is only read back when isLatestIssues is false.
     */
    public static PMLibraryIssuesFragment newInstance(boolean isLatestIssues, Magazine magazine)
	{
		PMLibraryIssuesFragment fragment = new PMLibraryIssuesFragment();
		Bundle args = new Bundle();
		args.putBoolean(KEY_LATEST_ISSUES, isLatestIssues);
		args.putParcelable("magazine", magazine);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// This cast throws ClassCastException if the fragment is attached to any activity that is
		// not a HomePmBaseActivity.
		mPmActivity = (HomePmBaseActivity)activity;
	}

	@Override
	public void onInject()
	{
		((BaseApplication)getActivity().getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// These fields are set before super.onCreateView runs, so the base class sees the mode and
		// context during its own view setup.
		mShowStoreMenu = true;
		mContext = getActivity();
		mIsLatestIssues = getArguments().getBoolean(KEY_LATEST_ISSUES, false);
		if (mIsLatestIssues)
		{
			mAnalyticsSuite.logEvent("view_library_latestissues");
		}
		else
		{
			// In latest-issues mode this branch is skipped, so mMagazine is not read from the
			// arguments and keeps whatever value it already had.
			mMagazine = getArguments().getParcelable("magazine");
			// In the proofing app the action bar title is left untouched.
			if(!mAppInfo.isProofingApp())
			{
				((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
				((BaseActivity) getActivity()).getSupportActionBar().setTitle(mMagazine.getName());
			}
			mAnalyticsSuite.magazineEvent("view_library_issues", mMagazine);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Keep the navigation drawer locked closed.
		DrawerLayout drawer = (DrawerLayout)getView().findViewById(R.id.drawer_layout);
		// The null check covers layouts that have no drawer_layout view.
		if(drawer!=null){
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the same "magazine" key the arguments use; in latest-issues mode this may
		// store null.
		outState.putParcelable("magazine", mMagazine);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.menu_store)
		{
			// Passes the current magazine and the source tag "library" to the host activity, which
			// opens its store page.
			mPmActivity.loadFragmentTitleStorePage(mMagazine, false, "library");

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
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// The store item stays hidden in latest-issues mode, since no single magazine is set, and
		// also in the proofing app.
		if (mIsLatestIssues || mAppInfo.isProofingApp())
		{
			menu.findItem(R.id.menu_store).setVisible(false);
		}
	}

	protected void showHelpScreen(final String url)
	{
		// In the dialog, item 0 opens the given url in WebViewActivity and item 1 sends a help
		// email; any other index does nothing.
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

	@Override protected HomePageIssueAdapter getAdapter()
	{
		// The adapter is built over mFilteredItems, with this fragment as its callback.
		return new HomePageIssueAdapter(mContext, mFilteredItems, this);
	}

	@Override
	public void showPopupMenu(final View view, Issue issue)
	{

	}


	@Override
	public void showPopupMenu(View view, Magazine magazine)
	{

	}
}
