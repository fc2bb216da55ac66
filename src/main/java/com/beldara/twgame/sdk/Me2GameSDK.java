package com.beldara.twgame.sdk;

import android.content.Context;

import com.beldara.twgame.sdk.api.SdkManager;

/**
 * The calls a game makes into the SDK. Each one hands over to SdkManager.
 */
public class Me2GameSDK {
    /**
     * Where the float ball sits. The value travels as its ordinal, so the order stays.
     */
    public enum FLOAT_BALL_POINT {
        LEFT_TOP,
        LEFT_MIDDLE,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_MIDDLE,
        RIGHT_BOTTOM,
        DEFAULT
    }

    public static void initApplication(Context context) {
        SdkManager.getInstance().onAppCreate(context);
    }

    public static void init(Context context, Me2GameSDKSetting setting, ICallback<Void> callback) {
        SdkManager.getInstance().initSdk(context, setting, callback);
    }

    public static void login(Context context, ICallback<Me2GameUserInfo> callback) {
        SdkManager.getInstance().login(context, callback);
    }

    public static boolean logout(Context context) {
        return SdkManager.getInstance().logout(context);
    }

    public static void pay(Context context, Me2GameOrderInfo orderInfo, ICallback<Me2GameOrderInfo> callback) {
        SdkManager.getInstance().pay(context, orderInfo, callback);
    }

    public static void showPersonal(Context context) {
        SdkManager.getInstance().showPersonalCenter(context);
    }

    public static void destroy(Context context) {
        SdkManager.getInstance().release(context);
    }
}
