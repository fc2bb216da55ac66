/*
 * Parses the response body straight into a UserInfoResponse and hands the caller its status code,
 * its message and the whole parsed object. The ApiResponse callbacks, by contrast, reduce results
 * to strings. A transport error or an empty body calls back with Integer.MIN_VALUE, the
 * tw_net_error text and a null payload.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class UserInfoCallback extends Callback {
    protected Context context;
    protected ICallback callback;

    public UserInfoCallback(Context ct, ICallback cb) {
        context = ct;
        callback = cb;
    }

    @Override
    public UserInfoResponse parseNetworkResponse(Response response, int id) throws IOException {
        // The body can be read once only, so it is kept for both the log line and the Gson parse.
        String data = response.body().string();

        UserInfoResponse rst = null;
        // A null or empty body produces null, which handleResult reports as a network error.
        if (TextUtils.isEmpty(data)) {
            rst = null;
        } else {
            Logger.verbose("HTTP", "http_rep = " + data);
            rst = new Gson().fromJson(data, UserInfoResponse.class);
        }
        return rst;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (callback != null) {
            String msg = context.getResources().getString(R.string.tw_net_error);
            callback.onCallback(Integer.MIN_VALUE, msg, null);
        }
    }

    @Override
    public void onResponse(Object response, int id) {
        handleResult((UserInfoResponse) response, id);
    }

    public void handleResult(UserInfoResponse response, int id) {
        if (callback != null) {
            String msg = context.getResources().getString(R.string.tw_net_error);
            if (response == null) {
                callback.onCallback(Integer.MIN_VALUE, msg, null);
            } else {
                // Passes the parsed object itself as the payload, so the caller's ICallback must
                // be typed for UserInfoResponse.
                callback.onCallback(response.getStatusCode(), response.getMessage(), response);
            }
        }
    }
}
