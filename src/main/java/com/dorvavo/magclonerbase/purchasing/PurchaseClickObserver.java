/*
 * Receives Amazon's PurchasingService callbacks, keeps the last Amazon user id and passes the
 * other answers on. The user id goes to the register listener. Product, purchase and
 * purchase-update answers go to the AmazonPurchasing set through setListeners, and they are
 * dropped while none is set.
 */
package com.dorvavo.magclonerbase.purchasing;

import android.support.annotation.Nullable;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.dorvavo.magclonerreader.utils.MCLog;

/**
 * The one listener registered with Amazon's PurchasingService (a single instance for the app). It
 * hands the Amazon user id to the register listener and every purchase answer to AmazonPurchasing.
 */
public class PurchaseClickObserver implements PurchasingListener {

    private static final String TAG = "PurchaseClickObserver";

    public interface AmazonRegisterListener {
        void setCurrentUser(String userId);
    }

    /**
     * Replaced along with the register listener on each setListeners call; passing null
     * disconnects it.
     */
    @Nullable private AmazonPurchasing mPurchasing;
    @Nullable private AmazonRegisterListener mRegisterListener;
    /**
     * Changed only by a successful user data answer, so a failed one keeps the earlier id.
     */
    @Nullable private String mCurrentUserId;

    public void setListeners(@Nullable AmazonPurchasing purchasing, @Nullable AmazonRegisterListener registerListener) {
        mPurchasing = purchasing;
        mRegisterListener = registerListener;
    }

    /** The Amazon user id last reported, or null before the first answer. */
    @Nullable
    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        MCLog.v(TAG, "User data: " + response.getRequestStatus());
        // Failed answers are ignored, leaving the stored id alone and the listener uncalled.
        if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            mCurrentUserId = response.getUserData().getUserId();
            if (mRegisterListener != null) {
                mRegisterListener.setCurrentUser(mCurrentUserId);
            }
        }
    }

    /**
     * Answers that arrive before setListeners has been called are lost, not queued.
     */
    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        if (mPurchasing != null) {
            mPurchasing.onProductDataResponse(response);
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        if (mPurchasing != null) {
            mPurchasing.onPurchaseResponse(response);
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if (mPurchasing != null) {
            mPurchasing.onPurchaseUpdatesResponse(response);
        }
    }
}
