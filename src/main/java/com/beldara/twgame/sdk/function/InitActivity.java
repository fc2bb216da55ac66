package com.beldara.twgame.sdk.function;

import android.os.Bundle;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameSDKSetting;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.ApiClient;
import com.beldara.twgame.sdk.api.SdkState;

/**
 * Registers the device with the server and reports 0 when it is done, -1001 when it fails.
 */
public class InitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_init);

        Me2GameSDKSetting setting = SdkState.getInstance().getSetting();
        ApiClient.getInstance().registerDevice(this, setting.getGameId(), setting.getCompany(), new ICallback<String>() {
            @Override
            public void onCallback(int code, String desc, String data) {
                // The server answers 1 for success; the game gets 0.
                if (code == 1) {
                    finishWithResult(0, getString(R.string.tw_init_success), null);
                } else {
                    finishWithResult(-1001, getString(R.string.tw_init_fail), null);
                }
            }
        });
    }
}
