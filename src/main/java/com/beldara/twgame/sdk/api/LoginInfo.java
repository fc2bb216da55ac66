/*
 * Gson parses the login reply into this session using the server's field names. fromJson returns
 * null for empty or malformed text instead of throwing. toGameUserInfo repackages uid, token and
 * account for the game.
 */
package com.beldara.twgame.sdk.api;

import android.text.TextUtils;

import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

/**
 * The session the server hands out at login. loggedIn is kept on this side only.
 */
public class LoginInfo {
    @SerializedName("Uid")
    private String uid;
    @SerializedName("Account")
    private String account;
    @SerializedName("AuthToken")
    private String authToken;
    @SerializedName("PartnerTypeId")
    private int partnerTypeId;
    /**
     * Gson skips transient fields, so a freshly parsed session always starts with this flag false
     * until setLoggedIn(true).
     */
    private transient boolean loggedIn;

    /** Null for an empty or unreadable text. */
    public static LoginInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LoginInfo.class);
        } catch (JsonSyntaxException e) {
            Logger.verbose("LoginInfo", "unreadable: " + json);
            return null;
        }
    }

    /**
     * Reads the fields of the info argument, not of this object, so the result follows whichever
     * instance is passed.
     */
    public Me2GameUserInfo toGameUserInfo(LoginInfo info) {
        return new Me2GameUserInfo(info.uid, info.authToken, info.account);
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getPartnerTypeId() {
        return partnerTypeId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
