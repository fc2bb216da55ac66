/*
 * Holds one signed-in player's account details and lets Android pass them between components as a
 * Parcelable. Values are filled in through setters and read through getters; nothing is checked or
 * derived. writeToParcel and CREATOR.createFromParcel form a pair that must walk the same seven
 * fields in the same order: the int user id first, then six strings from user name to avatar URL.
 * If one side gains, loses or reorders a field, every later value is read into the wrong property.
 */
package com.beldara.twgame.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号信息
 */
public class AccountInfo implements Parcelable {
    /**
     * Numeric id, written to the parcel as the first int; every other field is a String.
     */
    private int userId;
    private String userName;
    /**
     * Access token for the session; it is parceled the same way as the profile fields.
     */
    private String accessToken;
    private String phone;
    private String email;
    private String realName;
    private String avatarUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the wire format that createFromParcel reads back. Strings
        // go through writeString, so a null field comes back as null instead of failing.
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(accessToken);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(realName);
        dest.writeString(avatarUrl);
    }

    /**
     * Android finds this creator by the field name CREATOR when it unparcels AccountInfo, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            AccountInfo accountInfo = new AccountInfo();
            // The reads mirror writeToParcel one for one; the int comes first because it was
            // written first.
            accountInfo.setUserId(source.readInt());
            accountInfo.setUserName(source.readString());
            accountInfo.setAccessToken(source.readString());
            accountInfo.setPhone(source.readString());
            accountInfo.setEmail(source.readString());
            accountInfo.setRealName(source.readString());
            accountInfo.setAvatarUrl(source.readString());

            return accountInfo;
        }

        @Override
        public AccountInfo[] newArray(int size) {
            // Returns an array of nulls of the given size, which the Parcelable contract uses for
            // typed arrays.
            return new AccountInfo[size];
        }
    };
}
