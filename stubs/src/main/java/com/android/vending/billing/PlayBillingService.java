/*
 * STAND-IN for the Google Play in-app billing service (version 3), which can't be had here: see
 * PlayBillingService. Unpaid unless a test sets it paid.
 */
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the Google Play in-app billing service (version 3), which can't be had here: a
 * plain in-process object with the calls the project's IabHelper makes. It answers unpaid: the
 * account owns nothing and a purchase ends without payment (the purchase screen answers
 * "cancelled"). Only a test's own call to {@link #setPaid} makes a purchase go through, and only
 * products a test listed with {@link #addProduct} exist in the store. Purchases are not signed.
 */
public final class PlayBillingService {

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final String EXTRA_SKU = "standin.sku";
    private static final String EXTRA_TYPE = "standin.type";
    private static final String EXTRA_PAYLOAD = "standin.payload";
    private static final String EXTRA_PACKAGE = "standin.package";

    private static PlayBillingService sInstance;

    /** sku -> listing JSON (with "type") */
    private final Map<String, JSONObject> mProducts = new LinkedHashMap<>();
    /** sku -> purchase JSON of what the account owns and has not consumed */
    private final Map<String, JSONObject> mOwned = new LinkedHashMap<>();
    private boolean mPaid;
    private int mOrders;

    public static synchronized PlayBillingService get() {
        if (sInstance == null) {
            sInstance = new PlayBillingService();
        }
        return sInstance;
    }

    public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList(ITEM_ID_LIST);
        if (skus != null) {
            for (String sku : skus) {
                JSONObject product = mProducts.get(sku);
                if (product != null && type.equals(product.optString("type"))) {
                    details.add(product.toString());
                }
            }
        }
        Bundle b = new Bundle();
        b.putInt(RESPONSE_CODE, RESULT_OK);
        b.putStringArrayList(DETAILS_LIST, details);
        return b;
    }

    /** The buy intent opens the stand-in's purchase screen, {@link PurchaseActivity}. */
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        if (sku == null || sku.isEmpty()) {
            b.putInt(RESPONSE_CODE, RESULT_DEVELOPER_ERROR);
            return b;
        }
        Intent intent = new Intent().setClassName(packageName, PurchaseActivity.class.getName())
                .putExtra(EXTRA_SKU, sku).putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_PAYLOAD, developerPayload).putExtra(EXTRA_PACKAGE, packageName);
        b.putInt(RESPONSE_CODE, RESULT_OK);
        b.putParcelable(BUY_INTENT, intent);
        return b;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : mOwned.entrySet()) {
            if (type.equals(e.getValue().optString("type"))) {
                JSONObject purchase = new JSONObject();
                try {
                    purchase = new JSONObject(e.getValue().toString());
                } catch (JSONException ignored) {
                }
                purchase.remove("type");
                data.add(purchase.toString());
                signatures.add("");
            }
        }
        Bundle b = new Bundle();
        b.putInt(RESPONSE_CODE, RESULT_OK);
        b.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        b.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return b;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, JSONObject> e : mOwned.entrySet()) {
            if (e.getValue().optString("purchaseToken").equals(purchaseToken)) {
                mOwned.remove(e.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /**
     * What the purchase screen answers for a buy intent: unpaid (user cancelled) unless a test set
     * paid; then an unknown product is unavailable, an owned one already owned, else it is bought.
     */
    synchronized Intent pay(Intent request) {
        Intent result = new Intent();
        String sku = request.getStringExtra(EXTRA_SKU);
        if (!mPaid) {
            result.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        } else if (!mProducts.containsKey(sku)) {
            result.putExtra(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
        } else if (mOwned.containsKey(sku)) {
            result.putExtra(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
        } else {
            try {
                mOrders++;
                JSONObject purchase = new JSONObject()
                        .put("orderId", "GPA.STANDIN-" + mOrders)
                        .put("packageName", request.getStringExtra(EXTRA_PACKAGE))
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", request.getStringExtra(EXTRA_PAYLOAD))
                        .put("purchaseToken", "standin-token-" + mOrders);
                String type = request.getStringExtra(EXTRA_TYPE);
                if ("subs".equals(type)) {
                    purchase.put("autoRenewing", true);
                }
                result.putExtra(RESPONSE_CODE, RESULT_OK);
                result.putExtra(INAPP_PURCHASE_DATA, purchase.toString());
                result.putExtra(INAPP_DATA_SIGNATURE, "");
                mOwned.put(sku, purchase.put("type", type));
            } catch (JSONException e) {
                result.putExtra(RESPONSE_CODE, RESULT_DEVELOPER_ERROR);
            }
        }
        return result;
    }

    /** Test hook: whether a purchase is paid. Nothing but a test calls it. */
    public synchronized void setPaid(boolean paid) {
        mPaid = paid;
    }

    /** Test hook: lists a product in the store with its price. */
    public synchronized void addProduct(String type, String sku, String price, long priceMicros, String currency) {
        try {
            mProducts.put(sku, new JSONObject().put("productId", sku).put("type", type).put("price", price)
                    .put("price_amount_micros", priceMicros).put("price_currency_code", currency).put("title", sku));
        } catch (JSONException ignored) {
        }
    }

    /** Test hook: back to an empty, unpaid store. */
    public synchronized void reset() {
        mProducts.clear();
        mOwned.clear();
        mPaid = false;
    }
}
