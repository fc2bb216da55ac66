/*
 * Contract for a helper that starts an activity and later claims its matching activity result.
 */
package com.beldara.twgame.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLauncher {
    boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data);
    void start(Activity activity);
}
