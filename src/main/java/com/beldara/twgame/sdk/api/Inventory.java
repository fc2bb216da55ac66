package com.beldara.twgame.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the player owns and has not consumed, by sku.
 */
public class Inventory {
    private final Map<String, GooglePayReceipt> purchases = new HashMap<>();

    public GooglePayReceipt getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(GooglePayReceipt receipt) {
        purchases.put(receipt.getSku(), receipt);
    }
}
