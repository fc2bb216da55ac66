package com.beldara.twgame.sdk.function;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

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
}
