/*
 * Process-wide store for the two values every SdkManager flow checks: the SDK setting and the
 * current login session. Both live in static fields, so all accessors see the same data no matter
 * which instance they are called on. A non-null setting means initialized. A non-null session
 * flagged logged in means logged in. clear() resets both to their startup state.
 */
package com.beldara.twgame.sdk.api;

import com.beldara.twgame.sdk.Me2GameSDKSetting;

public class SdkState {
    private static volatile SdkState instance;
    /**
     * Static, so the value is shared by every caller; a session can exist while isLoggedIn is
     * false.
     */
    private static LoginInfo session;
    private static Me2GameSDKSetting setting;

    public static SdkState getInstance() {
        if (instance == null) {
            synchronized (SdkState.class) {
                if (instance == null) {
                    instance = new SdkState();
                }
            }
        }
        return instance;
    }

    public LoginInfo getSession() {
        return session;
    }

    public void setSession(LoginInfo session) {
        SdkState.session = session;
    }

    public Me2GameSDKSetting getSetting() {
        return setting;
    }

    public void setSetting(Me2GameSDKSetting setting) {
        SdkState.setting = setting;
    }

    public boolean isLoggedIn() {
        return getSession() != null && getSession().isLoggedIn();
    }

    public boolean hasNoSession() {
        return getSession() == null;
    }

    /**
     * True as soon as any setting has been stored, whether or not the init flow later succeeds.
     */
    public boolean isInitialized() {
        return getSetting() != null;
    }

    /**
     * Used after a failed init and on release; dropping the setting makes every guarded flow
     * refuse to run.
     */
    public void clear() {
        session = null;
        setting = null;
    }
}
