package com.dorvavo.magclonerbase.billingutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an inventory query found: the purchases the account holds and the store listings of the
 * SKUs that were looked up.
 */
public class Inventory {

    private final List<Purchase> mPurchases = new ArrayList<>();
    private final Map<String, SkuDetails> mListings = new HashMap<>();

    Inventory() {
    }

    /** Null when the billing service did not list the SKU. */
    public SkuDetails getSkuDetails(String sku) {
        return mListings.get(sku);
    }

    /** Never null; empty when the account holds nothing. */
    public List<Purchase> getAllPurchases() {
        // Returns a copy, so callers may sort or change the list without touching the inventory.
        return new ArrayList<>(mPurchases);
    }

    void add(Purchase purchase) {
        mPurchases.add(purchase);
    }

    void add(SkuDetails listing) {
        // Keyed by the listing's own SKU; a second listing with the same SKU replaces the first.
        mListings.put(listing.getSku(), listing);
    }
}
