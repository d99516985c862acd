/*
 * STAND-IN for the Amazon Appstore in-app purchasing SDK (com.amazon.device.iap), whose service
 * never answers outside an Amazon device: only the members the app calls. See AppstoreStandIn.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in Appstore behind PurchasingService. It answers unpaid: the user owns nothing and a
 * purchase fails without payment. Only a test's own call to {@link #setPaid} makes a purchase go
 * through, and only products a test listed with {@link #addProduct} are offered (SKUs it does not
 * list are neither offered nor reported unavailable). The device's Amazon user id is made once and
 * kept in the app's preferences.
 */
public final class AppstoreStandIn {

    private static AppstoreStandIn sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Product> mProducts = new LinkedHashMap<>();
    /** receipt id -> receipt the user holds */
    private final Map<String, Receipt> mReceipts = new LinkedHashMap<>();
    private final Set<String> mReported = new HashSet<>();
    private PurchasingListener mListener;
    private UserData mUser;
    private boolean mPaid;
    private int mRequests;

    public static synchronized AppstoreStandIn get() {
        if (sInstance == null) {
            sInstance = new AppstoreStandIn();
        }
        return sInstance;
    }

    synchronized void register(Context context, PurchasingListener listener) {
        mListener = listener;
        SharedPreferences prefs = context.getSharedPreferences("amazon_iap_standin", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = "amzn1.account.STANDIN" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("user_id", userId).apply();
        }
        mUser = new UserData(userId);
    }

    synchronized RequestId userData() {
        final RequestId id = nextId();
        final UserData user = mUser;
        deliver(new Answer() {
            public void to(PurchasingListener l) {
                l.onUserDataResponse(new UserDataResponse(user != null
                        ? UserDataResponse.RequestStatus.SUCCESSFUL : UserDataResponse.RequestStatus.FAILED, user));
            }
        });
        return id;
    }

    synchronized RequestId productData(Set<String> skus) {
        final RequestId id = nextId();
        final Map<String, Product> found = new HashMap<>();
        for (String sku : skus) {
            if (mProducts.containsKey(sku)) {
                found.put(sku, mProducts.get(sku));
            }
        }
        deliver(new Answer() {
            public void to(PurchasingListener l) {
                l.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL,
                        found, new HashSet<String>()));
            }
        });
        return id;
    }

    synchronized RequestId purchase(String sku) {
        final RequestId id = nextId();
        PurchaseResponse.RequestStatus status;
        Receipt receipt = null;
        Product product = mProducts.get(sku);
        if (!mPaid) {
            status = PurchaseResponse.RequestStatus.FAILED;
        } else if (product == null) {
            status = PurchaseResponse.RequestStatus.INVALID_SKU;
        } else if (product.getProductType() != ProductType.CONSUMABLE && holds(sku)) {
            status = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
        } else {
            // Receipts here are never canceled, unlike the Appstore's, so holds() counts every
            // receipt.
            receipt = new Receipt("standin-receipt-" + id, sku, product.getProductType(), false);
            mReceipts.put(receipt.getReceiptId(), receipt);
            status = PurchaseResponse.RequestStatus.SUCCESSFUL;
        }
        final PurchaseResponse response = new PurchaseResponse(status, receipt, mUser);
        deliver(new Answer() {
            public void to(PurchasingListener l) {
                l.onPurchaseResponse(response);
            }
        });
        return id;
    }

    synchronized RequestId purchaseUpdates(boolean reset) {
        final RequestId id = nextId();
        if (reset) {
            mReported.clear();
        }
        List<Receipt> receipts = new ArrayList<>();
        for (Receipt r : mReceipts.values()) {
            if (mReported.add(r.getReceiptId())) {
                receipts.add(r);
            }
        }
        // Receipts always come in one page with hasMore false, whereas the Appstore may split them
        // across calls.
        final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(
                mUser != null ? PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL : PurchaseUpdatesResponse.RequestStatus.FAILED,
                receipts, mUser, false);
        deliver(new Answer() {
            public void to(PurchasingListener l) {
                l.onPurchaseUpdatesResponse(response);
            }
        });
        return id;
    }

    /** A fulfilled consumable is used up. */
    synchronized void fulfil(String receiptId, FulfillmentResult result) {
        Receipt r = mReceipts.get(receiptId);
        if (r != null && result == FulfillmentResult.FULFILLED && r.getProductType() == ProductType.CONSUMABLE) {
            mReceipts.remove(receiptId);
        }
    }

    private boolean holds(String sku) {
        for (Receipt r : mReceipts.values()) {
            if (r.getSku().equals(sku) && !r.isCanceled()) {
                return true;
            }
        }
        return false;
    }

    private RequestId nextId() {
        return new RequestId(String.valueOf(++mRequests));
    }

    private interface Answer {
        void to(PurchasingListener l);
    }

    private void deliver(final Answer answer) {
        final PurchasingListener listener = mListener;
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                answer.to(listener);
            }
        });
    }

    /** Test hook: whether a purchase is paid. Nothing but a test calls it. */
    public synchronized void setPaid(boolean paid) {
        mPaid = paid;
    }

    /** Test hook: lists a product in the store. */
    public synchronized void addProduct(String sku, ProductType type, String price) {
        mProducts.put(sku, new Product(sku, type, price));
    }

    /** Test hook: back to an empty, unpaid store with no receipts. */
    public synchronized void reset() {
        mProducts.clear();
        mReceipts.clear();
        mReported.clear();
        mPaid = false;
    }
}
