/*
 * Uses the same body parsing and error path as the generic ApiResponse callback. A non-string
 * result, however, is read as a JSON object and split into its Msg and LoginInfo fields. Those two
 * values become the message and the payload handed to ICallback. Failures report Integer.MIN_VALUE
 * with the localized network-error text.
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoCallback extends Callback {
    protected Context context;
    protected ICallback callback;

    public LoginInfoCallback(Context ct, ICallback cb) {
        context = ct;
        callback = cb;
    }

    @Override
    public ApiResponse parseNetworkResponse(Response response, int id) throws IOException {
        // The body is consumed here and cannot be read again, so it is kept for both logging and
        // parsing.
        String data = response.body().string();

        ApiResponse rst = null;
        // A null or empty body becomes null, which handleResult turns into the network-error
        // callback.
        if (TextUtils.isEmpty(data)) {
            rst = null;
        } else {
            Logger.verbose("HTTP", "http_rep = " + data);
            rst = new Gson().fromJson(data, ApiResponse.class);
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
        handleResult((ApiResponse) response, id);
    }

    public void handleResult(ApiResponse response, int id) {
        if (callback != null) {
            String msg = context.getResources().getString(R.string.tw_net_error);
            if (response == null) {
                callback.onCallback(Integer.MIN_VALUE, msg, null);
            } else {
                Object jsonObject = response.getJsonResult();
                // A plain string result is treated as the message and is also sent as the payload.
                if (jsonObject instanceof String) {
                    msg = (String) jsonObject;
                    callback.onCallback(response.getStatusCode(), msg, msg);
                } else {
                    // The Gson object is turned back into text so org.json can read named fields
                    // from it.
                    String json = new Gson().toJson(jsonObject);
                    String loginInfo = "";
                    try {
                        JSONObject object = new JSONObject(json);
                        // optString returns an empty string for a missing key and the text form of
                        // any non-string value, so a nested LoginInfo object arrives as JSON text.
                        // For example, {"Msg":"ok","LoginInfo":"t1"} calls back with (status,
                        // "ok", "t1").
                        msg = object.optString("Msg");
                        loginInfo = object.optString("LoginInfo");
                    } catch (JSONException ex) {
                        // Reached when the re-serialized result is not a JSON object, such as an
                        // array or the text null. The payload then stays empty and the message
                        // becomes tw_data_error.
                        msg = context.getString(R.string.tw_data_error);
                    }
                    callback.onCallback(response.getStatusCode(), msg, loginInfo);
                }
            }
        }
    }
}
