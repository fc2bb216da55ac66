/*
 * Launches the game under Robolectric and plays the engine's part through device.engine(name,
 * args...), checking each device service the shell reaches. Getters answer through the value
 * device.engine returns; calls the shell makes back into the engine are read from
 * device.engineCalls(); analytics calls are read from the CALLS lists of AppsFlyerLib and
 * TalkingDataGA. Robolectric shadows set up the phone, network, storage, memory, clipboard, audio
 * and keyboard before a call and record alarms, notifications and results after it. Before each
 * launch, GameShellTest.freshProcess resets the shared statics, so no test depends on another's
 * login or calls.
 */
package com.jaldetix.dzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.tendcloud.tenddata.TalkingDataGA;

import host.Device;
import host.GameEndpoints;
import host.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

/** The engine's calls for the device's services (G9-G17) and the "-1" fallbacks of its getters. */
@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest {
	/**
	 * The Robolectric application, whose system services the tests set up and inspect through
	 * their shadows.
	 */
	private final Context application = RuntimeEnvironment.getApplication();
	private Device device;

	@Before
	public void launch() {
		// Resets UserInfo, dzzActivity.mTextEdit, SdkState and Engine.CALLS, which outlive a test,
		// before the device launches.
		GameShellTest.freshProcess();
		device = Device.launch();
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list, which fails the test as well.
	 */
	private static String last(List<String> calls) {
		return calls.get(calls.size() - 1);
	}

	@Test
	public void notificationAlarmPostsTheBodyAndCancelRemovesIt() throws Exception {
		AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		// Taken before the call, so the trigger time minus before is at least the delay asked for.
		long before = System.currentTimeMillis();
		// Arguments are the notification id 3, its body and a delay of "60" seconds, so the alarm
		// must fall 60000 ms after before; the 61000 ms bound leaves room for the time the call
		// takes.
		device.engine("createNotification", "3", "體力已回滿", "60");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() - before >= 60000 && alarm.getTriggerAtMs() - before < 61000);
		// The shadow only records alarms, so the test fires the pending intent itself; settle then
		// runs the posting of the notification.
		alarm.operation.send();
		device.settle();
		// The notification is looked up under the id passed to createNotification.
		Notification notification = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals("體力已回滿", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Cancelling by the same id must also remove the scheduled alarm, not only the posted
		// notification.
		device.engine("cancelNotification", "3");
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void analyticsReachAppsFlyerAndTalkingData() {
		device.engine("AFEvent", "lv_up", "3", "boss");
		// The regex accepts both orders of the two entries, as the event values are printed in map
		// order; "3" and "boss" become af_level and af_content.
		assertTrue(last(AppsFlyerLib.CALLS).matches("event lv_up \\{(af_level=3, af_content=boss|af_content=boss, af_level=3)}"));
		device.engine("AFRevenue", "300", "gem", "gem60", "TWD");
		// Only the prefix and the revenue entry are checked, so the order of the other entries may
		// vary.
		assertTrue(last(AppsFlyerLib.CALLS).startsWith("event af_purchase {"));
		assertTrue(last(AppsFlyerLib.CALLS).contains("af_revenue=300"));
		device.engine("AFLogin");
		device.engine("AFCreateRole");
		device.engine("AFTutorialComplete");
		// The last three calls in order: login, role creation and tutorial completion each send
		// one fixed entry.
		assertEquals(Arrays.asList("event af_login {af_content=login}", "event af_create_role {af_content=createRole}",
				"event af_tutorial_completion {af_content=tutorialComplete}"), AppsFlyerLib.CALLS.subList(AppsFlyerLib.CALLS.size() - 3, AppsFlyerLib.CALLS.size()));

		// CALLS keeps entries from earlier tests, so only those added from this index on are
		// compared.
		int from = TalkingDataGA.CALLS.size();
		device.engine("TDReward", "50", "task");
		device.engine("TDUse", "potion", "2");
		device.engine("TDPurchase", "sword", "1", "30");
		device.engine("TDMissionBegin", "m1");
		device.engine("TDMissionComplete", "m1");
		device.engine("TDMissionFail", "m2", "timeout");
		// The reward amount and the purchase price come out as doubles (50.0, 30.0), while the use
		// and purchase counts stay integers.
		assertEquals(Arrays.asList("onReward 50.0 task", "onUse potion 2", "onPurchase sword 1 30.0", "onBegin m1", "onCompleted m1",
				"onFailed m2 timeout"), TalkingDataGA.CALLS.subList(from, TalkingDataGA.CALLS.size()));
		device.engine("TDEvent", "open", "2", "x");
		// Only the event name prefix and the level entry are fixed; the other entries may come in
		// any order.
		assertTrue(last(TalkingDataGA.CALLS).startsWith("onEvent open {"));
		assertTrue(last(TalkingDataGA.CALLS).contains("level=2"));
	}

	@Test
	public void clipboardRoundTripsAndIsEmptyWithoutClip() {
		device.engine("setClipboardText", "你好");
		assertEquals("你好", device.engine("getClipboardText"));
		((ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
		assertEquals("", device.engine("getClipboardText"));
	}

	@Test
	public void deviceFacts() {
		shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("中華電信");
		shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Registers the data directory with 100 blocks, 10 of them free and 10 available; the
		// shadow's 4096-byte block size gives 10 × 4096 = 40960 bytes below.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 123456789L;
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		// An LTE network type is reported as "4G".
		assertEquals("4G", device.engine("getNetworkType"));
		assertEquals("中華電信", device.engine("getNetworkOperator"));
		// The answer is the int 1, not a boolean, for an active Wi-Fi network.
		assertEquals(1, device.engine("isWifiConnection"));
		assertEquals(10L * 4096, device.engine("getInternalStorageFreeSpace"));
		// The available memory set above comes back unchanged, as the string "123456789".
		assertEquals("123456789", device.engine("getFreeMemMega"));
		assertEquals(Build.BRAND + " " + Build.MODEL, device.engine("getDeviceName"));
		assertEquals("android " + Build.VERSION.RELEASE, device.engine("getDeviceVersion"));
		assertEquals(Build.MODEL, device.engine("getModelName"));
		assertEquals("Android " + Build.VERSION.RELEASE, device.engine("getOsName"));
		// "120" and "1" are the platform and channel ids the shell read at launch.
		assertEquals("120 1", device.engine("getPlatformId") + " " + device.engine("getChannelId"));
		// One emoji anywhere in the text gives 1; text without one gives 0.
		assertEquals(1, device.engine("isEmojiCharacter", "我😀"));
		assertEquals(0, device.engine("isEmojiCharacter", "我"));
	}

	@Test
	public void gettersAnswerMinusOneWithoutAValue() {
		// Empty strings and nulls are mixed to check that both count as having no value;
		// accountName, hash and token are already null from freshProcess.
		UserInfo.uid = "";
		UserInfo.model = null;
		UserInfo.osName = "";
		UserInfo.channelId = null;
		UserInfo.platform = "";
		UserInfo.mac = null;
		UserInfo.obbPath = null;
		for (String getter : new String[] {"getUserId_2", "getAccountName", "getHash", "getModelName", "getOsName", "getChannelId",
				"getPlatformId", "getMac", "getGotyeUrl"}) {
			assertEquals(getter, "-1", device.engine(getter));
		}
		// getToken is the exception to the "-1" rule and gives null; getObbPath gives an empty
		// string.
		assertNull(device.engine("getToken"));
		assertEquals("", device.engine("getObbPath"));
	}

	@Test
	public void soundPlaysWritesAndQuits() {
		// The loading dialog from the launch is the first dialog shown.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading.isShowing());
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		// Collects every byte written to an AudioTrack, so the test can check what reaches the
		// track.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.write(data, 0, data.length));
		// Arguments are the sample rate 22050, two flags and a buffer size of 1024; 0 means the
		// track was made. The track starts playing and the loading dialog is closed.
		assertEquals(0, device.engine("audioInit", "22050", "false", "true", "1024"));
		AudioTrack track = dzzActivity.mAudioTrack;
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertFalse(loading.isShowing());
		// The bytes reach the track unchanged and in order.
		dzzActivity.audioWriteByteBuffer(new byte[] {1, 2, 3, 4});
		assertEquals("[1, 2, 3, 4]", Arrays.toString(written.toByteArray()));
		// Quitting stops the track and clears the static field, so a later audioInit starts from
		// no track.
		device.engine("audioQuit");
		assertNull(dzzActivity.mAudioTrack);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
	}

	@Test
	public void videoEndsOnTapWithVideoEndAndTellsTheEngine() {
		device.engine("playVideo", "video/opening.mp4");
		VideoActivity video = (VideoActivity) device.top();
		SurfaceView surface = video.findViewById(tw.com.me2.mytwm.android.gamebar.R.id.video_view);
		// A single ACTION_DOWN on the video surface is enough to end the video.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(video.isFinishing());
		assertEquals(VideoActivity.RESULT_OK, shadowOf(video).getResultCode());
		assertTrue(shadowOf(video).getResultIntent().getBooleanExtra("video_end", false));
		// After settle, the game gets the video's result and tells the engine exactly once.
		device.settle();
		assertEquals(Arrays.asList("engine <- videoEnd()"), device.engineCalls());
		assertTrue(device.top() instanceof dzzActivity);
	}

	@Test
	public void textInputReachesTheEngineHidesAndShowsAgain() {
		InputMethodManager keyboard = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
		device.engine("showTextInput", "10", "20", "300", "40");
		View edit = dzzActivity.mTextEdit;
		RelativeLayout.LayoutParams rect = (RelativeLayout.LayoutParams) edit.getLayoutParams();
		// The x, y and width stay as given, but the height 40 comes out as 55 in the edit box's
		// layout.
		assertEquals("10 20 300 55", rect.leftMargin + " " + rect.topMargin + " " + rect.width + " " + rect.height);
		assertTrue(edit.isFocused() && shadowOf(keyboard).isSoftInputVisible());
		// An input connection from the edit box forwards both composing and committed text to the
		// engine, each with its cursor position.
		InputConnection connection = edit.onCreateInputConnection(new EditorInfo());
		connection.setComposingText("ni", 1);
		connection.commitText("你好", 1);
		assertEquals(Arrays.asList("engine <- nativeSetComposingText(ni, 1)", "engine <- nativeCommitText(你好, 1)"), device.engineCalls());

		// sendMessage with "3" and "0" hides the edit box and the keyboard.
		device.engine("sendMessage", "3", "0");
		assertFalse(edit.getVisibility() == View.VISIBLE || shadowOf(keyboard).isSoftInputVisible());
		device.engine("showTextInput", "10", "20", "300", "40");
		// Showing it again brings back the box, the focus and the keyboard.
		assertTrue(edit.isShown() && edit.isFocused() && shadowOf(keyboard).isSoftInputVisible());
		// A back key seen before the keyboard handles it ends the input and tells the engine that
		// focus was lost.
		edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("engine <- onNativeKeyboardFocusLost()", last(device.engineCalls()));
		device.engine("setActivityTitle", "遊戲");
		assertEquals("遊戲", device.top().getTitle());
	}

	@Test
	public void blockingPostAnswersTrueTheMessageOrFailed() {
		// A path the server answers, so the post succeeds.
		String url = StandInServer.BASE_URL + GameEndpoints.POST_PATH;
		// A successful post answers "true", and the server records the body as sent.
		assertEquals("true", device.engine("httpPostRequest", url, "gift=ABC"));
		assertEquals("gift=ABC", last(GameEndpoints.POSTS));
		// An empty body gives a message string instead of "true".
		assertEquals("內容為空", device.engine("httpPostRequest", url, ""));
		// A path the server does not know gives "failed".
		assertEquals("failed", device.engine("httpPostRequest", StandInServer.BASE_URL + "game/none", "gift=ABC"));
	}

	@Test
	public void packedTimeGivesEpochSecondsIncludingNoon() {
		// Packs the years after 2000 from bit 26, month from bit 22, day from bit 17, hour from
		// bit 12, minute from bit 6 and second in the low 6 bits: 24, 5, 6, 12, 34 and 56 stand
		// for 2024-05-06 12:34:56 local time, with hour 12 as the noon case.
		int packed = (24 << 26) | (5 << 22) | (6 << 17) | (12 << 12) | (34 << 6) | 56;
		long expected = LocalDateTime.of(2024, 5, 6, 12, 34, 56).atZone(ZoneId.systemDefault()).toEpochSecond();
		assertEquals(String.valueOf(expected), device.engine("trans2NorTime", String.valueOf(packed)));
		// A packed value of 0 gives "0".
		assertEquals("0", device.engine("trans2NorTime", "0"));
	}
}
