/*
 * Shows short toasts from a string or a string resource; every overload ends in show(Context,
 * String), so an empty or null text never shows, including one a resource resolves to.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    /** An empty message (a server reply without text) shows nothing. */
    public static void show(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    /**
     * The showToast names are plain aliases of show, with the same empty-text rule.
     */
    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int messageRes) {
        show(context, messageRes);
    }
}
