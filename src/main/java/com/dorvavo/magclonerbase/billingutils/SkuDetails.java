package com.dorvavo.magclonerbase.billingutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product's store listing as the billing service sent it (JSON), with its price.
 */
public class SkuDetails {

    private final JSONObject mListing;

    SkuDetails(String json) throws JSONException {
        mListing = new JSONObject(json);
    }

    public String getSku() {
        return mListing.optString("productId");
    }

    public String getPrice() {
        // The display text of the price as sent; use the micros amount for arithmetic.
        return mListing.optString("price");
    }

    public long getPriceAmountMicros() {
        // Millionths of the currency unit, e.g. 1990000 is 1.99; 0 when the field is absent.
        return mListing.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return mListing.optString("price_currency_code");
    }
}
