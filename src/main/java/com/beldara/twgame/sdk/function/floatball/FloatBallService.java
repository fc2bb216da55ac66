/*
 * A started service that shows or hides the floating ball window according to the action of each
 * start intent, and detaches the window when it is destroyed. The screen position comes from
 * EXTRA_POINT as an ordinal of Me2GameSDK.FLOAT_BALL_POINT and falls back to DEFAULT's ordinal
 * when absent.
 */
package com.beldara.twgame.sdk.function.floatball;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.api.FloatBallWindow;

public class FloatBallService extends Service {

    public static final String ACTION_SHOW = "SHOW";
    public static final String ACTION_HIDE = "HIDE";
    public static final String EXTRA_POINT = "POINT";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {// START_STICKY：当service因内存不足被kill，当内存又有的时候，service又被重新创建，但是intent却是 null
            // stopSelf with this startId stops the service only if no newer start request has
            // arrived since.
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }

        int point = intent.getIntExtra(EXTRA_POINT, Me2GameSDK.FLOAT_BALL_POINT.DEFAULT.ordinal());
        if (ACTION_SHOW.equals(action)) {
            FloatBallWindow.getInstance(this, point).show();
        } else if (ACTION_HIDE.equals(action)) {
            FloatBallWindow.getInstance(this, point).hide();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches through the same getInstance entry point that show and hide use, passing the
        // DEFAULT point.
        FloatBallWindow.getInstance(FloatBallService.this, Me2GameSDK.FLOAT_BALL_POINT.DEFAULT.ordinal()).detach();
    }
}
