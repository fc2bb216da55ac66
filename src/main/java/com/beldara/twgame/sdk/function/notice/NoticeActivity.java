/*
 * Hosts the notice screens as fragments managed by NoticeFragmentHelper, showing the index screen
 * when created and releasing the helper when destroyed. Back navigation pops one fragment at a
 * time and finishes the activity once a single entry or none is left. NoticeApi and the helper are
 * each created lazily on first access and kept for the activity's lifetime.
 */
package com.beldara.twgame.sdk.function.notice;

import android.os.Bundle;
import android.view.KeyEvent;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.api.NoticeApi;
import com.beldara.twgame.sdk.api.NoticeFragmentHelper;

public class NoticeActivity extends BaseActivity {

    private NoticeApi noticeInterface;
    private NoticeFragmentHelper noticeFragmentHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_notice);
        // Calling the getter here creates the helper, so onDestroy normally has one to release.
        getNoticeFragmentHelper().showIndex(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeFragmentHelper != null) {
            noticeFragmentHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // 根据返回栈的多少，确认退出
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // With two or more entries only the top screen is removed; at one entry, the index
            // screen, back finishes the activity instead.
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }


    public NoticeApi getNoticeInterface() {
        if (noticeInterface == null) {
            noticeInterface = new NoticeApi();
        }

        return noticeInterface;
    }

    public NoticeFragmentHelper getNoticeFragmentHelper() {
        if (noticeFragmentHelper == null) {
            noticeFragmentHelper = new NoticeFragmentHelper(this);
        }

        return noticeFragmentHelper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键交给 onBackPressed 处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Returns false after handling, so the back key event is reported as not consumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
