/*
 * Robolectric tests of buying an issue and a subscription on Home Defender's store page in
 * HomePmAmazonActivity, with AppstoreStandIn selling the products and a BackendServer recording
 * what the user owns. setUp starts the server, sets the server URL and Amazon system properties,
 * resets the appstore singleton and registers one issue and one subscription. It then starts the
 * activity and opens the title's store page, which the tests keep in mPage. The tests answer the
 * issue popup and the subscription offers by handing results straight to the activity. They check
 * ownership both on the server and in the page's grid. tearDown clears the flag and resets the
 * singleton so that neither products nor paid state carry over.
 */
package com.dorvavo.magclonerbase.purchasing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.amazon.device.iap.AppstoreStandIn;
import com.amazon.device.iap.model.ProductType;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitle;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitleAmazon;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmAmazonActivity;
import com.dorvavo.magclonerbase.ui.popups.issue.PopupIssue;
import com.dorvavo.magclonerbase.ui.popups.subscriptions.PopupSubscriptions;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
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

/**
 * The Amazon store app (HomePmAmazonActivity, FragmentPmStoreTitleAmazon, AmazonPurchasing,
 * PurchaseClickObserver) against the Amazon Appstore stand-in and the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AmazonPurchasingTest {

    /**
     * The magazine id, which is also the tag under which the store page fragment is found.
     */
    private static final String HOME_DEFENDER = "b7c5e2a0-0001-4000-8000-000000000001";
    /**
     * The issue id; the issue product registered in setUp ends with this same number.
     */
    private static final int FEBRUARY = 5002;

    private BackendServer mServer;
    private HomePmAmazonActivity mActivity;
    private FragmentPmStoreTitle mPage;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        // Set before the activity is built, so the Amazon flag is in place when it starts.
        System.setProperty("magcloner.is_amazon", "true");
        // The appstore singleton outlives a single test, so it is reset before products are added
        // again.
        AppstoreStandIn.get().reset();
        AppstoreStandIn.get().addProduct("amzn.issue.homedefender.5002", ProductType.ENTITLED, "$3.49");
        AppstoreStandIn.get().addProduct("sub.homedefender.1m", ProductType.SUBSCRIPTION, "$2.99");
        mActivity = Robolectric.buildActivity(HomePmAmazonActivity.class).setup().get();
        StartLauncher.settle();
        mActivity.loadFragmentTitleStorePage(new Magazine(HOME_DEFENDER, "Home Defender", "", "", 101, "", "", "", "", ""), false, "test");
        StartLauncher.settle();
        // Looked up by the magazine id as tag rather than through the content frame.
        mPage = (FragmentPmStoreTitle) mActivity.getSupportFragmentManager().findFragmentByTag(HOME_DEFENDER);
        // instanceof is also false for null, so this checks both that the page loaded and that the
        // Amazon variant was chosen.
        assertTrue(mPage instanceof FragmentPmStoreTitleAmazon);
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("magcloner.is_amazon");
        AppstoreStandIn.get().reset();
    }

    @Test
    public void amazonUserLogsInAndOnlyAPaidPurchaseOwnsTheIssue() throws Exception {
        String amazonId = PurchaseTestSupport.app().accountData().getAmazonId();
        // Login gave the app an Amazon account id, and the server knows the user by a GUID.
        assertTrue(amazonId.startsWith("amzn1.account."));
        assertNotNull(PurchaseTestSupport.userGuid());

        // The appstore is not yet set to paid, so this purchase must leave the issue unowned on
        // the server and on the page.
        buyFromPopup(FEBRUARY);
        assertFalse(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
        assertFalse(issue(FEBRUARY).isOwned());

        AppstoreStandIn.get().setPaid(true);
        buyFromPopup(FEBRUARY);
        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
        assertTrue(issue(FEBRUARY).isOwned());
    }

    @Test
    public void paidSubscriptionOwnsTheTitlesIssues() throws Exception {
        AppstoreStandIn.get().setPaid(true);
        // Answering the popup with RESULT_SUBSCRIPTIONS and no data makes the activity open the
        // offers, captured as the next started-for-result intent.
        ShadowActivity.IntentForResult popup = openPopup(FEBRUARY);
        shadowOf(mActivity).receiveResult(popup.intent, PopupIssue.RESULT_SUBSCRIPTIONS, null);
        ShadowActivity.IntentForResult offers = shadowOf(mActivity).getNextStartedActivityForResult();
        GetSubscriptions.GetSubscriptionsValue value = offers.intent.getParcelableExtra("subscriptions");
        SubsInfoAppData monthly = null;
        for (SubsInfoAppData sub : value.getListSubsInfoAppData()) {
            // Picks the offer by its in-app string; if none matches, monthly stays null and the
            // result carries null.
            if (sub.getInAppPurchaseString().equals("sub.homedefender.1m")) {
                monthly = sub;
            }
        }
        shadowOf(mActivity).receiveResult(offers.intent, PopupSubscriptions.RESULT_SUBSCRIPTION,
                new Intent().putExtra("selectedsub", monthly));
        StartLauncher.settle();

        assertTrue(mPage.getLatestIssue().isOwned());
        assertTrue(issue(FEBRUARY).isOwned());
    }

    private void buyFromPopup(int issueId) throws Exception {
        ShadowActivity.IntentForResult popup = openPopup(issueId);
        // Hands back the issue taken from the popup's own intent as the "buy" answer, as the popup
        // would.
        shadowOf(mActivity).receiveResult(popup.intent, PopupIssue.RESULT_BUY,
                new Intent().putExtra("issue", (Issue) popup.intent.getParcelableExtra("issue")));
        StartLauncher.settle();
    }

    private ShadowActivity.IntentForResult openPopup(int issueId) {
        GridView grid = mPage.getView().findViewById(R.id.homepage_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Issue) grid.getAdapter().getItem(i)).getId() == issueId) {
                // A null view is enough here: the click is routed by position, and the popup that
                // opens is read next.
                grid.performItemClick(null, i, 0);
                return shadowOf(mActivity).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError("No issue " + issueId + " in the grid");
    }

    private Issue issue(int id) {
        // Read from the adapter on every call, so it shows the issue as the page holds it after a
        // refresh.
        GridView grid = mPage.getView().findViewById(R.id.homepage_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Issue) grid.getAdapter().getItem(i)).getId() == id) {
                return (Issue) grid.getAdapter().getItem(i);
            }
        }
        throw new AssertionError("No issue " + id + " in the grid");
    }
}
