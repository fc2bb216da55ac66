/*
 * Parcelable wrapper that lets the game's Me2GameOrderInfo travel in fragment arguments and
 * intents. Its getters rename the order's fields for the payment screens, and some pairs return
 * the same value. Parceling writes only the wrapped order.
 */
package com.beldara.twgame.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldara.twgame.sdk.Me2GameOrderInfo;
import com.beldara.twgame.sdk.Me2GamePaymentType;

/**
 * 支付页面使用的订单，包着游戏传入的 Me2GameOrderInfo
 */
public class PayOrder implements Parcelable {
    /**
     * Every getter reads through this field, so it must be non-null before any of them is called.
     */
    private Me2GameOrderInfo orderData;

    public PayOrder(Me2GameOrderInfo orderData) {
        this.orderData = orderData;
    }

    /**
     * Returns the wrapped order of the argument, not of this instance.
     */
    public Me2GameOrderInfo toOrderData(PayOrder order) {
        return order.orderData;
    }

    public String getStoreTradeNo() {
        return orderData.getOrderSerial();
    }

    public String getGameItemId() {
        return orderData.getProductId();
    }

    public String getItemName() {
        return orderData.getProductName();
    }

    public String getItemPrice() {
        return orderData.getProductPrice();
    }

    public String getPayCashType() {
        return orderData.getCurrencyType();
    }

    public String getTradeDesc() {
        return orderData.getExtInfo();
    }

    public boolean getExamineUrl() {
        return orderData.isExamineUrl();
    }

    public String getShowPayment() {
        // Gives the enum constant's name, or an empty string when the order has no payment type,
        // so this getter never returns null.
        return orderData.getPaymentType() == null ? "" : orderData.getPaymentType().name();
    }

    public Me2GamePaymentType getPaymentType() {
        return orderData.getPaymentType();
    }

    public String getProductName() {
        return orderData.getProductName();
    }

    public String getCurrency() {
        return orderData.getCurrencyType();
    }

    public String getPrice() {
        return orderData.getProductPrice();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole order is written as one nested Parcelable, and createFromParcel reads it back
        // in the same single step.
        dest.writeParcelable(orderData, flags);
    }

    public static final Parcelable.Creator<PayOrder> CREATOR = new Parcelable.Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel source) {
            // Passes Me2GameOrderInfo's own class loader so that unparceling can find the SDK
            // class.
            return new PayOrder((Me2GameOrderInfo) source.readParcelable(Me2GameOrderInfo.class.getClassLoader()));
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };
}
