package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The floating-window list of ColorOS's security centre. Without it the manual hint shows.
 */
public class OppoPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
