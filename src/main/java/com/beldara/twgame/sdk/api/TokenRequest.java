/*
 * Request body carrying one token, which Gson writes under the JSON key "Token".
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("Token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
