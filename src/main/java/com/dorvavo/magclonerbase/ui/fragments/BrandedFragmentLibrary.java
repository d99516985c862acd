package com.dorvavo.magclonerbase.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;

/**
 * Library screen for the branded app: a fixed magazine built from resources, no store menu and no
 * popup menus.
 */
public class BrandedFragmentLibrary extends FragmentBaseLibraryIssues
{

	/**
	 * @return Returns an instance of this fragment
	 */
	public static BrandedFragmentLibrary getInstance()
	{
		return new BrandedFragmentLibrary();
	}

	/**
	 * Called to have the fragment instantiate its user interface view.
	 * This is optional, and non-graphical fragments can return null (which
	 * is the default implementation).  This will be called between
	 * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
	 * <p>
	 * <p>If you return a View from here, you will later be called in
	 * {@link #onDestroyView} when the view is being released.
	 *
	 * @param inflater           The LayoutInflater object that can be used to inflate
	 *                           any views in the fragment,
	 * @param container          If non-null, this is the parent view that the fragment's
	 *                           UI should be attached to.  The fragment should not add the view itself,
	 *                           but this can be used to generate the LayoutParams of the view.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 *                           from a previous saved state as given here.
	 * @return Return the View for the fragment's UI, or null.
	 */
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		mContext = getActivity();
		// The title id string must parse as an integer, or Integer.valueOf throws
		// NumberFormatException while the view is created. Fields not needed here are left empty.
		mMagazine = new Magazine(
			getString( R.string.guid ),
			getString( R.string.app_name ),
			"",
			"",
			Integer.valueOf( getString( R.string.title_id ) ),
			"",
			"",
			"",
			"",
			""
		);
		// Both fields are set before calling super, since the base onCreateView reads them while
		// building the view.
		mShowStoreMenu = false;
		return super.onCreateView(
			inflater,
			container,
			savedInstanceState
		);
	}

	@Override
	public void showPopupMenu( View view, Magazine magazine )
	{
		//no popup menu in the branded library
	}

	@Override
	public void showPopupMenu( View view, Issue issue )
	{
		//no popup menu in the branded library
	}

	@Override
	protected HomePageIssueAdapter getAdapter()
	{
		// The brand colour is passed so that issue items use the app's own colour.
		return new HomePageIssueAdapter(
			mContext,
			mFilteredItems,
			this,
			mBrandColour
		);
	}
}
