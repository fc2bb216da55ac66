package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class PayRequest {
    @SerializedName("Params")
    private String params;

    public void setParams(String params) {
        this.params = params;
    }
}
