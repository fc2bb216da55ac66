/*
 * Launches the game shell under Robolectric through host.Device and checks what the launch sets up
 * and what each engine call into the SDK or a screen leads to. The launch reads the metadata, asks
 * for the phone-state permission, checks the network and shows a loading dialog; the other tests
 * then send engine calls through device.engine and read the results from the SDK state, the
 * activity on top, started intents and the engine calls. freshProcess resets the shared statics
 * before every test here and in EngineServicesTest. loggedIn is the common start: launch, initSDK
 * and a guest login. The server's side is read from StandInServer and the lists of GameEndpoints.
 */
package com.jaldetix.dzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.beldara.twgame.sdk.Me2GameOrderInfo;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.function.personal.PersonalActivity;
import com.jaldetix.utils.AES;
import com.jaldetix.utils.LibWebViewActivity;
import com.jinguang.gcm.CommonUtilities;
import com.tendcloud.tenddata.TalkingDataGA;

import host.Device;
import host.Engine;
import host.GameEndpoints;
import host.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The game shell's launch and the engine's calls into the SDK and the screens (G1-G8, G18). */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	/**
	 * The order endpoint the server answers; sdkPay posts the order there.
	 */
	static final String ORDER_URL = StandInServer.BASE_URL + GameEndpoints.ORDER_PATH;

	/** A fresh process: the shell's statics as the process starts, a device with shared storage. */
	static void freshProcess() {
		// Only these statics are reset; others such as platform, channelId and the game secrets
		// keep what the last launch or test left.
		UserInfo.uid = null;
		UserInfo.token = null;
		UserInfo.accountName = null;
		UserInfo.hash = null;
		UserInfo.deviceId = null;
		dzzActivity.mTextEdit = null;
		SdkState.getInstance().clear();
		// Without this, the engine calls of an earlier test would be counted by this one.
		Engine.CALLS.clear();
	}

	@Before
	public void setUp() {
		freshProcess();
	}

	/**
	 * initSDK opens the login choice and the guest button logs in, so the device returned already
	 * has a logged-in guest.
	 */
	static Device loggedIn() {
		Device device = Device.launch();
		device.engine("initSDK");
		device.tap("遊客登入");
		return device;
	}

	@Test
	public void launchReadsMetaDataAsksPermissionAndShowsLoading() {
		Device device = Device.launch();
		dzzActivity game = device.activity(dzzActivity.class);
		// TalkingData is started with the app id and the channel from the metadata.
		assertTrue(TalkingDataGA.CALLS.contains("init YOUR_TALKINGDATA_APP_ID android_omgtw"));
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
		// Set only after the permission is granted, as a 32-digit lowercase hex id.
		assertTrue(UserInfo.deviceId.matches("[0-9a-f]{32}"));
		assertEquals("120", UserInfo.platform);
		assertEquals("1", UserInfo.channelId);
		// The OBB path is built from the package name and the version 12 under the shared storage.
		assertTrue(dzzActivity.getObbPath().endsWith("/Android/obb/tw.com.me2.mytwm.android.gamebar/main.12.tw.com.me2.mytwm.android.gamebar.obb"));
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof RelativeLayout);
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading.isShowing());
		assertEquals("遊戲載入中...", shadowOf(loading).getMessage().toString());
		// The game window is in sticky immersive mode.
		assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
	}

	@Test
	public void permissionDeniedOffersOnlyTheSettings() {
		// The static flag is put back in finally, so a failed launch does not leave later tests
		// with permissions denied.
		Device.grantPermissions = false;
		Device device;
		try {
			device = Device.launch();
		} finally {
			Device.grantPermissions = true;
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("需要開啟權限後才能使用", shadowOf(dialog).getMessage().toString());
		// The dialog cannot be dismissed, so its positive button is the only way on, and it leads
		// to the app's settings page.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.settle();
		Intent settings = device.started().get(device.started().size() - 1);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:tw.com.me2.mytwm.android.gamebar", settings.getDataString());
		// Without the permission, no device id is made.
		assertNull(UserInfo.deviceId);
	}

	@Test
	public void launchWithoutNetworkShowsOnlyTheAlert() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no default network, the launch shows only the alert: no loading dialog and an empty
		// content view.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		Device device = Device.launch();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		assertEquals(1, dialogs.size());
		assertEquals("當前網絡不可以用", shadowOf((AlertDialog) dialogs.get(0)).getMessage().toString());
		assertEquals(0, ((ViewGroup) device.top().findViewById(android.R.id.content)).getChildCount());

		// The engine runs all the same and starts the SDK.
		device.engine("initSDK");
		// The SDK login still works without the network check passing.
		device.tap("遊客登入");
		assertTrue(device.engineCalls().contains("engine <- loginSuccess()"));
	}

	@Test
	public void initAndLoginHandTheAccountToTheEngine() {
		Device device = loggedIn();
		// start() returns the running server, whose loggedInUid is set by the last login it
		// answered.
		String uid = StandInServer.start().loggedInUid;
		assertTrue(device.engineCalls().contains("engine <- loginSuccess()"));
		assertEquals(uid, device.engine("getUserId_2"));
		// A guest's account name is "guest" followed by its uid.
		assertEquals("guest" + uid, device.engine("getAccountName"));
		assertNotNull(device.engine("getToken"));
	}

	@Test
	public void cancelledLoginShowsToastAndTellsTheEngineNothing() {
		Device device = Device.launch();
		device.engine("initSDK");
		// Backing out of the login choice cancels the login: a toast shows, the engine hears
		// nothing and no uid is set.
		device.back();
		assertEquals("Me2登陸失敗，請重啟客戶端", ShadowToast.getTextOfLatestToast());
		assertTrue(device.engineCalls().isEmpty());
		assertEquals("-1", device.engine("getUserId_2"));
	}

	@Test
	public void hashIsMinusOneUntilUidAndWorkingSecretsThenDecryptsToTheAccount() throws Exception {
		Device device = Device.launch();
		dzzActivity game = device.activity(dzzActivity.class);
		// The hash stays "-1" with no uid, and still with a uid while the game secrets keep their
		// present values.
		assertEquals("-1", device.engine("getHash"));
		UserInfo.uid = "10001";
		game.calcHash();
		assertEquals("-1", device.engine("getHash"));

		// The secrets are statics that freshProcess does not reset, so they are restored in
		// finally for the tests after this one.
		String secret = UserInfo.gameSecret, key = UserInfo.gameSecretKey;
		UserInfo.gameSecret = "0123456789abcdef";
		UserInfo.gameSecretKey = "fedcba9876543210";
		try {
			game.calcHash();
			String hash = (String) device.engine("getHash");
			// Reverses the hash: URL-decode it, turn it into bytes with toByte, then decrypt it
			// with the two test secrets; the plaintext is JSON.
			byte[] plain = AES.decrypt(game.toByte(URLDecoder.decode(hash, "UTF-8")), UserInfo.gameSecret.getBytes(), false, UserInfo.gameSecretKey.getBytes());
			JSONObject token = new JSONObject(new String(plain, "UTF-8"));
			assertEquals(UserInfo.gameId, token.getString("gamebarid"));
			assertEquals("10001", token.getString("aid"));
			// ts holds seconds, and must be within 60 of the present time.
			assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(token.getString("ts"))) < 60);
		} finally {
			UserInfo.gameSecret = secret;
			UserInfo.gameSecretKey = key;
		}
	}

	@Test
	public void logoutUserCentreAndQuit() {
		Device device = loggedIn();
		device.engine("enterUserCenter");
		assertTrue(device.top() instanceof PersonalActivity);
		device.back();
		device.engine("Logout");
		// Logging out clears the logged-in flag but keeps the session object.
		assertFalse(SdkState.getInstance().isLoggedIn());
		assertNotNull(SdkState.getInstance().getSession());
		dzzActivity game = device.activity(dzzActivity.class);
		device.engine("exitGame");
		// exitGame destroys the game activity, clears the SDK's setting and kills the process.
		assertTrue(game.isDestroyed());
		assertNull(SdkState.getInstance().getSetting());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void playerInfoSetsTheAnalyticsAccount() {
		Device device = Device.launch();
		device.engine("setZone", "s1", "一區");
		device.engine("setUserInfo", "p1", "勇者", "5", "0", "s1", "一區");
		device.engine("TDLevel", "7");
		// The account is set from setUserInfo with level 5, and TDLevel then adds level 7 for the
		// same player.
		assertTrue(TalkingDataGA.CALLS.containsAll(Arrays.asList("setAccount p1", "p1 accountType REGISTERED", "p1 level 5",
				"p1 gameServer 一區", "p1 accountName 勇者", "p1 gender UNKNOW", "p1 level 7")));
	}

	@Test
	public void pushRegistrationFindsTheServerAndSender() {
		Device device = Device.launch();
		device.engine("sendGCMUrl", "http://push.example/register", "sender-1");
		device.engine("setUserInfo", "p1", "勇者", "5", "0", "s1", "一區");
		// Checked only after the player info arrives; both values come from sendGCMUrl's two
		// arguments.
		assertEquals("http://push.example/register", CommonUtilities.serverUrl);
		assertEquals("sender-1", CommonUtilities.senderId);
	}

	@Test
	public void buyingPostsTheOrderAndOpensPaymentWithItsSerial() {
		Device device = loggedIn();
		device.engine("setZone", "s1", "一區");
		device.engine("setUserInfo", "p1", "勇者", "5", "0", "s1", "一區");
		// Arguments are the product id, product name, a note, the order URL, the price 150, "60"
		// and a callback URL; the payment screen opens once the server's reply comes back.
		device.engine("sdkPay", "gem60", "寶石60", "note", ORDER_URL, "150", "60", "http://cb.example");
		assertTrue(device.waitFor(() -> device.top() instanceof PaymentActivity));

		Map<String, String> order = GameEndpoints.ORDERS.get(GameEndpoints.ORDERS.size() - 1);
		// The order is posted with 16 fields; server s1 comes from setZone, player p1, the name
		// and level 5 from setUserInfo, and the account and uid from the guest login.
		assertEquals(16, order.size());
		assertEquals(UserInfo.uid, order.get("userId"));
		assertEquals("guest" + UserInfo.uid, order.get("account"));
		assertEquals("gem60 s1 p1 勇者 android 150 TWD 5 1", String.join(" ", order.get("productId"), order.get("serverId"),
				order.get("playerId"), order.get("playerName"), order.get("mobileOs"), order.get("currencyAmount"),
				order.get("currencyType"), order.get("level"), order.get("channelId")));
		Me2GameOrderInfo info = device.top().getIntent().getParcelableExtra("order_info");
		// The serial the payment screen gets is the order's "order" field; the posted currency is
		// TWD, but the screen shows it as NT$.
		assertEquals(order.get("order"), info.getOrderSerial());
		assertEquals("150", info.getProductPrice());
		assertEquals("NT$", info.getCurrencyType());
		assertTrue(device.texts().containsAll(Arrays.asList("寶石60", "NT$ 150")));
	}

	@Test
	public void anOrderReplyWithoutCode10000OrAFailureOpensNothing() {
		Device device = Device.launch();
		int orders = GameEndpoints.ORDERS.size();
		// Three calls: to the order path with no login, to the plain post path and to an unknown
		// path. None of them adds an order, and the game stays on top.
		device.engine("sdkPay", "gem60", "寶石60", "note", ORDER_URL, "150", "60", "http://cb.example");
		device.engine("sdkPay", "gem60", "寶石60", "note", StandInServer.BASE_URL + GameEndpoints.POST_PATH, "150", "60", "");
		device.engine("sdkPay", "gem60", "寶石60", "note", StandInServer.BASE_URL + "game/none", "150", "60", "");
		device.settle();
		assertEquals(orders, GameEndpoints.ORDERS.size());
		assertTrue(device.top() instanceof dzzActivity);
	}

	@Test
	public void webPageOpensAtTheRectAndEveryCloseTellsTheEngine() {
		Device device = Device.launch();
		// The last four arguments are x, y, width and height of the web page.
		device.engine("openUrl", "http://127.0.0.1:18480/notice", "10", "20", "600", "400");
		LibWebViewActivity web = (LibWebViewActivity) device.top();
		FrameLayout root = (FrameLayout) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) root.getLayoutParams();
		assertEquals("10 20 600 400", rect.leftMargin + " " + rect.topMargin + " " + rect.width + " " + rect.height);
		assertEquals("http://127.0.0.1:18480/notice", shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
		WebView page = (WebView) root.getChildAt(0);
		List<String> answers = new ArrayList<>();
		// The handler records how the page answers a certificate error; after the dialog's
		// positive button the answer is cancel, so the page is not loaded.
		shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
			@Override
			public void proceed() {
				answers.add("proceed");
			}

			@Override
			public void cancel() {
				answers.add("cancel");
			}
		}, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals("a page whose certificate fails is not loaded", Arrays.asList("cancel"), answers);
		// The close button is the root's second child and has a real width.
		ImageButton close = (ImageButton) root.getChildAt(1);
		assertTrue(close.getLayoutParams().width > 0);
		close.performClick();
		device.settle();
		// Closing the page tells the engine closeWebView once.
		assertEquals(Arrays.asList("engine <- closeWebView()"), device.engineCalls());

		device.engine("enterLunTan", "http://127.0.0.1:18480/forum");
		assertTrue(device.texts().contains("web http://127.0.0.1:18480/forum"));
		// Backing out of the forum page tells the engine a second time and brings the game back on
		// top.
		device.back();
		assertEquals(2, device.engineCalls().size());
		assertTrue(device.top() instanceof dzzActivity);
	}

	@Test
	public void browserUpdateAndInstallIntents() throws Exception {
		Device device = Device.launch();
		// Opening the homepage starts an ACTION_VIEW intent for its URL.
		device.engine("openHomepage", "http://example.org/home");
		Intent home = device.started().get(device.started().size() - 1);
		assertEquals(Intent.ACTION_VIEW + " http://example.org/home", home.getAction() + " " + home.getDataString());
		// The update opens the APK's URL the same way.
		device.engine("needUpdateWhole", "http://example.org/game.apk");
		assertEquals("http://example.org/game.apk", device.started().get(device.started().size() - 1).getDataString());

		File apk = File.createTempFile("game", ".apk");
		device.engine("installAPK", apk.getPath());
		Intent install = device.started().get(device.started().size() - 1);
		// The install intent points at the file with a file URI and the package-archive MIME type.
		assertEquals("file://" + apk.getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		int started = device.started().size();
		// A path to a file that does not exist starts no intent.
		device.engine("installAPK", apk.getPath() + ".missing");
		assertEquals(started, device.started().size());
	}
}
