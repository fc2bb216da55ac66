/*
 * Gson serializes this registration body as Account, Password, Phone and Flag. Strings left unset
 * stay null, and flag defaults to false.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @SerializedName("Account")
    private String account;
    @SerializedName("Password")
    private String password;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Flag")
    private boolean flag;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
