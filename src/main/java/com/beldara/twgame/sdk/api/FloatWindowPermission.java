/*
 * Checks whether the app may draw overlay windows and, when it may not, shows a dialog that leads
 * to the matching settings screen. canDrawOverlays picks the check by API level, using
 * Settings.canDrawOverlays from M and a reflective AppOpsManager.checkOp call on KitKat to L.
 * openPermissionSettings chooses a launcher: from M, a ROM-specific one or the standard overlay
 * screen; below M, a class chosen by the ROM name. It falls back to a toast asking the user to set
 * the permission by hand.
 */
package com.beldara.twgame.sdk.api;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beldara.twgame.sdk.R;

import java.lang.reflect.Method;

public class FloatWindowPermission {
    private static final String TAG = FloatWindowPermission.class.getSimpleName();

    private static volatile FloatWindowPermission instance = null;

    /**
     * One DialogHelper, created with the context of the first showPermissionDialog call and reused
     * for later calls.
     */
    private DialogHelper dialog;

    public static FloatWindowPermission getInstance () {
        if (instance == null) {
            synchronized (FloatWindowPermission.class) {
                if (instance == null) {
                    instance = new FloatWindowPermission();
                }
            }
        }
        return instance;
    }

    /**
     * Below KitKat there is no runtime check here, so the permission is reported as granted.
     */
    public boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context.getApplicationContext());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return isOverlayOpAllowed(context);
        } else {
            return true;
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private boolean isOverlayOpAllowed(Context context) {
        // Stays false when the service is missing, the method cannot be found or the call throws,
        // since the catch swallows every exception.
        boolean allowed = false;

        try {
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);

            if (appOpsManager != null) {
                // checkOp(int, int, String) is looked up by reflection instead of being called
                // directly.
                Class appOpsClass = appOpsManager.getClass();

                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = Integer.TYPE;
                parameterTypes[1] = Integer.TYPE;
                parameterTypes[2] = String.class;

                Method method = appOpsClass.getMethod("checkOp", parameterTypes);

                if (method != null) {
                    Object [] arguments = {
                        24, Binder.getCallingUid(), context.getPackageName()
                    };
                    // 24: AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                    int result = ((Integer) method.invoke(appOpsManager, arguments)).intValue();

                    // A ROM for which RomUtils.needsOverlayOpCheck() is false is treated as
                    // allowed whatever mode checkOp returned.
                    allowed = (result == AppOpsManager.MODE_ALLOWED) || !RomUtils.needsOverlayOpCheck();
                }
            }
        } catch (Exception e) {}

        return allowed;
    }

    public void showPermissionDialog(Context context) {
        // An existing dialog is dismissed before the new view is shown, so only one permission
        // prompt is visible at a time.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialog = new DialogHelper(context);
        }

        dialog.showCustomDialog(context, createDialogView(context));
    }

    private View createDialogView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.tw_dialog_tips, null);

        TextView textView = view.findViewById(R.id.tv_tips);

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // Cancel only closes the dialog and leaves the permission unchanged.
        btnCancel.setText(R.string.tw_dialog_btn_unopen);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The layout's retry button is relabelled as the open action; it closes the dialog before
        // starting the settings screen.
        Button btnOpen = view.findViewById(R.id.btn_retry);
        btnOpen.setText(R.string.tw_dialog_btn_open);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openPermissionSettings(context);
            }
        });

        textView.setText(context.getString(R.string.tw_dialog_float_window_permission));
        return view;
    }

    private void openPermissionSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M, ROMs that RomUtils reports as having their own overlay settings get a
            // dedicated screen; all others use the standard per-package overlay page.
            if (RomUtils.hasCustomOverlaySettings()) {
                OverlayPermissionSettings.openOverlaySettings(context);
            } else {
                OverlaySettingsLauncher.openOverlaySettings(context);
            }
        } else {
            // Below M each ROM name maps to its own launcher class; the match is exact and
            // case-sensitive.
            switch (RomUtils.getRomName()) {
                case "MIUI":
                    MiuiPermissionSettings.openOverlaySettings(context);
                    break;

                case "EMUI":
                    EmuiPermissionSettings.openOverlaySettings(context);
                    break;

                case "VIVO":
                    VivoPermissionSettings.openOverlaySettings(context);
                    break;

                case "OPPO":
                    OppoPermissionSettings.openOverlaySettings(context);
                    break;

                case "QIKU":
                    QikuPermissionSettings.openOverlaySettings(context);
                    break;

                case "SMARTISAN":
                    SmartisanPermissionSettings.openOverlaySettings(context);
                    break;

                case "COOLPAD":
                    CoolpadPermissionSettings.openOverlaySettings(context);
                    break;

                case "ZTE":
                    ZtePermissionSettings.openOverlaySettings(context);
                    break;

                case "LENOVO":
                    LenovoPermissionSettings.openOverlaySettings(context);
                    break;

                // LETV uses the same launcher as LENOVO.
                case "LETV":
                    LenovoPermissionSettings.openOverlaySettings(context);
                    break;

                // Unrecognised ROMs get the manual-settings hint as a long toast instead of a
                // settings screen.
                default:
                    Toast.makeText(context, SettingsIntentLauncher.manualSettingsHint, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
