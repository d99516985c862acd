/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

public final class UserData {
    private final String mUserId;
    private final String mMarketplace;

    public UserData(String userId, String marketplace) {
        mUserId = userId;
        mMarketplace = marketplace;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getMarketplace() {
        return mMarketplace;
    }
}
