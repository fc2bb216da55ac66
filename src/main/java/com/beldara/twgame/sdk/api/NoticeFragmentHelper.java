package com.beldara.twgame.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.function.notice.fragment.NoticeDetailFragment;
import com.beldara.twgame.sdk.function.notice.fragment.NoticeIndexFragment;

/**
 * Shows the notice screens in the activity's container. Every screen goes on the back stack, so
 * the index is entry 1 and a detail entry 2; the screen left behind is hidden, which keeps its
 * views and data.
 */
public class NoticeFragmentHelper {
    private NoticeActivity activity;

    public NoticeFragmentHelper(NoticeActivity activity) {
        this.activity = activity;
    }

    public void showIndex(Fragment from) {
        show(new NoticeIndexFragment(), NoticeIndexFragment.TAG);
    }

    /** from is a page of the index; the index itself, which fills the container, is hidden. */
    public void showNoticeDetail(Fragment from, int noticeId) {
        NoticeDetailFragment detail = new NoticeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(NoticeDetailFragment.BUNDLE_KEY_NOTICE_ID, noticeId);
        detail.setArguments(arguments);
        show(detail, NoticeDetailFragment.TAG);
    }

    private void show(Fragment fragment, String tag) {
        activity.addPage(R.id.fl_notice_content, fragment, tag);
    }

    public void release() {
        activity = null;
    }
}
