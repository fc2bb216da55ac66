/*
 * Fetches the player's menu entries for one game id from the server and hands them to a caller as
 * a list of MenuItem. loadPersonalMenu sends the request through GameApi. It treats a result code
 * of 1 with a body as success and parses the JSON array with Gson. It then reports 0 with the
 * list, or -1 with a message. MenuType holds the integer ids that the items carry;
 * PersonalMenuAdapter switches on the same constants to pick each row's icon.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 个人个心列表加载器
 */
public class PersonalMenuLoader {
    /**
     * Ids 1 to 7; PersonalMenuAdapter maps each one to an icon.
     */
    public static class MenuType {
        /** 绑定账号 */
        public static final int MENU_BIND_ACCOUNT = 1;
        /** 游戏内切换账号 */
        public static final int MENU_CHANGE_ACCOUNT = 2;
        /** 官方论坛 */
        public static final int MENU_GAME_BBS = 3;
        /** 游戏公告 */
        public static final int MENU_NOTICE = 4;
        /** 充值列表 */
        public static final int MENU_PAYMENT_LIST = 5;
        /** 联系客服 */
        public static final int MENU_CUSTOMER_SERVICE = 6;
        /** 官网 */
        public static final int MENU_GAME_OFFICIAL = 7;
    }

    public void logEvent(String eventName) {
        GameApi.init(eventName);
    }

    /**
     * 加载个人中心菜单列表，当玩家登陆成功时使用。
     * <br/>返回的列表为ArrayList<MenuItem>
     */
    public void loadPersonalMenu(final Context context, final String gameid,
                                 final ICallback<List<MenuItem>> callback) {
        // Without a callback nothing could receive the result, so the request is not sent at all.
        if (callback == null) {
            Logger.info("loadPersonalMenu : callback is null");
            return;
        }

        GameApi.requestCancel(context, gameid, new ICallback<String>() {
            @Override
            public void onCallback(int resultCode, String resultDesc, String extraData) {
                handleResult(resultCode, resultDesc, extraData);
            }

            public void handleResult(int resultCode, String resultDesc, String responseData) {
                // The server signals success with code 1. The caller's callback uses 0 for success
                // and -1 for any failure.
                if (1 == resultCode && null != responseData) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the List<MenuItem> generic type at
                    // runtime, so Gson builds MenuItem objects instead of maps.
                    List<MenuItem> list = gson.fromJson(responseData, new TypeToken<List<MenuItem>>(){}.getType());
                    // Gson returns null for an empty or JSON null body. That case is reported as a
                    // network error using the localized string instead of the server's
                    // description.
                    if (null == list) {
                        String msg = context.getString(R.string.tw_net_error);
                        callback.onCallback(-1, msg, null);
                    } else {
                        callback.onCallback(0, resultDesc, list);
                    }
                } else {
                    // A failure passes the server's description through unchanged.
                    callback.onCallback(-1, resultDesc, null);
                }
            }
        });
    }

}
