/*
 * Buys issues and subscriptions through Amazon's PurchasingService and confirms them with the
 * server. The start methods remember what is being bought in mPurchasingIssue or mPurchasingSub
 * and ask Amazon to purchase; Amazon's answers come back through PurchaseClickObserver into the
 * package-private on* methods. verifyReceipt sends each successful receipt to the server, and
 * receiptVerified then marks it fulfilled with Amazon and tells the screen and the base class.
 * Restores page through getPurchaseUpdates, counting outstanding server checks in mPendingRestores
 * and asking for the next page only once the current page's checks have all returned.
 */
package com.dorvavo.magclonerbase.purchasing;

import android.content.Context;
import android.support.annotation.Nullable;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;
import com.dorvavo.magclonerreader.datamodel.v5.PurchaseIssueResponse;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.OnPurchaseComplete;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Purchasing through Amazon's PurchasingService. Amazon answers through PurchaseClickObserver;
 * a bought receipt counts only once the server has verified it, then it is fulfilled.
 */
public class AmazonPurchasing extends PurchasingBase {

    private static final String TAG = "AmazonPurchasing";

    /**
     * Gets prices and per-purchase results. Every use is null-checked, so without it purchases
     * still reach the server but the screen hears nothing from here.
     */
    @Nullable private iAmazonPurchase mAmazonPurchaseListener;
    /**
     * Only one purchase is tracked: starting an issue clears the subscription and the reverse, so
     * a second start before Amazon answers replaces the first.
     */
    @Nullable private Issue mPurchasingIssue;
    @Nullable private SubsInfoAppData mPurchasingSub;
    /**
     * True for a reset restore; it decides whether the screen hears about a restore that recorded
     * nothing.
     */
    private boolean mNotifyRestore;
    /**
     * Server checks still out for the current page of receipts; restoreBatchDone runs when this
     * reaches zero.
     */
    private int mPendingRestores;
    /**
     * Amazon's hasMore flag for the current page.
     */
    private boolean mRestoreHasMore;
    /**
     * Set once any receipt in the whole restore, across pages, is recorded; only restorePurchases
     * clears it.
     */
    private boolean mRestoreSucceeded;

    public AmazonPurchasing(Context context, AppRequests appRequests, AnalyticsSuite analyticsSuite, Pricing pricing) {
        super(context, appRequests, analyticsSuite, pricing);
    }

    /**
     * Also points the observer at this instance, so Amazon answers reach the on* methods only
     * after this call.
     */
    public void setListeners(@Nullable iAmazonPurchase amazonPurchase, @Nullable OnPurchaseComplete onPurchaseComplete,
                             PurchaseClickObserver.AmazonRegisterListener registerListener, PurchaseClickObserver observer) {
        mAmazonPurchaseListener = amazonPurchase;
        setOnPurchaseComplete(onPurchaseComplete);
        observer.setListeners(this, registerListener);
    }

    @Override
    public void getIssuePrices(ArrayList<Issue> issues) {
        Set<String> skus = new HashSet<>();
        if (issues != null) {
            for (Issue issue : issues) {
                if (!issue.isFree() && !issue.isOwned() && issue.getAmazonSku() != null && !issue.getAmazonSku().isEmpty()) {
                    skus.add(issue.getAmazonSku());
                }
            }
        }
        PurchasingService.getProductData(skus);
    }

    @Override
    public void getSubscriptionPrices(ArrayList<SubsInfoAppData> subscriptions) {
        Set<String> skus = new HashSet<>();
        // The list must not be null.
        for (SubsInfoAppData sub : subscriptions) {
            skus.add(getSubscriptionSku(sub));
        }
        getSubscriptionData(skus);
    }

    public String getSubscriptionSku(SubsInfoAppData subscription) {
        return subscription.getInAppPurchaseString();
    }

    public void getSubscriptionData(Set<String> skus) {
        PurchasingService.getProductData(skus);
    }

    /** Amazon has no store tiers. */
    @Override
    public void getAllPocketmagsPrices() {
    }

