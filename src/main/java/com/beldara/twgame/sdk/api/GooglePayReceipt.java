package com.beldara.twgame.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase, read from the purchase data the billing service returns.
 */
public class GooglePayReceipt {
    private final String sku;
    private final String token;

    public GooglePayReceipt(String purchaseData) throws JSONException {
        JSONObject purchase = new JSONObject(purchaseData);
        sku = purchase.optString("productId");
        token = purchase.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
