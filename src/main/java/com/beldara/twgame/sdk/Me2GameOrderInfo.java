package com.beldara.twgame.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order the game hands to the payment screen, and the order it gets back.
 */
public class Me2GameOrderInfo implements Parcelable {
    private String orderSerial;
    private String productId;
    private String productName;
    private String productPrice;
    private String currencyType;
    private String extInfo;
    private boolean examineUrl;
    private Me2GamePaymentType paymentType;

    public Me2GameOrderInfo() {
    }

    protected Me2GameOrderInfo(Parcel in) {
        orderSerial = in.readString();
        productId = in.readString();
        productName = in.readString();
        productPrice = in.readString();
        currencyType = in.readString();
        extInfo = in.readString();
        examineUrl = in.readByte() != 0;
        int type = in.readInt();
        paymentType = type < 0 ? null : Me2GamePaymentType.values()[type];
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public boolean isExamineUrl() {
        return examineUrl;
    }

    public void setExamineUrl(boolean examineUrl) {
        this.examineUrl = examineUrl;
    }

    public Me2GamePaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Me2GamePaymentType paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderSerial);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productPrice);
        dest.writeString(currencyType);
        dest.writeString(extInfo);
        dest.writeByte((byte) (examineUrl ? 1 : 0));
        dest.writeInt(paymentType == null ? -1 : paymentType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Me2GameOrderInfo> CREATOR = new Creator<Me2GameOrderInfo>() {
        @Override
        public Me2GameOrderInfo createFromParcel(Parcel in) {
            return new Me2GameOrderInfo(in);
        }

        @Override
        public Me2GameOrderInfo[] newArray(int size) {
            return new Me2GameOrderInfo[size];
        }
    };
}
