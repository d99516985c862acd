/*
 * Runs the branded home activity in Amazon mode, which setUp turns on through system properties
 * before each test builds its activity. AppstoreStandIn is reset on both sides of every test, so
 * no state carries over. The first test checks that the HOME fragment is the Amazon form of the
 * title page. The second gives the signed-in user an issue on the server, sets the title's
 * migration flag and refreshes twice. It counts shown dialogs whose message is the migration text,
 * to show that the notice appears only once.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amazon.device.iap.AppstoreStandIn;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.purchasing.PurchaseTestSupport;
import com.dorvavo.magclonerbase.ui.fragments.BrandedFragmentAmazonHome;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The branded app on Amazon: the Amazon user's id logs the app in through the Appstore stand-in,
 * and the title page is the Amazon form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeBrandedAmazonTest {

	private BackendServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = new BackendServer().start();
		System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
		System.setProperty("magcloner.is_pocketmags_app", "false");
		// Set here, so both tests build the activity with Amazon mode on; tearDown clears both
		// flags.
		System.setProperty("magcloner.is_amazon", "true");
		AppstoreStandIn.get().reset();
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("magcloner.is_pocketmags_app");
		System.clearProperty("magcloner.is_amazon");
		AppstoreStandIn.get().reset();
	}

	@Test
	public void amazonUserLogsInAndSeesTheAmazonTitlePage() throws Exception {
		HomeBrandedActivity activity = Robolectric.buildActivity(HomeBrandedActivity.class).setup().get();
		StartLauncher.settle();

		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("HOME");
		assertTrue(page instanceof BrandedFragmentAmazonHome);
		assertEquals("March 2026",
				((TextView) page.getView().findViewById(R.id.home_latest_issue_textview_title)).getText().toString());
	}

	@Test
	public void newsstandMigrationNoticeShowsOnceToAnAmazonUserWhoOwnsIssues() throws Exception {
		HomeBrandedActivity activity = Robolectric.buildActivity(HomeBrandedActivity.class).setup().get();
		StartLauncher.settle();
		// Runs delayed main-looper work for a second of virtual time, then settles the requests
		// that work started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StartLauncher.settle();

		// The title announces the move and the user owns an issue: the next load shows the notice.
		mServer.grantIssue(PurchaseTestSupport.userGuid(), 5003);
		// The same title GUID as the catalogue title; (false, true) sets only the migration flag.
		mServer.setTitleFlags("b7c5e2a0-0001-4000-8000-000000000001", false, true);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_refresh));
		StartLauncher.settle();
		assertEquals(1, migrationNotices(activity));

		// Seen once, it does not come back.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_refresh));
		StartLauncher.settle();
		assertEquals(1, migrationNotices(activity));
	}

	/**
	 * Counts shown dialogs whose standard message view holds the migration string; dialogs without
	 * that view are skipped.
	 */
	private static int migrationNotices(HomeBrandedActivity activity) {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = dialog.findViewById(android.R.id.message);
			if (message != null && activity.getString(R.string.amazon_migration_message).equals(message.getText().toString())) {
				count++;
			}
		}
		return count;
	}
}
