package com.beldara.twgame.sdk.api;

import android.content.Context;

/**
 * Keeps the last login's session text across runs.
 */
public class SessionStore {
    private static final SessionStore instance = new SessionStore();
    private static final String PREFERENCES = "me2game_session";
    private static final String KEY_LOGIN_INFO = "login_info";

    public static SessionStore getInstance() {
        return instance;
    }

    public void save(Context context, String loginInfoJson) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_LOGIN_INFO, loginInfoJson).apply();
    }

    /** The stored session, not logged in, or null when none was stored. */
    public LoginInfo load(Context context) {
        return LoginInfo.fromJson(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_LOGIN_INFO, null));
    }
}
