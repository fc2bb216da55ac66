/*
 * Exposes the SDK's login, registration, phone, payment, user, report and server calls as static
 * methods. Each method looks up the ApiClient singleton and forwards its arguments to it. The
 * outcome reaches the caller through the supplied ICallback, not through a return value. No state
 * is kept in this class. Most results are typed as String; login uses PayResult and user info uses
 * UserInfoResponse.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;

import com.beldara.twgame.sdk.ICallback;

public class GameApi {
    /**
     * This is the only method that adds an argument. It inserts the SDK's BuildConfig.VERSION_NAME
     * between userName and password, so ApiClient's parameter order differs from this method's
     * order.
     */
    public static void requestLogin(Context context, String appId, String userName, String password,
                                    String clientId, String machineCode, ICallback<PayResult> callback) {
        ApiClient.getInstance().requestLogin(context, appId, userName, BuildConfig.VERSION_NAME,
                password, clientId, machineCode, callback);
    }

    /**
     * Takes an app id per call; requestLogin is the only other method here that does.
     */
    public static void requestToken(Context context, String appId, ICallback<String> callback) {
        ApiClient.getInstance().requestToken(context, appId, callback);
    }

    public static void requestAccountCheck(Context context, String clientId,
                                           String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestAccountCheck(context, clientId, machineCode, callback);
    }

    /**
     * Takes an account and a boolean flag instead of requestLogin's appId and userName, and
     * reports a String instead of a PayResult.
     */
    public static void requestLoginWithFlag(Context context, String account, String password,
                                            boolean flag, String clientId, String machineCode,
                                            ICallback<String> callback) {
        ApiClient.getInstance().requestLoginWithFlag(context, account, password, flag, clientId, machineCode, callback);
    }

    /**
     * Same as requestRegister plus the flag; neither register call takes a clientId.
     */
    public static void requestRegisterWithFlag(Context context, String account, String password,
                                               String phone, boolean flag,
                                               String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestRegisterWithFlag(context, account, password, phone, flag, machineCode, callback);
    }

    public static void requestRegister(Context context, String account, String password,
                                       String phone, String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestRegister(context, account, password, phone, machineCode, callback);
    }

    public static void requestPhoneBind(Context context, String phone,
                                        String clientId, String machineCode,
                                        ICallback<String> callback) {
        ApiClient.getInstance().requestPhoneBind(context, phone, clientId, machineCode, callback);
    }

    public static void requestPasswordReset(Context context, String phone,
                                            String password, ICallback<String> callback) {
        ApiClient.getInstance().requestPasswordReset(context, phone, password, callback);
    }

    public static void requestVerifyCode(Context context, String phone,
                                         String clientId, ICallback<String> callback) {
        ApiClient.getInstance().requestVerifyCode(context, phone, clientId, callback);
    }

    /**
     * The PayOrder object is passed on as is, without being checked for null here.
     */
    public static void requestPay(Context context, PayOrder payOrder, String machineCode,
                                  ICallback<String> callback) {
        ApiClient.getInstance().requestPay(context, payOrder, machineCode, callback);
    }

    /**
     * This and requestLogin are the only methods whose callbacks receive a typed object instead of
     * a String.
     */
    public static void requestUserInfo(Context context, String userName,
                                       String machineCode, ICallback<UserInfoResponse> callback) {
        ApiClient.getInstance().requestUserInfo(context, userName, machineCode, callback);
    }

    public static void requestOrderStatus(Context context, String storeTradeNo,
                                          String gameBarId, String machineCode,
                                          ICallback<String> callback) {
        ApiClient.getInstance().requestOrderStatus(context, storeTradeNo, gameBarId, machineCode, callback);
    }

    public static void requestUnbind(Context context, String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestUnbind(context, machineCode, callback);
    }

    public static void requestCancel(Context context, String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestCancel(context, machineCode, callback);
    }

    public static void requestLogout(Context context, String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestLogout(context, machineCode, callback);
    }

    /**
     * pageNo and pageSize are forwarded without range checks, so zero or negative values reach
     * ApiClient unchanged.
     */
    public static void requestPageList(Context context, int pageNo, int pageSize,
                                       String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestPageList(context, pageNo, pageSize, machineCode, callback);
    }

    public static void requestReportType(Context context, int type,
                                         String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestReportType(context, type, machineCode, callback);
    }

    public static void requestServerInfo(Context context, String pickApp,
                                         ICallback<String> callback) {
        ApiClient.getInstance().requestServerInfo(context, pickApp, callback);
    }

    public static void requestRoleInfo(Context context, String serverName,
                                       String accountId, ICallback<String> callback) {
        ApiClient.getInstance().requestRoleInfo(context, serverName, accountId, callback);
    }

    /**
     * All ten values are forwarded in the same order; empty or null strings are not filtered at
     * this layer.
     */
    public static void submitReport(Context context, int reportTypeId,
                                    String phone, String email, String contents, String serverId, String serverName,
                                    String roleId, String roleName, String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().submitReport(context, reportTypeId, phone, email, contents,
                serverId, serverName, roleId, roleName, machineCode, callback);
    }

    /**
     * Combines a report type filter with paging; like requestPageList, its numbers are not
     * validated here.
     */
    public static void requestReportQuery(Context context, int reportTypeId, int pageNo, int pageSize,
                                          String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestReportQuery(context, reportTypeId, pageNo, pageSize, machineCode, callback);
    }

    public static void requestReportStatus(Context context, int reportId,
                                           String machineCode, ICallback<String> callback) {
        ApiClient.getInstance().requestReportStatus(context, reportId, machineCode, callback);
    }


    /**
     * Hands the app id to ApiClient once, so later calls do not need to pass it each time.
     */
    public static void init(String appId) {
        ApiClient.getInstance().init(appId);
    }
}
