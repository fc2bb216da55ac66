package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支付渠道列表，channelType 决定支付流程
 */
public class ChannelListResult {
    @SerializedName("ChannelType")
    private int channelType;
    @SerializedName("Channels")
    private List<PayChannel> channels;

    public int getChannelType() {
        return channelType;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }
}
