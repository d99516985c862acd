/*
 * Robolectric tests of issue, subscription and credit purchases and of restoring on Home
 * Defender's store page in HomePmGoogleActivity, with PlayBillingService holding the products and
 * a paid flag, and a BackendServer recording ownership. A test opens an issue's popup from the
 * grid with openPopup and answers it with buyFromPopup or subscribeFromPopup. It then builds the
 * PurchaseActivity the app started and returns its result with runPlayPurchaseScreen, or returns a
 * cancellation instead with runPlayPurchaseScreenWithoutAnswer. The checks look at the server, at
 * the page's grid through issue, and at dialogs, toasts and the reader the app starts. The billing
 * singleton is reset in both setUp and tearDown, so products and paid state belong to one test.
 */
package com.dorvavo.magclonerbase.purchasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.android.vending.billing.PlayBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitle;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.ui.dialogs.RestorePurchaseDialog;
import com.dorvavo.magclonerbase.ui.popups.issue.PopupIssue;
import com.dorvavo.magclonerbase.ui.popups.subscriptions.PopupSubscriptions;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.reader.ActivityReader;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Buying on a title's store page of the store app (HomePmGoogleActivity, FragmentPmStoreTitleGoogle,
 * GooglePurchasing, IabHelper) against the Play billing stand-in and the back-end stand-in, which
 * records what the user owns. The stand-in's purchase screen runs as the platform would run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GooglePurchasingTest {

    private static final String HOME_DEFENDER = "b7c5e2a0-0001-4000-8000-000000000001";
    /**
     * Only this issue's product is registered below; 5001 has none, which the failed-payment test
     * relies on.
     */
    private static final int FEBRUARY = 5002;

    private BackendServer mServer;
    private HomePmGoogleActivity mActivity;
    private FragmentPmStoreTitle mPage;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        // Reset before adding, since the singleton keeps products and the paid flag from earlier
        // tests.
        PlayBillingService.get().reset();
        PlayBillingService.get().addProduct("inapp", "issue.homedefender.5002", "£3.49", 3490000, "GBP");
        PlayBillingService.get().addProduct("subs", "sub.homedefender.1m", "£2.99", 2990000, "GBP");
        // A credit tier sold through the offers; buying it gives the credits that
        // boughtCreditsAreSpentOnAnIssue spends.
        PlayBillingService.get().addProduct("inapp", "com.triactivemedia.tier14", "£14.99", 14990000, "GBP");
        mActivity = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        StartLauncher.settle();
        mActivity.loadFragmentTitleStorePage(new Magazine(HOME_DEFENDER, "Home Defender", "", "", 101, "", "", "", "", ""), false, "test");
        StartLauncher.settle();
        // The page is found by the magazine id as its fragment tag.
        mPage = (FragmentPmStoreTitle) mActivity.getSupportFragmentManager().findFragmentByTag(HOME_DEFENDER);
        assertNotNull(mPage);
    }

    @After
    public void tearDown() {
        mServer.stop();
        PlayBillingService.get().reset();
    }

    @Test
    public void purchaseEndingUnpaidLeavesTheIssueUnowned() throws Exception {
        // The latest dialog is recorded first, so equality at the end shows that no new dialog
        // appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        buyFromPopup(FEBRUARY);
        // Paid is not set, so the purchase screen ends with RESULT_CANCELED.
        Activity store = runPlayPurchaseScreen(2001);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
        assertFalse(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
        assertFalse(issue(FEBRUARY).isOwned());
        // cancelled by the user: no error is shown
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void paidPurchaseIsRecordedByTheServerAndOwnedOnThePage() throws Exception {
        PlayBillingService.get().setPaid(true);
        buyFromPopup(FEBRUARY);
        runPlayPurchaseScreen(2001);

        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
        assertTrue(issue(FEBRUARY).isOwned());
        // After a paid purchase, the app goes on to open the issue in the reader.
        assertReaderOpened();
    }

    @Test
    public void freeIssueIsClaimedFromTheServerWithoutPlay() throws Exception {
        // 5004 needs no purchase screen: buying it claims it from the server straight away.
        buyFromPopup(5004);

        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), 5004));
        assertTrue(issue(5004).isOwned());
        // no Play purchase screen: the claimed issue opens in the reader
        assertReaderOpened();
    }

    @Test
    public void failedPaymentShowsAnErrorAndAlreadyOwnedRestores() throws Exception {
        PlayBillingService.get().setPaid(true);
        // Play does not sell January: the purchase fails with "item unavailable" (4)
        buyFromPopup(5001);
        runPlayPurchaseScreen(2001);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // startsWith, because more text may follow the payment-error message.
        assertTrue(shadowOf(error).getMessage().toString().startsWith(mActivity.getString(R.string.dialog_purchase_error_during_payment)));
        assertFalse(mServer.owns(PurchaseTestSupport.userGuid(), 5001));
        // Dismissed so that later dialog checks do not see this one.
        error.dismiss();

        // February is bought on Play, but its answer never reached the app; buying it again
        // answers "already owned" (7), which restores instead: the server then records it.
        buyFromPopup(FEBRUARY);
        runPlayPurchaseScreenWithoutAnswer();
        buyFromPopup(FEBRUARY);
        runPlayPurchaseScreen(2001);
        // Read before settle, so this is the toast shown as the restore starts; settle then lets
        // the restore reach the server.
        assertEquals(mActivity.getString(R.string.toast_restoring_purchases), ShadowToast.getTextOfLatestToast());
        StartLauncher.settle();
        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
    }

    @Test
    public void subscriptionPurchaseOwnsTheTitlesIssues() throws Exception {
        PlayBillingService.get().setPaid(true);
        subscribeFromPopup("sub.homedefender.1m");
        // The request code differs from the issue purchases, and the helper checks that the app
        // used this one.
        runPlayPurchaseScreen(2002);

        assertTrue(mPage.getLatestIssue().isOwned());
        assertTrue(issue(FEBRUARY).isOwned());
    }

    @Test
    public void boughtCreditsAreSpentOnAnIssue() throws Exception {
        PlayBillingService.get().setPaid(true);
        subscribeFromPopup("com.triactivemedia.tier14");
        runPlayPurchaseScreen(2003);
        // After buying the tier, six credits remain; spending one below must leave five (6 − 1 =
        // 5).
        assertEquals(6, mPage.getSubscriptionsData().getSubsRemaining());

        buyFromPopup(FEBRUARY);
        // With credits left, buying shows a confirm dialog instead of opening Play; its positive
        // button spends one credit.
        AlertDialog useCredit = ShadowAlertDialog.getLatestAlertDialog();
        useCredit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartLauncher.settle();

        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
        assertTrue(issue(FEBRUARY).isOwned());
        assertEquals(5, mPage.getSubscriptionsData().getSubsRemaining());
    }

    @Test
    public void restoreFromTheRestoreDialogRecordsWhatPlayHolds() throws Exception {
        PlayBillingService.get().setPaid(true);
        buyFromPopup(FEBRUARY);
        runPlayPurchaseScreenWithoutAnswer();
        // The unanswered purchase left the server unaware of the issue, which is the state the
        // restore must fix.
        assertFalse(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));

        RestorePurchaseDialog.newInstance(false, null).show(mActivity.getSupportFragmentManager(), "restoredialog");
        StartLauncher.settle();
        // Picking the first item of the restore dialog starts the restore from what Play holds.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StartLauncher.settle();

        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), FEBRUARY));
        assertTrue(issue(FEBRUARY).isOwned());
    }

    /** Taps the issue in the grid; its popup answers "buy". */
    private void buyFromPopup(int issueId) throws Exception {
        ShadowActivity.IntentForResult popup = openPopup(issueId);
        // The answer carries the issue from the popup's own intent, as the popup would return it.
        shadowOf(mActivity).receiveResult(popup.intent, PopupIssue.RESULT_BUY,
                new Intent().putExtra("issue", (Issue) popup.intent.getParcelableExtra("issue")));
        StartLauncher.settle();
    }

    /** Taps February in the grid; its popup opens the offers, which answer with the offer sold as sku. */
    private void subscribeFromPopup(String sku) throws Exception {
        ShadowActivity.IntentForResult popup = openPopup(FEBRUARY);
        shadowOf(mActivity).receiveResult(popup.intent, PopupIssue.RESULT_SUBSCRIPTIONS, null);
        ShadowActivity.IntentForResult offers = shadowOf(mActivity).getNextStartedActivityForResult();
        GetSubscriptions.GetSubscriptionsValue value = offers.intent.getParcelableExtra("subscriptions");
        // Stays null if no offer has the SKU; if several do, the last one wins.
        SubsInfoAppData chosen = null;
        for (SubsInfoAppData sub : value.getListSubsInfoAppData()) {
            if (sub.getInAppPurchaseString().equals(sku)) {
                chosen = sub;
            }
        }
        shadowOf(mActivity).receiveResult(offers.intent, PopupSubscriptions.RESULT_SUBSCRIPTION,
                new Intent().putExtra("selectedsub", chosen));
        StartLauncher.settle();
    }

    private ShadowActivity.IntentForResult openPopup(int issueId) {
        GridView grid = mPage.getView().findViewById(R.id.homepage_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Issue) grid.getAdapter().getItem(i)).getId() == issueId) {
                grid.performItemClick(null, i, 0);
                ShadowActivity.IntentForResult popup = shadowOf(mActivity).getNextStartedActivityForResult();
                // Checks that the click opened the issue popup, so any other activity fails here.
                assertEquals(PopupIssue.class.getName(), popup.intent.getComponent().getClassName());
                return popup;
            }
        }
        throw new AssertionError("No issue " + issueId + " in the grid");
    }

    /** Runs the Play purchase screen the app opened and hands its answer back to the app. */
    private Activity runPlayPurchaseScreen(int requestCode) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        // The started intent must be the purchase screen with the expected request code, or the
        // answer would go to the wrong flow.
        assertEquals(PurchaseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The purchase screen sets its result during create, so create alone is enough before its
        // result is read.
        Activity store = Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get();
        // Hands the screen's own result code and data back to the app as the answer to its
        // request.
        shadowOf(mActivity).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        StartLauncher.settle();
        return store;
    }

    /** The purchase screen runs, but the app is gone before its answer arrives. */
    private void runPlayPurchaseScreenWithoutAnswer() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        // The screen still runs its create, but its result is ignored.
        Robolectric.buildActivity(PurchaseActivity.class, started.intent).create();
        // The app gets a cancellation with empty data, whatever the screen did.
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        StartLauncher.settle();
    }

    private void assertReaderOpened() {
        // Takes the next started intent that Robolectric recorded; it must be the reader.
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityReader.class.getName(), next.getComponent().getClassName());
    }

    /** The issue as the page now shows it in its grid. */
    private Issue issue(int id) {
        // Read from the adapter each time, so ownership reflects the page's latest refresh.
        GridView grid = mPage.getView().findViewById(R.id.homepage_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Issue issue = (Issue) grid.getAdapter().getItem(i);
            if (issue.getId() == id) {
                return issue;
            }
        }
        throw new AssertionError("No issue " + id + " in the grid");
    }
}
