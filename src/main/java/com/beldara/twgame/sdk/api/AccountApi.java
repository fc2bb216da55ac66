package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;

/**
 * The account pages' server calls. The server answers 1 for success; the pages get 0, and every
 * other code (1311, 1401, 1307 ...) unchanged. A successful login becomes the session before the
 * page hears of it; a success that brings no account reaches the page as -1 with tw_data_error.
 */
public class AccountApi {

    public void login(Context context, String account, String password, String tag,
                      ICallback<LoginInfo> callback) {
        login(context, account, password, false, "", tag, callback);
    }

    /** A non-empty accessToken binds the session it belongs to with this account. */
    public void login(Context context, String account, String password, boolean flag, String accessToken,
                      String tag, ICallback<LoginInfo> callback) {
        GameApi.requestLoginWithFlag(context, account, password, flag, accessToken, tag,
                sessionCallback(context, callback));
    }

    public void guestLogin(Context context, String tag, ICallback<LoginInfo> callback) {
        ApiClient.getInstance().requestGuestLogin(context, DeviceInfoProvider.getInstance(context).getUniqueId(),
                tag, sessionCallback(context, callback));
    }

    public void loginWithToken(Context context, String token, String tag, ICallback<LoginInfo> callback) {
        GameApi.requestToken(context, token, sessionCallback(context, callback));
    }

    /** The pages check the two passwords; a phone account is also sent as the phone. */
    public void register(Context context, String account, String password, String checkPassword, boolean agreed,
                         String tag, ICallback<Void> callback) {
        GameApi.requestRegisterWithFlag(context, account, password, account.contains("@") ? "" : account,
                agreed, tag, resultCallback(callback));
    }

    /** The server sends a temporary password to the account. */
    public void forgotPassword(Context context, String account, String tag, ICallback<Void> callback) {
        GameApi.requestPasswordReset(context, account, null, resultCallback(callback));
    }

    public void resetPassword(Context context, String account, String oldPassword, String newPassword,
                              String confirmPassword, String tag, ICallback<Void> callback) {
        ApiClient.getInstance().requestPasswordChange(context, account, oldPassword, newPassword, tag,
                resultCallback(callback));
    }

    public void verifyEmail(Context context, String account, String tag, ICallback<Void> callback) {
        ApiClient.getInstance().requestEmailVerify(context, account, tag, resultCallback(callback));
    }

    public void verifySmsCode(Context context, String account, String code, String tag, ICallback<Void> callback) {
        ApiClient.getInstance().requestSmsVerify(context, account, code, tag, resultCallback(callback));
    }

    public void cancel(String tag) {
        ApiClient.getInstance().cancel(tag);
    }

    public void cancelRequests(String tag) {
        cancel(tag);
    }

    private static ICallback<String> resultCallback(final ICallback<Void> callback) {
        return new ICallback<String>() {
            @Override
            public void onCallback(int code, String desc, String data) {
                callback.onCallback(code == 1 ? 0 : code, desc, null);
            }
        };
    }

    private static ICallback<String> sessionCallback(final Context context, final ICallback<LoginInfo> callback) {
        return new ICallback<String>() {
            @Override
            public void onCallback(int code, String desc, String data) {
                LoginInfo info = null;
                if (code == 1) {
                    info = LoginInfo.fromJson(data);
                    if (info != null) {
                        info.setLoggedIn(true);
                        SdkState.getInstance().setSession(info);
                        SessionStore.getInstance().save(context, data);
                    } else {
                        code = -1;
                        desc = context.getString(R.string.tw_data_error);
                    }
                }
                callback.onCallback(code == 1 ? 0 : code, desc, info);
            }
        };
    }
}
