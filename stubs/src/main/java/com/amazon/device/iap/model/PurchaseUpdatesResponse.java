/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

import java.util.List;

public final class PurchaseUpdatesResponse {
    /**
     * Lacks the SDK's NOT_SUPPORTED status.
     */
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestStatus mStatus;
    private final List<Receipt> mReceipts;
    private final UserData mUserData;
    private final boolean mHasMore;

    public PurchaseUpdatesResponse(RequestStatus status, List<Receipt> receipts, UserData userData, boolean hasMore) {
        mStatus = status;
        mReceipts = receipts;
        mUserData = userData;
        mHasMore = hasMore;
    }

    public RequestStatus getRequestStatus() {
        return mStatus;
    }

    public List<Receipt> getReceipts() {
        return mReceipts;
    }

    public UserData getUserData() {
        return mUserData;
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
