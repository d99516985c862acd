/*
 * Tests the store page's rules by building Issue and subscription objects from JSON with one
 * shared Gson, so each case states only the fields it needs. Filtering and SpecialIssues are
 * called directly. The two popups are started as real activities through startPopup, clicked, and
 * judged by the result code and extras they leave for their caller. SpecialIssues keeps its record
 * in the default shared preferences, so later calls within one test see the effects of earlier
 * ones.
 */
package com.dorvavo.magclonerbase.ui.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.databases.SpecialIssues;
import com.dorvavo.magclonerbase.pm.utils.Filtering;
import com.dorvavo.magclonerbase.ui.popups.issue.PopupIssue;
import com.dorvavo.magclonerbase.ui.popups.subscriptions.PopupSubscriptions;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the title store page rests on: which issues a print build lists, which specials count
 * as new, and what the issue and subscription popups hand back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePageRulesTest {

	/**
	 * Gson holds no per-call state, so one instance serves every test.
	 */
	private static final Gson GSON = new Gson();

	private static Issue issue(String json) {
		return GSON.fromJson(json, Issue.class);
	}

	@Test
	public void printBuildDropsCustomOnlyIssues() {
		ArrayList<Issue> issues = new ArrayList<>(Arrays.asList(
				issue("{\"Id\":1,\"IsCustom\":true}"),
				issue("{\"Id\":2,\"IsCustom\":true,\"IsCustomOnly\":true}"),
				issue("{\"Id\":3}")));

		// The list is changed in place: only issue 2, flagged both custom and custom-only, is
		// removed, while issue 1, custom alone, stays.
		new Filtering().removeCustomOnlyIssues(issues);

		assertEquals(2, issues.size());
		assertEquals(1, issues.get(0).getId());
		assertEquals(3, issues.get(1).getId());
	}

	@Test
	public void specialsCountAsNewOncePerTitle() {
		SpecialIssues specialIssues = new SpecialIssues(
				PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
		ArrayList<Issue> specials = new ArrayList<>(Arrays.asList(
				issue("{\"Id\":10,\"IsSpecial\":true}"), issue("{\"Id\":11,\"IsSpecial\":true}")));

		// The first call for title 7 counts both specials as new and records them, which is why
		// the same call on the next line returns 0.
		assertEquals(2, specialIssues.getNumberOfNewSpecials(specials, "7"));
		assertEquals(0, specialIssues.getNumberOfNewSpecials(specials, "7"));
		// Another title keeps its own record, and a later special is the only new one.
		assertEquals(2, specialIssues.getNumberOfNewSpecials(specials, "8"));
		specials.add(issue("{\"Id\":12,\"IsSpecial\":true}"));
		// Ids 10 and 11 are already recorded for title 7, so of the three specials only id 12
		// counts, giving 1.
		assertEquals(1, specialIssues.getNumberOfNewSpecials(specials, "7"));
	}

	@Test
	public void issuePopupBuysOrOpensSubscriptions() {
		Issue paid = issue("{\"Id\":5,\"Name\":\"May\",\"HumanPrice\":\"£3.99\"}");
		PopupIssue popup = startPopup(PopupIssue.class, new Intent().putExtra("issue", paid));
		View buy = popup.findViewById(R.id.popup_issue_button_buy);
		// A paid issue's buy button shows the issue's HumanPrice text.
		assertEquals("£3.99", ((TextView) buy).getText().toString());
		buy.performClick();

		ShadowActivity shadow = shadowOf(popup);
		// Buying sets result code 3001 and hands the same issue back under the issue extra, so the
		// caller learns which issue to buy.
		assertEquals(3001, shadow.getResultCode());
		Issue returned = shadow.getResultIntent().getParcelableExtra("issue");
		assertEquals(5, returned.getId());

		// A fresh popup is started because the first one has already set its result.
		popup = startPopup(PopupIssue.class, new Intent().putExtra("issue", paid));
		popup.findViewById(R.id.popup_issue_button_subscribe).performClick();
		// The subscribe button sets a different result code, 3004.
		assertEquals(3004, shadowOf(popup).getResultCode());

		// A free issue offers a download and no subscriptions.
		popup = startPopup(PopupIssue.class, new Intent().putExtra("issue", issue("{\"Id\":6,\"IsFree\":true}")));
		assertEquals(popup.getString(R.string.download),
				((TextView) popup.findViewById(R.id.popup_issue_button_buy)).getText().toString());
		assertEquals(View.GONE, popup.findViewById(R.id.popup_issue_button_subscribe).getVisibility());
	}

	@Test
	public void subscriptionsPopupReturnsTheChosenOffer() {
		// Two offers; the test later picks the second, 12 months at £18.
		GetSubscriptions.GetSubscriptionsValue value = GSON.fromJson("{\"Frequency\":12,\"Subscriptions\":["
				+ "{\"SubscriptionId\":1,\"LengthInMonths\":6,\"HumanPrice\":\"£10\"},"
				+ "{\"SubscriptionId\":2,\"LengthInMonths\":12,\"HumanPrice\":\"£18\"}]}", GetSubscriptions.GetSubscriptionsValue.class);
		PopupSubscriptions popup = startPopup(PopupSubscriptions.class, new Intent().putExtra("subscriptions", value));
		LinearLayout options = popup.findViewById(R.id.popup_subscriptions_options);
		assertEquals(2, options.getChildCount());
		// Each row's text is the subscriptions_option string formatted with the length in months
		// and the price, here 12 and £18 for row 1.
		assertEquals(popup.getString(R.string.subscriptions_option, 12, "£18"),
				((TextView) options.getChildAt(1)).getText().toString());

		options.getChildAt(1).performClick();

		// Choosing an offer sets code 3002, puts the chosen offer under selectedsub and finishes
		// the popup, as the asserts below check.
		assertEquals(3002, shadowOf(popup).getResultCode());
		SubsInfoAppData chosen = shadowOf(popup).getResultIntent().getParcelableExtra("selectedsub");
		assertNotNull(chosen);
		assertEquals(2, chosen.getSubscriptionId());
		assertTrue(popup.isFinishing());
	}

	/**
	 * Points the intent at the popup class and runs create, start and resume through setup, so the
	 * popup's views exist when this returns.
	 */
	private static <T extends Activity> T startPopup(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}
}
