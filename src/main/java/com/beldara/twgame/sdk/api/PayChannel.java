/*
 * Gson target for one payment channel in the server's reply, holding its ChannelCode and
 * ChannelName; either stays null if the reply omits it.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * 支付渠道
 */
public class PayChannel {
    @SerializedName("ChannelCode")
    private String channelCode;
    @SerializedName("ChannelName")
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }
}
