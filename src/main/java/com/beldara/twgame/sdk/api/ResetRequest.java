/*
 * Gson serializes this password-reset body as Account and Password; an unset field stays null.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ResetRequest {
    @SerializedName("Account")
    private String account;
    @SerializedName("Password")
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
