package com.dorvavo.magclonerbase.purchasing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of the last store prices, kept in preferences so a page shows prices before the store
 * answers again. Issue prices are keyed by SKU, subscription prices by subscription id.
 */
public class Pricing {

    private static final String PREFS = "pricing";
    /**
     * Each value is stored as prefix + key. Subscription id 12 is stored under "price_sub_12",
     * "micros_sub_12" and "currency_sub_12"; SKU "abc" is stored under "price_abc".
     */
    private static final String PRICE = "price_";
    private static final String MICROS = "micros_";
    private static final String CURRENCY = "currency_";
    private static final String SUB = "sub_";

    private final SharedPreferences mPrefs;

    public Pricing(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A store tier's formatted price. */
    public void addPriceToSharedPrefs(String sku, String price) {
        // This uses the same key as an issue price, so getIssuePrice also reads tier prices;
        // micros and currency are not written.
        mPrefs.edit().putString(PRICE + sku, price).apply();
    }

    public void setIssueData(String sku, String price, long priceMicros, String currency) {
        put(sku, price, priceMicros, currency);
    }

    public void setSubscriptionData(int subscriptionId, String price, long priceMicros, String currency) {
        put(SUB + subscriptionId, price, priceMicros, currency);
    }

    /** The formatted price last seen for the SKU, or null. */
    public String getIssuePrice(String sku) {
        return mPrefs.getString(PRICE + sku, null);
    }

    /** 0 when unknown. */
    public long getIssuePriceMicros(String sku) {
        // Micros are millionths of the currency unit: 1990000 is 1.99.
        return mPrefs.getLong(MICROS + sku, 0L);
    }

    public String getSubscriptionPrice(int subscriptionId) {
        // Subscription reads go through the issue getters with the SUB prefix added.
        return getIssuePrice(SUB + subscriptionId);
    }

    public long getSubscriptionPriceMicros(int subscriptionId) {
        return getIssuePriceMicros(SUB + subscriptionId);
    }

    private void put(String key, String price, long priceMicros, String currency) {
        // All three values go in one edit, so they are written together; apply writes them in the
        // background.
        mPrefs.edit()
                .putString(PRICE + key, price)
                .putLong(MICROS + key, priceMicros)
                .putString(CURRENCY + key, currency)
                .apply();
    }
}
