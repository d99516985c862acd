/*
 * Shows a store title page whose prices and restores go through Amazon in-app purchasing. After
 * onInject fills the fields, each onAttach overload registers this fragment, a login callback and
 * the click observer with mAmazonPurchasing. getIssuePrices asks Amazon for product data, and the
 * answer comes back through addIssuePrices. That method prices the issues and subscription
 * entries, then calls onIssuePricesReceived, and may make one follow-up request for subscription
 * prices, guarded by hasRequestedSubPrices. restorePurchases starts a restore only when the device
 * is online, and restorePurchaseComplete closes the restore by hiding the dialog and reloading
 * data.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerbase.purchasing.iAmazonPurchase;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class FragmentPmStoreTitleAmazon extends FragmentPmStoreTitle implements iAmazonPurchase {

    private static final String TAG = "FragPmStoreTitleAmazon";

    /**
     * Both fields stay null until onInject runs the activity component's injection, and
     * setupListeners dereferences mAmazonPurchasing, so injection has to come before onAttach.
     */
    @Inject PurchaseClickObserver mPurchaseClickObserver;
    @Inject AmazonPurchasing mAmazonPurchasing;
    /**
     * Becomes true the first time getSubscriptionPrices runs, even when that call returns early;
     * addIssuePrices checks it so the automatic subscription request is made at most once per
     * fragment instance.
     */
    private boolean hasRequestedSubPrices;


    @Override
    public void onInject() {
        // The cast assumes the application is a BaseApplication and getActivity() is non-null; an
        // activity-scoped component is built for the current activity and then fills this
        // fragment's @Inject fields.
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        application.getAppComponent().plusActivityComponent(new ActivityModule(getActivity())).inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setupListeners();
    }

    private void setupListeners(){
        // Registers this fragment for two listener parameters, an anonymous callback that handles
        // the Amazon user id, and the injected click observer; both onAttach overloads call this
        // method.
        mAmazonPurchasing.setListeners(this,this, new PurchaseClickObserver.AmazonRegisterListener() {
            @Override
            public void setCurrentUser(String userId) {
                // mContext falls back to the host activity when it has not been set yet.
                if(mContext == null){
                    mContext = getActivity();
                }
                if(mContext == null || userId == null){
                    getActivity().finish();
                }
                // With a HomePmBaseActivity host, the Amazon user id is registered through its
                // login controller and the callback stops; without one the activity is finished.
                HomePmBaseActivity homePmBaseActivity = (HomePmBaseActivity)getActivity();
                if(homePmBaseActivity != null) {
                    homePmBaseActivity.getLoginController().registerAmazon(userId);
                    return;
                }
                getActivity().finish();
            }
        },mPurchaseClickObserver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupListeners();
    }

    @Override
    protected PurchasingBase getPurchasingBase() {
        return mAmazonPurchasing;
    }

    @Override
    protected void getIssuePrices() {
        MCLog.v("AmazonHome", "Starting get issue prices");
        // The whole issue list is passed, and the prices arrive later through addIssuePrices
        // rather than as a return value.
        mAmazonPurchasing.getIssuePrices(mIssues);
    }

    @Override
    public void addIssuePrices(ProductDataResponse productDataResponse) {
        // When offline or with no issue list, the response is dropped and onIssuePricesReceived is
        // not called.
        if(!mDeviceInfo.isOnline())
            return;

        if (mIssues == null)
            return;
        // Counts issues with a pricing tier above zero; for tiers 0, 0, 2 the count is 1, so the
        // pricing loop below runs.
        int paidIssueCount = 0;
        for (Issue issue : mIssues) {
            if (issue.getPricingTier() > 0)
                paidIssueCount++;
        }

        Map<String,Product> productDataMap = productDataResponse.getProductData();
        // Add Amazon prices to all paid issues
        if (paidIssueCount != 0) {
            for (Issue issue : mIssues) {
                // Skip free and owned issues
                if (!issue.isFree() && !issue.isOwned()) {
                    // An issue is priced only when Amazon returned a product under its SKU, that
                    // product is ENTITLED or CONSUMABLE, and its SKU equals the issue's; the price
                    // is also stored in mPricing keyed by that SKU.
                    Product product = productDataMap.get(issue.getAmazonSku());
                    if(product != null &&
                            (product.getProductType() == ProductType.ENTITLED || product.getProductType() == ProductType.CONSUMABLE) &&
                            issue.getAmazonSku() != null && issue.getAmazonSku().equals(product.getSku())
                            ) {
                        issue.setAmazonPrice(product);
                        mPricing.setIssueData(issue.getAmazonSku(), product.getPrice(), 0L, "");
                    }
                }
            }
        }

        if(subscriptionsAvailable() && getSubscriptionsData() != null){
            for(SubsInfoAppData subsInfoAppData : getSubscriptionsData().getListSubsInfoAppData()){
                // Subscription entries are looked up by their in-app purchase string, and an entry
                // with no matching product keeps its current price.
                Product product = productDataMap.get(subsInfoAppData.getInAppPurchaseString());
                if(product != null){
                    subsInfoAppData.setAmazonPrice(product);
                }
            }
        }
        // Runs even when no issue or subscription matched, so the page always moves on after an
        // online response.
        onIssuePricesReceived();

        // Subscription prices are requested only when subscriptions exist, the user has no valid
        // subscription, and no request has been made yet.
        if(subscriptionsAvailable() && getSubscriptionsData() != null && !getSubscriptionsData().hasValidSubscription() && !hasRequestedSubPrices){
            getSubscriptionPrices();
        }
    }


    @Override
    protected void getSubscriptionPrices() {

        // The flag is set before the guard below, so a call that bails out still counts as the one
        // request.
        hasRequestedSubPrices = true;

        if(mAmazonPurchasing == null || !subscriptionsAvailable() || getSubscriptionsData() == null){
            return;
        }

        Set<String> productIds = new HashSet<>();
        // Only the first subscription entry's SKU is sent, so the list must hold at least one
        // entry; Amazon answers asynchronously.
        productIds.add(mAmazonPurchasing.getSubscriptionSku(getSubscriptionsData().getListSubsInfoAppData().get(0)));
        mAmazonPurchasing.getSubscriptionData(productIds);
    }

    @Override
    public void restorePurchaseComplete(boolean complete) {

        // The dialog is hidden and data reloaded with getData(true, true) whatever the outcome;
        // the success toast appears only when complete is true.
        hideLoadingDialog();

        if(complete)
            showToast(R.string.amazon_purchases_restored, Toast.LENGTH_LONG);

        getData(true, true);
    }

    @Override
    public void restorePurchases(boolean success) {
        // The success flag is ignored, and the full restore flow, including its online check, runs
        // again.
        restorePurchases();
    }

    @Override
    public void restorePurchases() {
        // When offline, a no-internet toast is shown here and again through Dialogs, and Amazon is
        // never contacted.
        if (!mDeviceInfo.isOnline()) {
            showToast(R.string.toast_no_internet, Toast.LENGTH_SHORT);
            Dialogs.showToastNoInternet(mContext);
            return;
        }
        mAmazonPurchasing.restorePurchases();
    }

    @Override
    public void purchaseIssueSuccessful(Receipt receipt, Issue issue) {

    }

    @Override
    public void purchaseSubscriptionSuccessful(Receipt receipt, SubsInfoAppData subsInfoAppData) {

    }

    @Override
    public void purchaseUnSuccessful() {

    }
}
