/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

import java.util.Map;
import java.util.Set;

public class ProductDataResponse {
    /**
     * Lacks the SDK's FAILED and NOT_SUPPORTED, so requests always succeed.
     */
    public enum RequestStatus { SUCCESSFUL }

    private final RequestStatus mStatus;
    private final Map<String, Product> mProducts;
    private final Set<String> mUnavailable;

    public ProductDataResponse(RequestStatus status, Map<String, Product> products, Set<String> unavailable) {
        mStatus = status;
        mProducts = products;
        mUnavailable = unavailable;
    }

    public RequestStatus getRequestStatus() {
        return mStatus;
    }

    public Map<String, Product> getProductData() {
        return mProducts;
    }

    public Set<String> getUnavailableSkus() {
        return mUnavailable;
    }
}