    /**
     * A free issue is claimed by the base class; any other issue is bought through Amazon under
     * the issue's own {@code getAmazonSku()}. The sku argument is not used. Always returns true.
     */
    @Override
    public boolean startIssuePurchase(Context context, Issue issue, String sku) {
        // True from the base means a free issue is already being claimed, so Amazon is not
        // involved.
        if (super.startIssuePurchase(context, issue, sku)) return true;
        mPurchasingIssue = issue;
        mPurchasingSub = null;
        // The result comes back later in onPurchaseResponse; this call only starts the flow.
        PurchasingService.purchase(issue.getAmazonSku());
        return true;
    }

    @Override
    public void startAutoSubPurchase(SubsInfoAppData subscription) {
        mPurchasingSub = subscription;
        mPurchasingIssue = null;
        PurchasingService.purchase(getSubscriptionSku(subscription));
    }

    /** Amazon sells title subscriptions as subscriptions; the server tells the kinds apart. */
    @Override
    public void startCreditSubPurchase(SubsInfoAppData purchasingCredit, Magazine magazine) {
        // Remembered so receiptVerified can tell this credit subscription from an auto-renewing
        // one by identity.
        mPurchasingCredit = purchasingCredit;
        startAutoSubPurchase(purchasingCredit);
    }

    @Override
    public void restorePurchases() {
        restorePurchases(true);
    }

    /**
     * Asks Amazon for the user's receipts (all of them when reset, else those since the last ask)
     * and has the server record each. The screen hears of the end when reset or when something
     * was restored.
     */
    public void restorePurchases(boolean reset) {
        // These flags cover every page of this restore, since restoreBatchDone fetches later pages
        // itself.
        mNotifyRestore = reset;
        mRestoreSucceeded = false;
        if (reset && mAmazonPurchaseListener != null) {
            mAmazonPurchaseListener.showLoadingDialog();
        }
        PurchasingService.getPurchaseUpdates(reset);
    }

