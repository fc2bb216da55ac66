package com.beldara.twgame.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.ad.AdActivity;
import com.beldara.twgame.sdk.function.ad.fragment.DialogAdFragment;
import com.beldara.twgame.sdk.function.ad.fragment.FullImageAdFragment;
import com.beldara.twgame.sdk.function.ad.fragment.WebAdFragment;

/**
 * Shows an ad in the activity's container, as the first entry of its back stack. For the image ad
 * adUrl is the image and adJumpUrl the page a tap opens.
 */
public class AdFragmentHelper {
    private AdActivity activity;

    public AdFragmentHelper(AdActivity activity) {
        this.activity = activity;
    }

    public void showDialogAd(Fragment from, String title, String url) {
        show(new DialogAdFragment(), DialogAdFragment.TAG, title, url, null);
    }

    public void showWebAd(Fragment from, String title, String url) {
        show(new WebAdFragment(), WebAdFragment.TAG, title, url, null);
    }

    public void showImageAd(Fragment from, String title, String url, String jumpUrl) {
        show(new FullImageAdFragment(), FullImageAdFragment.TAG, title, url, jumpUrl);
    }

    private void show(Fragment fragment, String tag, String title, String url, String jumpUrl) {
        Bundle arguments = new Bundle();
        arguments.putString(AdActivity.BUNDLE_KEY_AD_TITLE, title);
        arguments.putString(AdActivity.BUNDLE_KEY_AD_URL, url);
        arguments.putString(AdActivity.BUNDLE_KEY_AD_JUMP_URL, jumpUrl);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_notice_content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void release() {
        activity = null;
    }
}
