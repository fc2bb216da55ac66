package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * The float-window page of MIUI's permission editor, for M and later. Without it the manual hint shows.
 */
public class OverlayPermissionSettings extends SettingsIntentLauncher {

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!startIfResolvable(intent, context)) {
            showManualToast(context);
        }
    }
}