    void onProductDataResponse(ProductDataResponse response) {
        MCLog.v(TAG, "Product data: " + response.getRequestStatus());
        if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL && mAmazonPurchaseListener != null) {
            mAmazonPurchaseListener.addIssuePrices(response);
        }
    }

    void onPurchaseResponse(PurchaseResponse response) {
        MCLog.v(TAG, "Purchase: " + response.getRequestStatus());
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // The issue or subscription in flight is passed on so the server knows which item
                // was bought.
                verifyReceipt(response.getReceipt(), response.getUserData().getUserId(), mPurchasingIssue, mPurchasingSub, false);
                break;
            case ALREADY_PURCHASED:
                if (mAmazonPurchaseListener != null) {
                    // An item that is already owned is recovered through the screen's full restore
                    // instead of a new purchase.
                    mAmazonPurchaseListener.restorePurchases(true);
                }
                break;
            default:
                if (mAmazonPurchaseListener != null) {
                    mAmazonPurchaseListener.purchaseUnSuccessful();
                }
                break;
        }
    }

    void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        MCLog.v(TAG, "Purchase updates: " + response.getRequestStatus());
        // A failed page ends the restore; the screen hears of it only for a reset restore.
        if (response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            if (mNotifyRestore && mAmazonPurchaseListener != null) {
                mAmazonPurchaseListener.restorePurchaseComplete(false);
            }
            return;
        }
        List<Receipt> receipts = new ArrayList<>();
        for (Receipt receipt : response.getReceipts()) {
            // Cancelled receipts are skipped, so they are neither sent to the server nor
            // fulfilled.
            if (!receipt.isCanceled()) {
                receipts.add(receipt);
            }
        }
        mRestoreHasMore = response.hasMore();
        // The count is set before any request goes out, so the countdown is ready when replies
        // arrive. Three receipts with one cancelled give 2; after both replies it reaches 0 and
        // restoreBatchDone runs.
        mPendingRestores = receipts.size();
        // With nothing to check, no reply would ever end the page, so it is ended here.
        if (receipts.isEmpty()) {
            restoreBatchDone();
        }
        for (Receipt receipt : receipts) {
            verifyReceipt(receipt, response.getUserData().getUserId(), null, null, true);
        }
    }

    private void restoreBatchDone() {
        // Passing false asks only for receipts after those already returned, which gives the next
        // page.
        if (mRestoreHasMore) {
            PurchasingService.getPurchaseUpdates(false);
        } else if ((mNotifyRestore || mRestoreSucceeded) && mAmazonPurchaseListener != null) {
            mAmazonPurchaseListener.restorePurchaseComplete(true);
        }
    }

    /**
     * Has the server record the receipt; a restore names no issue or subscription, so the server
     * finds it by SKU. Only a recorded receipt is fulfilled.
     */
    private void verifyReceipt(final Receipt receipt, String userId, @Nullable final Issue issue,
                               @Nullable final SubsInfoAppData sub, final boolean isRestore) {
        // A purchase in flight sets the kind directly. A restore has neither, so the receipt's
        // product type decides, and any receipt that is not a subscription takes the issue path.
        final boolean isSubscription = sub != null || (issue == null && receipt.getProductType() == ProductType.SUBSCRIPTION);
        if (isSubscription) {
            // When restoring, no subscription is in flight, so 0 is sent as its id along with the
            // receipt's SKU.
            mAppRequests.purchaseAutoSubAmazon(receipt.getReceiptId(), userId, receipt.getSku(),
                    sub != null ? sub.getSubscriptionId() : 0,
                    new Response.Listener<BaseJsonResponse>() {
                        @Override
                        public void onResponse(BaseJsonResponse response) {
                            receiptVerified(receipt, response != null && response.success, null, sub, isRestore);
                        }
                    }, errorListener(receipt, isRestore));
        } else {
            mAppRequests.purchaseVerifySingleIssueAmazon(receipt.getReceiptId(), userId, receipt.getSku(),
                    issue != null ? issue.getId() : 0,
                    new Response.Listener<PurchaseIssueResponse>() {
                        @Override
                        public void onResponse(PurchaseIssueResponse response) {
                            boolean ok = response != null && response.success;
                            // Uses the issue the server returns, and falls back to the one in
                            // flight, which is null on a restore.
                            Issue bought = ok && response.getIssue() != null ? response.getIssue() : issue;
                            receiptVerified(receipt, ok, bought, null, isRestore);
                        }
                    }, errorListener(receipt, isRestore));
        }
    }

    /**
     * A network or server error counts the same as a rejected receipt.
     */
    private Response.ErrorListener errorListener(final Receipt receipt, final boolean isRestore) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                receiptVerified(receipt, false, null, null, isRestore);
            }
        };
    }

    private void receiptVerified(Receipt receipt, boolean success, @Nullable Issue issue,
                                 @Nullable SubsInfoAppData sub, boolean isRestore) {
        if (success) {
            // Fulfillment is reported for every recorded receipt, restores included, and for no
            // other.
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        }
        if (isRestore) {
            // Restores give no per-receipt notice; they only count down, so each page's outcome is
            // reported once.
            mRestoreSucceeded |= success;
            if (--mPendingRestores == 0) {
                restoreBatchDone();
            }
            return;
        }
        if (!success) {
            if (mAmazonPurchaseListener != null) {
                mAmazonPurchaseListener.purchaseUnSuccessful();
            }
            return;
        }
        if (sub != null) {
            if (mAmazonPurchaseListener != null) {
                mAmazonPurchaseListener.purchaseSubscriptionSuccessful(receipt, sub);
            }
            // An identity check: only the exact object passed to startCreditSubPurchase takes the
            // credit path.
            if (sub == mPurchasingCredit) {
                creditPurchaseComplete(true, true);
            } else {
                purchaseAutoSubComplete(true);
            }
            mAnalyticsSuite.buySubscription(sub);
        } else {
            if (mAmazonPurchaseListener != null) {
                mAmazonPurchaseListener.purchaseIssueSuccessful(receipt, issue);
            }
            // The bought issue is reloaded and opened, counted as neither a credit nor a free
            // issue.
            purchaseIssueComplete(true, false, false, true, issue);
            mAnalyticsSuite.buyIssue(issue);
        }
    }
}
