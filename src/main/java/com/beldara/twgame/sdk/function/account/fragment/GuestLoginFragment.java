/*
 * Runs a guest login as soon as the arguments are handled, with no user input: initBundle calls
 * requestData, which calls guestLogin. guestLogin shows a progress dialog, asks the activity's
 * account interface for a guest login under TAG, and reports the result to the activity. Code 0
 * with data returns the user info. An error code, or code 0 without data, shows a toast and
 * reports -2001 with the message.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.view.View;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.SdkManager;
import com.beldara.twgame.sdk.api.ToastUtil;

/**
 * 游客登录
 */
public class GuestLoginFragment extends BaseFragment {
    // 类名TAG
    public static final String TAG = GuestLoginFragment.class.getSimpleName();
    private DialogHelper loadingDialog;
    // 上层页面的Activity
    private AccountActivity accountActivity;

    @Override
    public int initLayoutId() {
        accountActivity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_guest_login;
    }

    @Override
    public void initView(View v) {
        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        // Each call to initBundle starts a new guest login request.
        requestData();
    }

    @Override
    public void requestData() {
        guestLogin();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onBackPressed() {
        accountActivity.onBackPressed();
    }

    /**
     * 游客登录，若成功则返回登录用户信息；若失败则提示错误信息
     */
    private void guestLogin() {
        loadingDialog.showProgress(R.string.tw_loading_login);
        accountActivity.getAccountInterface()
                .guestLogin(mContext, TAG, new ICallback<LoginInfo>() {
                    @Override
                    public void onCallback(int code, String message, LoginInfo data) {

                        loadingDialog.dismiss();
                        if (code == 0) {
                            if (data != null) {
                                onLoginSuccess(data.toGameUserInfo(data));
                            } else {
                                // Code 0 without data is treated as a failure: the SdkManager
                                // logout runs before the data-error message is reported.
                                SdkManager.getInstance().logout(mContext);
                                onLoginFailure(mContext.getString(R.string.tw_data_error));
                            }
                        } else {
                            onLoginFailure(message);
                        }
                    }
                });
    }

    /**
     * 登录成功:返回登录用户信息
     *
     * @param userInfo 用户登录信息
     */
    public void onLoginSuccess(Me2GameUserInfo userInfo) {
        accountActivity.setAccountResult(0, getString(R.string.tw_login_success), userInfo);
    }

    /**
     * 登录出错提示错误信息
     *
     * @param message 登录错误提示文字
     */
    public void onLoginFailure(String message) {
        ToastUtil.show(mContext, message);
        // The failure both shows a toast and ends the flow through the activity with -2001 and no
        // user info.
        accountActivity.setAccountResult(-2001, message, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels the pending guest login under TAG so its callback does not run against a
        // destroyed view.
        accountActivity.getAccountInterface().cancel(TAG);
    }
}
