/*
 * Wraps the in-app billing helper to buy single issues, auto-renewing subscriptions and credit
 * subscriptions, and confirms each purchase with the app's server before the purchase is
 * completed. Control runs from a start...Purchase method through the helper's purchase flow to
 * onIabPurchaseFinished. From there verifyPurchaseOnServer picks one of three server requests by
 * SKU prefix, payload prefix and item type, and on success hands off to purchaseComplete or, for
 * restores, restoreComplete. Price lookups requested before billing setup finishes are parked in
 * flag fields and replayed from the setup listener. The UI is reached only through the
 * GooglePurchasingCallback, which must be set before purchases or verification run.
 */
package com.dorvavo.magclonerbase.purchasing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerbase.billingutils.IabResult;
import com.dorvavo.magclonerbase.billingutils.Inventory;
import com.dorvavo.magclonerbase.billingutils.Purchase;
import com.dorvavo.magclonerbase.billingutils.SkuDetails;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;
import com.dorvavo.magclonerreader.datamodel.v5.PurchaseIssueResponse;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the helper's purchase-finished listener: every launch passes this as the listener,
 * so all purchase results arrive in onIabPurchaseFinished.
 */
public class GooglePurchasing extends PurchasingBase implements IabHelper.OnIabPurchaseFinishedListener {

    /**
     * Exclusive upper bound of the tier SKU numbers queried by getAllPocketmagsPrices; the loop
     * starts at 1, so 65 SKUs, tier1 through tier65, are requested.
     */
    private static final int MAXIMUM_PM_TIERS = 66;

    /**
     * Receives setup, price and purchase results and drives the loading and error dialogs; many
     * paths call it without a null check, so it has to be set before purchases or verification
     * start.
     */
    private GooglePurchasingCallback mGooglePurchasingCallback;

    // Whether in-app billing has been set up
    private boolean isSetup = false;

    ////////////////////////
    // Variables so when purchase fails/completes we know what purchase the completion status is for.
    // Also used for sending the skus when GooglePlay isnt setup so the IAPs can be called when it is
    ////////////////////////

    // Variable to store the product info for the autosub
    private SubsInfoAppData mAutoSubData;

    // Variable to store if we get the IAPs, so we can call them when we get GooglePlay setup
    private List<String> mIssueSkus;
    /**
     * Set true just before each purchase flow is launched and passed to verifyPurchaseOnServer
     * from onIabPurchaseFinished; it decides whether verification or purchase failures show an
     * error dialog. Restores pass false directly instead.
     */
    private boolean mShowSuccessScreen;

    /**
     * Set when issue prices were asked for but could not be queried yet, so the setup listener
     * replays the request with mIssueSkus. Each deferral overwrites mIssueSkus, so only the latest
     * SKU list is kept.
     */
    private boolean isNeedGetIssuePrices;
    /**
     * True while an issue price query started by getPricesForSkus is outstanding; it blocks a
     * second such query and is cleared in that query's listener.
     */
    private boolean isFetchingPrices;
    /**
     * Set when tier prices are requested before setup finishes, so the setup listener calls
     * getAllPocketmagsPrices again.
     */
    private boolean isNeedPocketmagsPrices;

    /**
     * Credit purchase payloads have the form credit_<titleGuid>titlesubid=<subscriptionId>; both
     * markers are written in startCreditSubPurchase and split apart again in
     * verifyPurchaseOnServer, so the two sides must change together.
     */
    private static final String CREDIT_PREFIX = "credit_";
    private static final String CREDIT_TITLESUBSCRIPTIONID = "titlesubid=";
    private static final String TAG = "GooglePurchasing";

    // Variable to store the In App Billing helper
    @Nullable private IabHelper mHelper;

    /**
     * The helper may be null; then setup never starts, isSetup stays false for the life of the
     * object, and the purchase and price methods fall through without launching anything.
     */
    public GooglePurchasing(Context context, Pricing pricing, AppRequests appRequests, @Nullable IabHelper helper,
                            AnalyticsSuite analyticsSuite) {
        super(context, appRequests, analyticsSuite, pricing);

        isSetup = false;

        mHelper = helper;

        // Initialise the helper
        setUpBilling();
    }

