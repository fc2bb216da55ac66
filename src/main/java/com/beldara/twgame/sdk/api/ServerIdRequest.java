/*
 * Carries one string under the JSON key ServerID; the request builder fills it from an app id
 * argument.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ServerIdRequest {
    @SerializedName("ServerID")
    private String serverId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
