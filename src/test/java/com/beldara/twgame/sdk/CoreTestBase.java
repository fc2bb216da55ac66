package com.beldara.twgame.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.function.WebActivity;

import host.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK called as a game calls it, with its answers kept in results. */
@RunWith(RobolectricTestRunner.class)
public abstract class CoreTestBase {
    protected final Application application = RuntimeEnvironment.getApplication();
    protected final List<Object[]> results = new ArrayList<>();

    @Before
    public void clearState() {
        SdkState.getInstance().clear();
    }

    protected <T> ICallback<T> recorder() {
        return (code, desc, data) -> results.add(new Object[] {code, desc, data});
    }

    protected static Me2GameSDKSetting setting() {
        Me2GameSDKSetting setting = new Me2GameSDKSetting();
        setting.setGameId("YOUR_GAME_ID_120");
        setting.setCompany("examplecorp");
        return setting;
    }

    /** Initialises the SDK from a plain screen of the app and waits for its answer. */
    protected Device initialised() {
        Device device = Device.open(new Intent(application, WebActivity.class).putExtra("url", "about:blank"));
        Me2GameSDK.init(device.top(), setting(), recorder());
        assertTrue(device.waitFor(() -> !results.isEmpty()));
        return device;
    }
}