    /**
     * Also passes the callback to setOnPurchaseComplete in the base class, so one object receives
     * both the billing events and the base class's completion notifications.
     */
    public void setGooglePurchasingCallback(GooglePurchasingCallback googlePurchasingCallback) {
        mGooglePurchasingCallback = googlePurchasingCallback;
        setOnPurchaseComplete(googlePurchasingCallback);
    }

    public boolean isSetup(){
        return isSetup;
    }

    /**
     * Starts asynchronous helper setup once. On failure it only logs, leaving isSetup false so
     * deferred requests stay parked. On success it flips isSetup, replays any deferred issue price
     * query and tier price query, and only then notifies onSetupComplete.
     */
    private void setUpBilling(){
        if(mHelper != null && !isSetup()) {
            mHelper.enableDebugLogging(false);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d("billing","Problem setting up In-app Billing: " + result);
                    } else {
                        Log.d("billing","Hooray, IAB is fully set up!");
                        // Set before the replays because getPricesForSkus and
                        // getAllPocketmagsPrices check isSetup and would otherwise just defer
                        // their requests again.
                        isSetup = true;

                        if (isNeedGetIssuePrices) {
                            getPricesForSkus(mIssueSkus);
                        }
                        if (isNeedPocketmagsPrices) {
                            getAllPocketmagsPrices();
                        }
                        if (mGooglePurchasingCallback != null) {
                            mGooglePurchasingCallback.onSetupComplete();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean startIssuePurchase(Context context, Issue issue, String sku) {
        // The base class gets the first chance to handle the issue; if it returns true nothing
        // more is done here.
        if (super.startIssuePurchase(context, issue, sku)) return true;
            // Returns false only when there is no helper; otherwise the method returns true,
            // including when setup has not finished and no flow is launched.
            if (mHelper == null) {
                return false;
            }
                try {
                    if (isSetup) {
                        mShowSuccessScreen = true;

                        // The issue id is sent as the developer payload and 2001 as the request
                        // code passed to the helper.
                        mHelper.launchPurchaseFlow(mGooglePurchasingCallback.getPurchaseActivity(), sku, 2001, this,
                                String.valueOf(issue.getId()));

                    }
                } catch (Exception e) {
                    // Any failure launching the flow hides the loading dialog and shows the
                    // before-payment error.
                    e.printStackTrace();
                    mGooglePurchasingCallback.hideLoadingDialog();
                    mGooglePurchasingCallback.showDialog(R.string.error, R.string.dialog_purchase_error_before_payment);
                }
        return true;
    }

    @Override
    public void startAutoSubPurchase(final SubsInfoAppData autoSubData) {
        // Stored so purchaseComplete can report this subscription to analytics once the server
        // confirms it.
        mAutoSubData = autoSubData;

        MCLog.v(TAG, "startAutoSubPurchase: " + autoSubData.getInAppPurchaseString());
        // A null SKU is reported to the server through sendMissingIaps with the subscription id
        // and no flow starts; otherwise the subscription flow launches with the subscription id as
        // payload, but only when setup has finished and a helper exists.
        if (autoSubData.getInAppPurchaseString() == null) {
            MCLog.wtf(TAG, "Subscription purchase string is null");
            mAppRequests.sendMissingIaps(mContext.getString(R.string.app_name),"Autosub SKU == null\n\n" + autoSubData.getSubscriptionId());
        } else {
            try {
                if (isSetup && mHelper != null) {
                    mShowSuccessScreen = true;
                    mHelper.launchSubscriptionPurchaseFlow(
                            mGooglePurchasingCallback.getPurchaseActivity(),
                            autoSubData.getInAppPurchaseString(),
                            2002, this, String.valueOf(autoSubData.getSubscriptionId()));
                }
            } catch (Exception e) {
                // Launch failures here hide the loading dialog without showing an error, unlike
                // issue purchases.
                e.printStackTrace();
                mGooglePurchasingCallback.hideLoadingDialog();
            }
        }
    }

    /**
     * Launch a purchase for a credit subscription
     */
    @Override
    public void startCreditSubPurchase(SubsInfoAppData purchasingCredit, Magazine magazine) {
        // Kept for the analytics call in purchaseComplete once the credit purchase is verified.
        mPurchasingCredit = purchasingCredit;
        if (purchasingCredit.getInAppPurchaseString() == null) {
            MCLog.wtf(TAG, "Subscription purchase string is null");
            mAppRequests.sendMissingIaps(mContext.getString(R.string.app_name),"Credit sub SKU == null\n\n" + purchasingCredit.getSubscriptionId());

        } else {

            try {
                if (isSetup && mHelper != null) {
                    // Example: title GUID abc and subscription id 42 give the payload
                    // credit_abctitlesubid=42. The SKU is launched as a one-time in-app item, not
                    // a subscription, so the payload rather than the item type is what later marks
                    // it as a credit purchase.
                    String payload = CREDIT_PREFIX + magazine.getTitleGuid() + CREDIT_TITLESUBSCRIPTIONID +
                            String.valueOf(purchasingCredit.getSubscriptionId());
                    mShowSuccessScreen = true;
                    mHelper.launchPurchaseFlow(
                            mGooglePurchasingCallback.getPurchaseActivity(),
                            purchasingCredit.getInAppPurchaseString(),
                            2003, this, payload);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not a flow was launched or an exception occurred, so the loading
            // dialog is cleared even when setup has not finished.
            mGooglePurchasingCallback.hideLoadingDialog();
        }
    }

    public void restorePurchases(@NonNull GooglePurchasingRestore.RestorePurchasesCallback callback) {
        // Each call builds a fresh GooglePurchasingRestore around this instance and the given
        // callback.
        new GooglePurchasingRestore(this, callback).restorePurchases();
    }

    void getAllPurchasesForRestore(IabHelper.QueryInventoryFinishedListener listener) {
        // Either exception becomes a failure result with response 6 and a null inventory, so the
        // listener still gets a reply; if setup has not finished or there is no helper, the
        // listener is never called.
        try {
            if (isSetup && mHelper != null) {
                mHelper.queryInventoryAsync(listener);
            }
        } catch (IllegalStateException e) {
            listener.onQueryInventoryFinished(new IabResult(6, "Another aysnc operation in progress"), null);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            listener.onQueryInventoryFinished(new IabResult(6, "Another aysnc operation in progress"), null);
        }
    }

    void restorePurchase(Purchase inventoryPurchase) {
        // Verifies with isRestore true and showSuccessScreen false, so success ends in
        // restoreComplete and verification failures show no dialog.
        verifyPurchaseOnServer(inventoryPurchase, true, false);
    }

    /**
     * Consume in app purchases. We only do this for pocketmags purchases.
     */
    private void consumePurchase(Purchase purchase) {
        MCLog.v(TAG, "Starting consume of purchase:" + purchase.getSku());

            // Only inapp items whose SKU contains the tier package prefix and whose package name
            // matches are consumed, which lets that SKU be bought again; subscriptions and other
            // in-app items stay owned. The consume result is only logged and busy-helper
            // exceptions are swallowed, so a failed consume leaves the item owned.
            if (purchase.getItemType().equals("inapp")) {
                if (purchase.getSku().contains("com.triactivemedia.") &&
                        purchase.getPackageName().equals("com.triactivemedia.pocketmags")) {

                    MCLog.v(TAG, "Starting consume purchases");
                    try {
                        // consume the purchases as they are an in app purchase
                        if (mHelper != null) {
                            mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                @Override
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    MCLog.v(TAG, "Consume purchases complete");
                                }
                            });
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }

                }
            }
    }

    @Override
    public void getIssuePrices(ArrayList<Issue> issuesList) {
        MCLog.v(TAG, "Creating list of issues to get IAP details for");
        // Collects distinct SKUs for issues that are neither free nor owned and whose SKU is not
        // null, empty or the literal string "null". Example: SKUs "a", "", "a" and "null" on four
        // unowned paid issues yield just ["a"].
        List<String> skus = new ArrayList<>();

        // Add the skus to the list
        for (Issue issue : issuesList) {
            if (issue.getAndroidInAppPurchaseString() != null &&
                    !issue.getAndroidInAppPurchaseString().equals("") &&
                    !issue.getAndroidInAppPurchaseString().equals("null") &&
                    !skus.contains(issue.getAndroidInAppPurchaseString()) &&
                    !issue.isFree()
                    && !issue.isOwned()) {
                // There is an IAP associated with this issue
                skus.add(issue.getAndroidInAppPurchaseString());
            }
        }
        getPricesForSkus(skus);
    }

    private void getPricesForSkus(List<String> skus) {
        // When setup has not finished, a query is already running or the helper throws, the list
        // is parked in mIssueSkus with isNeedGetIssuePrices set for the setup listener to replay.
        // Otherwise a detailed query for these in-app SKUs starts.
        if (!isSetup) {
            // The helper isn't setup yet, store the skus and call this again in the onIabSetupFinished method
            mIssueSkus = skus;
            isNeedGetIssuePrices = true;

        } else {
            MCLog.v(TAG, skus.toString());

            // Create the listener
            MCLog.v(TAG, "Creating the listener for the issue IAP info");
            IabHelper.QueryInventoryFinishedListener iabPriceInfoListener = new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    // Cleared before the callback check so a later call can query again even when
                    // no callback is set; the inventory is forwarded whatever the result.
                    isFetchingPrices = false;
                    if (mGooglePurchasingCallback != null) {
                        // Received the inventory with prices
                        MCLog.v(TAG, "Received IAP info");
                        mGooglePurchasingCallback.onGetIssuePrices(inventory);
                    }
                }
            };

            if (isSetup && mHelper != null && !isFetchingPrices) {
                // The helper is setup, we can now contact gooogleplay to get the prices
                MCLog.v(TAG, "Starting async process to get IAP info");
                try {
                    mHelper.queryInventoryAsync(true, skus, null, iabPriceInfoListener);
                    // The flags change only after the call returns, so a throwing call leaves
                    // isFetchingPrices false and the request parked.
                    isFetchingPrices = true;
                    isNeedGetIssuePrices = false;
                } catch (IllegalStateException e) {
                    isNeedGetIssuePrices = true;
                    mIssueSkus = skus;
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                    isNeedGetIssuePrices = true;
                    mIssueSkus = skus;
                }
            }else{
                isNeedGetIssuePrices = true;
                mIssueSkus = skus;
            }

        }

    }
    @Override
    public void getSubscriptionPrices(@Nullable ArrayList<SubsInfoAppData> subsData) {
        // Null input does nothing, and unlike issue prices nothing is deferred when setup has not
        // finished.
        if (subsData == null) return;
        List<String> skusNonRenewing = new ArrayList<>();
        List<String> skusSubs = new ArrayList<>();
        // Products are split into auto-renewing subscription SKUs and non-renewing in-app SKUs
        // because the helper takes the two item types as separate lists in one inventory query.
        for (SubsInfoAppData product : subsData) {
            if (product.isAutorenewable()) {
                skusSubs.add(product.getInAppPurchaseString());
            }else {
                //non-renewable subscription - titles
                skusNonRenewing.add(product.getInAppPurchaseString());
            }
        }

        // Create the listener
        IabHelper.QueryInventoryFinishedListener iabSubListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // The inventory is forwarded without checking the result.
                if (mGooglePurchasingCallback != null)
                mGooglePurchasingCallback.onGetSubscriptionPrices(inventory);
            }
        };
        if(isSetup && mHelper != null) {
            try {
                mHelper.queryInventoryAsync(true, skusNonRenewing,
                        skusSubs, iabSubListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Add all of the pocketmags subscriptions credit prices into the shared prefs for use when displaying the option
     * for purchasing the sub again using the credit system
     */
    @Override
    public void getAllPocketmagsPrices() {
        // Calls onGetIssuePrices with null before any query, and again with the inventory once
        // tier prices arrive. Before setup only the flag is set, and the setup listener calls this
        // method again. After setup the prices of tier1 to tier65 are stored through mPricing; a
        // failed query stores nothing and does not call back.
        if (mGooglePurchasingCallback != null) {
            mGooglePurchasingCallback.onGetIssuePrices(null);
        }

        if (!isSetup) {
            isNeedPocketmagsPrices = true;
        } else {
            // Add the product skus we want to check prices for

            final List<String> skus = new ArrayList<>();
            for (int i=1; i< MAXIMUM_PM_TIERS; i++) {
                skus.add("com.triactivemedia.tier" + i);
            }

            // Create the listener
            IabHelper.QueryInventoryFinishedListener iabPriceInfoListener = new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    if (result.isSuccess()) {
                        // Received the inventory with prices
                        MCLog.v(TAG, "Received IAP info");
                        // Work through each item object in the inventory
                        for (String sku : skus) {

                            // SKUs missing from the inventory give null details and are skipped,
                            // so only tiers the store returned are saved.
                            SkuDetails skuDetails = inventory.getSkuDetails(sku);
                            if (skuDetails != null) {
                                mPricing.addPriceToSharedPrefs(skuDetails.getSku(),
                                        skuDetails.getPrice());
                            }
                        }
                        if (mGooglePurchasingCallback != null)
                        mGooglePurchasingCallback.onGetIssuePrices(inventory);
                    }
                }
            };

            try {
                if (mHelper != null) {
                    // Get the price info using Google Play
                    mHelper.queryInventoryAsync(true, skus, null, iabPriceInfoListener);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Get the price info for a single SKU
    void getItemPrice(String sku, IabHelper.QueryInventoryFinishedListener priceListener) {
        // Runs a detailed query for one SKU and hands the caller's listener straight to the
        // helper. Before setup or without a helper the listener is never called, and a busy helper
        // is only logged.
        if (!isSetup) {
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        try {
            // Get the price info using Google Play
            if (mHelper != null) {
                mHelper.queryInventoryAsync(true, skuList, null, priceListener);
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    private void restoreComplete(Purchase purchase) {
        // Used after server verification of a restore: the purchase is consumed when
        // consumePurchase's rules allow, the loading dialog closes and the base class's
        // purchaseRestored runs.
        consumePurchase(purchase);
        mGooglePurchasingCallback.hideLoadingDialog();
        purchaseRestored();
    }

    /**
     * Called once the purchase has been verified on the MC server, so we can tidy up the store fronts
     */
    private void purchaseComplete(Purchase purchase, boolean showSuccessScreen, @Nullable Issue issue) {
        // Branches in the same order as verifyPurchaseOnServer: a tier SKU with a credit_ payload
        // is a credit subscription, a subs item is an auto-renewing subscription and anything else
        // is a single issue. The credit test must come first because credit purchases are in-app
        // items and would otherwise land in the single-issue branch. Callers pass a null issue on
        // both subscription routes.
        MCLog.v(TAG, "purchaseComplete. Getting id");
        mGooglePurchasingCallback.showLoadingDialog();

        try {
            String sku = purchase.getSku();
            if (sku.startsWith("com.triactivemedia.tier") && purchase.getDeveloperPayload().startsWith("credit_")) {
                //Pocketmags Credit subscription purchase
                Log.v(TAG, "Complete purchase of pocketmags credit subscription");
                consumePurchase(purchase);
                creditPurchaseComplete(true, showSuccessScreen);
                mAnalyticsSuite.buySubscription(mPurchasingCredit);
            } else if (purchase.getItemType().equals("subs")) {
                //Monthly Subscription
                Log.v(TAG, "Complete purchase of monthly sub");
                purchaseAutoSubComplete(showSuccessScreen);
                mAnalyticsSuite.buySubscription(mAutoSubData);
            } else {
                //Single Issue
                Log.v(TAG, "Complete purchase of single issue");
                purchaseIssueComplete(true, false,false, showSuccessScreen, issue);
                // Tier SKUs bought as single issues are consumed after completion so the same tier
                // SKU can be bought again for another issue.
                if (sku.startsWith("com.triactivemedia.tier")) {
                    consumePurchase(purchase);
                }
                mAnalyticsSuite.buyIssue(issue);
            }
        } catch (Exception e) {
            // Any exception during completion, including from the base class handlers, hides the
            // loading dialog and shows the server purchase error.
            e.printStackTrace();
            mGooglePurchasingCallback.hideLoadingDialog();
            mGooglePurchasingCallback.showDialog(R.string.error, R.string.dialog_error_purchasing_server);
        }
    }

    private void verifyPurchaseOnServer(final Purchase purchase,
                                        final boolean isRestore,
                                        final boolean showSuccessScreen) {
        // Shows the loading dialog until the server replies; every reply hides it. Success goes to
        // restoreComplete when isRestore, else to purchaseComplete. A failed or null response and
        // a network error are treated alike: a -1003 result naming the SKU is built and shown only
        // when showSuccessScreen is true, so restores fail without a dialog.
        mGooglePurchasingCallback.showLoadingDialog();
        MCLog.v(TAG, "Developer payload: " + purchase.getDeveloperPayload());
        // The tier prefix is written as a literal here and in purchaseComplete, but CREDIT_PREFIX
        // is used for the payload, so these values must stay equal to what startCreditSubPurchase
        // writes.
        if (purchase.getSku().startsWith("com.triactivemedia.tier") && purchase.getDeveloperPayload().startsWith(CREDIT_PREFIX)) {
            //Pocketmags Credit subscription purchase
            MCLog.v(TAG, "Starting credit subscription purchase");

            String developerPayLoad = purchase.getDeveloperPayload();

            // The payload must have the form built in startCreditSubPurchase. Example: in
            // credit_abctitlesubid=42 the marker sits at index 10, so titleGuid is the text from 7
            // to 10, abc, and subscriptionId starts at 10 plus 11, giving 42. A non-numeric id
            // makes Integer.valueOf throw NumberFormatException.
            String titleGuid = developerPayLoad.substring(CREDIT_PREFIX.length(), developerPayLoad.indexOf(CREDIT_TITLESUBSCRIPTIONID));
            String subscriptionId = developerPayLoad.substring(developerPayLoad.indexOf(CREDIT_TITLESUBSCRIPTIONID) + CREDIT_TITLESUBSCRIPTIONID.length());

            mAppRequests.purchaseCreditSubscription(
                    titleGuid,
                    Integer.valueOf(subscriptionId),
                    purchase.getOriginalJson(),
                    purchase.getSignature(),
                    new Response.Listener<BaseJsonResponse>() {

                        @Override
                        public void onResponse(BaseJsonResponse baseResponse) {
                            mGooglePurchasingCallback.hideLoadingDialog();
                            if (baseResponse != null && baseResponse.success) {
                                MCLog.i("MagClonerPurchase", "Credit subscription purchase success");
                                if (isRestore) {
                                    restoreComplete(purchase);
                                } else {
                                    purchaseComplete(purchase, showSuccessScreen, null);
                                }
                            } else {
                                MCLog.i("MagClonerPurchase", "Credit subscription purchase verification failed");
                                IabResult result = new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
                                if (showSuccessScreen) {
                                    showPurchaseFailDialog(result);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mGooglePurchasingCallback.hideLoadingDialog();
                            MCLog.i("MagClonerPurchase", "Credit subscription purchase verification failed");
                            IabResult result = new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
                            if (showSuccessScreen) {
                                showPurchaseFailDialog(result);
                            }
                        }
                    }
            );

        } else if (purchase.getItemType().equals("subs")) {
            //Monthly Subscription
            MCLog.v("MagClonerPurchase", "Starting subscription verification");

            // The auto-renewing route sends the payload, order id, token, package name and SKU
            // instead of the signed JSON used by the other two routes.
            String packageName = mContext.getPackageName();
            
            MCLog.v(TAG, "Starting auto sub purchase");

            mAppRequests.purchaseAutoSubGoogle2(
                    purchase.getDeveloperPayload(),
                    purchase.getOrderId(),
                    purchase.getToken(),
                    packageName,
                    purchase.getSku(),
                    new Response.Listener<BaseJsonResponse>() {

                        @Override
                        public void onResponse(BaseJsonResponse baseResponse) {
                            mGooglePurchasingCallback.hideLoadingDialog();
                            if (baseResponse != null && baseResponse.success) {
                                MCLog.i("MagClonerPurchase", "Autosub purchase success");
                                if (isRestore) {
                                    restoreComplete(purchase);
                                } else {
                                    purchaseComplete(purchase, showSuccessScreen, null);
                                }
                            } else {
                                MCLog.i("MagClonerPurchase", "Autosub purchase verification failed");
                                IabResult result = new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
                                if (showSuccessScreen) {
                                    showPurchaseFailDialog(result);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mGooglePurchasingCallback.hideLoadingDialog();
                            MCLog.i("MagClonerPurchase", "Autosub purchase verification failed");
                            IabResult result = new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
                            if (showSuccessScreen) {
                                showPurchaseFailDialog(result);
                            }
                        }
                    }
            );

        } else {
            //Single Issue
            MCLog.v(TAG, "Starting issue verification");
            // The single-issue route sends the signed purchase JSON and signature; the issue in
            // the server's reply is what purchaseComplete later passes to purchaseIssueComplete
            // and analytics.
            mAppRequests.purchaseVerifySingleIssueGoogle(
                    purchase.getOriginalJson(),
                    purchase.getSignature(),
                    new Response.Listener<PurchaseIssueResponse>() {
                        @Override
                        public void onResponse(PurchaseIssueResponse response) {
                            mGooglePurchasingCallback.hideLoadingDialog();
                            if (response != null && response.success) {
                                MCLog.i("MagClonerPurchase", "Single issue purchase success");
                                if (isRestore) {
                                    restoreComplete(purchase);
                                } else {
                                    purchaseComplete(purchase, showSuccessScreen, response.getIssue());
                                }
                            } else {
                                MCLog.i("MagClonerPurchase", "Single issue purchase verification failed");
                                IabResult result = new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
                                if (showSuccessScreen) {
                                    showPurchaseFailDialog(result);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(com.android.volley.VolleyError error) {
                            mGooglePurchasingCallback.hideLoadingDialog();
                            MCLog.i("MagClonerPurchase", "Single issue purchase verification failed");
                            IabResult result = new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
                            if (showSuccessScreen) {
                                showPurchaseFailDialog(result);
                            }
                        }
                    }
            );
        }
    }

    // Callback for when a purchase is finished
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // Success always goes to server verification before anything is completed. Failures hide
        // the loading dialog first and are split by response code as the logs name them: already
        // owned starts a restore through onRestorePurchases, a user cancel does nothing more, and
        // unavailable or any other error shows the failure dialog only when mShowSuccessScreen is
        // true.
        if (result.isSuccess()) {
            // Successful purchase
            MCLog.v(TAG, "Purchase success");
            verifyPurchaseOnServer(purchase, false, mShowSuccessScreen);

        } else {

            // Handle failed purchase
            MCLog.v(TAG, "Purchase failure");
            mGooglePurchasingCallback.hideLoadingDialog();

            if (result.getResponse() == 7){
                MCLog.v(TAG, "Item already owned");
                if (mGooglePurchasingCallback != null) {
                    mGooglePurchasingCallback.onRestorePurchases();
                }
            }else if (result.getResponse() == -1005){
                MCLog.v(TAG, "User cancelled");
            } else if (result.getResponse() == 4 || result.getResponse() == 5) {
                MCLog.v(TAG, "Item unavailable");
                if (mShowSuccessScreen) {
                    showPurchaseFailDialog(result);
                }
            } else {
                MCLog.v(TAG, "Other error: " + result.getMessage());
                if (mShowSuccessScreen) {
                    showPurchaseFailDialog(result);
                }
            }
        }
    }

    private void showPurchaseFailDialog(IabResult result){
        // Appends the helper's message on a new line after the during-payment error text.
        String message =  mContext.getString(R.string.dialog_purchase_error_during_payment) + '\n' + result.getMessage();
        mGooglePurchasingCallback.showDialog(R.string.error, message);
    }

    /**
     * Returns the helper given to the constructor, which may be null.
     */
    @Nullable
    public IabHelper getHelper() {
        return mHelper;
    }

    /**
     * Does nothing; restores run through the overload that takes a RestorePurchasesCallback.
     */
    @Override
    public void restorePurchases() {
    }
}
