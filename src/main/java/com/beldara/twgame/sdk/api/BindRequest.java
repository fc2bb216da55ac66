package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class BindRequest {
    @SerializedName("Account")
    private String account;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("ClientId")
    private String clientId;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
