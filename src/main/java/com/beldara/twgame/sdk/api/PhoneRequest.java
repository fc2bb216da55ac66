/*
 * Request body with only a phone number, which Gson serializes under the name Phone.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class PhoneRequest {
    @SerializedName("Phone")
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
