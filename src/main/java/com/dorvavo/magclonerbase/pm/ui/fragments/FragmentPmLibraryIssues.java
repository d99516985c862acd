/*
 * Shows the issues of one magazine, taken from the fragment arguments that getInstance stores,
 * with the magazine name as the action bar title. Before the base class loads the issues, getData
 * requests the home layout to pick up the toolbar logo, title colour and button colour, then calls
 * itself again. Both the success and error callbacks set mLoadedCustomColour, so the second call
 * always reaches the base loader, even when the layout request fails. The adapter is built with
 * whatever brand colour that layout gave.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.fragments.FragmentBaseLibraryIssues;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.datamodel.GetHomeLayout;
import com.dorvavo.magclonerreader.datamodel.Magazine;

public class FragmentPmLibraryIssues extends FragmentBaseLibraryIssues {

	private HomePmBaseActivity mActivity;
	private static final String KEY_MAGAZINE = "magazine";

	public static FragmentPmLibraryIssues getInstance(Magazine magazine) {
		FragmentPmLibraryIssues fragment = new FragmentPmLibraryIssues();
		Bundle args = new Bundle();
		args.putParcelable(KEY_MAGAZINE, magazine);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a HomePmBaseActivity or the cast throws ClassCastException; onResume,
		// the menu handler and the layout callback all rely on this field.
		mActivity = (HomePmBaseActivity) activity;
	}

	@Override
	public void onResume() {
		mActivity.setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION.LIBRARY);
		// The magazine, store flag and title are set again on every resume, ahead of
		// super.onResume(), not only when the view is created.
		mMagazine = getArguments().getParcelable(KEY_MAGAZINE);
		mShowStoreMenu = true;
		setupActionBar();
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set the context
		mContext = getActivity();
		//Get the magazine
		mMagazine = getArguments().getParcelable(KEY_MAGAZINE);
		//Always show the store menu in PM app
		mShowStoreMenu = true;

		setupActionBar();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Needs mMagazine to be set first; both callers read it from the arguments just before calling
	 * this.
	 */
	private void setupActionBar() {
		//Set the magazine name as the page title
		((BaseActivity) getActivity()).getSupportActionBar().setTitle(mMagazine.getName());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_store) {
			//Go to the store page for this magazine
			mActivity.loadFragmentTitleStorePage(mMagazine, false, "library");
			return true;
		}
		else if(item.getItemId() == android.R.id.home){
			//Go back to the main library page
			mActivity.getSupportFragmentManager().popBackStack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public Magazine getMagazine() {
		return mMagazine;
	}

	@Override
	protected void getData(final boolean forceRefresh) {
		//Get the custom colours for the toolbar and store menu
		if (!mLoadedCustomColour && mToolBarColour == 0) {
			// Runs only while no colour has been loaded, and each listener re-enters getData,
			// which then takes the else branch.
			mReaderRequests.getHomeLayout(forceRefresh, mMagazine, new Response.Listener<GetHomeLayout>() {
				@Override
				public void onResponse(GetHomeLayout response) {
					if (response != null && response.value != null) {
						mToolbarLogoUrl = response.value.AppLogoURL;
						mToolBarColour = response.value.getTitleColour();
						mBrandColour = response.value.getButtonColour();
						mActivity.setToolbar(response.value.getTitleColour(), true, response.value.AppLogoURL);
						mServerAppInfo.setAppSetupInfo(response.value);
					}
					// Set even when the response carries no value, so the recursive call below
					// goes to the base loader instead of sending the same layout request again.
					mLoadedCustomColour = true;
					getData(forceRefresh);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed layout request still counts as loaded, so the issues are fetched
					// without custom colours.
					mLoadedCustomColour = true;
					getData(forceRefresh);
				}
			});
		}
		else{
			//Have the custom colours
			super.getData(forceRefresh);
		}
	}

	@Override
	protected HomePageIssueAdapter getAdapter() {
		// mBrandColour holds the button colour from the layout response, or its earlier value if
		// that request failed.
		return new HomePageIssueAdapter(mContext, mFilteredItems, this, mBrandColour);
	}

}
