package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The app's page in ZTE's permission scanner. Without it the manual hint shows.
 */
public class ZtePermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent("com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER");
        intent.putExtra("packageName", context.getPackageName());
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
