/* Stands in for TalkingData Game Analytics' TalkingDataGA; CALLS records what every TalkingData stand-in is given. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String channelId) {
        CALLS.add("init " + appId + " " + channelId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        CALLS.add("onEvent " + eventId + " " + eventData);
    }
}
