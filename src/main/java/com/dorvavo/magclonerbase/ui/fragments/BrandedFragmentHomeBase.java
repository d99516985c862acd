package com.dorvavo.magclonerbase.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.ActivityWelcomeTourBranded;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.debugTools.DebugSetup;
import com.dorvavo.magclonerreader.utils.MCLog;

/**
 * Store home screen for a single standalone magazine; decides whether to show the welcome tour
 * once issue and subscription prices are known. Subclasses supply push setup and purchase restore.
 */
public abstract class BrandedFragmentHomeBase extends FragmentBaseStoreIssues
{

	private static final String TAG = "BrandedFragmentHomeBase";

	/**
	 * Guards against starting the tour twice in one fragment instance; the saved preference only
	 * covers later launches.
	 */
	private boolean mHasShownWelcomeTour;
	private boolean mHasIssuePrices;
	private boolean mHasSubscriptionPrices;

	/**
	 * Called to have the fragment instantiate its user interface view.
	 * This is optional, and non-graphical fragments can return null (which
	 * is the default implementation).  This will be called between
	 * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
	 * <p/>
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
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
		Bundle savedInstanceState )
	{
		( (BaseApplication) getActivity().getApplication() ).getAppComponent()
			.plusActivityComponent( new ActivityModule( getActivity() ) )
			.inject( this );
		// Must follow injection, because mAppInfo is only set once inject() has run.
		isStandalone = true;
		mContext = getActivity();
		mMagazine = mAppInfo.getStandaloneMagazine();

		View view = inflater.inflate( R.layout.fragment_home_store, container, false );
		initUi( view );

		// Issues already held by this instance, as after a view recreation, are reused without
		// another fetch.
		if( mIssues != null )
		{
			loadingView.setVisibility(
				View.GONE );
			doLoadedIssues();
		}
		else
		{
			loadingView.setVisibility(
				View.VISIBLE );


			// Push setup and restore run only on a fresh start, not when rebuilding from saved
			// state.
			if( savedInstanceState == null )
			{
				getNewData( false );
				setUpPushNotifications();
				pixelMagsRestore();
			}
			else
			{
				getDataFromSavedState( savedInstanceState );
			}
		}
		return view;
	}

	protected abstract void setUpPushNotifications();
	protected abstract void pixelMagsRestore();

	@Override
	protected void doLoadedIssues()
	{
		MCLog.v( TAG, "doLoadedIssues" );
		// While the tour is still due and nothing is owned, the list is deliberately left
		// unhandled; showWelcomeTour later posts a call back here once the flag is set.
		if( !mHasShownWelcomeTour && !hasSeenWelcomeScreen() && shouldShowWelcome() )
		{
			if(hasPurchases()) {
				mHasShownWelcomeTour = true;
				super.doLoadedIssues();
			}
		}
		else
		{
			super.doLoadedIssues();
		}
	}

	/**
	 * Open the activity to display the tour of your magazine and app
	 */
	private void showWelcomeTour()
	{
		MCLog.v( TAG, "showWelcomeTour" );
		// A tour needs loaded subscription data and no owned issue; without subscription data the
		// tour activity gets nothing to offer.
		if( !shouldShowWelcome() || hasPurchases() || getSubscriptionsData() == null)
		{
			return;
		}

		if( hasSeenWelcomeScreen() || mHasShownWelcomeTour )
		{
			return;
		}

		mHasShownWelcomeTour = true;
		ActivityWelcomeTourBranded.show( this, mIssues, getSubscriptionsData() );
		// Marked seen right after launch, so a tour that is closed early is not shown again.
		mPreferences.setSeenWelcomeTour();

		/**
		 * Handle the loaded issues again shortly after the tour is started
		 */
		new Handler().postDelayed(
			new Runnable()
			{
				@Override
				public void run()
				{
					doLoadedIssues();
				}
			}, 500
		);
		MCLog.v( TAG, "Starting to show welcome tour" );
	}


	/**
	 * A debug switch forces false so the tour can be tested on accounts that own issues. Expects
	 * mIssues to be non-null; a null list would throw here.
	 */
	protected boolean hasPurchases()
	{
		if( DebugSetup.displayWelcomeScreen() )
		{
			return false;
		}

		for( Issue issue : mIssues )
		{
			if( issue.isOwned() )
			{
				return true;
			}
		}

		return false;
	}

	private boolean hasSeenWelcomeScreen()
	{
		if( DebugSetup.displayWelcomeScreen() )
		{

			return false;
		}
		return mPreferences.seenWelcomeTour();
	}

	/**
	 * True when the server enables the welcome screen, the latest issue is not free
	 * and subscriptions are available.
	 * @return
	 */
	private boolean shouldShowWelcome()
	{
		if( !mServerAppInfo.showWelcomeScreen() )
		{
			return false;
		}

		MCLog.v( TAG, "shouldShowWelcome" );
		// Only the first issue is checked for being free; an empty or null list means no tour.
		return mIssues != null && mIssues.size() > 0 && !mIssues.get( 0 ).isFree() && subscriptionsAvailable();
	}

	protected void issuePricesAdded()
	{
		mHasIssuePrices = true;
		MCLog.v( TAG, "Issue prices added" );

		if( readyToShowWelcomeTour() )
		{
			showWelcomeTour();
		}
	}
	protected void subscriptionPricesAdded()
	{
		mHasSubscriptionPrices = true;
		MCLog.v( TAG, "Subscription prices added" );

		if( readyToShowWelcomeTour() )
		{
			showWelcomeTour();
		}
	}

	/**
	 * Issue prices are always required; subscription prices are waited for only when a
	 * subscription can actually be bought.
	 */
	private boolean readyToShowWelcomeTour()
	{
		return mHasIssuePrices && ( mHasSubscriptionPrices || getSubscriptionsData() == null || !getSubscriptionsData().canBuySub() );
	}


	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Results from the welcome tour
		if( requestCode == ActivityWelcomeTourBranded.REQUEST_CODE )
		{
			if( resultCode == 6002 )
			{

				/**
				 * User wants to purchase the latest issue
				 */
				mPurchaseStart = PURCHASE_START_WELCOME;
				startBuyIssue(
					mLatestIssue );
			}
			else if( resultCode == 6003 )
			{

				/**
				 * User wants to purchase a subscription
				 */
				mPurchaseStart = PURCHASE_START_WELCOME;
				showSubscriptionsPopup();
			}
			else if( resultCode == 6004 )
			{

				/**
				 * User wants to login
				 */
				showLoginScreen();
			}
			else if( resultCode == 6005 )
			{

				/**
				 * Show the popup for the latest issue
				 */
				showIssuePopup(
					mLatestIssue, null );
			}
			else if( resultCode == 6006 )
			{

				/**
				 * User wants to restore their purchases
				 */
				showRestorePurchasesDialog();
			}

			return;
		}
		super.onActivityResult(
			requestCode, resultCode, data );
	}
}
