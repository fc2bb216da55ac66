package com.beldara.twgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beldara.twgame.sdk.api.ApiClient;
import com.beldara.twgame.sdk.api.GameApi;
import com.beldara.twgame.sdk.api.LogWriter;
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.SdkManager;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.function.WebActivity;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.function.floatball.FloatBallService;

import host.AccountEndpoints;
import host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The SDK core's jobs (S1, S2, S7, S10, S17, S20), each from its start. */
public class CoreJobsTest extends CoreTestBase {

    @Test
    public void s1LogLinesGoToTheLogFile() throws Exception {
        Me2GameSDK.initApplication(application);
        Me2GameSDK.login(application, recorder());

        String log = new String(Files.readAllBytes(new File(application.getFilesDir(), LogWriter.FILE_NAME).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("I/Me2GameSDK: please init first"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void s2InitRegistersTheDeviceAndAnswersZero() {
        Device device = initialised();

        assertEquals(0, results.get(0)[0]);
        assertEquals(application.getString(R.string.tw_init_success), results.get(0)[1]);
        assertTrue(SdkState.getInstance().isInitialized());
        assertTrue(device.top() instanceof WebActivity);
    }

    @Test
    public void s7LogoutKeepsTheSessionForReLogin() {
        Device device = initialised();
        LoginInfo session = LoginInfo.fromJson("{\"Uid\":\"1001\",\"Account\":\"player@example.com\",\"AuthToken\":\"t\"}");
        session.setLoggedIn(true);
        SdkState.getInstance().setSession(session);

        assertTrue(Me2GameSDK.logout(application));
        assertFalse(SdkState.getInstance().isLoggedIn());
        assertFalse(Me2GameSDK.logout(application));

        Me2GameSDK.login(device.top(), recorder());
        assertTrue(device.waitFor(() -> device.top() instanceof AccountActivity));
        assertTrue(device.texts().toString(), device.texts().contains("player@example.com"));
        device.back();
        assertTrue(device.waitFor(() -> results.size() == 2));
        assertEquals(-2002, results.get(1)[0]);
    }

    @Test
    public void s10AutoLoginKnowsOnlyKnownAccounts() {
        Device device = initialised();
        String phone = "0912000111";
        GameApi.requestRegisterWithFlag(application, phone, "secret1", "", true, "S10", recorder());
        assertTrue(device.waitFor(() -> results.size() == 2));
        ApiClient.getInstance().requestSmsVerify(application, phone, AccountEndpoints.sentTo(phone), "S10", recorder());
        assertTrue(device.waitFor(() -> results.size() == 3));

        SdkManager.getInstance().autoLogin(application, phone, recorder());
        assertTrue(device.waitFor(() -> results.size() == 4));
        assertEquals(0, results.get(3)[0]);
        assertEquals(phone, ((Me2GameUserInfo) results.get(3)[2]).getAccount());
        assertTrue(SdkState.getInstance().isLoggedIn());

        SdkManager.getInstance().autoLogin(application, "nobody@example.com", recorder());
        assertTrue(device.waitFor(() -> results.size() == 5));
        assertEquals(-2001, results.get(4)[0]);
        assertNull(results.get(4)[2]);
    }

    @Test
    public void s17WebPageShowsTitleAndPage() {
        Intent intent = new Intent(application, WebActivity.class)
                .putExtra("title", "官方網站").putExtra("url", "http://127.0.0.1:18480/page");
        Device device = Device.open(intent);

        assertTrue(device.texts().contains("官方網站"));
        assertTrue(device.texts().contains("web http://127.0.0.1:18480/page"));
        device.tap("header_iv_right");
        assertTrue(device.top() == null || !(device.top() instanceof WebActivity));
    }

    @Test
    public void s20VersionAndRelease() {
        Device device = initialised();
        ShadowSettings.setCanDrawOverlays(true);
        SdkManager.getInstance().showFloatBall(application, Me2GameSDK.FLOAT_BALL_POINT.DEFAULT);
        device.settle();
        assertTrue(device.service(FloatBallService.class) != null);

        Me2GameSDK.destroy(application);
        device.settle();

        assertEquals(12, SdkManager.getInstance().getSdkVersionCode());
        assertEquals("2.1.0", SdkManager.getInstance().getSdkVersionName());
        assertFalse(SdkState.getInstance().isInitialized());
        assertNull(device.service(FloatBallService.class));
    }
}
