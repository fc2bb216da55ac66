/*
 * Gson target for one notice from the server, read-only once parsed; a field missing from the
 * reply stays null or 0.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * One notice. Type 1001 is a system notice, 1002 an activity notice; the content is HTML.
 */
public class NoticeItem {
    @SerializedName("ID")
    private int id;
    @SerializedName("Type")
    private int type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;
    /**
     * Kept as the server's text, not parsed into a date.
     */
    @SerializedName("CreatedAt")
    private String createdAt;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
