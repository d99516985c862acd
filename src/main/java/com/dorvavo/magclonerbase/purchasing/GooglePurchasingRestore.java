package com.dorvavo.magclonerbase.purchasing;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerbase.billingutils.IabResult;
import com.dorvavo.magclonerbase.billingutils.Inventory;
import com.dorvavo.magclonerbase.billingutils.Purchase;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.List;

/**
 * Runs a one-off restore: asks for every purchase on the account, then hands each one back to
 * GooglePurchasing to restore.
 */
public class GooglePurchasingRestore implements IabHelper.QueryInventoryFinishedListener {

    private static final String TAG = "GooglePurchasingRestore";

    public interface RestorePurchasesCallback extends BaseView {
        void onRestorePurchasesComplete();
    }

    private final RestorePurchasesCallback mCallback;
    private final GooglePurchasing mGooglePurchasing;

    GooglePurchasingRestore(GooglePurchasing googlePurchasing, @NonNull RestorePurchasesCallback restorePurchasesCallback){
        this.mGooglePurchasing = googlePurchasing;
        this.mCallback = restorePurchasesCallback;
    }

    /**
     * The inventory query is started before the toast is shown, so a failure reported later still
     * replaces this message with the error dialog.
     */
    public void restorePurchases(){
        mGooglePurchasing.getAllPurchasesForRestore(this);

        MCLog.v(TAG, "Getting purchases for restore");
        mCallback.showToast(R.string.toast_restoring_purchases, Toast.LENGTH_LONG);
    }

    /**
     * Callback for when the Inventory retrieval is complete.
     * Inventory contains Purchases and SkuMaps associated with user's account
     *
     * @param result - result of the operation
     * @param inv    - list of inventory, containing purchases and skuDetails
     */
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        // The loading dialog is hidden on every outcome, success or failure, before any result is
        // handled.
        mCallback.hideLoadingDialog();
        if (result.isFailure()) {
            mCallback.showDialog(R.string.error, R.string.dialog_purchase_restore_error);
            return;
        } else {
            // The completion toast and onRestorePurchasesComplete are sent here only when the
            // account holds no purchases; with one or more purchases GooglePurchasing refreshes
            // the screen as the server records each one.
            List<Purchase> purchases = inv.getAllPurchases();
            //If we have no purchases, then no need to restore!
            if(purchases.size() == 0){
                // There's no purchases to restore!
                MCLog.v(TAG, "No purchases to restore");
                onFinishedRestoringPurchases();
            }
            else{
                //Loop through and restore each purchase
                MCLog.v(TAG, "Restoring " + purchases.size() + " purchases");
                // Each purchase is passed on in list order; a list of three purchases means three
                // restorePurchase calls from this single callback.
                for(Purchase purchase : purchases){
                    mGooglePurchasing.restorePurchase(purchase);
                }
            }

        }
    }

    /**
     * Shows the short completion toast and then notifies the callback, in that order.
     */
    private void onFinishedRestoringPurchases(){
        MCLog.v(TAG, "Restore all purchases complete");
        mCallback.showToast(R.string.toast_restore_complete, Toast.LENGTH_SHORT);
        mCallback.onRestorePurchasesComplete();
    }
}
