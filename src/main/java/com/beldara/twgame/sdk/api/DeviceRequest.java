package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class DeviceRequest {
    @SerializedName("AppId")
    private String appId;
    @SerializedName("Version")
    private String version;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("SubscriberId")
    private String subscriberId;
    @SerializedName("MacAddress")
    private String macAddress;
    @SerializedName("Model")
    private String model;
    @SerializedName("ClientId")
    private String clientId;
    @SerializedName("Language")
    private String language;
    @SerializedName("Platform")
    private String platform;
    @SerializedName("SdkVersion")
    private String sdkVersion;
    @SerializedName("ChannelCode")
    private String channelCode;
    @SerializedName("ChannelId")
    private String channelId;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("ScreenSize")
    private String screenSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }
}
