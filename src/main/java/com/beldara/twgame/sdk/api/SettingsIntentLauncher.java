/*
 * Static helpers shared by the settings launchers: an activity check, a start that first confirms
 * some activity handles the intent, and a toast for the manual fallback.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class SettingsIntentLauncher {
    /**
     * Traditional Chinese hint telling the user that the settings page could not be opened and the
     * permission must be set by hand; it is also used by FloatWindowPermission.
     */
    public static final String manualSettingsHint = "無法自動開啟權限設定頁面，請手動設定";

    public static void prepare(Context context) {

    }

    protected static boolean canResolve(Intent intent, Context context) {
        if (intent == null) return false;

        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents, which is how
        // startActivity resolves them.
        int results = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size();

        return results > 0;
    }

    protected static boolean startIfResolvable(Intent intent, Context context) {
        if (canResolve(intent, context)) {

            // NEW_TASK is needed because callers may pass a non-Activity context; setFlags
            // replaces any flags already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;

        } else {
            return false;
        }
    }

    protected static void showManualToast(Context context) {
        Toast.makeText(context, manualSettingsHint, Toast.LENGTH_SHORT).show();
    }

}
