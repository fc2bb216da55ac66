/*
 * Holds process-wide user, device and session values in public static fields, with static getters
 * and setters, and sets up analytics when the application is created. onCreate runs first: it
 * initializes TalkingDataGA and builds an anonymous c whose map callbacks log every attribute,
 * with one of them also passing the map to setInstallData. onCreate then stores that object and
 * the application instance in static fields. initUserInfo must be called only after that, since it
 * reads both fields and hands them to AppsFlyerLib and Me2GameSDK.
 */
package com.jaldetix.dzz;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.c;
import com.beldara.twgame.sdk.Me2GameSDK;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Map;

public class UserInfo extends Application{
    public static String model;
    public static String osVersion;
    public static String osName;
    public static String deviceId;
    public static String gameVersion;
    public static String uid = null;
    /**
     * Only setMac writes this field. getMac does not read it and instead reads the address from
     * the system.
     */
    public static String mac = "02:00:00:00:00:00";
    public static String token;
    public static String accountName;
    public static String channelId;
    public static String platform;
    public static String hash;
    public static String playerId;
    public static String obbPath = null;
    public static String duration;
    public static String gotyeUrl;
    public static String totalMem;
    public static String freeMem;
    public static String playerName;

    public static String serverUrl;

    public static String gameId = "YOUR_GAME_ID";
    public static String gameSecret = "YOUR_GAME_SECRET";
    public static String gameSecretKey = "YOUR_GAME_SECRET_KEY";

    /**
     * Set at the end of onCreate and read by initUserInfo. It is null until onCreate has run.
     */
    private static c conversionListener;
    private static UserInfo appInstance;

    /**
     * Text built up by setInstallData. It stays empty until the first map arrives.
     */
    public static String installInfo = "";
    /**
     * Works as a once-only flag: setInstallData acts only while this is 0, and then raises it to
     * 1.
     */
    public static int installDataReady = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize TalkingData SDK
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "android_omgtw");

        // This local variable shadows the static field of the same name. It is copied into that
        // field at the end of onCreate.
        c conversionListener = new c () {
            @Override
            public void b(String conversionData) {
                Log.d("AppsFlyer_4.8.7", "error onAttributionFailure : " + conversionData);
            }

            @Override
            public void a(Map<String, String> conversionData) {
                // Logs every key and value, then records the install details through
                // setInstallData, which keeps only the first map.
                for (String attrName : conversionData.keySet())
                    Log.d("AppsFlyer_4.8.7", "attribute: " + attrName + " = " + conversionData.get(attrName));
                setInstallData(conversionData);
            }

            @Override
            public void a(String errorMessage) {
                Log.d("AppsFlyer_4.8.7", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void b(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                    Log.d("AppsFlyer_4.8.7", "attribute: " + attrName + " = " + attributionData.get(attrName));
            }
        };
        // Both static fields must be set before initUserInfo runs, or
        // appInstance.getApplicationContext() throws a NullPointerException.
        appInstance = this;
        UserInfo.conversionListener = conversionListener;
    }

    /**
     * Passes the stored object and the application context to AppsFlyerLib, then the application
     * to Me2GameSDK. All of these values come from onCreate.
     */
    public static void initUserInfo() {
        String appsFlyersKey = "YOUR_APPSFLYER_DEV_KEY";
        AppsFlyerLib.getInstance().a(appsFlyersKey, conversionListener, appInstance.getApplicationContext());
        AppsFlyerLib.getInstance().a(appInstance);
        AppsFlyerLib.getInstance().a(true);
        Me2GameSDK.initApplication(appInstance);
    }

    public static String getGotyeUrl() {
        return gotyeUrl;
    }

    public static void setGotyeUrl(String url) {
        gotyeUrl = url;
    }

    public static String getTotalMem() {
        return totalMem;
    }

    public static void setTotalMem(String tMem) {
        totalMem = tMem;
    }

    public static String getFreeMem() {
        return freeMem;
    }

    public static void setFreeMem(String fMem) {
        freeMem = fMem;
    }

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String plat) {
        platform = plat;
    }

    public static String getDuration() {
        // A stored "0" is returned as the literal "0". Any other value, for example "120", comes
        // back unchanged.
        if (!duration.equalsIgnoreCase("0") && duration != "0") {
            return duration;
        } else {
            return "0";
        }
    }

    public static void setDuration(String dur) {
        duration = dur;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String ktoken) {
        token = ktoken;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String chId) {
        channelId = chId;
    }

    public static String getAccountName() {
        return accountName;
    }

    public static void setAccountName(String acc) {
        accountName = acc;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String userId) {
        uid = userId;
        // Besides storing the id, this also hands it to AppsFlyerLib.
        AppsFlyerLib.getInstance().a(userId);
    }

    public static String getMODEL() {
        return model;
    }

    public static void setMODEL(String model) {
        UserInfo.model = model;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(String osVersion) {
        UserInfo.osVersion = osVersion;
    }

    public static String getOsName() {
        return osName;
    }

    public static void setOsName(String osName) {
        UserInfo.osName = osName;
    }

    public static void setMac(String kmac) {
        mac = kmac;
    }

    /**
     * Runs cat on the wlan0 address file and returns the first line of its output, trimmed. It
     * returns null when the command prints nothing or reading fails with an IOException.
     */
    public static String getMac()
    {
        String result=null;
        String line="";
        Process process=null;

        try
        {
            process=Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir=new InputStreamReader(process.getInputStream());
            LineNumberReader input=new LineNumberReader(ir);

            // The loop ends at the first line read, or when readLine returns null at the end of
            // the output.
            for(;null!=line;){

                line = input.readLine();
                if (line!=null) {
                    result = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Ends the process and closes its streams.
            if (process!=null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Only the first call has an effect: it appends five labeled lines from the map and sets
     * installDataReady to 1, so later maps are ignored. A missing key shows up as the text null;
     * for example, a map without click_time gives "Click Time(GMT): null".
     */
    public static void setInstallData(Map<String, String> conversionData) {
        if (installDataReady == 0) {
            String status = "Install Type: " + conversionData.get("af_status") + "\n";
            String source = "Media Source: " + conversionData.get("media_source") + "\n";
            String instime = "Install Time(GMT): " + conversionData.get("install_time") + "\n";
            String clktime = "Click Time(GMT): " + conversionData.get("click_time") + "\n";
            String first = "Is First Launch: " + conversionData.get("is_first_launch") + "\n";
            installInfo = installInfo + status + source + instime + clktime + first;
            installDataReady++;
        }
    }
}
