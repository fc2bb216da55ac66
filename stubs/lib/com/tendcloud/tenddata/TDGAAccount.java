/* Stands in for TalkingData Game Analytics' TDGAAccount: records what it is given. */
package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Every setter only appends a line to TalkingDataGA.CALLS, so no account data leaves the device as
 * it would with the SDK.
 */
public class TDGAAccount {
    public enum AccountType {
        REGISTERED
    }

    public enum Gender {
        UNKNOW
    }

    private static TDGAAccount current;
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.CALLS.add("setAccount " + accountId);
        current = new TDGAAccount(accountId);
        return current;
    }

    /** Without setAccount the SDK keeps an anonymous account for the device. */
    public static TDGAAccount getTDGAccount(Context context) {
        return current != null ? current : new TDGAAccount("anonymous");
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.CALLS.add(accountId + " accountType " + type);
    }

    public void setLevel(int level) {
        TalkingDataGA.CALLS.add(accountId + " level " + level);
    }

    public void setGameServer(String gameServer) {
        TalkingDataGA.CALLS.add(accountId + " gameServer " + gameServer);
    }

    public void setAccountName(String accountName) {
        TalkingDataGA.CALLS.add(accountId + " accountName " + accountName);
    }

    public void setGender(Gender gender) {
        TalkingDataGA.CALLS.add(accountId + " gender " + gender);
    }
}
