package com.beldara.twgame.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldara.twgame.sdk.CoreTestBase;
import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.R;

import host.Device;
import host.StandInServer;

import org.junit.Test;

import java.util.Collections;

/** The rules the core jobs rest on: the reply envelope, 1 to 0, failures, the stored session. */
public class CoreRulesTest extends CoreTestBase {
    private final StandInServer server = StandInServer.start();

    /** Runs the main looper until count results came. */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, results.size());
    }

    private Object[] post(String path, String reply, boolean login) throws InterruptedException {
        ApiClient.getInstance().post(application, path, reply, null, login
                ? new LoginInfoCallback(application, recorder()) : new GenericCallback(application, recorder()));
        awaitResults(results.size() + 1);
        return results.get(results.size() - 1);
    }

    @Test
    public void envelopeRepliesReachTheCallbacks() throws Exception {
        server.on("coreEcho", body -> body);
        String netError = application.getString(R.string.tw_net_error);

        Object[] text = post("coreEcho", "{\"StatusCode\":1,\"JsonResult\":\"done\"}", false);
        assertEquals(1, text[0]);
        assertEquals("done", text[1]);
        assertEquals("done", text[2]);

        Object[] object = post("coreEcho", "{\"StatusCode\":1401,\"JsonResult\":{\"Name\":\"a\"}}", false);
        assertEquals(1401, object[0]);
        assertEquals("{\"Name\":\"a\"}", object[2]);

        Object[] empty = post("coreEcho", "", false);
        assertEquals(Integer.MIN_VALUE, empty[0]);
        assertEquals(netError, empty[1]);

        Object[] missing = post("coreNoSuchEndpoint", "{}", false);
        assertEquals(Integer.MIN_VALUE, missing[0]);
        assertEquals(netError, missing[1]);

        Object[] login = post("coreEcho", "{\"StatusCode\":1,\"JsonResult\":{\"Msg\":\"hi\",\"LoginInfo\":"
                + "{\"Uid\":\"7\",\"Account\":\"a@example.com\",\"AuthToken\":\"k\",\"PartnerTypeId\":1005}}}", true);
        assertEquals("hi", login[1]);
        LoginInfo info = LoginInfo.fromJson((String) login[2]);
        assertEquals("7", info.getUid());
        assertEquals(1005, info.getPartnerTypeId());
        assertEquals("a@example.com", info.toGameUserInfo(info).getAccount());
    }

    @Test
    public void failedInitAnswersMinus1001() throws Exception {
        StandInServer.Endpoint registration = server.on("registerDevice", body -> server.envelope(1002, "裝置不明"));
        Device device;
        try {
            device = initialised();
        } finally {
            server.on("registerDevice", registration);
        }
        assertEquals(-1001, results.get(0)[0]);
        assertEquals(application.getString(R.string.tw_init_fail), results.get(0)[1]);

        // The game retries, and the retry is answered.
        Me2GameSDK.init(device.top(), setting(), recorder());
        assertTrue(device.waitFor(() -> results.size() == 2));
        assertEquals(0, results.get(1)[0]);
    }

    @Test
    public void initPutsTheStoredSessionBackLoggedOut() {
        SessionStore.getInstance().save(application, "{\"Uid\":\"1001\",\"Account\":\"player@example.com\",\"AuthToken\":\"t\"}");
        initialised();

        LoginInfo session = SdkState.getInstance().getSession();
        assertEquals("player@example.com", session.getAccount());
        assertFalse(session.isLoggedIn());
        assertFalse(SdkState.getInstance().hasNoSession());
    }

    @Test
    public void autoLoginSuccessWithoutSessionIsAFailure() throws Exception {
        SdkState.getInstance().setSetting(setting());
        StandInServer.Endpoint check = server.on("requestAccountCheck", body -> server.success(Collections.singletonMap("Msg", "ok")));
        try {
            SdkManager.getInstance().autoLogin(application, "player@example.com", recorder());
            awaitResults(1);
        } finally {
            server.on("requestAccountCheck", check);
        }
        assertEquals(-2001, results.get(0)[0]);
        assertNull(results.get(0)[2]);
        assertTrue(SdkState.getInstance().hasNoSession());
    }
}
