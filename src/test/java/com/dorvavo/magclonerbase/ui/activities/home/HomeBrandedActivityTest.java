/*
 * Tests the branded, single-title home activity against a BackendServer and a PlayBillingService
 * loaded with one in-app issue product and one monthly subscription. setUp sets the store-app flag
 * property to false and resets billing. It then builds and resumes HomeBrandedActivity and settles
 * its start-up requests before any test runs; tearDown undoes the property and the billing state.
 * The tests drive the drawer, the options menu, list clicks and activity results. They call
 * StartLauncher.settle after each step so network answers and fragment changes have landed before
 * fragments are looked up by tag or by container id.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.LoginActivity;
import com.dorvavo.magclonerbase.ui.activities.ActivityWelcomeTourBranded;
import com.dorvavo.magclonerbase.pm.readonly.FragmentReadOnlyLogin;
import com.dorvavo.magclonerbase.ui.activities.morefrompub.MoreFromPublisherActivity;
import com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentGoogleHome;
import com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentLibrary;
import com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkBrandedFragment;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase.NAVIGATION;
import com.dorvavo.magclonerreader.datamodel.Issue;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The branded (one title) app: HomeBrandedActivity with the branded settings, against the back-end
 * stand-in, whose title "Home Defender" (publisher Harbour Press, two titles) has March 2026 as its
 * latest issue, a special, two monthly issues and a free starter guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeBrandedActivityTest {

	/**
	 * GUID of the server's catalogue title, used to change that title's flags on the server.
	 */
	private static final String HOME_DEFENDER = "b7c5e2a0-0001-4000-8000-000000000001";

	private BackendServer mServer;
	private ActivityController<HomeBrandedActivity> mController;
	private HomeBrandedActivity mActivity;

	@Before
	public void setUp() throws Exception {
		mServer = new BackendServer().start();
		System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
		// Set before the activity is built, so it starts with this flag; tearDown clears it so
		// later test classes see the default.
		System.setProperty("magcloner.is_pocketmags_app", "false");
		PlayBillingService.get().reset();
		// Prices are in micros, so 3990000 stands for 3.99 in GBP. The product id carries issue id
		// 5003.
		PlayBillingService.get().addProduct("inapp", "issue.homedefender.5003", "£3.99", 3990000, "GBP");
		// A subscription product, whose presence goes with the subscribe block the first test
		// expects to be visible.
		PlayBillingService.get().addProduct("subs", "sub.homedefender.1m", "£2.99", 2990000, "GBP");
		mController = Robolectric.buildActivity(HomeBrandedActivity.class).setup();
		mActivity = mController.get();
		StartLauncher.settle();
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("magcloner.is_pocketmags_app");
		PlayBillingService.get().reset();
	}

	private BrandedFragmentGoogleHome home() {
		// The title page is found by its HOME tag, wherever it sits. Tests assert it is non-null
		// to show the title page is still there.
		return (BrandedFragmentGoogleHome) mActivity.getSupportFragmentManager().findFragmentByTag("HOME");
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void startUpShowsTheTitlePageAndTheMoreFromPublisherButton() throws Exception {
		View page = home().getView();
		assertEquals("March 2026", text(page.findViewById(R.id.home_latest_issue_textview_title)));
		assertEquals(4, ((GridView) page.findViewById(R.id.homepage_gridView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.home_latest_issue_relativelayout_subs).getVisibility());

		// Harbour Press has two titles: the drawer's button shows and lists them.
		View button = mActivity.findViewById(R.id.drawer_button_morefrompub);
		assertEquals(View.VISIBLE, button.getVisibility());
		// Clears earlier launches, so the next started activity read is the one the button caused.
		shadowOf(mActivity).clearNextStartedActivities();
		button.performClick();
		StartLauncher.settle();
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(MoreFromPublisherActivity.class.getName(), started.getComponent().getClassName());
		// Built from the captured intent, so the screen gets what the button passed. After its
		// request settles, the list is expected to hold the publisher's two titles.
		MoreFromPublisherActivity more = Robolectric.buildActivity(MoreFromPublisherActivity.class, started).setup().get();
		StartLauncher.settle();
		assertEquals(2, ((ListView) more.findViewById(R.id.more_from_pub_list)).getAdapter().getCount());
	}

	@Test
	public void drawerOpensLibraryAndBookmarksAndBackReturnsHome() throws Exception {
		// The page handles its issues again half a second after opening the welcome tour.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StartLauncher.settle();
		// Sections are switched through onNavigation directly, and the fragment in content_frame
		// is checked after each switch.
		mActivity.onNavigation(NAVIGATION.LIBRARY);
		StartLauncher.settle();
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BrandedFragmentLibrary);

		mActivity.onNavigation(NAVIGATION.BOOKMARKS);
		StartLauncher.settle();
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BookmarkBrandedFragment);

		// Back from bookmarks is expected to leave the HOME fragment in place.
		mActivity.onBackPressed();
		StartLauncher.settle();
		assertNotNull(home());
	}

	@Test
	public void accountListEntriesOpenTheirScreens() throws Exception {
		// Settings list, position 1: the store login, over the title page.
		mActivity.onListItemClick(10000, 1);
		StartLauncher.settle();
		// Checked on the window's content container, not content_frame, which is where the title
		// page is checked to remain.
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentReadOnlyLogin);
		assertNotNull(home());

		// Store list, position 0: the print-subscriber login, from the library, goes back to the title page first.
		mActivity.onNavigation(NAVIGATION.LIBRARY);
		StartLauncher.settle();
		// Cleared, so the login launch after the click is the started activity read below.
		shadowOf(mActivity).clearNextStartedActivities();
		mActivity.onListItemClick(20000, 0);
		StartLauncher.settle();
		assertNotNull(home());
		// Only checks that some activity was started; its target class is not checked.
		assertNotNull(shadowOf(mActivity).getNextStartedActivity());
	}

	@Test
	public void welcomeTourOpensForANewUserAndItsChoiceReachesTheTitlePage() throws Exception {
		// Once prices and subscriptions are in, the tour opens on its own, once: at start-up when
		// the subscriptions come before the prices, else on the next load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StartLauncher.settle();
		// The refresh forces a second load, which covers the case where the tour waits for the
		// next load. In either case exactly one tour launch must have been recorded.
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_refresh));
		StartLauncher.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StartLauncher.settle();
		List<Intent> tours = new ArrayList<>();
		// Uses up every started intent and keeps only the tour launches, so the list size is the
		// number of times the tour opened.
		for (Intent next; (next = shadowOf(mActivity).getNextStartedActivity()) != null; ) {
			if (ActivityWelcomeTourBranded.class.getName().equals(next.getComponent().getClassName())) {
				tours.add(next);
			}
		}
		assertEquals(1, tours.size());

		// It offers the title's issues; its "restore" choice answers 6006 to request 6001.
		Intent tourIntent = tours.get(0);
		// The issues travel as a parcelable array list extra, and five are expected.
		assertEquals(5, tourIntent.getParcelableArrayListExtra("issues").size());
		ActivityWelcomeTourBranded tour =
				Robolectric.buildActivity(ActivityWelcomeTourBranded.class, tourIntent).setup().get();
		tour.findViewById(R.id.welcome_button_restore).performClick();
		assertTrue(tour.isFinishing());
		assertEquals(6006, shadowOf(tour).getResultCode());

		// The title page answers that choice with the restore dialog.
		home().onActivityResult(6001, 6006, null);
		StartLauncher.settle();
		assertNotNull(mActivity.getSupportFragmentManager().findFragmentByTag("restoredialog"));
	}

	@Test
	public void loginFromTheDrawerOrTheMenuClosesAndThePageReloadsWithTheAccountsIssues() throws Exception {
		// Menu actions wait for the first load, which the welcome tour holds back half a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StartLauncher.settle();
		shadowOf(mActivity).clearNextStartedActivities();
		mActivity.findViewById(R.id.drawer_button_login).performClick();
		// The drawer button starts the login screen at once. Reading that intent here uses it up,
		// so the menu item's launch is the one read next.
		assertEquals(LoginActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_login).isVisible());
		// Robolectric's clickMenuItem returns whether the item was handled, hence the assertTrue.
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_login));
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		StartLauncher.settle();
		((EditText) loginScreen.findViewById(R.id.readOnlyLoginEmail)).setText("reader@example.com");
		((EditText) loginScreen.findViewById(R.id.readOnlyLoginPassword)).setText("reader1");
		loginScreen.findViewById(R.id.readOnlyLoginButton).performClick();
		StartLauncher.settle();
		assertTrue(loginScreen.isFinishing());

		// Back on the page with its answer, it loads again: the reader owns January 2026.
		mController.pause();
		shadowOf(mActivity).receiveResult(started, shadowOf(loginScreen).getResultCode(), null);
		mController.resume();
		StartLauncher.settle();
		GridView grid = home().getView().findViewById(R.id.homepage_gridView);
		// Scans the whole grid adapter for issue 5001 being owned, without assuming its position.
		boolean januaryOwned = false;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Issue issue = (Issue) grid.getAdapter().getItem(i);
			januaryOwned |= issue.getId() == 5001 && issue.isOwned();
		}
		assertTrue(januaryOwned);
	}

	@Test
	public void refreshSendsPrintSubscribersToTheirLoginWhenTheTitleRequiresIt() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StartLauncher.settle();
		// (true, false) sets only the first of the title's two flags, the one this refresh reacts
		// to. The Amazon test sets only the second flag, for its migration notice.
		mServer.setTitleFlags(HOME_DEFENDER, true, false);
		shadowOf(mActivity).clearNextStartedActivities();
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_refresh));
		StartLauncher.settle();
		// The print-subscriber login is expected to open in WebViewActivity.
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
	}
}
