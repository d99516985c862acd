/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap.model;

public final class RequestId {
    private final String mId;

    public RequestId(String id) {
        mId = id;
    }

    @Override
    public String toString() {
        return mId;
    }
}
