package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.beldara.twgame.sdk.ICallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;

public class ApiClient {
    private static ApiClient instance;
    private String baseUrl;
    private Context appContext;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Posts the JSON body to the server's base URL (manifest meta-data sdk_server_url) + path. */
    public void post(Context context, String path, String body, String tag, Callback callback) {
        appContext = context.getApplicationContext();
        if (baseUrl == null) {
            try {
                baseUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("sdk_server_url");
            } catch (PackageManager.NameNotFoundException e) {
                Logger.verbose("HTTP", "no sdk_server_url: " + e);
            }
        }
        Logger.verbose("HTTP", "http_req = " + path + " " + body);
        OkHttpUtils.getInstance().post(baseUrl + path, body, tag, callback);
    }

    public void cancel(String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * The server answers 1 for success: the caller gets 0 and the data parsed as type (a null type
     * hands it on as the server's string); other codes pass unchanged, without data.
     */
    static ICallback<String> reply(final ICallback callback, final Type type) {
        return new ICallback<String>() {
            @Override
            public void onCallback(int code, String msg, String extraData) {
                if (code != 1) {
                    callback.onCallback(code, msg, null);
                } else if (type == null) {
                    callback.onCallback(0, msg, extraData);
                } else {
                    callback.onCallback(0, msg, new Gson().fromJson(extraData, type));
                }
            }
        };
    }

    private static String json(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                object.addProperty((String) keysAndValues[i], (Number) value);
            } else {
                object.addProperty((String) keysAndValues[i], value == null ? "" : value.toString());
            }
        }
        return object.toString();
    }

    public void requestLogin(Context context, String appId, String userName, String version, String password,
                             String clientId, String machineCode, ICallback<PayResult> callback) {
        post(context, "requestLogin", json("AppId", appId, "UserName", userName, "Version", version,
                "Password", password, "ClientId", clientId), machineCode, new GenericCallback(context, callback));
    }

    public void requestToken(Context context, String appId, ICallback<String> callback) {
        post(context, "requestToken", RequestBuilder.buildTokenRequest(appId), null,
                new LoginInfoCallback(context, callback));
    }

    public void requestAccountCheck(Context context, String clientId, String machineCode,
                                    ICallback<String> callback) {
        post(context, "requestAccountCheck", RequestBuilder.buildCheckRequest(clientId), machineCode,
                new LoginInfoCallback(context, callback));
    }

    public void requestLoginWithFlag(Context context, String account, String password, boolean flag,
                                     String clientId, String machineCode, ICallback<String> callback) {
        post(context, "requestLoginWithFlag", RequestBuilder.buildLoginRequest(account, password, flag, clientId),
                machineCode, new LoginInfoCallback(context, callback));
    }

    public void requestRegisterWithFlag(Context context, String account, String password, String phone,
                                        boolean flag, String machineCode, ICallback<String> callback) {
        post(context, "requestRegisterWithFlag", RequestBuilder.buildRegisterRequest(account, password, phone, flag),
                machineCode, new GenericCallback(context, callback));
    }

    public void requestRegister(Context context, String account, String password, String phone,
                                String machineCode, ICallback<String> callback) {
        post(context, "requestRegister", RequestBuilder.buildRegisterRequest(account, password, phone, false),
                machineCode, new GenericCallback(context, callback));
    }

    public void requestPhoneBind(Context context, String phone, String clientId, String machineCode,
                                 ICallback<String> callback) {
        post(context, "requestPhoneBind", RequestBuilder.buildBindRequest(null, phone, clientId), machineCode,
                new GenericCallback(context, callback));
    }

    public void requestPasswordReset(Context context, String phone, String password, ICallback<String> callback) {
        post(context, "requestPasswordReset", RequestBuilder.buildResetRequest(phone, password), null,
                new GenericCallback(context, callback));
    }

    public void requestVerifyCode(Context context, String phone, String clientId, ICallback<String> callback) {
        post(context, "requestVerifyCode", json("Phone", phone, "ClientId", clientId), null,
                new GenericCallback(context, callback));
    }

    public void requestPay(Context context, PayOrder payOrder, String machineCode, ICallback<String> callback) {
        post(context, "requestPay", RequestBuilder.buildPayRequest(payOrder), machineCode,
                new GenericCallback(context, callback));
    }

    public void requestUserInfo(Context context, String userName, String machineCode,
                                ICallback<UserInfoResponse> callback) {
        post(context, "requestUserInfo", RequestBuilder.buildCheckRequest(userName), machineCode,
                new UserInfoCallback(context, callback));
    }

    public void requestOrderStatus(Context context, String storeTradeNo, String gameBarId, String machineCode,
                                   ICallback<String> callback) {
        post(context, "requestOrderStatus", json("StoreTradeNo", storeTradeNo, "GamebarID", gameBarId),
                machineCode, new GenericCallback(context, callback));
    }

    public void requestUnbind(Context context, String machineCode, ICallback<String> callback) {
        post(context, "requestUnbind", "{}", machineCode, new GenericCallback(context, callback));
    }

    public void requestCancel(Context context, String machineCode, ICallback<String> callback) {
        post(context, "requestCancel", "{}", machineCode, new GenericCallback(context, callback));
    }

