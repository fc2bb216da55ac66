package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Customer-service requests. Each call is tagged so a screen can cancel what it started. The
 * server answers 1 for success; the callers get 0 and the parsed data, other codes unchanged.
 */
public class FeedbackInterface {
    /** Kind 0 asks for every feedback type and every record. */
    private static final int ALL_KINDS = 0;

    public void getFeedbackTypes(Context context, String tag, ICallback callback) {
        GameApi.requestReportType(context, ALL_KINDS, tag, reply(callback, new TypeToken<List<FeedbackQuestion>>() {}.getType()));
    }

    /** The game's servers; this request and the roles one go untagged, with the game id and uid. */
    public void getGameServices(Context context, String tag, ICallback callback) {
        GameApi.requestServerInfo(context, SdkState.getInstance().getSetting().getGameId(), reply(callback, new TypeToken<List<FeedbackItem>>() {}.getType()));
    }

    public void getGameRoles(Context context, String serviceId, String tag, ICallback callback) {
        GameApi.requestRoleInfo(context, serviceId, SdkState.getInstance().getSession().getUid(), reply(callback, new TypeToken<List<GameRoleInfo>>() {}.getType()));
    }

    /** On success the data is the server's text for the player. */
    public void submitFeedback(Context context, int typeId, String phone, String email, String content,
                               String serviceId, String serviceName, String roleId, String roleName,
                               String tag, ICallback callback) {
        GameApi.submitReport(context, typeId, phone, email, content, serviceId, serviceName, roleId, roleName, tag, reply(callback, null));
    }

    public void getFeedbackRecords(Context context, int page, int pageSize, String tag, ICallback callback) {
        GameApi.requestReportQuery(context, ALL_KINDS, page, pageSize, tag, reply(callback, new TypeToken<List<FeedbackRecord>>() {}.getType()));
    }

    public void getFeedbackDetail(Context context, int feedbackId, String tag, ICallback callback) {
        GameApi.requestReportStatus(context, feedbackId, tag, reply(callback, new TypeToken<List<FeedbackRecordDetail>>() {}.getType()));
    }

    public void cancelRequest(String tag) {
        ApiClient.getInstance().cancel(tag);
    }

    /** A null type hands the data on as the server's string. */
    private static ICallback<String> reply(final ICallback callback, final Type type) {
        return new ICallback<String>() {
            @Override
            public void onCallback(int code, String msg, String extraData) {
                if (code != 1) {
                    callback.onCallback(code, msg, null);
                } else if (type == null) {
                    callback.onCallback(0, msg, extraData);
                } else {
                    callback.onCallback(0, msg, new Gson().fromJson(extraData, type));
                }
            }
        };
    }
}
