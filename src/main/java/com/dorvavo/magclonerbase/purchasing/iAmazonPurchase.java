package com.dorvavo.magclonerbase.purchasing;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.Receipt;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;

/**
 * The screen AmazonPurchasing answers: prices, purchase outcomes and restores.
 */
public interface iAmazonPurchase {

    /**
     * Receives Amazon's product data answer, which holds the item prices.
     */
    void addIssuePrices(ProductDataResponse productDataResponse);

    void restorePurchaseComplete(boolean success);

    /** Asked when Amazon says the item is already bought. */
    void restorePurchases(boolean userClicked);

    /**
     * Receives the receipt together with the issue that was bought.
     */
    void purchaseIssueSuccessful(Receipt receipt, Issue issue);

    /**
     * Receives the receipt together with the subscription that was bought.
     */
    void purchaseSubscriptionSuccessful(Receipt receipt, SubsInfoAppData subsInfoAppData);

    void purchaseUnSuccessful();

    void showLoadingDialog();
}
