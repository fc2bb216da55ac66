package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Notice requests, tagged so a screen can cancel what it started. The server answers 1 for
 * success; the callers get 0 and the parsed data, other codes unchanged.
 */
public class NoticeApi {

    /** The data is a NoticeList of one page (pages start at 1). */
    public void requestNoticeList(Context context, int noticeType, int page, int pageSize, String tag, ICallback callback) {
        ApiClient.getInstance().requestNoticeList(context, noticeType, page, pageSize, tag, ApiClient.reply(callback, NoticeList.class));
    }

    /** The data is a list whose first item is the notice. */
    public void requestNoticeDetail(Context context, int noticeId, String tag, ICallback callback) {
        ApiClient.getInstance().requestNoticeDetail(context, noticeId, tag, ApiClient.reply(callback, new TypeToken<List<NoticeItem>>() {}.getType()));
    }

    public void cancelRequests(String tag) {
        ApiClient.getInstance().cancel(tag);
    }
}
