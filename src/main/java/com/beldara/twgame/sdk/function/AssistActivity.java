package com.beldara.twgame.sdk.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldara.twgame.sdk.api.ActivityLauncher;

/**
 * A see-through screen that starts the flow's screen and hands its result to the flow's launcher.
 */
public class AssistActivity extends Activity {
    private static ActivityLauncher pendingLauncher;
    private ActivityLauncher launcher;

    /** Set before starting this activity; the next AssistActivity takes it. */
    public static void setLauncher(ActivityLauncher activityLauncher) {
        pendingLauncher = activityLauncher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = pendingLauncher;
        if (launcher == null) {
            finish();
        } else if (savedInstanceState == null) {
            launcher.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (launcher != null) {
            launcher.handleResult(this, requestCode, resultCode, data);
        }
        finish();
    }
}
