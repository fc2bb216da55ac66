package com.beldara.twgame.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in player as the game sees it.
 */
public class Me2GameUserInfo implements Parcelable {
    private String gid;
    private String accessToken;
    private String account;

    public Me2GameUserInfo(String gid, String accessToken, String account) {
        this.gid = gid;
        this.accessToken = accessToken;
        this.account = account;
    }

    protected Me2GameUserInfo(Parcel in) {
        gid = in.readString();
        accessToken = in.readString();
        account = in.readString();
    }

    public String getGid() {
        return gid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(accessToken);
        dest.writeString(account);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Me2GameUserInfo> CREATOR = new Creator<Me2GameUserInfo>() {
        @Override
        public Me2GameUserInfo createFromParcel(Parcel in) {
            return new Me2GameUserInfo(in);
        }

        @Override
        public Me2GameUserInfo[] newArray(int size) {
            return new Me2GameUserInfo[size];
        }
    };
}
