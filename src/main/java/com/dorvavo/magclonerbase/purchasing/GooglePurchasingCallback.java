package com.dorvavo.magclonerbase.purchasing;

import android.app.Activity;

import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.billingutils.Inventory;
import com.dorvavo.magclonerreader.utils.OnPurchaseComplete;

/**
 * The screen GooglePurchasing works for: it supplies the activity purchase flows start from and
 * hears about setup, prices and "already owned" (restore).
 */
public interface GooglePurchasingCallback extends OnPurchaseComplete, BaseView {

    /**
     * Google Play purchase flows are started from this activity.
     */
    Activity getPurchaseActivity();

    void onSetupComplete();

    /** The inventory may be null (query failed, or a first answer before the query). */
    void onGetIssuePrices(Inventory inventory);

    void onGetSubscriptionPrices(Inventory inventory);

    void onRestorePurchases();

    /**
     * PurchasingBase shows this while a credit is spent on an issue.
     */
    void showLoadingDialog();
}
