package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The floating-window manager of Vivo's i Manager. Without it the manual hint shows.
 */
public class VivoPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager");
        intent.putExtra("packagename", context.getPackageName());
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
