/*
 * Connects the branded home screen to Google Play billing: it asks GooglePurchasing for issue and
 * subscription prices and gets them back through the GooglePurchasingCallback methods. Each
 * returned SkuDetails is copied onto the matching Issue or SubsInfoAppData and into mPricing, and
 * then the grid and subscription bar are refreshed. Purchases start only after a server
 * availability check passes, and any failure shows one toast. mRequestedPrices records whether a
 * price request went out while billing was set up, survives recreation through the saved Bundle,
 * and lets onSetupComplete repeat the issue request. The fragment registers itself as the billing
 * callback in onAttach and again in onResume, and it offers activity results to the billing helper
 * before the base class.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.billingutils.Inventory;
import com.dorvavo.magclonerbase.billingutils.SkuDetails;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasingCallback;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasingRestore;
import com.dorvavo.magclonerbase.push.google.GooglePushSetup;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.List;

import javax.inject.Inject;

public class BrandedFragmentGoogleHome extends BrandedFragmentHomeBase implements GooglePurchasingCallback, GooglePurchasingRestore.RestorePurchasesCallback {

    private static final String TAG = "GoogleHome";

    /**
     * Bundle key for mRequestedPrices, written in onSaveInstanceState and read back in
     * getDataFromSavedState.
     */
    private static final String KEY_REQUESTED_PRICES = "requestedprices";

    /**
     * Set to true only when a price request was actually handed to GooglePurchasing after setup;
     * nothing in this class sets it back to false.
     */
    private boolean mRequestedPrices;


    @Inject
    GooglePurchasing mGooglePurchasing;
    @Inject
    GooglePushSetup mGooglePushSetup;


    /**
     * Builds the activity-level component around an ActivityModule for the current context and
     * injects this fragment's fields, so getActivity() must be non-null when this runs.
     */
    @Override
    public void onInject() {
        ((BaseApplication) getActivity().getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(getContext()))
                .inject(this);
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Registers this fragment so that billing results arrive at its onGet...Prices and
        // onSetupComplete methods.
        mGooglePurchasing.setGooglePurchasingCallback(this);
    }

    @Override
    public void indexMagazine() {
    }

    @Override
    protected void getIssuePrices() {
        super.getIssuePrices();
        // Subscription-only apps still run the base price logic above but never query Google for
        // single-issue prices.
        if (mAppInfo.isSubscriptionOnly()) {
            // No individual issues to purchase
            return;
        }
        MCLog.v(TAG, "Starting get issue prices");
        // If billing is not set up yet, no request is sent and mRequestedPrices stays false, so
        // onSetupComplete retries once setup finishes.
        if (mGooglePurchasing.isSetup()) {
            mGooglePurchasing.getIssuePrices(mIssues);
            mRequestedPrices = true;
        }
    }


    /**
     * This will get subscription prices, or get them from cache if we have them already
     */
    @Override
    protected void getSubscriptionPrices() {
        if (getSubscriptionsData() == null) {
            // Subscriptions not available
            return;
        }
        try {
            // Cached prices from mPricing are applied before the live request, so the subscription
            // bar can show prices before Google replies.
            if (subscriptionsAvailable()) {
                List<SubsInfoAppData> allSubscriptions = getSubscriptionsData().getListSubsInfoAppData();
                for (SubsInfoAppData sub : allSubscriptions) {
                    // Load cached price
                    sub.setCachedPrice(mPricing);
                }
            }
            setupSubscriptionsBar();
        } catch (Exception e) {
            // A failure while applying cached prices or building the bar is only printed, and the
            // live price request below still goes out.
            e.printStackTrace();
        }
        if (mGooglePurchasing.isSetup() && getSubscriptionsData() != null) {
            mGooglePurchasing.getSubscriptionPrices(getSubscriptionsData().getListSubsInfoAppData());
            mRequestedPrices = true;
        }
    }


    /**
     * The server check is asynchronous: auto-renewable subscriptions go to startAutoSubPurchase,
     * others go to startCreditSubPurchase tied to mMagazine, and both a false success flag and a
     * network error end in the same toast.
     */
    @Override
    public void startSubscriptionPurchase(final SubsInfoAppData sub) {
        // Check for server issues before proceeding with any purchase
        mAppRequests.isServerAvailable(new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(final BaseJsonResponse response) {
                if (response.success) {
                    if (sub.isAutorenewable()) {
                        mGooglePurchasing.startAutoSubPurchase(sub);
                    } else {
                        mGooglePurchasing.startCreditSubPurchase(sub, mMagazine);
                    }
                } else {
                    purchaseStartError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                purchaseStartError();
            }
        });
    }


    @Override
    public void restorePurchases() {
        // When offline only a toast is shown; when online this fragment is passed as the restore
        // callback, so onRestorePurchasesComplete reloads the data.
        if (!mDeviceInfo.isOnline()) {
            Dialogs.showToastNoInternet(mContext);
        } else {
            mGooglePurchasing.restorePurchases(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers again each time the fragment returns to the foreground, so results keep
        // reaching this instance.
        mGooglePurchasing.setGooglePurchasingCallback(this);
    }


    /**
     * Uses the same server check as subscriptions; the SKU sent is the issue's Android in-app
     * purchase string, the same key that onGetIssuePrices looks up in the inventory.
     */
    @Override
    public void beginSingleIssuePurchase(final Issue issue) {
        // Check for server issues before proceeding with any purchase
        mAppRequests.isServerAvailable(new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(final BaseJsonResponse response) {
                if (response.success) {
                    mGooglePurchasing.startIssuePurchase(mContext, issue, issue.getAndroidInAppPurchaseString());
                } else {
                    purchaseStartError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                purchaseStartError();
            }
        });
    }


    @Override
    protected void pixelMagsRestore() {
        // Not for Google
    }


    @Override
    public void onRestorePurchases() {
        // Goes through restorePurchases so that the online check also applies to restores
        // requested by the billing layer.
        restorePurchases();
    }


    private void purchaseStartError() {
        Toast.makeText(mContext, "Problem starting purchase, please try again", Toast.LENGTH_LONG).show();
    }


    /**
     * Matches each issue to the inventory by its SKU key: with three issues and an inventory
     * holding only two of their keys, two issues get a Google price and a mPricing entry, and the
     * third keeps whatever price it had.
     */
    @Override
    public void onGetIssuePrices(final Inventory inventory) {
        try {
            MCLog.v(TAG, "Recieved IAP inventory");
            // A null inventory or issue list returns at once: no grid refresh and no
            // issuePricesAdded.
            if (inventory == null || mIssues == null) {
                return;
            }
            MCLog.v(TAG, "Looping through IAPs and issues");
            for (Issue i : mIssues) {
                String key = i.getAndroidInAppPurchaseString();
                SkuDetails skuDetails = inventory.getSkuDetails(key);
                if (skuDetails != null) {
                    i.setGooglePrice(skuDetails);
                    mPricing.setIssueData(i.getAndroidInAppPurchaseString(), skuDetails.getPrice(), skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode());
                }
            }
            // Subscription prices are chained after issue prices only while subscriptions exist
            // and the user has no valid subscription.
            if (subscriptionsAvailable() && getSubscriptionsData() != null && !getSubscriptionsData().hasValidSubscription()) {
                // No subscription
                getSubscriptionPrices();
            }
            loadLatestIssue();
            loadGridIssues();
            setupSubscriptionsBar();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Reached after a normal pass or after a caught IllegalStateException.
        issuePricesAdded();
    }


    /**
     * Subscriptions are looked up in the inventory by their in-app purchase string but stored in
     * mPricing under their subscription id.
     */
    @Override
    public void onGetSubscriptionPrices(final Inventory inventory) {
        MCLog.v(TAG, "Received Subscription inventory");
        if (inventory != null) {
            try {
                if (subscriptionsAvailable() && getSubscriptionsData() != null) {
                    List<SubsInfoAppData> allSubscriptions = getSubscriptionsData().getListSubsInfoAppData();
                    for (SubsInfoAppData sub : allSubscriptions) {
                        String key = sub.getInAppPurchaseString();
                        SkuDetails skuDetails = inventory.getSkuDetails(key);
                        if (skuDetails != null) {
                            sub.setGooglePrice(skuDetails);
                            mPricing.setSubscriptionData(sub.getSubscriptionId(), skuDetails.getPrice(), skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode());
                        }
                    }
                }
                setupSubscriptionsBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called even when the inventory is null or the update above threw and was caught.
        subscriptionPricesAdded();
    }


    @Override
    protected void setUpPushNotifications() {
        mGooglePushSetup.checkRegistration();
    }


    @Override
    protected void addCreditIssue(final Issue issue) {
        mGooglePurchasing.addCreditIssue(issue);
    }


    /**
     * The base class receives the result only when the helper exists and declines it, or when the
     * helper throws; in every other case the result is treated as a billing result.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("GoogleHomeFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        try {
            if (mGooglePurchasing.getHelper() != null
                    && !mGooglePurchasing.getHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d("billing", "onActivityResult handled by IABUtil.");
            }
        } catch (Exception e) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * @see GooglePurchasingCallback
     */
    @Override
    public void onSetupComplete() {
        // False means the earlier price calls ran before billing setup finished; the issue request
        // is repeated only once mIssues has been loaded.
        if (!mRequestedPrices) {
            //Requests have failed first time round, run them again now with setup complete (if there are any missing prices)
            if (mIssues != null) {
                getIssuePrices();
            }
            subscriptionsAvailable();
        }
    }


    @Override
    public Activity getPurchaseActivity() {
        // Billing flows are launched from the host activity, which is null while the fragment is
        // detached.
        return getActivity();
    }


    @Override
    public void onRestorePurchasesComplete() {
        // Restoring purchases completed (there may be no purchases, or there might have been some), lets reload our data!
        getData(true, true);
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_REQUESTED_PRICES, mRequestedPrices);
    }


    @Override
    public void getDataFromSavedState(final Bundle savedInstanceState) {
        // The flag is restored before the base class reads the Bundle, so it is already in place
        // for any price logic that runs during that restore.
        mRequestedPrices = savedInstanceState.getBoolean(KEY_REQUESTED_PRICES);
        super.getDataFromSavedState(savedInstanceState);
    }
}
