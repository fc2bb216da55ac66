package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The floating-window list of EMUI's phone manager. Without it the manual hint shows.
 */
public class EmuiPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
