/*
 * Carries the details of one payment as a Gson-mapped and Parcelable value. The fields are price,
 * an id, a product SKU, a payload and a key. Gson fills the public fields from the JSON keys named
 * in the annotations. writeToParcel and createFromParcel move the same five strings in the same
 * order, price first and public key last. Any change to the field list must be made on both sides,
 * or the values shift into the wrong properties.
 */
package com.beldara.twgame.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付基本信息
 */
public class PaymentInfo implements Parcelable {
    /**
     * Price is kept as text exactly as it arrives in the JSON; nothing here parses or checks it.
     */
    @SerializedName("Price")
    public String price;
    @SerializedName("GamebarID")
    public String gamebarId;
    @SerializedName("ProductSKU")
    public String productSku;
    @SerializedName("Payload")
    public String payload;
    /**
     * Gson reads this field from the JSON key spelled exactly as in the annotation. The Java name
     * can change, but the annotation string must match the payload's key.
     */
    @SerializedName("PubicKey")
    public String publicKey;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGamebarId() {
        return gamebarId;
    }

    public void setGamebarId(String gamebarId) {
        this.gamebarId = gamebarId;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the parcel layout that CREATOR reads back. writeString also
        // carries null values.
        dest.writeString(price);
        dest.writeString(gamebarId);
        dest.writeString(productSku);
        dest.writeString(payload);
        dest.writeString(publicKey);
    }

    /**
     * Android finds this creator through the field named CREATOR when it rebuilds a PaymentInfo
     * from a parcel.
     */
    public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            PaymentInfo result = new PaymentInfo();
            // The reads follow writeToParcel's order exactly; one string is read per field.
            result.setPrice(source.readString());
            result.setGamebarId(source.readString());
            result.setProductSku(source.readString());
            result.setPayload(source.readString());
            result.setPublicKey(source.readString());
            return result;
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };
}
