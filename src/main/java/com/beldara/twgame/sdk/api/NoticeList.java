/*
 * Gson target for a notice page; getNotices is null when the reply has no Notices field.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of notices.
 */
public class NoticeList {
    @SerializedName("Notices")
    private List<NoticeItem> notices;

    public List<NoticeItem> getNotices() {
        return notices;
    }
}
