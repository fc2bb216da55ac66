/*
 * A tap routes by the tapped child's tag to the matching page through AccountActivity's fragment
 * helper, passing this page along. The back key defers to the activity, which pops a page or ends
 * the flow as cancelled. Unlike the bind page, no header click is wired here.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;

/**
 * The login channels: email, phone and guest. Each entry of the layout's channel list carries its
 * channel as its tag.
 */
public class LoginChoiceChannelFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = LoginChoiceChannelFragment.class.getSimpleName();

    private AccountActivity activity;

    @Override
    public int initLayoutId() {
        // Captured here because initLayoutId runs first in BaseFragment.onCreateView; the cast
        // needs AccountActivity as host.
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_login_choice_channel;
    }

    @Override
    public void initView(View view) {
        ViewGroup channels = (ViewGroup) view.findViewById(R.id.layout_choice_login_channel_content);
        // The listener goes on every direct child; one with another tag or none is ignored in
        // onClick.
        for (int i = 0; i < channels.getChildCount(); i++) {
            channels.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void initBundle() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The tag is compared by calling equals on the String constants, so a null tag falls
        // through every branch without error.
        Object channel = v.getTag();
        if ("email".equals(channel)) {
            activity.getAccountFragmentHelper().showEmailLogin(this);
        } else if ("phone".equals(channel)) {
            activity.getAccountFragmentHelper().navigateToPhoneLogin(this);
        } else if ("guest".equals(channel)) {
            activity.getAccountFragmentHelper().showGuestLogin(this);
        }
    }
}
