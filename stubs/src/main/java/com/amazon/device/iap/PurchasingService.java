/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.RequestId;

import java.util.Set;

/** Each request is answered later on the main thread, through the registered listener. */
public final class PurchasingService {

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener listener) {
        AppstoreStandIn.get().register(context, listener);
    }

    public static RequestId getUserData() {
        return AppstoreStandIn.get().userData();
    }

    public static RequestId getProductData(Set<String> skus) {
        return AppstoreStandIn.get().productData(skus);
    }

    public static RequestId purchase(String sku) {
        return AppstoreStandIn.get().purchase(sku);
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        return AppstoreStandIn.get().purchaseUpdates(reset);
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        AppstoreStandIn.get().fulfil(receiptId, result);
    }
}