    public void requestLogout(Context context, String machineCode, ICallback<String> callback) {
        post(context, "requestLogout", "{}", machineCode, new GenericCallback(context, callback));
    }

    public void requestPageList(Context context, int pageNo, int pageSize, String machineCode,
                                ICallback<String> callback) {
        post(context, "requestPageList", RequestBuilder.buildPageRequest(pageNo, pageSize), machineCode,
                new GenericCallback(context, callback));
    }

    public void requestReportType(Context context, int type, String machineCode, ICallback<String> callback) {
        post(context, "requestReportType", json("Type", type), machineCode, new GenericCallback(context, callback));
    }

    public void requestServerInfo(Context context, String pickApp, ICallback<String> callback) {
        post(context, "requestServerInfo", RequestBuilder.buildServerIdRequest(pickApp), null,
                new GenericCallback(context, callback));
    }

    public void requestRoleInfo(Context context, String serverName, String accountId, ICallback<String> callback) {
        post(context, "requestRoleInfo", json("ServerName", serverName, "AccountID", accountId), null,
                new GenericCallback(context, callback));
    }

    public void submitReport(Context context, int reportTypeId, String phone, String email, String contents,
                             String serverId, String serverName, String roleId, String roleName,
                             String machineCode, ICallback<String> callback) {
        post(context, "submitReport", RequestBuilder.buildReportRequest(reportTypeId, phone, email, contents,
                serverId, serverName, roleId, roleName), machineCode, new GenericCallback(context, callback));
    }

    public void requestReportQuery(Context context, int reportTypeId, int pageNo, int pageSize,
                                   String machineCode, ICallback<String> callback) {
        post(context, "requestReportQuery", RequestBuilder.buildReportQueryRequest(reportTypeId, pageNo, pageSize),
                machineCode, new GenericCallback(context, callback));
    }

    public void requestReportStatus(Context context, int reportId, String machineCode, ICallback<String> callback) {
        post(context, "requestReportStatus", RequestBuilder.buildStatusRequest(reportId), machineCode,
                new GenericCallback(context, callback));
    }

    /** Reports an event; sent only once a request has given the client a context. */
    public void init(String appId) {
        if (appContext != null) {
            post(appContext, "init", json("AppId", appId), null, new GenericCallback(appContext, null));
        }
    }

    /** Registers the device with the server at SDK init. */
    public void registerDevice(Context context, String appId, String channelCode, ICallback<String> callback) {
        post(context, "registerDevice", RequestBuilder.buildDeviceRequest(context, appId, BuildConfig.VERSION_NAME,
                null, channelCode, context.getPackageName()), null, new GenericCallback(context, callback));
    }

    public void requestNoticeList(Context context, int noticeType, int pageNo, int pageSize, String machineCode,
                                  ICallback<String> callback) {
        post(context, "requestNoticeList", json("Type", noticeType, "PageNo", pageNo, "PageSize", pageSize),
                machineCode, new GenericCallback(context, callback));
    }

    public void requestNoticeDetail(Context context, int noticeId, String machineCode, ICallback<String> callback) {
        post(context, "requestNoticeDetail", json("ID", noticeId), machineCode, new GenericCallback(context, callback));
    }

    /** Sends the phone's contacts, a JSON array of {"Name", "Phone"}. */
    public void uploadContacts(Context context, String contacts, String machineCode, ICallback<String> callback) {
        post(context, "uploadContacts", contacts, machineCode, new GenericCallback(context, callback));
    }

    /** The pay channels offered for the order, asked with the order's pay parameters. */
    public void requestPayChannels(Context context, PayOrder order, String machineCode, ICallback<String> callback) {
        post(context, "requestPayChannels", RequestBuilder.buildPayRequest(order), machineCode,
                new GenericCallback(context, callback));
    }

    /** The paid orders of the logged-in account. */
    public void requestPaymentRecords(Context context, String machineCode, ICallback<String> callback) {
        post(context, "requestPaymentRecords", "{}", machineCode, new GenericCallback(context, callback));
    }

    /** Logs in this device's guest account, made on its first guest login. */
    public void requestGuestLogin(Context context, String clientId, String machineCode, ICallback<String> callback) {
        post(context, "requestGuestLogin", json("ClientId", clientId), machineCode,
                new LoginInfoCallback(context, callback));
    }

    public void requestPasswordChange(Context context, String account, String oldPassword, String newPassword,
                                      String machineCode, ICallback<String> callback) {
        post(context, "requestPasswordChange", json("Account", account, "OldPassword", oldPassword,
                "NewPassword", newPassword), machineCode, new GenericCallback(context, callback));
    }

    /** Success once the account has opened the link of its verification mail. */
    public void requestEmailVerify(Context context, String account, String machineCode, ICallback<String> callback) {
        post(context, "requestEmailVerify", RequestBuilder.buildCheckRequest(account), machineCode,
                new GenericCallback(context, callback));
    }

    public void requestSmsVerify(Context context, String account, String code, String machineCode,
                                 ICallback<String> callback) {
        post(context, "requestSmsVerify", json("Account", account, "Code", code), machineCode,
                new GenericCallback(context, callback));
    }
}
