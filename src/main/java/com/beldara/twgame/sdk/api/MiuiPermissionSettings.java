package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The app's page in MIUI's permission editor, before M. Without it the manual hint shows.
 */
public class MiuiPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
