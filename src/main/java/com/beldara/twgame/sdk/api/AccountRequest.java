/*
 * Carries one account string, which Gson writes under the JSON key Account; the request builder's
 * account check fills it.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class AccountRequest {
    @SerializedName("Account")
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
