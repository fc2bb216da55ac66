package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Payment requests, tagged so a screen can cancel what it started. The server answers 1 for
 * success; the callers get 0 and the parsed data, other codes unchanged.
 */
public class PaymentApi {

    /** The data is a ChannelListResult. */
    public void requestPayChannels(Context context, PayOrder order, String tag, ICallback callback) {
        ApiClient.getInstance().requestPayChannels(context, order, tag, ApiClient.reply(callback, ChannelListResult.class));
    }

    /** The data is the list of the player's paid orders. */
    public void requestPaymentRecords(Context context, String tag, ICallback callback) {
        ApiClient.getInstance().requestPaymentRecords(context, tag, ApiClient.reply(callback, new TypeToken<List<PaymentRecord>>() {}.getType()));
    }

    public void cancelRequest(String tag) {
        ApiClient.getInstance().cancel(tag);
    }
}
