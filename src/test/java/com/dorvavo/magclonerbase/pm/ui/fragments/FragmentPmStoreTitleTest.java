/*
 * Robolectric tests of a title's store page: each builds HomePmGoogleActivity on a 360x640dp
 * screen, loads one title's page through loadFragmentTitleStorePage and waits for the loading
 * screen to hide. setUp starts a fresh BackendServer, points ServerAppInfo at it and seeds the
 * billing service with prices for issues 5003 and 5002; tearDown stops and clears both. The tests
 * then read prices and grids, drive popups by handing their results back by hand, share, check the
 * large-screen specials panel, and reload after the server is gone.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerbase.ui.popups.issue.PopupIssue;
import com.dorvavo.magclonerbase.ui.popups.subscriptions.PopupSubscriptions;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.start.StartLauncher;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * A title's store page in the store app (FragmentPmStoreTitleGoogle on FragmentBaseStoreIssues),
 * opened from HomePmGoogleActivity against the back-end stand-in and the Play billing stand-in.
 * The stand-in's "Home Defender" has March 2026 as its latest issue, then a special, two monthly
 * issues and a free starter guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FragmentPmStoreTitleTest {

	/**
	 * The title's GUID, which is also the tag the page fragment is found under.
	 */
	private static final String HOME_DEFENDER = "b7c5e2a0-0001-4000-8000-000000000001";

	private BackendServer mServer;
	private HomePmGoogleActivity mActivity;

	@Before
	public void setUp() throws Exception {
		mServer = new BackendServer().start();
		System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
		PlayBillingService.get().reset();
		// Prices are given in micros as well as text: 3990000 micros is 3.99.
		PlayBillingService.get().addProduct("inapp", "issue.homedefender.5003", "£3.99", 3990000, "GBP");
		PlayBillingService.get().addProduct("inapp", "issue.homedefender.5002", "£3.49", 3490000, "GBP");
	}

	@After
	public void tearDown() {
		mServer.stop();
		// Cleared again so products added here are not left for the next test.
		PlayBillingService.get().reset();
	}

	private FragmentPmStoreTitle openHomeDefender() throws Exception {
		return openTitle(HOME_DEFENDER, "Home Defender", 101);
	}

	private FragmentPmStoreTitle openTitle(String guid, String name, int titleId) throws Exception {
		mActivity = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
		StartLauncher.settle();
		// Only the GUID, name and title id are filled in; the remaining strings are empty.
		Magazine magazine = new Magazine(guid, name, "", "", titleId, "", "", "", "", "");
		mActivity.loadFragmentTitleStorePage(magazine, false, "test");
		StartLauncher.settle();
		FragmentPmStoreTitle fragment = (FragmentPmStoreTitle) mActivity.getSupportFragmentManager().findFragmentByTag(guid);
		assertNotNull(fragment);
		// A hidden loading screen is the sign that the page has finished loading.
		assertEquals(View.GONE, view(fragment, R.id.storePurchaseLoadingScreen).getVisibility());
		return fragment;
	}

	private static View view(FragmentPmStoreTitle fragment, int id) {
		return fragment.getView().findViewById(id);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void titlePageShowsLatestIssueGridAndStorePrices() throws Exception {
		FragmentPmStoreTitle fragment = openHomeDefender();

		assertEquals("March 2026", text(view(fragment, R.id.home_latest_issue_textview_title)));
		// The latest issue's buy button and the grid cells carry the Play store's prices.
		assertEquals("£3.99", text(view(fragment, R.id.home_latest_issue_button_buy)));
		GridView grid = (GridView) view(fragment, R.id.homepage_gridView);
		// The latest issue is shown apart from the grid, so the grid holds only the special, the
		// two monthly issues and the starter guide.
		assertEquals(4, grid.getAdapter().getCount());
		int february = position(grid, "February 2026");
		// Asking the adapter for a fresh view reads a cell's contents without needing the grid to
		// lay it out.
		View card = grid.getAdapter().getView(february, null, grid);
		assertEquals("£3.49", text(card.findViewById(R.id.card_textview_price)));
		View free = grid.getAdapter().getView(position(grid, "Starter Guide"), null, grid);
		// A free issue shows the store_free text instead of a price.
		assertEquals(mActivity.getString(R.string.store_free), text(free.findViewById(R.id.card_textview_price)));
		// Subscription offers exist and nothing is owned, so the subscription bar shows.
		assertEquals(View.VISIBLE, view(fragment, R.id.home_latest_issue_relativelayout_subs).getVisibility());
		assertEquals("Home Defender", mActivity.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void unownedIssueOpensItsPopupAndItsAnswerReachesThePage() throws Exception {
		FragmentPmStoreTitle fragment = openHomeDefender();
		GridView grid = (GridView) view(fragment, R.id.homepage_gridView);
		int february = position(grid, "February 2026");

		grid.performItemClick(null, february, 0);

		ShadowActivity shadow = shadowOf(mActivity);
		ShadowActivity.IntentForResult popup = shadow.getNextStartedActivityForResult();
		assertEquals(PopupIssue.class.getName(), popup.intent.getComponent().getClassName());
		// The clicked cell is issue 5002, whose product was priced at 3.49 in setUp.
		assertEquals(5002, ((Issue) popup.intent.getParcelableExtra("issue")).getId());

		// Closed without a choice: the page stays, and a title with one special has no specials
		// panel to reveal.
		PopupIssue shown = Robolectric.buildActivity(PopupIssue.class, popup.intent).setup().get();
		shown.findViewById(R.id.popup_issue_button_close).performClick();
		// Robolectric does not deliver a started activity's result by itself, so the popup's
		// result code and intent are passed back to the home activity by hand.
		shadow.receiveResult(popup.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
		// Four seconds runs past the three-second delay after which a specials header would show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, view(fragment, R.id.homepage_specials_dragview).getVisibility());

		// The popup's "subscriptions" answer opens the title's subscription offers.
		grid.performItemClick(null, february, 0);
		popup = shadow.getNextStartedActivityForResult();
		shown = Robolectric.buildActivity(PopupIssue.class, popup.intent).setup().get();
		shown.findViewById(R.id.popup_issue_button_subscribe).performClick();
		shadow.receiveResult(popup.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
		// The subscribe answer makes the page start the subscriptions popup for a result.
		ShadowActivity.IntentForResult subscriptions = shadow.getNextStartedActivityForResult();
		assertEquals(PopupSubscriptions.class.getName(), subscriptions.intent.getComponent().getClassName());
		GetSubscriptions.GetSubscriptionsValue offers = subscriptions.intent.getParcelableExtra("subscriptions");
		assertTrue(offers.getListSubsInfoAppData().size() > 0);
		// The latest issue's price, the one set for product 5003, travels with the offers.
		assertEquals("£3.99", subscriptions.intent.getStringExtra("latestprice"));
	}

	@Test
	public void shareSendsTheLatestIssue() throws Exception {
		openHomeDefender();

		// clickMenuItem returns true only when the menu item is handled.
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_share_single));

		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share subject ends with the latest issue's name.
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("March 2026"));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsTwoOrMoreSpecialsInTheirOwnPanel() throws Exception {
		// "Cycle Monthly" has two specials, Trail Special and Gravel Special.
		FragmentPmStoreTitle fragment = openTitle("c55d9e31-0103-47b8-8e0f-cyclemonthly", "Cycle Monthly", 103);

		GridView grid = (GridView) view(fragment, R.id.homepage_gridView);
		GridView specials = (GridView) view(fragment, R.id.homepage_gridview_specials);
		// On a large screen the two specials leave the main grid for their own panel, so each grid
		// holds two.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(2, specials.getAdapter().getCount());
		// position doubles as an assertion here: it throws when the name is absent.
		position(specials, "Trail Special");
		position(specials, "Gravel Special");
		// The subtitle is "**2 " followed by the plural string for a count of two.
		assertEquals("**2 " + mActivity.getResources().getQuantityString(R.plurals.special_issues_new_issues, 2),
				text(view(fragment, R.id.homepage_textview_specials_subtitle)));
		// The panel's header peeks in after three seconds.
		View header = view(fragment, R.id.homepage_specials_dragview);
		assertEquals(View.GONE, header.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.VISIBLE, header.getVisibility());
	}

	@Test
	public void aReloadThatFailsAfterThePageIsLeftShowsNoError() throws Exception {
		openHomeDefender();
		// Stopping the server makes the next reload fail.
		mServer.stop();

		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_refresh));
		// Navigating home before the failure is handled leaves the title page, and
		// executePendingTransactions makes that removal take effect at once.
		mActivity.onNavigation(NavigationDrawerBase.NAVIGATION.HOME);
		mActivity.getSupportFragmentManager().executePendingTransactions();
		StartLauncher.settle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Either no dialog was ever shown or the latest one is not showing.
		assertTrue(dialog == null || !dialog.isShowing());
	}

	/**
	 * Linear search by issue name; an AssertionError naming the missing issue fails the test
	 * instead of returning a negative index.
	 */
	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((Issue) grid.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError("No " + name + " in the grid");
	}
}
