package com.beldara.twgame.sdk.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.CallbackActivityLauncher;
import com.beldara.twgame.sdk.api.FloatBallWindow;
import com.beldara.twgame.sdk.api.SdkManager;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.function.ad.AdActivity;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;
import com.beldara.twgame.sdk.function.floatball.FloatBall;
import com.beldara.twgame.sdk.function.friend.ContactsActivity;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.function.personal.PersonalActivity;
import com.google.gson.JsonArray;

import host.Device;
import host.FeatureEndpoints;
import host.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The personal centre, notices, ads, contacts and float ball jobs (S12, S13, S16, S18, S19), each from its start. */
@RunWith(RobolectricTestRunner.class)
public class FeatureJobsTest {
    final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        freshSdk();
    }

    /** The SDK's singletons outlive a test: each test starts with none. */
    static void freshSdk() throws Exception {
        SdkState.getInstance().clear();
        for (Class<?> type : new Class<?>[] {SdkManager.class, FloatBallWindow.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The game started, loaded, its SDK initialised and a guest logged in. */
    static Device loggedIn() {
        Device device = Device.launch();
        device.engine("audioInit", "44100", "true", "true", "1024");
        device.engine("initSDK");
        device.tap("遊客登入");
        return device;
    }

    @Test
    public void s12PersonalCentreShowsTheSessionAndOpensEachMenu() {
        Device device = loggedIn();
        StandInServer server = StandInServer.start();
        device.engine("enterUserCenter");

        assertTrue(device.texts().containsAll(Arrays.asList(server.loggedInUid, server.loggedInAccount)));
        Object[][] menus = {{"綁定帳號", AccountActivity.class, null}, {"切換帳號", AccountActivity.class, null},
                {"官方論壇", WebActivity.class, "web " + FeatureEndpoints.FORUM_URL},
                {"遊戲公告", NoticeActivity.class, application.getString(R.string.tw_title_notice_sys)},
                {"儲值紀錄", PaymentActivity.class, null}, {"聯絡客服", FeedbackActivity.class, null},
                {"官方網站", WebActivity.class, "web " + FeatureEndpoints.OFFICIAL_URL}};
        for (Object[] menu : menus) {
            device.tap((String) menu[0]);
            assertEquals(menu[1], device.top().getClass());
            assertTrue(menu[2] == null || device.texts().contains(menu[2]));
            device.back();
            assertEquals(PersonalActivity.class, device.top().getClass());
        }

        device.tap("header_left");
        assertEquals(com.jaldetix.dzz.dzzActivity.class, device.top().getClass());
        device.engine("enterUserCenter");
        assertEquals(PersonalActivity.class, device.top().getClass());
    }

    @Test
    public void s13NoticesListByTypeAndOpenWithTheirBody() {
        Device device = Device.open(new Intent(application, NoticeActivity.class));

        assertTrue(device.texts().containsAll(Arrays.asList("系統公告 12", "活動公告 23")));
        assertEquals(10, ((RecyclerView) device.top().findViewById(R.id.rv_notice)).getAdapter().getItemCount());

        device.tap("活動公告");
        device.tap("活動公告 20");
        assertTrue(device.texts().containsAll(Arrays.asList("2024-03-20", "活動公告 20")));
        WebView body = device.top().findViewById(R.id.wv_notice_detail_content);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<h3>活動公告 20</h3>"));

        device.back();
        assertTrue(device.texts().contains("活動公告 20"));
        device.back();
        assertNull(device.top());
    }

    static Intent ad(AdActivity.AD_TYPE type, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("adType", type.ordinal())
                .putExtra("adTitle", "春節活動").putExtra("adUrl", url).putExtra("adJumpUrl", FeatureEndpoints.OFFICIAL_URL)
                .putExtra("has_return", true).putExtra("return_code", 0).putExtra("return_desc", "登入成功");
    }

    @Test
    public void s16AdsShowByTypeAndHandBackTheStoredResult() {
        for (AdActivity.AD_TYPE type : new AdActivity.AD_TYPE[] {AdActivity.AD_TYPE.DIALOG, AdActivity.AD_TYPE.WEB}) {
            Device device = Device.open(ad(type, FeatureEndpoints.FORUM_URL));
            assertTrue(device.texts().containsAll(Arrays.asList("春節活動", "web " + FeatureEndpoints.FORUM_URL)));
        }

        Device device = Device.open(ad(AdActivity.AD_TYPE.IMAGE, StandInServer.BASE_URL + "ad.png"));
        device.tap("iv_image_ad");
        assertEquals(WebActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(Arrays.asList("春節活動", "web " + FeatureEndpoints.OFFICIAL_URL)));
        device.back();
        Activity ad = device.top();
        device.back();

        assertNull(device.top());
        assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
        Intent result = shadowOf(ad).getResultIntent();
        assertEquals(0, result.getIntExtra(CallbackActivityLauncher.EXTRA_RESULT_CODE, -1));
        assertEquals("登入成功", result.getStringExtra(CallbackActivityLauncher.EXTRA_RESULT_DESC));
    }

    /** The phone's contacts. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"王小明", "0912345678"});
            cursor.addRow(new Object[] {"陳美玲", "0922333444"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] arguments) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
            return 0;
        }
    }

    @Test
    public void s18ContactsAreAskedForThenSentAndTheScreenEnds() {
        Device device = loggedIn();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        assertEquals(PackageManager.PERMISSION_DENIED, application.checkSelfPermission(Manifest.permission.READ_CONTACTS));

        device.top().startActivity(new Intent(device.top(), ContactsActivity.class));

        assertTrue(device.waitFor(() -> device.activity(ContactsActivity.class) == null));
        assertEquals(PackageManager.PERMISSION_GRANTED, application.checkSelfPermission(Manifest.permission.READ_CONTACTS));
        JsonArray sent = FeatureEndpoints.contacts.get(StandInServer.start().loggedInAccount);
        assertEquals("[{\"Name\":\"王小明\",\"Phone\":\"0912345678\"},{\"Name\":\"陳美玲\",\"Phone\":\"0922333444\"}]",
                sent.toString());
    }

    static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Application.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    static FloatBall ball() {
        for (View view : windows()) {
            if (view instanceof FloatBall) {
                return (FloatBall) view;
            }
        }
        return null;
    }

    /** A finger at x, y on the screen; the ball's window follows it, so it stays at 10, 10 on the ball. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.offsetLocation(10 - x, 10 - y);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void s19FloatBallAsksForOverlayThenShowsDocksOpensTheCentreAndComesBackAfterRelease() {
        Device device = loggedIn();
        Activity game = device.top();

        assertFalse(SdkManager.getInstance().showFloatBall(game, Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP));
        device.settle();
        assertTrue(device.texts().contains(application.getString(R.string.tw_dialog_float_window_permission)));
        device.tap("btn_cancel");
        assertNull(ball());

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(SdkManager.getInstance().showFloatBall(game, Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP));
        device.settle();
        FloatBall ball = ball();
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(ball.width, place.width);
        assertEquals(ball.height, place.height);
        int screenWidth = game.getWindowManager().getDefaultDisplay().getWidth();
        // A drag along the edge is a drag too, not a tap.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 100, 10);
        touch(ball, MotionEvent.ACTION_UP, 100, 10);
        device.settle();
        assertEquals(game, device.top());
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, screenWidth - 40, 200);
        touch(ball, MotionEvent.ACTION_UP, screenWidth - 40, 200);
        assertEquals(screenWidth - ball.width, place.x);

        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        device.settle();
        assertEquals(PersonalActivity.class, device.top().getClass());
        device.tap("header_left");

        SdkManager.getInstance().hideFloatBall(game);
        device.settle();
        assertNull(ball());
        SdkManager.getInstance().showFloatBall(game, Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP);
        Me2GameSDK.destroy(game);
        device.settle();
        assertNull(ball());

        SdkManager.getInstance().showFloatBall(game, Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP);
        device.settle();
        assertTrue(windows().contains(ball));
        SdkManager.getInstance().hideFloatBall(game);
        device.settle();
        assertNull(ball());
    }
}
