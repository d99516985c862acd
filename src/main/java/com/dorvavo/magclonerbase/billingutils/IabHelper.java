package com.dorvavo.magclonerbase.billingutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's link to the Play billing service ({@link PlayBillingService}). Once set up it runs one
 * operation at a time: a purchase (the service's purchase screen is opened for result, and the host
 * hands the result back through {@link #handleActivityResult}), an inventory query or a consume.
 * Listeners always hear on the main thread. Nothing is verified here: the app's server checks every
 * purchase before it counts.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";
    private static final int BILLING_VERSION = 3;
    private static final String INAPP = "inapp";
    private static final String SUBS = "subs";

    private static final int OK = 0;
    /** The service's answer lacked something or could not be read. */
    private static final int BAD_ANSWER = -1002;
    /** The purchase screen could not be opened. */
    private static final int NOT_OPENED = -1004;
    /** The user left the purchase screen without buying. */
    private static final int CANCELLED = -1005;
    /** This device's billing offers no subscriptions. */
    private static final int NO_SUBSCRIPTIONS = -1009;
    /** Only an in-app item with a token can be consumed. */
    private static final int NOT_CONSUMABLE = -1010;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Thrown when an operation is asked for while another one is under way. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context mContext;
    /**
     * Setup, queries and consumes run here, so their listeners hear on the main thread.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    /** Null until setup has found billing usable. */
    private PlayBillingService mService;
    private boolean mSubscriptions;
    private boolean mDebugLog;
    /** The operation under way, or null. */
    private String mBusyWith;

    // The purchase that waits for its activity result
    private OnIabPurchaseFinishedListener mPurchaseListener;
    private int mPurchaseRequestCode;
    private String mPurchaseType;

    public IabHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Connects to the billing service; the listener hears whether billing can be used. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Posted even when called on the main thread, so the listener always hears after
        // startSetup returns.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                PlayBillingService service = PlayBillingService.get();
                int response = service.isBillingSupported(BILLING_VERSION, mContext.getPackageName(), INAPP);
                if (response == OK) {
                    // Subscriptions are asked about only when in-app billing works.
                    mSubscriptions = service.isBillingSupported(BILLING_VERSION, mContext.getPackageName(), SUBS) == OK;
                    mService = service;
                }
                // The listener hears in both cases; on failure mService stays null.
                listener.onIabSetupFinished(new IabResult(response, response == OK ? "Billing ready" : "Billing not available"));
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        launch(act, sku, INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        launch(act, sku, SUBS, requestCode, listener, extraData);
    }

    /** Opens the service's purchase screen for result; a refusal goes to the listener at once. */
    private void launch(Activity activity, String sku, String type, int requestCode,
                        OnIabPurchaseFinishedListener listener, String payload) throws IabAsyncInProgressException {
        // begin comes first, so a busy helper throws before anything starts; every early return
        // below must call end() or the helper stays busy for good.
        begin("purchase of " + sku);
        if (type.equals(SUBS) && !mSubscriptions) {
            end();
            listener.onIabPurchaseFinished(new IabResult(NO_SUBSCRIPTIONS, "No subscriptions here"), null);
            return;
        }
        // Runs on the caller's thread, unlike queries and consumes; a refusal reaches the listener
        // before launch returns.
        Bundle answer = mService.getBuyIntent(BILLING_VERSION, mContext.getPackageName(), sku, type, payload);
        int response = answer.getInt(PlayBillingService.RESPONSE_CODE);
        if (response != OK) {
            end();
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase refused"), null);
            return;
        }
        // Kept until handleActivityResult sees this request code.
        mPurchaseListener = listener;
        mPurchaseRequestCode = requestCode;
        mPurchaseType = type;
        try {
            // RuntimeException covers a missing intent as well as no activity able to open it.
            activity.startActivityForResult((Intent) answer.getParcelable(PlayBillingService.BUY_INTENT), requestCode);
        } catch (RuntimeException e) {
            Log.e(TAG, "Purchase screen not opened", e);
            // Cleared so a later result under the same code is not taken for this purchase.
            mPurchaseListener = null;
            end();
            listener.onIabPurchaseFinished(new IabResult(NOT_OPENED, "Purchase screen not opened"), null);
        }
    }

    /**
     * Gives a purchase screen's result to the waiting purchase's listener and returns true; returns
     * false when no purchase waits for this request code, so the host handles the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper stays busy until a matching result arrives; if the host never forwards it,
        // every later operation throws IabAsyncInProgressException.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        if (listener == null || requestCode != mPurchaseRequestCode) {
            return false;
        }
        // Cleared and ended before the listener runs, so the listener can start the next
        // operation, such as a consume.
        mPurchaseListener = null;
        end();
        // A result without a response code counts as OK.
        int response = data != null ? data.getIntExtra(PlayBillingService.RESPONSE_CODE, OK) : OK;
        IabResult result;
        Purchase purchase = null;
        // Checked in order: no data, cancelled, any other result code, then the service code. Only
        // RESULT_OK with OK and a readable purchase yields a Purchase.
        if (data == null) {
            result = new IabResult(BAD_ANSWER, "No purchase result");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(CANCELLED, "Purchase cancelled");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(BAD_ANSWER, "Unknown purchase result " + resultCode);
        } else if (response != OK) {
            result = new IabResult(response, "Purchase failed");
        } else {
            purchase = read(mPurchaseType, data.getStringExtra(PlayBillingService.INAPP_PURCHASE_DATA),
                    data.getStringExtra(PlayBillingService.INAPP_DATA_SIGNATURE));
            result = purchase != null ? new IabResult(OK, "Purchased") : new IabResult(BAD_ANSWER, "Purchase unreadable");
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    /**
     * Reads what the account holds and, when querySkuDetails, the listings of those SKUs and of the
     * given in-app and subscription SKUs (either list may be null). A failed query gives no inventory.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // begin runs on the caller's thread, so a busy helper throws here; the query itself is
        // posted.
        begin("inventory query");
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = fill(inventory, INAPP, querySkuDetails, moreItemSkus);
                // Subscriptions are read only after in-app items succeed and when subscriptions
                // are supported.
                if (result.isSuccess() && mSubscriptions) {
                    result = fill(inventory, SUBS, querySkuDetails, moreSubsSkus);
                }
                // Ended before the listener runs, so the listener may start another operation.
                end();
                // A failed query gives null, even if some items were already added.
                listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
            }
        });
    }

    /** Uses up an in-app purchase, so that the same item can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        // A null purchase throws here before the helper is marked busy.
        begin("consume of " + purchase.getSku());
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                // Subscriptions and tokenless purchases are refused without asking the service.
                if (!purchase.getItemType().equals(INAPP) || purchase.getToken().isEmpty()) {
                    result = new IabResult(NOT_CONSUMABLE, "Not consumable: " + purchase.getSku());
                } else {
                    int response = mService.consumePurchase(BILLING_VERSION, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, response == OK ? "Consumed" : "Not consumed");
                }
                end();
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /** Adds the purchases of one type and, when asked, the listings of those and of moreSkus. */
    private IabResult fill(Inventory inventory, String type, boolean withListings, List<String> moreSkus) {
        Bundle owned = mService.getPurchases(BILLING_VERSION, mContext.getPackageName(), type, null);
        int response = owned.getInt(PlayBillingService.RESPONSE_CODE);
        if (response != OK) {
            return new IabResult(response, "Purchases not read");
        }
        List<String> json = owned.getStringArrayList(PlayBillingService.INAPP_PURCHASE_DATA_LIST);
        List<String> signatures = owned.getStringArrayList(PlayBillingService.INAPP_DATA_SIGNATURE_LIST);
        if (json == null || signatures == null) {
            return new IabResult(BAD_ANSWER, "Purchases missing");
        }
        // Keeps order and drops duplicates: owned [a, b] plus moreSkus [b, c, null] give [a, b,
        // c].
        Set<String> skus = new LinkedHashSet<>();
        for (int i = 0; i < json.size(); i++) {
            // Purchase data and signatures are paired by index.
            Purchase purchase = read(type, json.get(i), signatures.get(i));
            if (purchase == null) {
                // One unreadable purchase fails the whole query.
                return new IabResult(BAD_ANSWER, "Purchase unreadable");
            }
            inventory.add(purchase);
            skus.add(purchase.getSku());
        }
        if (moreSkus != null) {
            skus.addAll(moreSkus);
            skus.remove(null);
        }
        // No listings request when they were not asked for or there is no SKU.
        if (!withListings || skus.isEmpty()) {
            return new IabResult(OK, "Inventory read");
        }
        Bundle query = new Bundle();
        query.putStringArrayList(PlayBillingService.ITEM_ID_LIST, new ArrayList<>(skus));
        Bundle listings = mService.getSkuDetails(BILLING_VERSION, mContext.getPackageName(), type, query);
        response = listings.getInt(PlayBillingService.RESPONSE_CODE);
        List<String> details = listings.getStringArrayList(PlayBillingService.DETAILS_LIST);
        // The response code is checked before the list is used.
        if (response != OK) {
            return new IabResult(response, "Listings not read");
        }
        if (details == null) {
            return new IabResult(BAD_ANSWER, "Listings missing");
        }
        try {
            for (String listing : details) {
                inventory.add(new SkuDetails(listing));
            }
        } catch (JSONException e) {
            // One unreadable listing fails the whole query.
            return new IabResult(BAD_ANSWER, "Listing unreadable");
        }
        return new IabResult(OK, "Inventory read");
    }

    /** Null when the service sent no purchase or one that can't be read. */
    private static Purchase read(String type, String json, String signature) {
        if (json == null || signature == null) {
            return null;
        }
        try {
            return new Purchase(type, json, signature);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Marks the operation as under way, or throws when billing is not set up or is busy. */
    private synchronized void begin(String operation) throws IabAsyncInProgressException {
        if (mService == null) {
            // Unchecked and apart from the busy exception that callers must catch: calling before
            // a successful setup is a usage error.
            throw new IllegalStateException("Billing not set up, so no " + operation);
        }
        if (mBusyWith != null) {
            throw new IabAsyncInProgressException("Billing busy with " + mBusyWith + ", so no " + operation);
        }
        mBusyWith = operation;
        if (mDebugLog) {
            Log.d(TAG, "Started " + operation);
        }
    }

    private synchronized void end() {
        if (mDebugLog) {
            Log.d(TAG, "Ended " + mBusyWith);
        }
        mBusyWith = null;
    }
}
