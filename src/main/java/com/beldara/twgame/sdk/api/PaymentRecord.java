/*
 * Gson target for one past payment as the server lists it; dates and prices stay the server's
 * strings.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * 充值记录
 */
public class PaymentRecord {
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("ProductTypeName")
    private String productTypeName;
    /**
     * Not parsed: RecordAdapter puts a label before it and shows it unchanged.
     */
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("ProductPrice")
    private String productPrice;
    @SerializedName("OrderSerial")
    private String orderSerial;

    public String getProductName() {
        return productName;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getOrderSerial() {
        return orderSerial;
    }
}
