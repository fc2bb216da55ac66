/*
 * Starts a target activity for a result and turns that result into one call on an ICallback.
 * start() takes a fresh request code from a counter that all instances share. It copies the
 * calling activity's extras into the launch intent and starts the target class. handleResult()
 * acts only on the request code from its own last start(). It reads a result code, description and
 * Parcelable payload from the returned intent and gives them to the callback once. The target
 * activity must put its outcome under the three EXTRA_ keys below.
 */
package com.beldara.twgame.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldara.twgame.sdk.ICallback;

public class CallbackActivityLauncher implements ActivityLauncher {
    /**
     * The target activity's result intent must carry its outcome under these keys. The Activity
     * result code itself is ignored.
     */
    public static final String EXTRA_RESULT_CODE = "intent_key_callback_result_code";
    public static final String EXTRA_RESULT_DESC = "intent_key_callback_result_desc";
    public static final String EXTRA_RESULT_DATA = "intent_key_callback_extradata";

    /**
     * Shared by all instances so that launchers started one after another get different codes. The
     * first start() gets 1001 and the next gets 1002.
     */
    private static int nextRequestCode = 1000;

    private int requestCode;
    private ICallback callback;
    private Class<?> targetClass;

    public CallbackActivityLauncher(ICallback callback, Class<?> targetClass) {
        this.callback = callback;
        this.targetClass = targetClass;
    }

    /**
     * Copies the caller's extras, so an extra placed on the intent that opened the caller also
     * reaches the target class.
     */
    private Intent buildIntent(Activity self) {
        Intent intent = new Intent();
        Bundle extras = self.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(self, targetClass);
        return intent;
    }

    @Override
    public boolean handleResult(Activity self, int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (requestCode == this.requestCode) {
            if (callback != null) {
                // The initial -1 is always overwritten: a null intent gives Integer.MIN_VALUE with
                // a fixed error text, and a missing result-code extra also gives
                // Integer.MIN_VALUE.
                int callbackResultCode = -1;
                String callbackDesc = null;
                Object callbackData = null;

                if (data == null) {
                    callbackResultCode = Integer.MIN_VALUE;
                    callbackDesc = "错误：返回数据空";
                }else {
                    callbackResultCode = data.getIntExtra(EXTRA_RESULT_CODE, Integer.MIN_VALUE);
                    callbackDesc = data.getStringExtra(EXTRA_RESULT_DESC);
                    callbackData = data.getParcelableExtra(EXTRA_RESULT_DATA);
                }

                callback.onCallback(callbackResultCode, callbackDesc, callbackData);
                // Dropping the callback after it fires stops a repeated result for the same code
                // from reaching the game twice.
                callback = null;
            }

            handled = true;
        }
        return handled;
    }

    @Override
    public void start(Activity self) {
        // The counter is pre-incremented and stored, so that handleResult can later compare the
        // returned code against this launch.
        requestCode = ++nextRequestCode;

        self.startActivityForResult(buildIntent(self), requestCode);
        // Replaces the default transition with a fade for the activity just started.
        self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
