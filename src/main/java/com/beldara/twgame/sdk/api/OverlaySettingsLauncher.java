/*
 * Opens the system screen where the user grants overlay permission for this app. The action
 * constant is read from Settings by reflection and the intent carries this app's package URI.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.reflect.Field;

public class OverlaySettingsLauncher extends SettingsIntentLauncher {
    private static final String TAG = OverlaySettingsLauncher.class.getSimpleName();

    public static void openOverlaySettings(Context context) {
        try {
            // Reading the constant reflectively means a device without it throws here and lands in
            // the catch, which shows the manual hint.
            Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

            Intent intent = new Intent(field.get(null).toString());
            intent.setData(Uri.parse("package:" + context.getPackageName()));

            // If no activity handles the intent, nothing is started and no toast is shown; the
            // toast appears only when an exception is thrown.
            startIfResolvable(intent, context);
        } catch (Exception e) {
            showManualToast(context);
        }
    }

}
