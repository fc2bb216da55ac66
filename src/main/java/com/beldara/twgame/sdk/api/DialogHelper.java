package com.beldara.twgame.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

/**
 * One dialog at a time over a screen: progress, tips with a confirm button, or a given view.
 */
public class DialogHelper {
    private final Context context;
    private Dialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void showProgress(int textRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.tw_dialog_progress, null);
        ((TextView) view.findViewById(R.id.tv_progress_dialog_tips)).setText(textRes);
        showCustomDialog(context, view);
    }

    public void showTips(int textRes, View.OnClickListener listener) {
        showTips(context.getString(textRes), listener);
    }

    /** The listener hears the click of btn_dialog_confirm and closes the dialog itself. */
    public void showTips(String text, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.tw_dialog_tips_no_cancel, null);
        ((TextView) view.findViewById(R.id.tv_dialog_tips)).setText(text);
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(listener);
        showCustomDialog(context, view);
    }

    public void showCustomDialog(Context context, View view) {
        dismiss();
        dialog = new Dialog(context, R.style.tw_dialog_fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
