/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

public final class Receipt {
    private final String mReceiptId;
    private final String mSku;
    private final ProductType mType;
    private final boolean mCanceled;

    public Receipt(String receiptId, String sku, ProductType type, boolean canceled) {
        mReceiptId = receiptId;
        mSku = sku;
        mType = type;
        mCanceled = canceled;
    }

    public String getReceiptId() {
        return mReceiptId;
    }

    public String getSku() {
        return mSku;
    }

    public ProductType getProductType() {
        return mType;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
