package com.beldara.twgame.sdk.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beldara.twgame.sdk.api.CallbackActivityLauncher;

public class BaseActivity extends FragmentActivity {
    /** The last added fragment that is visible, or null. */
    public Fragment getVisibleFragment() {
        Fragment visible = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                visible = fragment;
            }
        }
        return visible;
    }

    /**
     * Adds the page on the back stack over the one in the container, which is hidden and so keeps
     * its views and data.
     */
    public void addPage(int containerId, Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(containerId);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /** Ends the screen with the three extras that CallbackActivityLauncher reads. */
    public void finishWithResult(int code, String desc, Parcelable data) {
        Intent intent = new Intent();
        intent.putExtra(CallbackActivityLauncher.EXTRA_RESULT_CODE, code);
        intent.putExtra(CallbackActivityLauncher.EXTRA_RESULT_DESC, desc);
        intent.putExtra(CallbackActivityLauncher.EXTRA_RESULT_DATA, data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
