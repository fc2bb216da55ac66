/*
 * Hosts a native game library (loaded as "main") and gives that native code static Java entry
 * points for login, payment, web pages, notifications, analytics, clipboard, device details and
 * audio output. onCreate checks the phone-state permission and runs initApp, which reads manifest
 * metadata, fills UserInfo, builds the layout and loading bar, and creates mainHandler on the main
 * thread. Most static entry points store their arguments in static fields and send a msg.what code
 * to mainHandler, whose switch runs the matching instance method, so they need initApp to have set
 * mSingleton and mainHandler first. Login runs initSDK, gotoInit, loginSDK, giantLogin and finally
 * the native loginSuccess; payment runs sdkPay, requestPayOrder and, once the order server returns
 * an order, giantPay. State is shared through static fields, UserInfo and the server time that
 * fetchServerTime threads turn into a hash through calcHash.
 */
package com.jaldetix.dzz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameOrderInfo;
import com.beldara.twgame.sdk.Me2GamePaymentType;
import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.Me2GameSDKSetting;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.jinguang.gcm.CommonUtilities;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jaldetix.utils.AES;
import com.jaldetix.utils.AESCipher;
import com.jaldetix.utils.Helpers;
import com.jaldetix.utils.LibLoadingActivity;
import com.jaldetix.utils.LibWebViewActivity;
import com.jaldetix.utils.UTUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;
import org.json.JSONTokener;

import tw.com.me2.mytwm.android.gamebar.R;

/**
 * Implements the permission result callback so the phone-state request started in onCreate reports
 * back to onRequestPermissionsResult.
 */
