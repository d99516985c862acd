package com.dorvavo.magclonerbase.billingutils;

/**
 * What a billing call came to: a code (0 when it worked; the billing service's own codes are
 * positive, IabHelper's are negative) and a short message that ends with the code.
 */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The code is added here once, so getMessage() and toString() both end with it: response 3
        // with message "x" reads "x (code 3)".
        mMessage = message + " (code " + response + ")";
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        // This is the exact negation of isSuccess, so IabHelper's negative codes count as failures
        // too.
        return mResponse != 0;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
