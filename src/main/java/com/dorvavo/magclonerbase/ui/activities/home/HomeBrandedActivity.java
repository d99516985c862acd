/*
 * Hosts the branded home screen: one content frame whose fragment is swapped between a store home
 * page, a library and bookmarks, steered by a navigation drawer. onCreate builds the layout and
 * the drawer, which is locked on a fresh start until loadFragmentHomePage unlocks it. Drawer
 * choices, account list clicks and one activity result all go through loadFragmentHomePage and
 * then getHomepageFragment, which flushes the pending transaction so the home fragment can be
 * called at once. Purchase results are passed on to whichever fragment is tagged as home.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.ui.dialogs.RestorePurchaseDialog;
import com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentAmazonHome;
import com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentGoogleHome;
import com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentLibrary;
import com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedFragment;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase.NAVIGATION;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBranded;
import com.dorvavo.magclonerbase.ui.navigation.iNavigationDrawerCallback;
import com.dorvavo.magclonerreader.utils.Dialogs;

import javax.inject.Inject;

@SuppressLint("Registered")
public class HomeBrandedActivity extends HomeBaseActivity implements iNavigationDrawerCallback {


	/**
	 * Filled by the activity component in onInject; mUserPreferences decides whether
	 * showNavigationDrawer opens the drawer, and mHelp sends the help e-mail from the account
	 * list.
	 */
	@Inject UserPreferences mUserPreferences;
	@Inject MCHelp mHelp;


	/**
	 * Null until setupNavigationDrawer runs in onCreate; loadFragmentHomePage, onPostCreate and
	 * onConfigurationChanged check for null, while the other callers use it directly.
	 */
	private NavigationDrawerBranded mNavigationDrawer;


	@Override
	public void onInject() {
		((BaseApplication) getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(this))
				.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_branded);
		initUi();
		setupNavigationDrawer(savedInstanceState);
		// Runs only on a fresh start, not when the activity is recreated from saved state.
		if (savedInstanceState == null) {
			startupTesting();
		}
	}

	private void startupTesting() {

	}

	/**
	 * Reuses a fragment already tagged TAG_HOME unless forceNew is set, so repeated calls keep the
	 * same home page; a new one is the Amazon or Google variant according to mAppInfo.isAmazon().
	 * commitAllowingStateLoss lets the switch go through even after the activity state has been
	 * saved.
	 */
	@Override
	public void loadFragmentHomePage(boolean forceNew, boolean checkIntents){
		try {
			Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
			if(f == null || forceNew) {
				if(mAppInfo.isAmazon()){
					f = new BrandedFragmentAmazonHome();
				} else {
					f = new BrandedFragmentGoogleHome();
				}
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f, TAG_HOME).commitAllowingStateLoss();
			if (mNavigationDrawer != null) {
				mNavigationDrawer.setCurrentNavigationOption(NAVIGATION.HOME);
				// Unlocks the drawer that setupNavigationDrawer locks on a fresh start.
				mNavigationDrawer.setLocked(false);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	private void loadFragmentLibrary() {

		try {
			Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_LIBRARY);
			if(f == null) {
				f = new BrandedFragmentLibrary();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f, TAG_LIBRARY).commit();
			mNavigationDrawer.setCurrentNavigationOption(NAVIGATION.LIBRARY);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void loadBookmarks() {
		try {
			// The drawer option is marked before the transaction, so it stays set even if the
			// commit throws.
			mNavigationDrawer.setCurrentNavigationOption(NAVIGATION.BOOKMARKS);
			Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_BOOKMARKS);
			if(f == null) {
				f = new BookmarkBrandedFragment();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f, TAG_BOOKMARKS).commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back from the library or bookmarks returns to the home page instead of leaving; the
		// default back handling runs only when the home fragment is present.
		if(getSupportFragmentManager().findFragmentByTag(TAG_HOME) == null) {
			loadFragmentHomePage(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void setupNavigationDrawer(Bundle savedInstanceState) {
		mNavigationDrawer = new NavigationDrawerBranded(this);
		mNavigationDrawer.initNavigationDrawer(savedInstanceState, this, this);
		// Locked only on a fresh start; after recreation it is not locked here.
		if(savedInstanceState == null){
			mNavigationDrawer.setLocked(true);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(mNavigationDrawer != null) {
			mNavigationDrawer.onPostCreate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		if(mNavigationDrawer != null) {
			mNavigationDrawer.onConfigurationChanged(newConfig);
		}
	}


	/**
	 * Returns true for each option handled here and defers any other to the superclass. The
	 * voucher, print subscription, restore and login options first make sure the home page is
	 * shown, then open the matching screen on it.
	 */
	@Override
	public boolean onNavigation(NAVIGATION navigation) {
		if (navigation == NAVIGATION.LIBRARY) {
			loadFragmentLibrary();
		} else if (navigation == NAVIGATION.BOOKMARKS) {
			loadBookmarks();
		} else if(navigation == NAVIGATION.VOUCHER) {
			loadFragmentHomePage(false);
			getHomepageFragment().showGiftActivation();
		} else if(navigation == NAVIGATION.PRINT_SUB) {
			loadFragmentHomePage(false);
			getHomepageFragment().showApiLogin();
		} else if(navigation == NAVIGATION.RESTORE) {
			loadFragmentHomePage(false);
			getHomepageFragment().showRestorePurchasesDialog();
		} else if(navigation == NAVIGATION.LOGIN) {
			loadFragmentHomePage(false);
			getHomepageFragment().showLoginScreen();
		} else if(navigation == NAVIGATION.CLOSED_DRAWER) {
			// Acts only when the shown fragment is a FragmentBaseStoreIssues; otherwise closing
			// the drawer does nothing.
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if(f instanceof FragmentBaseStoreIssues) {
				((FragmentBaseStoreIssues) f).showSpecialIssues();
			}
		} else {
			return super.onNavigation(navigation);
		}
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer gets the first chance at the item, for example its toggle, before the
		// superclass.
		if (mNavigationDrawer.onOptionsItemSelected(item)) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onListItemClick(int listId, int position) {
		// Every other account position needs a connection: position 2 while offline shows the
		// no-internet toast and returns without loading the home page. Positions outside 0 to 4 do
		// nothing.
		if(listId == RestorePurchaseDialog.LIST_ACCOUNT) {
			// position 4 (help e-mail) works offline
			if(position != 4 && !mDeviceInfo.isOnline()) {
				Dialogs.showToastNoInternet(this);
				return;
			} else {
				switch (position) {
					case 0:
						loadFragmentHomePage(false);
						getHomepageFragment().restorePurchases();
						break;
					case 1:
						loadFragmentHomePage(false);
						LoginTools.showLoginPm(this);
						break;
					case 2:
						loadFragmentHomePage(false);
						getHomepageFragment().showGiftActivation();
						break;
					case 3:
						loadFragmentHomePage(false);
						getHomepageFragment().showApiLogin();
						break;
					case 4:
						mHelp.sendHelpEmail(this);
						break;
				}
			}
		} else if(listId == RestorePurchaseDialog.LIST_PRINT) {
			// Print list positions have no connection check here; positions outside 0 to 2 do
			// nothing.
			switch (position) {
				case 0:
					loadFragmentHomePage(false);
					getHomepageFragment().showApiLogin();
					break;
				case 1:
					loadFragmentHomePage(false);
					getHomepageFragment().restorePurchases();
					break;
				case 2:
					loadFragmentHomePage(false);
					LoginTools.showLoginPm(this);
					break;
			}
		}
	}

	/**
	 * Runs pending transactions first so a fragment just committed by loadFragmentHomePage is
	 * attached before the lookup; the cast assumes the frame now holds a FragmentBaseStoreIssues.
	 */
	private FragmentBaseStoreIssues getHomepageFragment() {
		getSupportFragmentManager().executePendingTransactions();
		return (FragmentBaseStoreIssues) getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Returns whether the drawer was opened, which happens only when the user preference allows
	 * it.
	 */
	public boolean showNavigationDrawer() {
		if(mUserPreferences.shouldShowNavigationDrawer()) {
			mNavigationDrawer.open();
			return true;
		}
		return false;
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 3007: store login succeeded
		if(resultCode == 3007){
			loadFragmentHomePage(false);
			getHomepageFragment().showApiLogin();
		} else {
			// Every other result code goes to the superclass unchanged.
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void sendPurchaseIntentToFragment(int requestCode, int resultCode, Intent data) {
		// Passes a purchase result straight to the home fragment; when no fragment is tagged
		// TAG_HOME the result is dropped.
		Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
		if(f != null) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

}
