/*
 * Holds the outcome of a payment and passes it between screens as a Parcelable. code and message
 * are set locally, and the order fields are filled by Gson using the server's names.
 */
package com.beldara.twgame.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付结果：code 0 成功，-5002 取消；订单信息来自服务器的订单确认
 */
public class PayResult implements Parcelable {
    /**
     * code and message have no SerializedName, so if Gson fills this object it matches them under
     * these exact Java names.
     */
    private int code;
    private String message;
    @SerializedName("OrderStatus")
    private String orderStatus;
    @SerializedName("ProductName")
    private String productName;
    @SerializedName("Price")
    private String price;
    @SerializedName("PaymentChannel")
    private String paymentChannel;
    @SerializedName("OrderSerial")
    private String orderSerial;

    /**
     * Only code and message are set here; the order fields start null until Gson or the Creator
     * fills them.
     */
    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(orderStatus);
        dest.writeString(productName);
        dest.writeString(price);
        dest.writeString(paymentChannel);
        dest.writeString(orderSerial);
    }

    public static final Parcelable.Creator<PayResult> CREATOR = new Parcelable.Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel wrote: the int code, then message,
            // orderStatus, productName, price, paymentChannel and orderSerial. A new field must go
            // at the same position in both.
            PayResult result = new PayResult(source.readInt(), source.readString());
            result.orderStatus = source.readString();
            result.productName = source.readString();
            result.price = source.readString();
            result.paymentChannel = source.readString();
            result.orderSerial = source.readString();
            return result;
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
