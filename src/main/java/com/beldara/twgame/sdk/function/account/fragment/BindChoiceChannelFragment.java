/*
 * Every child of the channel list gets this click listener, and the child's tag picks the route.
 * The header's left button and the back key both defer to AccountActivity.onBackPressed, which
 * pops one page or ends the flow. The activity is captured in initLayoutId, the first of
 * BaseFragment's three steps, so it is set before any view exists. The loading hooks are empty.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.widget.HeaderView;

/**
 * The bind channels: email and phone. Each leads to its register page with the session's token,
 * which the verify page's login then binds to the new account.
 */
public class BindChoiceChannelFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = BindChoiceChannelFragment.class.getSimpleName();

    private AccountActivity activity;

    @Override
    public int initLayoutId() {
        // The cast holds only while the page is hosted by AccountActivity.
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_bind_choice_channel;
    }

    @Override
    public void initView(View view) {
        HeaderView header = (HeaderView) view.findViewById(R.id.header_bind_choice_channel);
        header.setup(R.string.tw_title_bind_choice_channel, this);
        ViewGroup channels = (ViewGroup) view.findViewById(R.id.lv_bind_choice_channel);
        // A child whose tag is neither "email" nor "phone" still gets the listener, but tapping it
        // does nothing.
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
        if (v.getId() == R.id.header_left) {
            activity.onBackPressed();
            return;
        }
        // The token is read when tapped, not when the page is built, so it is the current
        // session's.
        String token = SdkState.getInstance().getSession().getAuthToken();
        if ("email".equals(v.getTag())) {
            // Both routes pass an empty account; email goes through showRegister, phone through
            // navigateToRegister.
            activity.getAccountFragmentHelper().showRegister(this, "", token);
        } else if ("phone".equals(v.getTag())) {
            activity.getAccountFragmentHelper().navigateToRegister(this, "", token);
        }
    }
}
