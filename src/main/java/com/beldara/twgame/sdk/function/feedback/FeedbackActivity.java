/*
 * Hosts the feedback screens: it sets the layout, starts a feedback fragment helper and releases
 * it on destroy. Back presses pop the fragment back stack until one entry is left, then finish the
 * activity.
 */
package com.beldara.twgame.sdk.function.feedback;

import android.os.Bundle;
import android.view.KeyEvent;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.api.FeedbackFragmentHelper;
import com.beldara.twgame.sdk.api.FeedbackInterface;

public class FeedbackActivity extends BaseActivity {


    private FeedbackInterface feedbackInterface;
    private FeedbackFragmentHelper feedbackFragmentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_feedback);
        getFeedbackFragmentHelper().init(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the helper was ever made.
        if(feedbackFragmentHelper != null){
            feedbackFragmentHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry or none left, the activity finishes instead of popping, so the first
        // feedback page is never popped on its own.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }else {
            finish();
        }
    }

    public FeedbackInterface getFeedbackInterface() {
        // Created on first use and then shared for the life of this activity.
        if (feedbackInterface == null) {
            feedbackInterface = new FeedbackInterface();
        }
        return feedbackInterface;
    }

    public FeedbackFragmentHelper getFeedbackFragmentHelper() {
        if (feedbackFragmentHelper == null){
            feedbackFragmentHelper = new FeedbackFragmentHelper(this);
        }
        return feedbackFragmentHelper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled here on key down through onBackPressed, without calling the
            // default key handling.
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
