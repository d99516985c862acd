/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

public final class Product {
    private final String mSku;
    private final ProductType mType;
    private final String mPrice;

    public Product(String sku, ProductType type, String price) {
        mSku = sku;
        mType = type;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public ProductType getProductType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }
}
