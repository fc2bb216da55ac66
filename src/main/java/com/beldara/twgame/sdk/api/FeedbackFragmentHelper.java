package com.beldara.twgame.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;
import com.beldara.twgame.sdk.function.feedback.fragment.FeedbackHistoryDetailFragment;
import com.beldara.twgame.sdk.function.feedback.fragment.FeedbackIndexFragment;

/**
 * Shows the customer-service screens in the activity's container. Every screen goes on the back
 * stack, so the index is entry 1 and a detail entry 2; the screen left behind is hidden, which
 * keeps its views and data.
 */
public class FeedbackFragmentHelper {
    private FeedbackActivity activity;

    public FeedbackFragmentHelper(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void init(Fragment from) {
        show(new FeedbackIndexFragment(), FeedbackIndexFragment.TAG);
    }

    /** from is a page of the index; the index itself, which fills the container, is hidden. */
    public void openDetail(Fragment from, int feedbackId) {
        FeedbackHistoryDetailFragment detail = new FeedbackHistoryDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(FeedbackHistoryDetailFragment.BUNDLE_KEY_FEEDBACK_ID, feedbackId);
        detail.setArguments(arguments);
        show(detail, FeedbackHistoryDetailFragment.TAG);
    }

    private void show(Fragment fragment, String tag) {
        activity.addPage(R.id.fl_feedback_content, fragment, tag);
    }

    public void release() {
        activity = null;
    }
}
