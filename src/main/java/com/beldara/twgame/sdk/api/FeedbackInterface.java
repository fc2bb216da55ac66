package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Customer-service requests. Each call is tagged so a screen can cancel what it started. The
 * server answers 1 for success; the callers get 0 and the parsed data, other codes unchanged.
 */
public class FeedbackInterface {
    /** Kind 0 asks for every feedback type and every record. */
    private static final int ALL_KINDS = 0;

    public void getFeedbackTypes(Context context, String tag, ICallback callback) {
        GameApi.requestReportType(context, ALL_KINDS, tag, ApiClient.reply(callback, new TypeToken<List<FeedbackQuestion>>() {}.getType()));
    }

    /** The game's servers; this request and the roles one go untagged, with the game id and uid. */
    public void getGameServices(Context context, String tag, ICallback callback) {
        GameApi.requestServerInfo(context, SdkState.getInstance().getSetting().getGameId(), ApiClient.reply(callback, new TypeToken<List<FeedbackItem>>() {}.getType()));
    }

    public void getGameRoles(Context context, String serviceId, String tag, ICallback callback) {
        GameApi.requestRoleInfo(context, serviceId, SdkState.getInstance().getSession().getUid(), ApiClient.reply(callback, new TypeToken<List<GameRoleInfo>>() {}.getType()));
    }

    /** On success the data is the server's text for the player. */
    public void submitFeedback(Context context, int typeId, String phone, String email, String content,
                               String serviceId, String serviceName, String roleId, String roleName,
                               String tag, ICallback callback) {
        GameApi.submitReport(context, typeId, phone, email, content, serviceId, serviceName, roleId, roleName, tag, ApiClient.reply(callback, null));
    }

    public void getFeedbackRecords(Context context, int page, int pageSize, String tag, ICallback callback) {
        GameApi.requestReportQuery(context, ALL_KINDS, page, pageSize, tag, ApiClient.reply(callback, new TypeToken<List<FeedbackRecord>>() {}.getType()));
    }

    public void getFeedbackDetail(Context context, int feedbackId, String tag, ICallback callback) {
        GameApi.requestReportStatus(context, feedbackId, tag, ApiClient.reply(callback, new TypeToken<List<FeedbackRecordDetail>>() {}.getType()));
    }

    public void cancelRequest(String tag) {
        ApiClient.getInstance().cancel(tag);
    }
}