public class dzzActivity extends NativeActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Runnable that showTextInput posts to uiHandler, carrying the text box rectangle in pixels:
	 * marginLeft and marginTop place it inside mLayout, width and height size it.
	 */
	static class TextInputTask implements Runnable {
		public
		int marginLeft;
		public int marginTop;
		public int height;
		public int width;

		public TextInputTask(int x, int y, int w, int h) {
			marginLeft = x;
			marginTop = y;
			width = w;
			height = h;
		}

		@Override
		public void run() {
			// getContext returns mSingleton, so this task needs initApp to have run.
			dzzActivity context = (dzzActivity) dzzActivity.getContext();
			// Adds 15 px to the requested height. Only the first call adds the view; later calls
			// reposition the same view and show it again. mLayout must already exist, so this
			// depends on initApp having taken the network branch.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height + 15);
			params.leftMargin = marginLeft;
			params.topMargin = marginTop;
			if (dzzActivity.mTextEdit == null) {
				dzzActivity.mTextEdit = new KeyInputView(context);
				dzzActivity.mLayout.addView(dzzActivity.mTextEdit, params);

			} else {
				dzzActivity.mTextEdit.setLayoutParams(params);
			}

			// The view is made visible and focused before showSoftInput because the input method
			// is shown for the focused view; message code 3 on UiHandler undoes both steps.
			dzzActivity.mTextEdit.setVisibility(View.VISIBLE);
			dzzActivity.mTextEdit.requestFocus();

			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(dzzActivity.mTextEdit, 0);

		}
	}

	/**
	 * Handles messages from postArgMessage on the thread that created the activity, switching on
	 * msg.arg1 rather than msg.what: code 1 sets the window title from msg.obj, code 3 hides the
	 * text box and the soft keyboard, and every other code is passed to onUnhandledMessage.
	 */
	protected static class UiHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dzzActivity current = (dzzActivity) dzzActivity.getContext();
			// Before initApp sets mSingleton there is no activity to act on, so the message is
			// dropped.
			if (current == null) {

				return;
			}
			switch (msg.arg1) {
				case 1:
					if (current instanceof Activity) {
						current.setTitle((String) msg.obj);
					}
					break;
				case 3:
					// Code 3 does nothing when showTextInput has never created the text box.
					if (dzzActivity.mTextEdit != null) {
						dzzActivity.mTextEdit.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) current.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(dzzActivity.mTextEdit.getWindowToken(), 0);
					}
					break;
				default:
					if ((current instanceof dzzActivity) && !current.onUnhandledMessage(msg.arg1, msg.obj)) {
						return;
					}

			}
		}
	}

	/**
	 * Native callbacks implemented in the library loaded below; within this class only
	 * loginSuccess is called, after a successful login.
	 */
	public native static void hasUserCenter();

	public native static void closeWebView();

	public native static void hasSwitchAccount();

	public native static void playEnd();

	public native static void startPlay();

	public native static void startTalk();

	public native static void talkEnd();

	public native static void shortTalk();

	public native static void hasQuitDialog();

	private native void setAudioInfo(String sampleRate, String samples);

	public native static void onLogOut();

	public native static void onNativeKeyboardFocusLost();

	public native static void loginSuccess();

	public native static void sendTalkUrl();

	public native static void onShareSuccess();

	public native static void onShareFail();

	public native static void onShareCancel();
	
	static {
		// Runs once when the class is first initialized, so the library is in memory before any
		// native method here can be called.
		System.loadLibrary("main");
	}

	/**
	 * Set in initApp; getContext and every static entry point that touches the activity
	 * dereference it, so they fail with a NullPointerException if called before onCreate.
	 */
	protected static dzzActivity mSingleton;
	/**
	 * Created lazily by audioInit, fed by the two audioWrite methods and cleared by audioQuit;
	 * being static, one track serves the whole process.
	 */
	protected static AudioTrack mAudioTrack;
	protected static Intent mServiceIntent;
	protected Context mContext;
	protected static NotificationManager mNotificationManager;

	/**
	 * Set by sendGCMUrl; until then showPlatform skips registerPushId.
	 */
	private static boolean gcmRegistered = false;

	/**
	 * Root RelativeLayout, made the content view only when a network was found at startup;
	 * TextInputTask adds the text box to it.
	 */
	protected static ViewGroup mLayout;
	/**
	 * Created by the first TextInputTask and reused afterwards; stays null until native code asks
	 * for text input.
	 */
	protected static View mTextEdit;
	private static int lastState = -1;

	/**
	 * Overwritten in initApp from the integer manifest metadata "platform" and "channelId", turned
	 * into strings; a missing key reads as 0, so both stay "0" in that case. For example platform
	 * metadata 120 gives "120", which gotoInit uses to pick a game id.
	 */
	public static String PLATFORM_NAME = "0";
	public static String CHANNLE_ID = "0";
	private static boolean hasTokenFlag = false;

	private boolean started = false;
	private boolean paused = false;

	// Handler.
	private static Handler mainHandler;
	/**
	 * Created with the activity on the thread constructing it, so postArgMessage and showTextInput
	 * run their work on that thread whatever thread calls them.
	 */
	Handler uiHandler = new UiHandler();

	private SharedPreferences prefs;
	private static AlarmManager alarmManager;

	private boolean sdkInitialized = true; // 初始化完成
	private boolean sdkReady = true; // 登入完成

	public final static String APP_KEY = "YOUR_APP_KEY";

	/**
	 * Chooses how loading is shown: true uses LibLoadingActivity, false the ProgressDialog;
	 * showLoadingProgress and audioInit both read it, so the view that was shown is the one that
	 * gets hidden.
	 */
	private static boolean libLoadingEnabled = false;

	// what values of the messages handled by mainHandler
	private static final int HANDLER_INIT_SDK = 4;
	private static final int HANDLER_RELOGIN = 5;
	private static final int HANDLER_GOTO_PAY = 6;
	private static final int HANDLER_GOTO_WEBVIEW = 7;
	private static final int HANDLER_CHECK_PENDING = 8;
	private static final int HANDLER_FINISH_ACTIVITY = 10;
	private static final int HANDLER_OPEN_LUNTAN = 11;
	private static final int HANDLER_OPEN_UPDATE_WHOLE = 12;
	private static final int HANDLER_CHECK_PUSH = 13;
	private static final int HANDLER_GOTO_SDK_LOGOUT = 14;
	private static final int HANDLER_FETCH_TIME = 15;
	private static final int HANDLER_START_SDK_LIB = 16;
	private static final int HANDLER_GOTO_SDK_PERSONAL = 17;

	/**
	 * Permission requests are asynchronous, so initApp gets the state as it is now; if the user
	 * grants it later, onRequestPermissionsResult fills deviceId and mac. UserInfo.initUserInfo
	 * runs first because initApp then writes platform, channel and device fields into UserInfo.
	 */
	@Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		/*
		 * 权限动态获取
		 * check whether the permission of read phone state has been granted or
		 * not, if not, request the permission
		 */

		int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
		if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{permissions[0]}, REQUEST_READ_PHONE_STATE);
		}
		UserInfo.initUserInfo();

		initApp(hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED);
	}



	/**
	 * Request code compared in onRequestPermissionsResult; permissions[0] is the only permission
	 * requested.
	 */
	public static final int REQUEST_READ_PHONE_STATE = 1;
	static final String[] permissions = new String[]{
			Manifest.permission.READ_PHONE_STATE
	};


	/*
	 * 打开应用详情设置界面
	 */
	public static Intent getAppDetailSettingIntent(Context context) {
		// On API 9 and later opens the application-details settings screen for this package
		// through a package: URI; on API 8 and earlier it targets the old settings activity with
		// the package name as an extra. FLAG_ACTIVITY_NEW_TASK lets the intent start from any
		// context.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
		}
		return intent;

	}


	/**
	 * Three outcomes for the phone-state request: granted fills UserInfo.deviceId and mac; denied
	 * shows a dialog whose button opens the app's settings screen; an empty result array, which
	 * the platform gives when the request was interrupted, skips to reading the device id and mac
	 * as well. Other request codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		/*
		 * check whether the permission of read phone state is granted or not
		 */
		Log.d("YaoGuai","onRequestPermissionsResult");
		switch (requestCode) {
			case REQUEST_READ_PHONE_STATE:
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						Log.d("YaoGuai","onRequestPermissionsResult  PERMISSION_GRANTED");
						UserInfo.deviceId = UTUtils.getDeviceID(mContext);
						UserInfo.mac = this.getUserMac();
						break;
					}
					// The dialog cannot be dismissed by back or an outside touch; its only button
					// leaves for the settings screen.
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					builder.setCancelable(false);
					builder.setMessage("需要開啟權限後才能使用");
					builder.setPositiveButton("去設置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent =getAppDetailSettingIntent(dzzActivity.this);
							dzzActivity.this.startActivity(intent);
						}
					});
					builder.create().show();
					break;
				}
				Log.d("YaoGuai","onRequestPermissionsResult  该权限已经开启过了");
				UserInfo.deviceId = UTUtils.getDeviceID(mContext);
				UserInfo.mac = this.getUserMac();
				break;
			default:
				break;
		}
	}


	/**
	 * Must run before any native entry point, since it sets mContext and mSingleton and, at its
	 * end, mainHandler. The offline path also leaves prefs, alarmManager and mNotificationManager
	 * unset, so createNotification and showTextInput depend on the network branch.
	 */
	private void initApp(boolean readPhoneStateGranted) {

		PackageManager pm = this.getPackageManager();
		Bundle bundle = null;
		try {
			/*
			 * 取得AndroidManifest中Meta-data的標籤
			 */
			ApplicationInfo appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				bundle = appInfo.metaData;
			}
			if (bundle != null) {
				// getInt returns 0 for a missing key or a non-integer value, and the empty-string
				// concatenation turns the number into text.
				PLATFORM_NAME = bundle.getInt("platform") + "";
				CHANNLE_ID = bundle.getInt("channelId") + "";

			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		// These must be set before getObbPathName and getAvailMemory below, which read mContext
		// and mSingleton.
		mContext = this;
		mSingleton = this;

		UserInfo.platform = PLATFORM_NAME;
		UserInfo.channelId = CHANNLE_ID;

		getObbPathName();

		// 获得传过来的连接
		Intent intent = getIntent();
		// The launch intent's data URI is only logged; nothing else reads it.
		if (intent != null) {
			intent.getAction();
			String dataString = intent.getDataString();
			if (dataString != null) {
				Log.d("YaoGuai", "the data String" + dataString);
			}

		}

		// With no network the activity sets no layout or loading UI; only the alert is shown.
		if (!isNetworkAvailable(this)) {
			showAlert("當前網絡不可以用");
		} else {

			// Starts a background thread, so the server timestamp arrives some time after onCreate
			// returns.
			fetchServerTime();

			prefs = PreferenceManager.getDefaultSharedPreferences(this);

			UserInfo.model = Build.MODEL;
			UserInfo.osVersion = Build.VERSION.RELEASE;
			UserInfo.osName = "Android " + Build.VERSION.RELEASE;

			// Without the permission these stay unset until onRequestPermissionsResult reports a
			// grant.
			if (readPhoneStateGranted) {
				/*收集手机设备信息*/
				UserInfo.deviceId = UTUtils.getDeviceID(mContext);
				UserInfo.mac = this.getUserMac();
			}

			getAvailMemory();

			mLayout = new RelativeLayout(this);
			setContentView(mLayout);

			initJGSDK();

			// The loading display runs until audioInit hides it when native audio starts, or until
			// the bar thread reaches 100.
			showLoadingProgress();

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// gameVersion receives the package name, not a version number.
			UserInfo.gameVersion = getContext().getPackageName();

			// initialize alarmManager
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			// Clears every notification this app currently shows when the game starts.
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancelAll();
			getSystemService(CLIPBOARD_SERVICE);

			hideBottomUIMenu();

			doNothing();
		}
		// mainHandler is made with or without a network, so the static entry points below can
		// always send to it.
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the main thread for messages sent by the static entry points; codes
				// without a case are ignored. The instance methods called here read the static
				// fields those entry points filled just before sending.
				switch (msg.what) {
					case HANDLER_GOTO_WEBVIEW:
						gotoWebView();
						break;
					case HANDLER_GOTO_PAY:
						Log.e("giant", "HANDLER_GOTO_PAY");

						// Unpacks the Bundle that sdkPay built; requestPayOrder posts "android"
						// for mobileOs whatever value arrives here.
						Bundle data = msg.getData();
						String account = data.getString("account");
						String userId = data.getString("userId");
						String productId = data.getString("productId");
						String serverId = data.getString("serverId");
						String playerId = data.getString("playerId");
						String playerName = data.getString("playerName");
						String mobileOs = data.getString("mobileOs");
						String mobileModel = data.getString("mobileModel");
						String mobileDevice = data.getString("mobileDevice");
						requestPayOrder(account, userId, productId, serverId, playerId, playerName, mobileOs, mobileModel, mobileDevice);

						break;
					case HANDLER_RELOGIN:
						// The time fetch is asynchronous and its calcHash needs a uid, so if it
						// finishes before login has stored one, it makes no hash.
						fetchServerTime();
						giantLogin();
						break;

					case HANDLER_CHECK_PENDING:
						checkPending();
						break;

					case HANDLER_INIT_SDK:
						gotoInit();
						break;
					case HANDLER_CHECK_PUSH:
						showPlatform();
						break;

					case HANDLER_FETCH_TIME:
						fetchServerTime();
						break;
					case HANDLER_START_SDK_LIB:
						// mIsExistSDK is set before native code hears of the login through
						// loginSuccess.
						mIsExistSDK = true;
						loginSuccess();// hand to lua
						break;
					case HANDLER_GOTO_SDK_PERSONAL:
						showPersonalCenter();
						break;
					case HANDLER_GOTO_SDK_LOGOUT:
						logoutSdk();
						break;
					case HANDLER_OPEN_LUNTAN:
						openLunTan();
						break;
					case HANDLER_FINISH_ACTIVITY:
						finishActivity();
						break;
					case HANDLER_OPEN_UPDATE_WHOLE:
						openUpdateUrl();
						break;
				}
			}
		};
	}

	/**
	 * Picks the game id from the platform: "120", "110" and "111" each have their own id, and any
	 * other value gets the default. The init callback goes on to loginSDK, which queues
	 * HANDLER_RELOGIN, only on result 0; -1001 and every other code show a restart alert and stop
	 * there.
	 */
	protected void gotoInit() {
		Me2GameSDKSetting me2GameSDKSetting = new Me2GameSDKSetting();
		if (UserInfo.getPlatform().equals("120")) {
			me2GameSDKSetting.setGameId("YOUR_GAME_ID_120");
		} else if (UserInfo.getPlatform().equals("110")) {
			me2GameSDKSetting.setGameId("YOUR_GAME_ID_110");
		} else if (UserInfo.getPlatform().equals("111")) {
			me2GameSDKSetting.setGameId("YOUR_GAME_ID_111");
		} else {
			me2GameSDKSetting.setGameId("YOUR_GAME_ID");
		}

		me2GameSDKSetting.setCompany("examplecorp");
		me2GameSDKSetting.setGoogleServerClientId("YOUR_GOOGLE_SERVER_CLIENT_ID");
		me2GameSDKSetting.setFacebookAppId("YOUR_FACEBOOK_APP_ID");

		Me2GameSDK.init(this, me2GameSDKSetting, new ICallback<Void>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Void extraData) {
						Log.e("Me2", "init:resultCode = " + resultCode);
						switch (resultCode) {
							case -1001:
								Log.w("Me2", "INIT_RESULT_CODE_FAIL");
								showAlert("初始化失敗，請重啟客戶端");
								break;
							case 0:
								loginSDK();
								break;
							default:
								Log.w("Me2", "unknown init sdk state");
								showAlert("初始化失敗，請重啟客戶端");
								break;
						}
					}
				}
		);
	}

	private void showPersonalCenter() {
		Me2GameSDK.showPersonal(this);
	}

	/**
	 * Refreshes the server time before logging out, so a hash made later uses a fresh timestamp.
	 */
	private void logoutSdk() {
		fetchServerTime();
		Me2GameSDK.logout(this);
	}

	/**
	 * Reached through HANDLER_CHECK_PUSH from setUserInfo; does nothing until sendGCMUrl has
	 * supplied push settings.
	 */
	protected void showPlatform() {
		if (gcmRegistered) {
			registerPushId();
		}
	}

	/**
	 * Returns true at the first network whose state is CONNECTED, printing each state and type it
	 * checks on the way; a missing manager, a null or empty list, or no connected entry gives
	 * false.
	 */
	public boolean isNetworkAvailable(Activity act) {
		ConnectivityManager connectivityManager = (ConnectivityManager) act.getApplicationContext().getSystemService(Activity.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {

			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Posts the order form asynchronously to orderUrl, which sdkPay stored. currencyAmount and
	 * level come from the statics amount and level, not from arguments, and code is sent empty.
	 * Only a response whose genorder object has code 10000 and an order string goes on to
	 * giantPay; any other body, or one that fails to parse, is dropped without notice, and a
	 * failed request only logs its body.
	 */
	private void requestPayOrder(String account, String userId, String productId, String serverId, String playerId, String playerName, String mobileOs, String mobileModel, String mobileDevice) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = orderUrl;
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("userId", userId);
		params.put("productId", productId);
		params.put("serverId", serverId);
		params.put("playerId", playerId);
		params.put("playerName", playerName);
		params.put("mobileOs", "android");
		params.put("mobileModel", mobileModel);
		params.put("mobileDevice", mobileDevice);
		params.put("channelId", UserInfo.channelId);
		params.put("gamebarid", UserInfo.gameId);
		params.put("code", "");
		params.put("currencyAmount", amount);
		params.put("currencyType", "TWD");
		params.put("level", level);
		// Reports the charge to TalkingData before the order exists, using productId for both
		// identifier arguments.
		TDGAVirtualCurrency.onChargeRequest(productId, productId, amount, "TWD", price, "UNKNOWN");
		Log.e("YaoGuai", params.toString());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String successJson = new String(responseBody);
				if (successJson != null) {
					Log.e("YaoGuai", "successJson" + successJson);
				}
				try {
					JSONObject jsonObject = new JSONObject(successJson);
					if (jsonObject.has("genorder")) {
						JSONObject statusObj = jsonObject.getJSONObject("genorder");
						if (statusObj.has("code")) {
							if (statusObj.getInt("code") == 10000) {
								if (statusObj.has("order")) {
									String order = statusObj.getString("order");
									giantPay(order);
								}
							}
						}
					}

				} catch (Exception e) {

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (responseBody != null) {
					String failureJson = new String(responseBody);
					Log.e("YaoGuai", "failureJson" + failureJson);
				}
			}
		});
	}

	/**
	 * Builds the payment from the order serial returned by the server plus statics that sdkPay
	 * set: productId, productName, amount as the price text (amount 150 gives "150") and
	 * callbackUrl as extra info. The pay result is only logged; native code is not told of it.
	 */
	public void giantPay(String order) {
		Me2GameOrderInfo me2GameOrderInfo = new Me2GameOrderInfo();
		me2GameOrderInfo.setOrderSerial(order);
		me2GameOrderInfo.setProductId(productId);
		me2GameOrderInfo.setProductName(productName);
		me2GameOrderInfo.setProductPrice(Integer.toString(amount));
		me2GameOrderInfo.setCurrencyType("NT$");
		me2GameOrderInfo.setExtInfo(callbackUrl);
		me2GameOrderInfo.setExamineUrl(true);
		me2GameOrderInfo.setPaymentType(Me2GamePaymentType.ALL_CHANNEL);
		Me2GameSDK.pay(this, me2GameOrderInfo, new ICallback<Me2GameOrderInfo>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Me2GameOrderInfo extraData) {
						Log.e("Me2", "pay resultCode = " + resultCode + "-resultDesc = " + resultDesc + "-extraData = " + extraData);
					}
				}
		);
	}

	/**
	 * Opens LibWebViewActivity with lunTanUrl and isLunTan set. enterLunTan sets only the URL, so
	 * the rectangle is whatever the last openUrl stored, or zeros if openUrl was never called.
	 */
	private void openLunTan() {
		Intent i = new Intent();
		i.putExtra("url", lunTanUrl);

		i.putExtra("x", viewX);
		i.putExtra("y", viewY);
		i.putExtra("width", viewWidth);
		i.putExtra("height", viewHeight);
		i.putExtra("isLunTan", true);

		i.setClass(this, LibWebViewActivity.class);
		startActivity(i);
	}

	private void finishActivity() {
		finish();
	}

	/**
	 * Throws NullPointerException when the value is null; any other value, including an empty
	 * string, passes.
	 */
	private void checkSenderId(String senderId, String rule) {
		if (senderId == null) {
			throw new NullPointerException("SenderID Is NULL!");
		}

	}

	/**
	 * Non-cancelable dialog whose single button only closes it; nothing runs after the user
	 * confirms.
	 */
	protected void showAlert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		alertDialogBuilder.create().show();
	}

	/**
	 * Clearing audioActive makes the audioWrite methods drop incoming buffers while paused, and
	 * releasing keep-screen-on lets the device sleep.
	 */
	@Override
	protected void onPause() {
		audioActive = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();

	}

	@Override
	protected void onStop() {
		audioActive = false;
		if (mIsExistSDK) {
		}

		super.onStop();

	}

	/**
	 * Reverses onPause and also refetches the server time on every resume, so the hash is rebuilt
	 * with a fresh timestamp once a uid exists.
	 */
	@Override
	protected void onResume() {
		if (mIsExistSDK) {
		}

		audioActive = true;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onResume();

		fetchServerTime();
	}

	@Override
	protected void onStart() {
		audioActive = true;
		super.onStart();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Requests sticky immersive full screen. The listener reapplies the same flags whenever the
	 * FULLSCREEN bit clears, and onWindowFocusChanged calls this again when focus returns.
	 */
	protected void hideBottomUIMenu() {
		final View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout不会因为Bar的隐藏而改变
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN // 使其隐藏
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() { // 监听状态改变
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) { // 如果为0，表示bar没隐藏
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideBottomUIMenu();
			Log.e("YaoGuai", "enter MainActivity onWindowFocusChanged()... true");
		} else {
			Log.e("YaoGuai", "enter MainActivity onWindowFocusChanged()...false");
		}
	}

	private void doNothing() {
	}

	/**
	 * Does nothing when the activity is not set yet or the path is null or empty; otherwise starts
	 * VideoActivity with the path under "url" and request code 98765, whose result
	 * onActivityResult passes only to the superclass.
	 */
	public static void playVideo(String videoPath) {
		if (mSingleton != null) {
			if (videoPath == null || videoPath.equals("")) {
				Log.e("YaoGuai", "playVideo videoPath is null");

				return;
			}

			Intent intent = new Intent(mSingleton, VideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", videoPath);
			intent.putExtras(bundle);
			mSingleton.startActivityForResult(intent, 98765);

		}
	}

	// 打开论坛
	public static void enterLunTan(String url) {

		// Stores the URL in a static and lets the main thread open the page; needs mainHandler
		// from initApp.
		lunTanUrl = url;
		Message msg = new Message();
		msg.what = HANDLER_OPEN_LUNTAN;
		mainHandler.sendMessage(msg);

	}

	private void checkPending() {
		if (UserInfo.serverUrl == null) {
			return;
		}

	}

	/**
	 * Queues a server-time fetch on the main thread, which then starts the background thread.
	 */
	public static void updateTime() {
		Message msg = new Message();
		msg.what = HANDLER_FETCH_TIME;
		mainHandler.sendMessage(msg);
	}

	/**
	 * Reads the HTTP Date header of the time server's response, not its body, and keeps it as
	 * whole seconds: 1,500,000 ms becomes "1500". A response without a Date header gives 0, so the
	 * timestamp becomes "0". calcHash then runs on this background thread. On an IOException the
	 * old timestamp stays, and calcHash uses the device clock only while none was ever stored.
	 * Each call starts a new thread.
	 */
	private void fetchServerTime() {

		final Thread timeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL("http://servertime.example");
					URLConnection connection = url.openConnection();
					connection.connect();// 连接
					Date date = new Date(connection.getDate());// 取得网站日期时间
					SimpleDateFormat sdFormtter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					sdFormtter.format(date);
					serverTimestamp = String.valueOf(date.getTime() / 1000);
					calcHash();
					((HttpURLConnection) connection).disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		timeThread.start();

	}

	/**
	 * Killing the process ends every thread and resets all static fields, so the next launch
	 * starts from onCreate with fresh state. The SDK is destroyed first, while the process is
	 * still alive.
	 */
	@Override
	protected void onDestroy() {

		mIsExistSDK = false;
		Me2GameSDK.destroy(this);
		android.os.Process.killProcess(android.os.Process.myPid());

		super.onDestroy();
	}

	/**
	 * Hook for UiHandler codes other than 1 and 3; subclasses can override it, and this version
	 * handles none.
	 */
	protected boolean onUnhandledMessage(int command, Object param) {
		return false;
	}

	/**
	 * The command travels in arg1 and the value in obj; the return value is Handler.sendMessage's
	 * result, false when the looper is exiting.
	 */
	boolean postArgMessage(int command, Object param) {
		Message msg = uiHandler.obtainMessage();
		msg.arg1 = command;
		msg.obj = param;
		return uiHandler.sendMessage(msg);
	}

	public static Context getContext() {
		return mSingleton;
	}

	/**
	 * Uses UiHandler code 1, so any thread may call it.
	 */
	public static boolean setActivityTitle(String title) {
		return mSingleton.postArgMessage(1, title);
	}

	/**
	 * The int param is boxed into msg.obj as an Integer.
	 */
	public static boolean sendMessage(int command, int param) {
		return mSingleton.postArgMessage(command, param);
	}

	/**
	 * Returns whether the task was queued, not whether the text box appeared.
	 */
	public static boolean showTextInput(int x, int y, int w, int h) {
		return mSingleton.uiHandler.post(new TextInputTask(x, y, w, h));
	}

    /////////////////////////////////////////////////////////////
    // 平台相关
    // ===========================================================
    public void initJGSDK() //
    {
        // init sdk

        Log.e("YaoGuai", "initJGSDK");

        // Only logs and sets sdkInitialized.
        sdkInitialized = true;


    }

    /**
     * Only checks both push values, throwing NullPointerException when sendGCMUrl has not supplied
     * one.
     */
    public void registerPushId() {
        checkSenderId(CommonUtilities.serverUrl, "SERVER_URL");
        checkSenderId(CommonUtilities.senderId, "SENDER_ID");
    }
    ///////////////////////////////////////////////////////

    public static String getUserId_2() {

        // Gives "-1" while no login has stored a uid.
        if (UserInfo.uid == null || UserInfo.uid.equals("")) {
            return "-1";
        }


        return UserInfo.uid;
    }

    /**
     * Returns the cached hash when there is one. Otherwise it queues a time fetch whose calcHash
     * stores a new hash if a uid is known, and returns "-1" now, so the new value reaches only a
     * later call.
     */
    public static String getHash() {

        String hash = "-1";
        if (UserInfo.hash != null && !UserInfo.hash.equals("")) {
            hash = UserInfo.hash;

        } else {
            // recalc hash
            updateTime();

        }
        return hash;
    }

    /**
     * May return null before a successful login.
     */
    public static String getToken() {

        return UserInfo.token;

    }

    public static void sendTime(String timeStamp) {
        Log.d("YaoGuai", "curent time stamp is" + timeStamp);
    }

    public static String getAccountName() {

        return UserInfo.accountName != null && !UserInfo.accountName.equals("") ? UserInfo.accountName
                : "-1";
    }

    /**
     * Stores the push server URL and sender id for registerPushId; the flag makes the next
     * setUserInfo run the check.
     */
    public static void sendGCMUrl(String serverUrl, String senderId) {
        Log.d("YaoGuai", "the sendUrl is" + serverUrl + senderId);
        gcmRegistered = true;
        CommonUtilities.serverUrl = serverUrl;
        CommonUtilities.senderId = senderId;
    }

    public static void createRole(String roleName) {

    }

    public static void msc_Init() {

    }

    public static void msc_Exit() {
    }

    public static void msc_Login(String pwd) {

    }

    public static void msc_StartListen() {
    }

    public static void msc_StopListen(final int isCancel) {
    }

    public static void msc_Cancel() {

    }

    /**
     * Reads the wlan0 hardware address through a shell cat and keeps the first line, trimmed.
     * Returns null when the command prints nothing or fails with an IOException. Runs on the
     * calling thread and waits for the output.
     */
    public String getUserMac() {
        String strMac = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (line != null) { // Linux下:cat /sys/class/net/wlan0/address
                // 即可
                line = input.readLine();
                if (line != null) {
                    strMac = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Ends the process and closes its streams.
            if (process != null) {
                process.destroy();
            }
        }
        return strMac;
    }

    /**
     * Both branches replace the primary clip with a plain-text item labelled "label"; getContext
     * must be set.
     */
    @SuppressLint("NewApi")
    public static void setClipboardText(String text) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipMnr = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", text);
            clipMnr.setPrimaryClip(clipData);
        } else {
            ClipboardManager clipMnr = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", text);
            clipMnr.setPrimaryClip(clipData);
        }
    }

    /**
     * On API 11 and later returns "" when there is no primary clip; coerceToText turns a non-text
     * item, such as a URI, into text.
     */
    @SuppressLint("NewApi")
    public static String getClipboardText() {
        String text = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipMnr = (ClipboardManager) mSingleton.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipMnr.hasPrimaryClip()) {
                text = clipMnr.getPrimaryClip().getItemAt(0).coerceToText(mSingleton).toString();
            }
        } else {
            ClipboardManager clipMnr = (ClipboardManager) mSingleton.getSystemService(Context.CLIPBOARD_SERVICE);
            text = clipMnr.getPrimaryClip().getItemAt(0).coerceToText(mSingleton).toString();
        }
        return text;
    }

    /**
     * Classifies the cellular radio type; "Wifi" is the default, returned for the unknown type and
     * for any type not listed, regardless of the actual connection.
     */
    public static String getNetworkType() {
        String type = "Wifi";
        dzzActivity curActivity = (dzzActivity) dzzActivity.getContext();
        TelephonyManager teleManager = (TelephonyManager) curActivity.getSystemService(Context.TELEPHONY_SERVICE);
        if (teleManager != null) {
            switch (teleManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:    //api<8 : replace by 11
                    type = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:   //api<9 : replace by 12
                case TelephonyManager.NETWORK_TYPE_EHRPD:    //api<11 : replace by 14
                case TelephonyManager.NETWORK_TYPE_HSPAP:    //api<13 : replace by 15
                    type = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:    //api<11 : replace by 13
                    type = "4G";
                    break;
            }
        }
        return type;
    }

    /**
     * Brand and model joined by a space.
     */
    public static String getDeviceName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getDeviceVersion() {
        return "android " + Build.VERSION.RELEASE;
    }

    /**
     * Returns the SIM operator name, or the text "null" when there is no telephony service.
     */
    public static String getNetworkOperator() {
        dzzActivity curActivity = (dzzActivity) dzzActivity.getContext();
        TelephonyManager telephonyManager = (TelephonyManager) curActivity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? "null" : telephonyManager.getSimOperatorName();
    }

    /**
     * Blocking POST with 5-second connect and read timeouts; the body is paras as bytes in the
     * default charset. A 200 reply must be JSON: success true gives "true", success false gives
     * its msg (for example {"success":false,"msg":"x"} gives "x"). Any other status, a missing key
     * or any exception gives "failed", including the refusal of network access on the main thread
     * for apps targeting API 11 or later.
     */
    public static String httpPostRequest(String urlPath, String paras) {
        String result = "failed";

        HttpURLConnection connect = null;
        try {
            URL url = new URL(urlPath);
            connect = (HttpURLConnection) url.openConnection();
            connect.setDoOutput(true);
            connect.setDoInput(true);
            connect.setUseCaches(false);
            connect.setRequestMethod("POST");
            connect.setReadTimeout(5000);
            connect.setConnectTimeout(5000);

            OutputStream os = connect.getOutputStream();
            os.write(paras.getBytes());
            os.flush();
            os.close();

            int responseCode = connect.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connect.getInputStream(), "utf-8"));
                String line, resultStr = "";
                while (null != (line = br.readLine())) {
                    resultStr += line;
                }

                br.close();
                connect.disconnect();

                JSONTokener tokener = new JSONTokener(resultStr);
                JSONObject jsonObj = new JSONObject(tokener);
                if (jsonObj.getBoolean("success")) {
                    result = "true";
                } else {
                    result = jsonObj.getString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connect != null) {
                connect.disconnect();
            }
        }
        return result;
    }

    /////////////////////////////////////////////////////////////
    // 网关相关
    // ===========================================================

	public static boolean mIsExistSDK;
	/**
	 * Seconds since the epoch as a decimal string, written by fetchServerTime threads and read by
	 * calcHash.
	 */
	private static String serverTimestamp;
	/**
	 * The bar shared by showLoadingProgress, its counting thread and audioInit; loadingActive
	 * tells the thread to keep counting.
	 */
	private static ProgressDialog progressDialog;
	private static boolean loadingActive = false;


	/**
	 * Order data written by sdkPay and read later by requestPayOrder and giantPay; a second sdkPay
	 * before the first reaches giantPay makes both use the newer values.
	 */
	private static String callbackUrl;

	private static String productName;

	private static int price;

	private static int level;


	/**
	 * Rectangle written by openUrl and read by gotoWebView and openLunTan; zero until openUrl is
	 * called.
	 */
	private static int viewHeight = 0;
	private static int viewWidth = 0;
	private static int viewX = 0;
	private static int viewY = 0;
	private static String orderUrl;//服务器应用接口，用于生成交易订单
	private static String productId; //商品id
	private static int amount; //商品金额
	private static String productNote; //商品备注信息
	private static String zoneId;
	private static String zoneName;
	private static String webUrl;
	private static String lunTanUrl;
	private static String updateUrl;

	/**
	 * Returns 1 at the first char that isEmoji flags and 0 otherwise, including for an empty
	 * string; a null text throws.
	 */
	public static int isEmojiCharacter(String text) {
		int length = text.length();
		for (int i = 0; i < length; i++) {
			if (isEmoji(text.charAt(i))) {
				Log.e("YaoGuai", "isEmojiCharacter == TRUE");

				return 1;
			}
		}
		Log.e("YaoGuai", "isEmojiCharacter == FALSE");
		return 0;
	}

	/**
	 * Accepts NUL, tab, newline, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD;
	 * everything else counts. A char is 16 bits, so the 0x10000–0x10FFFF test never matches and
	 * each half of a surrogate pair counts, which is how a character above U+FFFF, such as most
	 * emoji, gives 1. Control characters like 0x1 and the values 0xFFFE and 0xFFFF count too.
	 */
	private static boolean isEmoji(char codePoint) {
		return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
	}

	/**
	 * Queues the SDK logout on the main thread.
	 */
	public static void Logout() {
		Log.e("YaoGuai", "sdklogout");
		Message msg = new Message();
		msg.what = HANDLER_GOTO_SDK_LOGOUT;
		mainHandler.sendMessage(msg);
	}

	/**
	 * zoneId becomes serverId in the sdkPay bundle; zoneName is read by setUserInfo.
	 */
	public static void setZone(String zoneId, String zoneName) {
		dzzActivity.zoneId = zoneId;
		dzzActivity.zoneName = zoneName;
	}

	/**
	 * TalkingData account from the last setUserInfo.
	 */
	static TDGAAccount account;

	/**
	 * Stops and forgets the track so the next audioInit builds a new one; the write methods need
	 * audioInit before they are called again.
	 */
	public static void audioQuit() {
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack = null;
		}
	}

	/**
	 * userID is stored in UserInfo.playerId and userName in UserInfo.playerName. sdkPay reads
	 * them back as playerId and playerName. userLevel must parse as an integer or Integer.valueOf
	 * throws. setZone must come first for zoneName to reach the account.
	 */
	public static void setUserInfo(String userID, String userName, String userLevel, String vipLevel, String serverID, String serverName) {

		UserInfo.playerId = userID;
		UserInfo.playerName = userName;

		// Queues the push-settings check before the TalkingData account is updated.
		Message msg = new Message();
		msg.what = HANDLER_CHECK_PUSH;
		mainHandler.sendMessage(msg);
		account = TDGAAccount.setAccount(userID);
		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		account.setLevel(Integer.valueOf(userLevel));
		account.setGameServer(zoneName);
		account.setAccountName(userName);
		account.setGender(TDGAAccount.Gender.UNKNOW);
		// Kept for the level parameter of the next pay order request; TDLevel also sets it.
		level = Integer.valueOf(userLevel);

	}

	public static void sendLvlMsg(String userID, String userName, String userLevel, String vipLevel, String serverID) {
		if (UserInfo.platform.equalsIgnoreCase("55")) {
		}
	}

	/**
	 * Queues the SDK personal center on the main thread.
	 */
	public static void enterUserCenter() {
		Log.e("YaoGuai", "UserCenter");
		Message msg = new Message();
		msg.what = HANDLER_GOTO_SDK_PERSONAL;
		mainHandler.sendMessage(msg);
	}

	public static void enterChatRoom(String jpush) {
	}

	/**
	 * Stores the download URL and lets the main thread open it.
	 */
	public static void needUpdateWhole(String downloadUrl) {
		Log.e("YaoGuai", "wholePack" + downloadUrl);
		updateUrl = downloadUrl;
		Message msg = new Message();
		msg.what = HANDLER_OPEN_UPDATE_WHOLE;
		mainHandler.sendMessage(msg);
	}

	/**
	 * Hands the URL to whatever app handles VIEW for it, such as a browser or store.
	 */
	private void openUpdateUrl() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse(updateUrl));
		this.startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
		}
		return sb.toString();
	}

	public static void setJpushToken(String token) {

	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////// begin Native interfaces //////////////////////////
	///////////////////////////////////////////////////////////////////////////

	// 启动SDK
	public static void initSDK() {
		// First step of the login chain; gotoInit runs on the main thread.
		Message msg = new Message();
		msg.what = HANDLER_INIT_SDK;
		mainHandler.sendMessage(msg);
	}

	/**
	 * Called by native code and by gotoInit after a successful init; the main thread refreshes the
	 * server time and then starts login.
	 */
	public static void loginSDK() {
		Log.e("YaoGuai", "sdkLogin");
		Message msg = new Message();
		msg.what = HANDLER_RELOGIN;
		mainHandler.sendMessage(msg);
	}

	/**
	 * Finishing the activity leads to onDestroy, which kills the process.
	 */
	public static void exitGame() {
		Log.e("YaoGuai", "exitGame");
		Message msg = new Message();
		msg.what = HANDLER_FINISH_ACTIVITY;
		mainHandler.sendMessage(msg);

	}

	/**
	 * 支付：保存订单信息，并在主线程向服务器申请订单
	 *
	 * @param productSn   商品码
	 * @param productName 商品名字
	 * @param productNote 商品备注
	 * @param orderUrl    返回订单服务url
	 * @param amount      商品金额
	 * @param price       商品价格
	 * @param callbackUrl 支付回调信息
	 */
	public static void sdkPay(final String productSn, final String productName,
							  final String productNote, String orderUrl, int amount,
							  int price, final String callbackUrl

	) {
		// Kept in statics because requestPayOrder and giantPay read them only after the order
		// server replies.
		dzzActivity.productId = productSn;
		dzzActivity.productName = productName;
		dzzActivity.productNote = productNote;
		dzzActivity.orderUrl = orderUrl;

		dzzActivity.amount = amount;
		dzzActivity.price = price;
		dzzActivity.callbackUrl = callbackUrl;
		Log.e("YaoGuai", "order url is" + dzzActivity.orderUrl + "call back" + dzzActivity.callbackUrl);

		// The bundle copies account, uid, player and device values as they are now; mobileModel is
		// fixed to "android" and mobileOs holds UserInfo.osName.
		Message msg = new Message();
		msg.what = HANDLER_GOTO_PAY;
		Bundle b = new Bundle();// 存放数据
		b.putString("account", UserInfo.accountName);
		b.putString("userId", UserInfo.uid);
		b.putString("productId", productId);
		b.putString("serverId", zoneId);
		b.putString("playerId", UserInfo.playerId);
		b.putString("playerName", UserInfo.playerName);
		b.putString("mobileOs", UserInfo.osName);
		b.putString("mobileModel", "android");
		b.putString("mobileDevice", UserInfo.deviceId);
		msg.setData(b);
		mainHandler.sendMessage(msg);
	}

	/**
	 * 分享内容 title： //文章标题 content：//文章内容 url:分享的链接
	 */
	public static void openShare(String title, String info, String url) {

	}

	// as wv size 覆盖
	public static void openUrl(String url, int x, int y, int w, int h) {
		// Stored for gotoWebView; openLunTan later reuses the rectangle.
		webUrl = url;
		viewX = x;
		viewY = y;
		viewWidth = w;
		viewHeight = h;
		Message msg = new Message();
		msg.what = HANDLER_GOTO_WEBVIEW;
		mainHandler.sendMessage(msg);
	}

	/**
	 * Opens LibWebViewActivity for webUrl with the stored rectangle and isLunTan false.
	 */
	public void gotoWebView() {
		Intent i = new Intent();
		i.putExtra("url", webUrl);

		i.putExtra("x", viewX);
		i.putExtra("y", viewY);
		i.putExtra("width", viewWidth);
		i.putExtra("height", viewHeight);
		i.putExtra("isLunTan", false);

		i.setClass(this, LibWebViewActivity.class);
		startActivity(i);
	}

	/**
	 * Writes the whole buffer even when AudioTrack.write accepts only part: with 4096 shorts and a
	 * first write of 2048, the loop writes the remaining 2048 from offset 2048. A result of 0
	 * waits 1 ms and retries; a negative result logs and drops the rest. While audioActive is
	 * false the buffer is dropped, and audioInit must have succeeded first.
	 */
	public static void audioWriteShortBuffer(short[] buffer) {
		if (audioActive) {
			for (int i = 0; i < buffer.length; ) {
				int result = mAudioTrack.write(buffer, i, buffer.length - i);
				if (result > 0) {
					i += result;
				} else if (result == 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						// Nom nom
					}
				} else {
					Log.w("SDL", "SDL audio: error return from write(short)");
					return;
				}
			}
		}
	}

	/**
	 * Same loop as the short version, counting bytes instead of shorts.
	 */
	public static void audioWriteByteBuffer(byte[] buffer) {
		if (audioActive) {
			for (int i = 0; i < buffer.length; ) {
				int result = mAudioTrack.write(buffer, i, buffer.length - i);
				if (result > 0) {
					i += result;
				} else if (result == 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						// Nom nom
					}
				} else {
					Log.w("SDL", "SDL audio: error return from write(byte)");
					return;
				}
			}
		}
	}

	public static void msc_DownLoadMedia(String dataBuff) {

	}

	public static void msc_RegisterDelegate() {

	}

	public static void msc_RemoveDelegate() {

	}

	/**
	 * Starts true, cleared by onPause and onStop and set by onStart and onResume; the audioWrite
	 * methods check it.
	 */
	private static boolean audioActive = true;

	public static void msc_ClearCache() {

	}

	public static void msc_Logout() {

	}

	public static void sdkLogout() {
	}

	/**
	 * A call from native code also signals that loading is over, so the loading view is hidden
	 * here. Returns -1 when the AudioTrack fails to initialize and 0 otherwise; once a track
	 * exists, later calls keep it and their parameters have no effect.
	 */
	public static int audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) {
		int channelConfig = isStereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

		if (libLoadingEnabled) {
			LibLoadingActivity.hideLoading();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setProgress(100);
				progressDialog.dismiss();
				progressDialog.cancel();
				loadingActive = false;
			}
		}

		// Let the user pick a larger buffer if they really want

		int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		// Rounds the minimum buffer up to whole frames and never goes below it. For 16-bit stereo
		// the frame is 4 bytes; a minimum of 7057 bytes gives (7057+3)/4 = 1765 frames, so a
		// request for 1024 frames becomes 1765 and the track gets 7060 bytes.
		desiredFrames = Math.max(desiredFrames, (minBufferSize + frameSize - 1) / frameSize);
		if (mAudioTrack == null) {
			mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, desiredFrames * frameSize, AudioTrack.MODE_STREAM);

			// Instantiating AudioTrack can fail due to resource problems,
			// so we have to handle it

			if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
				mAudioTrack = null;
				return -1;
			}
			mAudioTrack.play();
		}

		return 0;
	}

	// these are network related
	public static int isWifiConnection() {
		int type = 0;
		ConnectivityManager connManager = (ConnectivityManager) mSingleton.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

		if (connManager != null) {
			NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
			type = activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
		}

		return type;
	}

	/**
	 * Architectures other than those listed give 0.
	 */
	public static int getCPUType() {
		int type = 0;
		String arch = System.getProperty("os.arch");
		// Compares the first three letters of os.arch: "armv7l" and "aarch64" give 1, "x86_64"
		// gives 2. An arch string shorter than three characters throws.
		arch = arch.substring(0, 3).toUpperCase();
		if (arch.equals("ARM") || arch.equals("AAR")) {
			type = 1;
		} else if (arch.equals("X86")) {
			type = 2;
		}

		return type;
	}

	/**
	 * Starts a VIEW intent for the URL from the activity; needs mSingleton.
	 */
	public static void openHomepage(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		mSingleton.startActivity(intent);
	}

	/**
	 * Logs and returns when the file is missing; otherwise asks the package installer through a
	 * file: URI.
	 */
	public static void installAPK(String apkPath) {
		File file = new File(apkPath);
		if (!file.exists()) {
			Log.w("SDL", "installAPK file not found");
		} else {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			mSingleton.startActivity(intent);
		}
	}

	@SuppressLint("NewApi")
	public static long getInternalStorageFreeSpace() {
		// Measures user data storage. Example: 4096-byte blocks × 1000 available = 4096000 bytes.
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		Log.e("dzz", Long.toString(blockSize * availableBlocks));
		return availableBlocks * blockSize;
	}

	/**
	 * seconds is multiplied by 1000, so 60 schedules the alarm 60000 ms ahead. The id serves as the
	 * PendingIntent request code, so scheduling the same id again replaces the earlier alarm and
	 * its extras.
	 */
	public static void createNotification(final int id, final String body, final int seconds) {

		// Posting to mainHandler lets any thread schedule; alarmManager exists only after the
		// network branch of initApp.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getContext(), DzzReceiver.class);
				int intervalMillis = seconds * 1000;
				intent.setAction("android.alarm.noti.action");
				intent.putExtra("body", body);
				intent.putExtra("Interval", intervalMillis);
				intent.putExtra("id", id);
				Log.e("RegisterNotification", String.valueOf(id));

				// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
				// same id, so the newest body is delivered.
				PendingIntent sender = PendingIntent.getBroadcast(getContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				Log.e("Notification interval", String.valueOf(intervalMillis));
				Log.e("Notification content", body);
				// RTC_WAKEUP counts from the wall clock and wakes the device when the time comes.
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, sender);

			}
		});

	}

	/**
	 * Matches the alarm by receiver class, action and id; extras are not part of PendingIntent
	 * matching, so none are needed here.
	 */
	public static void cancelNotification(final int id) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getContext(), DzzReceiver.class);
				intent.setAction("android.alarm.noti.action");

				PendingIntent sender = PendingIntent.getBroadcast(getContext(), id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				alarmManager.cancel(sender);

			}
		});
	}

	public static void cancelAllNotification() {
	}

	// ============================================================

	public static void AFEvent(String event, int level, String content) {
		// Event values go under af_level and af_content, passed with the event name and activity
		// context.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_level", level);
		eventValue.put("af_content", content);
		AppsFlyerLib.getInstance().a(getContext(), event, eventValue);
		Log.e("Appsflyer", "AFEvent actionId:" + event + " LEVEL:" + level + " CONTENT:" + content);
	}

	public static void AFRevenue(int amount, String contentType, String contentId, String currency) {
		// amount goes under af_revenue as an Integer, with the content type, id and currency
		// beside it, under the fixed event name af_purchase.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", amount);
		eventValue.put("af_content_type", contentType);
		eventValue.put("af_content_id", contentId);
		eventValue.put("af_currency", currency);
		AppsFlyerLib.getInstance().a(getContext(), "af_purchase", eventValue);
		Log.e("Appsflyer", "AFRevenue amount:" + amount + " CONTENT_TYPE:" + contentType + " CONTENT_ID:" + contentId + " CURRENCY:" + currency);
	}

	public static void AFLogin() {
		// This and the next two methods send fixed event names with a constant af_content value.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_content", "login");
		AppsFlyerLib.getInstance().a(getContext(), "af_login", eventValue);
		Log.e("Appsflyer", "AFLogin");
	}

	public static void AFCreateRole() {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_content", "createRole");
		AppsFlyerLib.getInstance().a(getContext(), "af_create_role", eventValue);
		Log.e("Appsflyer", "AFCreateRole");
	}

	public static void AFTutorialComplete() {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_content", "tutorialComplete");
		AppsFlyerLib.getInstance().a(getContext(), "af_tutorial_completion", eventValue);
		Log.e("Appsflyer", "AFTutorialComplete");
	}

	/**
	 * Thin wrappers passing their arguments straight to the TalkingData virtual-currency, item and
	 * mission calls.
	 */
	public static void TDReward(double amount, String curType) {
		TDGAVirtualCurrency.onReward(amount, curType);
	}


	public static void TDUse(String virtualCurrName, int count) {
		TDGAItem.onUse(virtualCurrName, count);
	}

	public static void TDPurchase(String itemName, int amount, double price) {
		Log.i("YaoGuai", "the item is:" + itemName + "the itemNumber is:" + amount + "the priceInVirtualCurrency is:" + price);
		TDGAItem.onPurchase(itemName, amount, price);
	}

	// onBegin(String id)方法用于标记关卡或者任务的开始
	public static void TDMissionBegin(String missionId) {
		TDGAMission.onBegin(missionId);
	}

	// onCompleted(String id)方法用于标记一个关卡通关或者任务完成
	public static void TDMissionComplete(String missionId) {
		TDGAMission.onCompleted(missionId);
	}

	// onFailed(String id, String cause)方法用于标记一个关卡或者任务失败，同时记录失败的原因。
	public static void TDMissionFail(String missionId, String cause) {
		TDGAMission.onFailed(missionId, cause);
	}

	/**
	 * 上报自定义事件，参数中包含 "event"、"level"、"ext"
	 *
	 * @param event event标识
	 */
	public static void TDEvent(String event, int number, String param) {
		// The event name appears both as the TalkingData event id and under "event" in the values,
		// with number under "level" and param under "ext".
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("event", event);
		eventValue.put("level", number);
		eventValue.put("ext", param);
		TalkingDataGA.onEvent(event, eventValue);
	}


	/**
	 * Updates the static level sent with the next pay order and the TalkingData account of this
	 * activity.
	 */
	public static void TDLevel(int value) {
		level = value;
		TDGAAccount.getTDGAccount(mSingleton).setLevel(value);
	}

	///////////////////////////////////////////////////////////////////////////
	////////////////////////// end Native interfaces //////////////////////////
	///////////////////////////////////////////////////////////////////////////

	private void showLoadingProgress() {
		// On the ProgressDialog path a thread steps the bar from 0 to 100 every 180 ms, about 18
		// seconds, and dismisses it at 100. If audioInit clears loadingActive first, the remaining
		// steps skip without sleeping and the thread ends; at 5 seconds the bar shows 27.
		Log.e("YaoGuai", "开始加载");
		if (libLoadingEnabled) {
			Intent intent = new Intent();
			intent.setClass(dzzActivity.this, LibLoadingActivity.class);
			dzzActivity.this.startActivity(intent);
		} else {
			progressDialog = new ProgressDialog(dzzActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(dzzActivity.this.getResources().getString(R.string.game_load) + "...");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(1);
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			loadingActive = true;
			final Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i <= 100; i++) {
						try {
							if (loadingActive) {
								progressDialog.setProgress(i);
								Thread.sleep(180);
								if (i == 100) {
									progressDialog.dismiss();
									loadingActive = false;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			t.start();
		}
	}

	/**
	 * On result 0 it queues HANDLER_START_SDK_LIB and stores the gid as uid, the access token and
	 * the account name; other codes show a toast and the native side is not told. calcHash needs
	 * the uid, so a hash appears only from a time fetch that finishes after this, such as one
	 * queued by getHash.
	 */
	public void giantLogin() {
		Log.e("YaoGuai", "giantLogin");
		Me2GameSDK.login(dzzActivity.this, new ICallback<Me2GameUserInfo>() {
			@Override
			public void onCallback(int resultCode, String resultDesc, Me2GameUserInfo extraData) {
				Log.e("Me2", "login resultCode = " + resultCode + "-resultDesc = " + resultDesc + "-extraData = " + extraData);
				if (resultCode == 0) {
					Message msg = new Message();
					msg.what = HANDLER_START_SDK_LIB;
					mainHandler.sendMessage(msg);
					UserInfo.setUid(extraData.getGid());
					UserInfo.setToken(extraData.getAccessToken());
					UserInfo.setAccountName(extraData.getAccount());
				} else {
					Toast.makeText(dzzActivity.this, "Me2登陸失敗，請重啟客戶端", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Prefers the main expansion file in the download location. Otherwise it records the path it
	 * would have under getObbDir. The result goes into UserInfo.obbPath, which getObbPath
	 * returns.
	 */
	public void getObbPathName() {
		// 检查download目录下是否存在obb文件
		String fileName = Helpers.getExpansionAPKFileName(this, true, getVersionCode(mContext));
		Log.e("YaoGuai", "fileName is " + fileName);
		if (Helpers.doesFileExist(dzzActivity.this, fileName, false)) {
			String filePath = Helpers.generateSaveFileName(mContext, fileName);
			Log.e("YaoGuai", "the obb fileName is" + filePath);
			UserInfo.obbPath = filePath;
		} else if (getObbDir().getPath() != null && !getObbDir().getPath().equals("")) {
			UserInfo.obbPath = getObbDir().getPath() + "/" + fileName;
			Log.e("YaoGuai", "the obb file dir is" + UserInfo.obbPath);
		}
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(final Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Gives "" when getObbPathName found no location.
	 */
	public static String getObbPath() {
		if (UserInfo.obbPath == null || UserInfo.obbPath.equals("")) {
			return "";
		} else {
			return UserInfo.obbPath;
		}
	}

	/**
	 * Builds the token read by getHash: the JSON {gamebarid, aid, ts} is AES-encrypted with the
	 * game secret and key, hex-encoded, then URL-encoded. The result is stored in
	 * UserInfo.hash. It returns "" and stores nothing until a uid is known.
	 */
	public String calcHash() {
		// ts prefers the server timestamp and falls back to the device clock in seconds.
		if (UserInfo.uid == null || UserInfo.uid.equals("")) {
			return "";
		}
		Long ts = null;
		if (serverTimestamp == null || serverTimestamp.equals("")) {
			ts = System.currentTimeMillis() / 1000;
		} else {
			ts = Long.valueOf(serverTimestamp);
		}

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("gamebarid", UserInfo.gameId);
			jsonObj.put("aid", UserInfo.uid);
			jsonObj.put("ts", String.valueOf(ts));
		} catch (Exception e) {
			Log.e("YaoGuai", "Exception");
		}

		// gameSecret and gameSecretKey must be set in UserInfo; a null would throw here.
		byte[] result = AES.encrypt(jsonObj.toString().getBytes(), UserInfo.gameSecret.getBytes(), false, UserInfo.gameSecretKey.getBytes());
		String hex = AESCipher.toHex(result);
		Log.e("YaoGuai", "the hex is calculated");

		try {
			UserInfo.hash = URLEncoder.encode(hex, "UTF-8");
			return UserInfo.hash;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			try {
				String decodedHex = URLDecoder.decode(UserInfo.hash, "UTF-8");
				byte[] encryptedData = toByte(decodedHex);
				byte[] decyptedData = AES.decrypt(encryptedData, UserInfo.gameSecret.getBytes(), false, UserInfo.gameSecretKey.getBytes());
				new String(decyptedData, "UTF-8");


			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		}

		return "";
	}

	/**
	 * Turns each pair of hex digits into a byte: "0aff" gives 0x0A then 0xFF, which byteValue
	 * stores as -1. An odd final digit is ignored and a non-hex pair throws NumberFormatException.
	 */
	public byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	/**
	 * Path of external storage when mounted, "" otherwise.
	 */
	public String getSDPath() {
		String sdPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			String absolutePath = sdDir.getAbsolutePath();
			String path = sdDir.getPath();
			Log.e("YaoGuai", "sd card exist " + sdDir + "name:" + absolutePath + "name2:" + path);
			sdPath = sdDir.toString();
		} else {
			Log.e("YaoGuai", "sd card not exist");
			sdPath = "";
		}
		return sdPath;
	}

	//////////// common functions /////////////////
	public static String getPlatformId() {

		// Falls back to "-1" for null or empty, like most of the getters below.
		return UserInfo.platform != null && !UserInfo.platform.equals("") ? UserInfo.platform
				: "-1";
	}


	/**
	 * Returns "0" for 0, and "" if parsing fails.
	 */
	public static String trans2NorTime(int logTime) {

		String tarDatetime = "";
		if (logTime == 0) {
			return "0";
		}


		StringBuffer timeStr = new StringBuffer();
		timeStr.append("20");
		// The fixed offsets below read all 32 digits, left-padded with zeros. Example: year 35,
		// month 6, day 15, hour 10, minute 30, second 0 becomes "2035-6-15 10:30:0" before parsing.
		String sBinary = String.format("%32s", Integer.toBinaryString(logTime)).replace(' ', '0');  //轉換為binary String

		// Bit fields from the top: 6 bits of year after 2000, 4 of month, 5 of day, 5 of hour, 6
		// of minute, 6 of second. The parsed time uses the device's default time zone, and the
		// result is in seconds.
		String mYear = Integer.valueOf(sBinary.substring(0, 6), 2).toString();

		String mMonth = Integer.valueOf(sBinary.substring(6, 10), 2).toString();
		String mDay = Integer.valueOf(sBinary.substring(10, 15), 2).toString();
		String mHour = Integer.valueOf(sBinary.substring(15, 20), 2).toString();
		String mMinute = Integer.valueOf(sBinary.substring(20, 26), 2).toString();
		String mSecond = Integer.valueOf(sBinary.substring(26, 32), 2).toString();

		timeStr.append(mYear + "-");
		timeStr.append(mMonth + "-");
		timeStr.append(mDay + " ");
		timeStr.append(mHour + ":");
		timeStr.append(mMinute + ":");
		timeStr.append(mSecond);

		try {
			Date mDate = new Date();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = timeStr.toString();
			Log.e("YaoGuai", "the server time is" + dateTime);
			mDate = sf.parse(dateTime);
			long ts = mDate.getTime();
			Log.e("YaoGuai", "timestamp" + ts);
			tarDatetime = String.valueOf(ts / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}


		return tarDatetime;
	}

	public static String getGotyeUrl() {

		// Only null gives "-1"; an empty string is returned as it is.
		return UserInfo.gotyeUrl != null ? UserInfo.gotyeUrl : "-1";
	}

	public static String getDuration() {

		return UserInfo.duration != null ? UserInfo.duration : "0";
	}

	public static String getModelName() {

		return UserInfo.model != null && !UserInfo.model.equals("") ? UserInfo.model
				: "-1";
	}

	public static String getOsName() {

		return UserInfo.osName != null && !UserInfo.osName.equals("") ? UserInfo.osName
				: "-1";
	}

	public static String getChannelId() {

		return UserInfo.channelId != null && !UserInfo.channelId.equals("") ? UserInfo.channelId
				: "-1";
	}


	public static String getMac() {

		return UserInfo.mac != null && !UserInfo.mac.equals("") ? UserInfo.mac
				: "-1";
	}


	/**
	 * Stores the free memory in bytes in UserInfo.freeMem and returns a formatted size that
	 * callers here ignore.
	 */
	private static String getAvailMemory() {// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) mSingleton.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// mi.availMem; 当前系统的可用内存
		Log.e("YaoGuai", mi.availMem + " OS FREE MEM");

		UserInfo.freeMem = String.valueOf(mi.availMem);

		return Formatter.formatFileSize(mSingleton.getBaseContext(), mi.availMem);// 将获取的内存大小规格化
	}

	/**
	 * Returns bytes, not megabytes: 1,500,000,000 free bytes give "1500000000"; "1000000000" only
	 * when nothing was stored.
	 */
	public static String getFreeMemMega() {
		getAvailMemory();
		return UserInfo.freeMem != null && !UserInfo.freeMem.equals("") ? UserInfo.freeMem
				: "1000000000";
	}

	/**
	 * Same effect as exitGame.
	 */
	public static void sdkExit() {
		Log.e("giant", "sdkExit");
		Message msg = new Message();
		msg.what = HANDLER_FINISH_ACTIVITY;
		mainHandler.sendMessage(msg);
	}

}
