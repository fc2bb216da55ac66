package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * One submitted feedback in the history list. Status 0 unreported, 1 reported, 2 read.
 */
public class FeedbackRecord {
    @SerializedName("ID")
    private int id;
    @SerializedName("Status")
    private int status;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("TypeName")
    private String typeName;
    @SerializedName("Content")
    private String content;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }
}
