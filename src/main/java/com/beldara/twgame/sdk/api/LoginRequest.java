/*
 * Gson serializes this login body as Account, Password, Flag and ClientId. Strings that are never
 * set stay null, which Gson leaves out by default, and flag defaults to false.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("Account")
    private String account;
    @SerializedName("Password")
    private String password;
    @SerializedName("Flag")
    private boolean flag;
    @SerializedName("ClientId")
    private String clientId;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
