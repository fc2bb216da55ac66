/*
 * Gives every account and feedback test the same start. The SDK singleton is released and cleared,
 * a receiver collects the login, bind and change_account broadcasts, and a game is launched on a
 * Device. Subclasses then call openLoginChoice to run initSDK, drive the login screens with
 * emailLogin, and read results with awaitBroadcast and awaitText. registered() prepares a verified
 * account over HTTP before the UI starts.
 */
package com.beldara.twgame.sdk.function.account;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beldara.twgame.sdk.api.SdkManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.AccountEndpoints;
import host.Device;
import host.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The game launched on the stand-in device, with the SDK's account broadcasts collected. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    protected Device device;
    /**
     * Filled by the receiver in arrival order; tests clear it when only later broadcasts should
     * count.
     */
    protected final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void launchGame() throws ReflectiveOperationException {
        Application application = RuntimeEnvironment.getApplication();
        // The SDK's state lives in statics that outlast a test, as a new process would not.
        SdkManager.getInstance().release(application);
        Field manager = SdkManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        IntentFilter filter = new IntentFilter("com.beldara.twgame.intent.login");
        filter.addAction("com.beldara.twgame.intent.bind");
        filter.addAction("com.beldara.twgame.intent.change_account");
        // A receiver for the three actions is registered before launch, so no result broadcast of
        // the test is missed.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        device = Device.launch();
    }

    /** The game's SDK init, whose login opens the login channels. */
    protected void openLoginChoice() {
        device.engine("initSDK");
        // Waits until the channel list shows "信箱登入"; a false result from waitFor fails the test.
        assertTrue(device.waitFor(() -> device.texts().contains("信箱登入")));
    }

    protected void emailLogin(String account, String password) {
        device.tap("信箱登入");
        device.type("et_login_account", account);
        device.type("et_login_password", password);
        device.tap("btn_login");
    }

    protected Intent awaitBroadcast() {
        assertTrue(device.waitFor(() -> !broadcasts.isEmpty()));
        // Returns the last broadcast received, while older ones stay in the list.
        return broadcasts.get(broadcasts.size() - 1);
    }

    protected boolean awaitText(String text) {
        return device.waitFor(() -> device.texts().contains(text));
    }

    /** An email account registered and verified by its owner outside the game. */
    protected static void registered(String account, String password) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // The JSON is built by concatenation, so account and password must hold no quotes or
        // backslashes.
        String body = "{\"Account\":\"" + account + "\",\"Password\":\"" + password + "\",\"Phone\":\"\",\"Flag\":true}";
        client.newCall(new Request.Builder().url(StandInServer.BASE_URL + "requestRegisterWithFlag")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute().close();
        // Fetching the link recorded for the account verifies it, so the account can log in
        // directly.
        client.newCall(new Request.Builder().url(AccountEndpoints.sentTo(account)).build()).execute().close();
    }
}
