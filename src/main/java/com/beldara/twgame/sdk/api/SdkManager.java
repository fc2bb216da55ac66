/*
 * Single entry point through which the game drives the SDK: init, login, auto-login, logout,
 * account switch, binding, payment, the personal centre and the float ball. Each flow that shows
 * UI checks a busy flag and the shared SdkState, then starts AssistActivity in a new task. Before
 * that it hands AssistActivity a CallbackActivityLauncher naming the real activity to open and a
 * callback for the result. The callback clears the busy flag and calls the game. Login, switch and
 * bind results are also sent as package-local broadcasts. initSdk must succeed before the other
 * flows run, and login is needed before switch, bind, pay and the personal centre.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameOrderInfo;
import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.Me2GameSDKSetting;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.AssistActivity;
import com.beldara.twgame.sdk.function.InitActivity;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.function.floatball.FloatBallService;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.function.personal.PersonalActivity;
import com.google.gson.Gson;

public class SdkManager {
    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a partly
     * built instance.
     */
    private static volatile SdkManager instance;
    /**
     * These busy flags block a second call while the same flow is open. Each flag is set when a
     * flow starts and cleared in its result callback or on any early exit.
     */
    private boolean initializing = false;
    private boolean loggingIn = false;
    private boolean binding = false;
    private boolean changingAccount = false;
    private boolean paying = false;
    private boolean showingPersonalCenter = false;


    private SdkManager() {
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the SDK's logging once: output also goes to a file writer, stack traces are off, and
     * entries carry the tag Me2GameSDK.
     */
    public void onAppCreate(Context context) {
        LogConfig config = new LogConfig();
        config.setLogWriter(true, new LogWriter(context, false));
        config.setStackTrace(false);
        config.setTag("Me2GameSDK");
        LogManager.getInstance().init(config);
    }

    /**
     * Runs only when checkInitParams accepts the call. A rejected call returns without ever
     * calling the callback, so the game gets no answer to a duplicate or invalid init.
     */
    public void initSdk(final Context context,
                        Me2GameSDKSetting setting,
                        final ICallback<Void> callback) {
        if (checkInitParams(setting, callback)) {
            initializing = true;
            // Storing the setting is all isInitialized checks. The SDK therefore counts as
            // initialized from this line on, before InitActivity reports back; a failed init clears
            // it again so that the game can retry.
            SdkState.getInstance().setSetting(setting);
            // A session stored by an earlier run comes back not logged in, so login offers re-login.
            SdkState.getInstance().setSession(SessionStore.getInstance().load(context));

            // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
            // Activity, and Android requires a new task then.
            Intent intent = new Intent(context, AssistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Object extraData) {
                    initializing = false;
                    // A non-zero result is a failed init, so both setting and session are cleared.
                    // isInitialized becomes false again and a retry passes checkInitParams.
                    if (resultCode != 0) {
                        SdkState.getInstance().clear();
                    }
                    callback.onCallback(resultCode, resultDesc, null);
                }
            }, InitActivity.class));
            context.startActivity(intent);
        }
    }

    /**
     * Checks run in a fixed order: an init already running, then a null callback, then an earlier
     * successful init, then the setting's own checks. Only the null callback throws; the other
     * cases log and return false.
     */
    private boolean checkInitParams(Me2GameSDKSetting setting, ICallback<Void> callback) {
        boolean legal = false;

        do {
            if (initializing) {
                Logger.info("initializing");
                break;
            }

            if (callback == null) {
                throw new NullPointerException("callback is null");
            }

            if (SdkState.getInstance().isInitialized()) {
                Logger.info("Me2GameSDKSetting : isInit");
                break;
            }

            if (!setting.checkParams()) {
                Logger.info("Me2GameSDKSetting : params is err");
                break;
            }

            legal = true;
        } while (false);

        return legal;
    }

    /**
     * A null callback throws right away, before any state is checked. Calls made before init, or
     * while a login is open, only log and never call back.
     */
    public void login(final Context context, final ICallback<Me2GameUserInfo> callback) {
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }

        do {
            if (!SdkState.getInstance().isInitialized()) {
                Logger.info("please init first");
                break;
            }

            // autoLogin uses the same flag, so a manual login and an auto-login cannot run at the
            // same time.
            if (loggingIn) {
                Logger.info("logining");
                break;
            }

            loggingIn = true;
            // A stored session, even one marked not logged in, takes the account flow. Only a
            // missing session goes to the login flow.
            if (!SdkState.getInstance().hasNoSession()) {
                startAccountFlow(context, callback);
            } else {
                startLoginFlow(context, callback);
            }
        } while (false);
    }

    /**
     * Opens AccountActivity through AssistActivity with a switch_type extra.
     * CallbackActivityLauncher copies that extra into the target's intent.
     */
    private void startLoginFlow(final Context context, final ICallback<Me2GameUserInfo> callback) {
        final Intent intent = new Intent(context, AssistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("switch_type", 210);
        AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
            @Override
            public void onCallback(int resultCode, String resultDesc, Object extraData) {
                loggingIn = false;

                Me2GameUserInfo userInfo = null;
                String broadcastResult = "";
                // Any payload that is not a Me2GameUserInfo, including none, gives the game null
                // and sends an empty string as the broadcast data.
                if (extraData != null && extraData instanceof Me2GameUserInfo) {
                    userInfo = (Me2GameUserInfo) extraData;
                    broadcastResult = new Gson().toJson(userInfo);
                }
                // The broadcast goes out before the callback, so listeners hear the result no
                // later than the direct caller does.
                sendLoginBroadcast(context, resultCode, resultDesc, broadcastResult);
                callback.onCallback(resultCode, resultDesc, userInfo);
            }
        }, AccountActivity.class));
        context.startActivity(intent);
    }

    /**
     * Same as startLoginFlow except for the switch_type value passed to AccountActivity.
     */
    private void startAccountFlow(final Context context, final ICallback<Me2GameUserInfo> callback) {
        final Intent intent = new Intent(context, AssistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("switch_type", 211);
        AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
            @Override
            public void onCallback(int resultCode, String resultDesc, Object extraData) {
                loggingIn = false;

                Me2GameUserInfo userInfo = null;
                String broadcastResult = "";
                if (extraData != null && extraData instanceof Me2GameUserInfo) {
                    userInfo = (Me2GameUserInfo) extraData;
                    broadcastResult = new Gson().toJson(userInfo);
                }
                sendLoginBroadcast(context, resultCode, resultDesc, broadcastResult);
                callback.onCallback(resultCode, resultDesc, userInfo);
            }
        }, AccountActivity.class));
        context.startActivity(intent);


    }

    /**
     * Logs in without UI through a server account check for the game id. It shares the loggingIn
     * guard with login.
     */
    public void autoLogin(final Context context, String gameid, final ICallback<Me2GameUserInfo> callback) {
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }

        do {
            if (!SdkState.getInstance().isInitialized()) {
                Logger.info("please init first");
                break;
            }

            if (loggingIn) {
                Logger.info("logining");
                break;
            }

            loggingIn = true;
            GameApi.requestAccountCheck(context, gameid, "AUTO_LOGIN", new ICallback<String>() {
                @Override
                public void onCallback(int code, String desc, String extraData) {
                    handleResult(code, desc, extraData);
                }

                public void handleResult(int code, String desc, String extraData) {
                    loggingIn = false;
                    // Server code 1 means success. It becomes 0 for the game, and every failure
                    // becomes -2001.
                    if (1 == code) {
                        LoginInfo info = LoginInfo.fromJson(extraData);
                        // An unparsable body is reported as a network error with the localized
                        // message, not the server's description.
                        if (info == null) {
                            String msg = context.getString(R.string.tw_net_error);
                            callback.onCallback(-2001, msg, null);
                        } else {
                            // The session is marked logged in before it is stored, so isLoggedIn
                            // holds as soon as the callback runs. The raw JSON is saved so a later
                            // initSdk can reload it.
                            info.setLoggedIn(true);
                            SdkState.getInstance().setSession(info);
                            SessionStore.getInstance().save(context, extraData);
                            callback.onCallback(0, desc, info.toGameUserInfo(info));
                        }
                    } else {
                        callback.onCallback(-2001, desc, null);
                    }
                }
            });
        } while (false);
    }

    /**
     * Returns true only when a logged-in session existed. It only marks the session as not logged
     * in and keeps it, so the next login call takes the account flow.
     */
    public boolean logout(Context context) {
        boolean isLogout = false;
        do {
            if (!SdkState.getInstance().isLoggedIn()) {
                Logger.info("not login");
                break;
            }

            LoginInfo info = SdkState.getInstance().getSession();
            if (info != null) {
                info.setLoggedIn(false);
                isLogout = true;
            }
        } while (false);

        return isLogout;
    }

    /**
     * Switches the logged-in player to another account through AccountActivity and reports the new
     * user through the callback and a change-account broadcast.
     */
    public void changeAccount(final Context context, final ICallback<Me2GameUserInfo> callback) {
        do {
            if (changingAccount) {
                Logger.info("changging");
                break;
            }

            // The flag is set before validation, so every exit below clears it again, including
            // the throw for a null callback. Otherwise later calls would stay blocked.
            changingAccount = true;
            if (callback == null) {
                changingAccount = false;
                throw new NullPointerException("callback is null");
            }

            if (!SdkState.getInstance().isInitialized()) {
                Logger.info("please init first");
                changingAccount = false;
                break;
            }

            // When the player is not logged in, a toast is shown and the callback is never called.
            if (!SdkState.getInstance().isLoggedIn()) {
                Toast.makeText(context, context.getString(R.string.tw_login_first), Toast.LENGTH_SHORT).show();
                changingAccount = false;
                break;
            }


            // From here on changingAccount is cleared only in the result callback, so repeat calls
            // are ignored until AccountActivity reports back.
            final Intent intent = new Intent(context, AssistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("switch_type", 213);
            AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Object extraData) {
                    changingAccount = false;

                    Me2GameUserInfo userInfo = null;
                    String broadcastResult = "";
                    if (extraData != null && extraData instanceof Me2GameUserInfo) {
                        userInfo = (Me2GameUserInfo) extraData;
                        broadcastResult = new Gson().toJson(userInfo);
                    }
                    sendChangeAccountBroadcast(context, resultCode, resultDesc, broadcastResult);
                    callback.onCallback(resultCode, resultDesc, userInfo);
                }
            }, AccountActivity.class));
            context.startActivity(intent);
        } while (false);
    }

    /**
     * Binds the current account through AccountActivity using its own switch_type. It follows the
     * same guard pattern as changeAccount and sends a bind broadcast.
     */
    public void bindAccount(final Context context, final ICallback<Me2GameUserInfo> callback) {
        do {
            if (binding) {
                Logger.info("binding");
                break;
            }

            binding = true;
            if (callback == null) {
                binding = false;
                throw new NullPointerException("callback is null");
            }

            if (!SdkState.getInstance().isInitialized()) {
                Logger.info("please init first");
                binding = false;
                break;
            }

            if (!SdkState.getInstance().isLoggedIn()) {
                Toast.makeText(context, context.getString(R.string.tw_login_first), Toast.LENGTH_SHORT).show();
                binding = false;
                break;
            }


            final Intent intent = new Intent(context, AssistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("switch_type", 212);
            AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Object extraData) {
                    binding = false;

                    Me2GameUserInfo userInfo = null;
                    String broadcastResult = "";
                    if (extraData != null && extraData instanceof Me2GameUserInfo) {
                        userInfo = (Me2GameUserInfo) extraData;
                        broadcastResult = new Gson().toJson(userInfo);
                    }
                    sendBindBroadcast(context, resultCode, resultDesc, broadcastResult);
                    callback.onCallback(resultCode, resultDesc, userInfo);
                }
            }, AccountActivity.class));
            context.startActivity(intent);
        } while (false);
    }

    /**
     * Starts a purchase for the given order in PaymentActivity. Null callback or order throws;
     * missing init or login ends the call without calling back.
     */
    public void pay(final Context context, Me2GameOrderInfo me2GameOrderInfo, final ICallback<Me2GameOrderInfo> callback) {
        do {
            if (paying) {
                Logger.info("paying");
                break;
            }

            paying = true;
            if (callback == null) {
                paying = false;
                throw new NullPointerException("callback is null");
            }

            if (me2GameOrderInfo == null) {
                paying = false;
                throw new NullPointerException("me2GameOrderInfo is null");
            }

            if (!SdkState.getInstance().isInitialized()) {
                Logger.info("please init first");
                paying = false;
                break;
            }

            if (!SdkState.getInstance().isLoggedIn()) {
                Toast.makeText(context, context.getString(R.string.tw_login_first), Toast.LENGTH_SHORT).show();
                paying = false;
                break;
            }


            final Intent intent = new Intent(context, AssistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("switch_type", 310);
            // The order goes along as an extra, and CallbackActivityLauncher copies it into
            // PaymentActivity's intent.
            intent.putExtra("order_info", me2GameOrderInfo);
            AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Object extraData) {
                    paying = false;

                    Me2GameOrderInfo payResult = null;
                    // A payload of any other type gives the game null, but still passes the result
                    // code and description. Unlike the account flows, payment sends no broadcast.
                    if (extraData != null && extraData instanceof Me2GameOrderInfo) {
                        payResult = (Me2GameOrderInfo) extraData;
                    }
                    callback.onCallback(resultCode, resultDesc, payResult);
                }
            }, PaymentActivity.class));
            context.startActivity(intent);

        } while (false);
    }

    /**
     * Opens PersonalActivity; the game gets no callback, and the result only clears
     * showingPersonalCenter.
     */
    public void showPersonalCenter(final Context context) {
        do {
            if(showingPersonalCenter) {
                Logger.info("showingPersonal");
                break;
            }

            showingPersonalCenter = true;
            if (!SdkState.getInstance().isInitialized()) {
                Logger.info("please init first");
                showingPersonalCenter = false;
                break;
            }

            if (!SdkState.getInstance().isLoggedIn()) {
                Toast.makeText(context, context.getString(R.string.tw_login_first), Toast.LENGTH_SHORT).show();
                showingPersonalCenter = false;
                break;
            }

            final Intent intent = new Intent(context, AssistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AssistActivity.setLauncher(new CallbackActivityLauncher(new ICallback() {
                @Override
                public void onCallback(int resultCode, String resultDesc, Object extraData) {
                    showingPersonalCenter = false;
                }
            }, PersonalActivity.class));
            context.startActivity(intent);

        } while (false);
    }

    /**
     * Both values are fixed at build time in BuildConfig: currently 12 and "2.1.0".
     */
    public int getSdkVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public String getSdkVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Returns false when it only showed the permission dialog, and true once the show request has
     * been sent to FloatBallService.
     */
    public boolean showFloatBall(Context context, Me2GameSDK.FLOAT_BALL_POINT point) {
        // Without the overlay permission the ball cannot be added; its dialog shows instead.
        if (!FloatWindowPermission.getInstance().canDrawOverlays(context)) {
            FloatWindowPermission.getInstance().showPermissionDialog(context);
            return false;
        }
        Intent serv = new Intent(context, FloatBallService.class);
        serv.setAction("SHOW");
        // The corner is passed as its enum ordinal, so the service must decode with the same enum
        // order.
        serv.putExtra("POINT", point.ordinal());
        context.startService(serv);
        return true;
    }

    /**
     * Sends HIDE to the same service and does not stop it; release is the method that stops it.
     */
    public void hideFloatBall(Context context) {
        Intent serv = new Intent(context, FloatBallService.class);
        serv.setAction("HIDE");
        context.startService(serv);
    }

    private void stopFloatBallService(Context context) {
        Intent serv = new Intent(context, FloatBallService.class);
        context.stopService(serv);
    }

    /**
     * Clearing SdkState makes isInitialized and isLoggedIn false, so initSdk must run again before
     * any other flow works.
     */
    public void release(Context context) {
        SdkState.getInstance().clear();
        stopFloatBallService(context);
    }

    private void sendLoginBroadcast(Context context, int resultCode, String resultDesc, String resultData) {
        sendResultBroadcast(context, "com.beldara.twgame.intent.login", resultCode, resultDesc, resultData);
    }

    private void sendBindBroadcast(Context context, int resultCode, String resultDesc, String resultData) {
        sendResultBroadcast(context, "com.beldara.twgame.intent.bind", resultCode, resultDesc, resultData);
    }

    private void sendChangeAccountBroadcast(Context context, int resultCode, String resultDesc, String resultData) {
        sendResultBroadcast(context, "com.beldara.twgame.intent.change_account", resultCode, resultDesc, resultData);
    }

    /**
     * Shared builder for the three result broadcasts: code, description and user JSON go under
     * fixed extra keys.
     */
    private void sendResultBroadcast(Context context, String action, int resultCode, String resultDesc, String resultData) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers in the host app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("result_code", resultCode);
        intent.putExtra("result_desc", resultDesc);
        intent.putExtra("result_data", resultData);
        context.sendBroadcast(intent);
    }
}
