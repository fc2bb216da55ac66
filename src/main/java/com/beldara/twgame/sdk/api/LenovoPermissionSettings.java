package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * Lenovo's security centre, where the float window is allowed. Without it the manual hint shows.
 */
public class LenovoPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.lenovo.safecenter");
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
