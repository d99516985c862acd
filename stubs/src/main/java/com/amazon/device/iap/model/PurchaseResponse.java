/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

public final class PurchaseResponse {
    /**
     * Lacks the SDK's NOT_SUPPORTED status.
     */
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED }

    private final RequestStatus mStatus;
    private final Receipt mReceipt;
    private final UserData mUserData;

    public PurchaseResponse(RequestStatus status, Receipt receipt, UserData userData) {
        mStatus = status;
        mReceipt = receipt;
        mUserData = userData;
    }

    public RequestStatus getRequestStatus() {
        return mStatus;
    }

    public Receipt getReceipt() {
        return mReceipt;
    }

    public UserData getUserData() {
        return mUserData;
    }
}
