/*
 * Turns loose arguments into JSON request bodies: each builder fills one request object and
 * serializes it with Gson. Null or empty string inputs are replaced before serializing, because
 * Gson omits null fields by default and the key would otherwise be missing. The device builder
 * gathers identifiers, locale and screen size from DeviceInfoProvider and Build. The pay builder
 * nests an AES-encrypted, hex-encoded parameter string inside its JSON.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    //设备请求参数
    public static String buildDeviceRequest(Context context, String appId, String version,
                                            String channelId, String channelCode,
                                            String pkgName) {
        // A missing device id, subscriber id, MAC address or client id is sent as the literal text
        // null, not as JSON null, so every key is always present. The other builders use an empty
        // string instead.
        DeviceRequest request = new DeviceRequest();
        request.setAppId(appId);
        request.setVersion(version);
        String deviceId = DeviceInfoProvider.getInstance(context).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            request.setDeviceId("null");
        } else {
            request.setDeviceId(deviceId);
        }
        String imsi = DeviceInfoProvider.getInstance(context).getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            request.setSubscriberId("null");
        } else {
            request.setSubscriberId(imsi);
        }
        String mac = DeviceInfoProvider.getInstance(context).getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            request.setMacAddress("null");
        } else {
            request.setMacAddress(mac);
        }
        request.setModel(Build.MODEL);
        String clientId = DeviceInfoProvider.getInstance(context).getUniqueId();
        if (TextUtils.isEmpty(clientId)) {
            request.setClientId("null");
        } else {
            request.setClientId(clientId);
        }
        Locale locale;
        // From API 24 the first entry of the locale list is used; older releases read the single
        // locale field. toString gives forms such as en_US or zh_CN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        request.setLanguage(locale.toString());
        request.setPlatform("android");
        // Build.VERSION.SDK is the device's API level as text, such as "28". The SDK's own version
        // arrives separately through the version argument.
        request.setSdkVersion(Build.VERSION.SDK);
        request.setChannelCode(channelCode);
        request.setChannelId(channelId);
        request.setPackageName(pkgName);
        request.setScreenSize(DeviceInfoProvider.getInstance(context).getScreenSize());
        return new Gson().toJson(request);
    }

    /**
     * Missing account, password and client id become empty strings so they stay in the JSON. The
     * boolean flag needs no check because a primitive is always written.
     */
    public static String buildLoginRequest(String account, String password,
                                           boolean flag, String clientId) {
        LoginRequest request = new LoginRequest();
        if (TextUtils.isEmpty(account)) {
            request.setAccount("");
        } else {
            request.setAccount(account);
        }
        if (TextUtils.isEmpty(password)) {
            request.setPassword("");
        } else {
            request.setPassword(password);
        }
        request.setFlag(flag);
        if (TextUtils.isEmpty(clientId)) {
            request.setClientId("");
        } else {
            request.setClientId(clientId);
        }
        return new Gson().toJson(request);
    }

    /**
     * A null token becomes an empty string, so the body always contains the token key.
     */
    public static String buildTokenRequest(String token) {
        TokenRequest request = new TokenRequest();
        if (TextUtils.isEmpty(token)) {
            request.setToken("");
        } else {
            request.setToken(token);
        }
        return new Gson().toJson(request);
    }

    /**
     * Account, password and phone are each normalized to an empty string when missing; the flag is
     * written as given.
     */
    public static String buildRegisterRequest(String account, String password,
                                              String phone, boolean flag) {
        RegisterRequest request = new RegisterRequest();
        if (TextUtils.isEmpty(account)) {
            request.setAccount("");
        } else {
            request.setAccount(account);
        }
        if (TextUtils.isEmpty(password)) {
            request.setPassword("");
        } else {
            request.setPassword(password);
        }
        if (TextUtils.isEmpty(phone)) {
            request.setPhone("");
        } else {
            request.setPhone(phone);
        }
        request.setFlag(flag);
        return new Gson().toJson(request);
    }

    /**
     * Both fields are normalized to empty strings when missing.
     */
    public static String buildResetRequest(String account, String password) {
        ResetRequest request = new ResetRequest();
        if (TextUtils.isEmpty(account)) {
            request.setAccount("");
        } else {
            request.setAccount(account);
        }
        if (TextUtils.isEmpty(password)) {
            request.setPassword("");
        } else {
            request.setPassword(password);
        }
        return new Gson().toJson(request);
    }

    /**
     * The number is used as given when present; no format check is made here.
     */
    public static String buildPhoneRequest(String phoneNum) {
        PhoneRequest request = new PhoneRequest();
        if (TextUtils.isEmpty(phoneNum)) {
            request.setPhone("");
        } else {
            request.setPhone(phoneNum);
        }
        return new Gson().toJson(request);
    }

    /**
     * Reuses AccountRequest, so the body has a single Account key that is empty when no account is
     * given.
     */
    public static String buildCheckRequest(String account) {
        AccountRequest request = new AccountRequest();
        if (TextUtils.isEmpty(account)) {
            request.setAccount("");
        } else {
            request.setAccount(account);
        }
        return new Gson().toJson(request);
    }

    /**
     * Account, phone and client id each fall back to an empty string, keeping all three keys in
     * the body.
     */
    public static String buildBindRequest(String account, String phone, String clientId) {
        BindRequest request = new BindRequest();
        if (TextUtils.isEmpty(account)) {
            request.setAccount("");
        } else {
            request.setAccount(account);
        }
        if (TextUtils.isEmpty(phone)) {
            request.setPhone("");
        } else {
            request.setPhone(phone);
        }
        if (TextUtils.isEmpty(clientId)) {
            request.setClientId("");
        } else {
            request.setClientId(clientId);
        }
        return new Gson().toJson(request);
    }

    //游戏内购（支付）请求
    public static String buildPayRequest(PayOrder order) {
        // A null order yields a null body instead of JSON.
        if (order == null) {
            return null;
        }
        String params = buildPayParams(order);
        PayRequest request = new PayRequest();
        request.setParams(params);
        return new Gson().toJson(request);
    }

    //设置Pay参数
    private static String buildPayParams(PayOrder order) {
        // Builds the pay fields as a JSON object, encrypts its text with AesUtil and hex-encodes
        // the ciphertext, so params holds only hex digits. If either caught exception occurs, the
        // result stays null.
        String paramsString = null;
        try {
            JSONObject param = new JSONObject();
            // The game id comes from the shared SdkState setting rather than from the order, so
            // SdkState must already hold a setting when a payment is built.
            param.put("gamebarid", SdkState.getInstance().getSetting().getGameId());
            // JSONObject.put removes a key whose value is null, so a missing order field is left
            // out of the object instead of being sent as null.
            param.put("storetradeno", order.getStoreTradeNo());
            param.put("gameitemid", order.getGameItemId());
            param.put("itemname", order.getItemName());
            param.put("itemprice", order.getItemPrice());
            param.put("paycashtype", order.getPayCashType());
            // Only the description is URL-encoded as UTF-8: spaces become + and non-ASCII text
            // becomes percent escapes, so "a b" is sent as "a+b". An empty or null description is
            // sent as an empty string.
            param.put("tradedesc", TextUtils.isEmpty(order.getTradeDesc()) ? "" : URLEncoder.encode(order.getTradeDesc(), "UTF-8"));
            param.put("isexamineurl", order.getExamineUrl());
            // This key keeps capital letters while the others are lowercase; the spelling must
            // stay exactly as written for the key name to match.
            param.put("ShowPayment", order.getShowPayment());
            Logger.verbose(param.toString());
            paramsString = AesUtil.toHexString(AesUtil.encrypt(param.toString()));
        } catch (JSONException ex) {

        } catch (UnsupportedEncodingException ex) {

        }
        return paramsString;
    }

    /**
     * Only initiatorTime is normalized. A null storeTradeNo stays null, and Gson then leaves that
     * key out.
     */
    public static String buildOrderQueryRequest(String storeTradeNo, String initiatorTime) {
        OrderQueryRequest request = new OrderQueryRequest();
        if (TextUtils.isEmpty(initiatorTime)) {
            request.setInitiatorTime("");
        } else {
            request.setInitiatorTime(initiatorTime);
        }
        request.setStoreTradeNo(storeTradeNo);
        return new Gson().toJson(request);
    }

    /**
     * Page values are passed as given; no bounds are checked.
     */
    public static String buildPageRequest(int pageNo, int pageSize) {
        PageRequest request = new PageRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        return new Gson().toJson(request);
    }

    /**
     * Wraps the id in a ReportIdRequest, whose key is ReportID; buildStatusRequest wraps an id in
     * a separate StatusRequest type instead.
     */
    public static String buildReportIdRequest(int reportId) {
        ReportIdRequest request = new ReportIdRequest();
        request.setReportId(reportId);
        return new Gson().toJson(request);
    }

    /**
     * The appId argument is stored in the ServerID field, so the JSON carries it under ServerID. A
     * missing value becomes an empty string.
     */
    public static String buildServerIdRequest(String appId) {
        ServerIdRequest request = new ServerIdRequest();
        if (TextUtils.isEmpty(appId)) {
            request.setServerId("");
        } else {
            request.setServerId(appId);
        }
        return new Gson().toJson(request);
    }

    /**
     * Every text field is normalized to an empty string, so the report body always carries all
     * eight keys, including ReportTypeID.
     */
    public static String buildReportRequest(int reportTypeId, String phone, String email,
                                            String contents, String serverId, String serverName,
                                            String roleId, String roleName) {
        ReportRequest request = new ReportRequest();
        request.setReportTypeId(reportTypeId);
        if (TextUtils.isEmpty(phone)) {
            request.setPhone("");
        } else {
            request.setPhone(phone);
        }
        if (TextUtils.isEmpty(email)) {
            request.setEmail("");
        } else {
            request.setEmail(email);
        }
        if (TextUtils.isEmpty(contents)) {
            request.setContents("");
        } else {
            request.setContents(contents);
        }
        if (TextUtils.isEmpty(serverId)) {
            request.setServerId("");
        } else {
            request.setServerId(serverId);
        }
        if (TextUtils.isEmpty(serverName)) {
            request.setServerName("");
        } else {
            request.setServerName(serverName);
        }
        if (TextUtils.isEmpty(roleId)) {
            request.setRoleId("");
        } else {
            request.setRoleId(roleId);
        }
        if (TextUtils.isEmpty(roleName)) {
            request.setRoleName("");
        } else {
            request.setRoleName(roleName);
        }
        return new Gson().toJson(request);
    }

    /**
     * kind, pageNo and pageSize are set without checks; ReportQueryRequest decides their JSON
     * names.
     */
    public static String buildReportQueryRequest(int kind, int pageNo, int pageSize) {
        ReportQueryRequest request = new ReportQueryRequest();
        request.setKind(kind);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        return new Gson().toJson(request);
    }

    /**
     * The id is set as given, with no check for zero or negative values.
     */
    public static String buildStatusRequest(int reportId) {
        StatusRequest request = new StatusRequest();
        request.setReportId(reportId);
        return new Gson().toJson(request);
    }
}
