package com.dorvavo.magclonerbase.billingutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reported it. The JSON and its signature are kept as they came,
 * for the server to check; the getters read single fields of that JSON.
 */
public class Purchase {

    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mFields;

    Purchase(String itemType, String json, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = json;
        mSignature = signature;
        // Parsed once here; malformed JSON makes the constructor throw, so no Purchase exists with
        // unreadable fields.
        mFields = new JSONObject(json);
    }

    /** "inapp" or "subs". */
    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        // An absent field reads as an empty string, not null; the same holds for the other
        // getters.
        return mFields.optString("productId");
    }

    public String getOrderId() {
        return mFields.optString("orderId");
    }

    public String getPackageName() {
        return mFields.optString("packageName");
    }

    public String getDeveloperPayload() {
        return mFields.optString("developerPayload");
    }

    public String getToken() {
        return mFields.optString("purchaseToken");
    }

    public String getOriginalJson() {
        // Returned as received rather than re-serialised from mFields, since the signature covers
        // these exact characters and a rewrite could change key order or spacing.
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
