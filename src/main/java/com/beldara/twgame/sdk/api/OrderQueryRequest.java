/*
 * Gson serializes this order-query body as InitiatorTime and StoreTradeNo. Both are plain strings,
 * so the caller sets the time format.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class OrderQueryRequest {
    @SerializedName("InitiatorTime")
    private String initiatorTime;
    @SerializedName("StoreTradeNo")
    private String storeTradeNo;

    public void setInitiatorTime(String initiatorTime) {
        this.initiatorTime = initiatorTime;
    }

    public void setStoreTradeNo(String storeTradeNo) {
        this.storeTradeNo = storeTradeNo;
    }
}
