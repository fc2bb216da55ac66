/*
 * Reply that Gson fills from the JSON keys "StatusCode" and "Message"; it has getters only.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
