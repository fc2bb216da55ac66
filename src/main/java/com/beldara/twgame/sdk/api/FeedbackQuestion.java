package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * A feedback type the player can choose.
 */
public class FeedbackQuestion {
    @SerializedName("ID")
    private int id;
    @SerializedName("Name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
