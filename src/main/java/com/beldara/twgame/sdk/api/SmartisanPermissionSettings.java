package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The app's switched permissions in Smartisan's security centre. Without it the manual hint shows.
 */
public class SmartisanPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS");
        intent.putExtra("package", context.getPackageName());
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
