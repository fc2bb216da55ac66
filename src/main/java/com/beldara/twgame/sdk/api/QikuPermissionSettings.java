package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The overlay page of the 360 ROM's settings. Without it the manual hint shows.
 */
public class QikuPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
