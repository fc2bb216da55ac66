package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * A game server the feedback is about.
 */
public class FeedbackItem {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
