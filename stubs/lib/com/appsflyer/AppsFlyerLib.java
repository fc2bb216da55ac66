/* Stands in for the AppsFlyer SDK's AppsFlyerLib (its shrunk build's names): records what it is given. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void a(Context context, String eventName, Map<String, Object> eventValues) {
        CALLS.add("event " + eventName + " " + eventValues);
    }

    /**
     * The listener argument is ignored, and nothing ever calls it back, unlike the SDK, which
     * delivers its conversion results to it.
     */
    public void a(String devKey, c conversionListener, Context context) {
        CALLS.add("init " + devKey);
    }

    public void a(Application application) {
        CALLS.add("start");
    }

    public void a(boolean debug) {
        CALLS.add("debug " + debug);
    }

    public void a(String customerUserId) {
        CALLS.add("customerUserId " + customerUserId);
    }
}
