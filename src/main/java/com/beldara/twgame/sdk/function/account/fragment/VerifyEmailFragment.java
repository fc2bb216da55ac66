/*
 * Shows the account being confirmed by email and, when confirm is pressed, asks the account
 * interface to verify that email, then logs in with the stored account and password. The account,
 * password and optional access token come from the fragment arguments; an empty token makes the
 * final outcome a login, a non-empty one a bind. Both requests are tagged with TAG so
 * onDestroyView can cancel whatever is still pending, and the loading dialog is shown while each
 * request runs and dismissed in its callback. The outcome is handed to the hosting AccountActivity
 * through setAccountResult.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.widget.HeaderView;

public class VerifyEmailFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = VerifyEmailFragment.class.getSimpleName();

    /**
     * Set in initLayoutId and used by the back, request, result and teardown methods; the cast
     * assumes the host is an AccountActivity.
     */
    private AccountActivity activity;
    private HeaderView header;
    private TextView accountText;
    private TextView descText;
    private Button confirmButton;

    private DialogHelper loadingDialog;

    private String account = "";
    private String password = "";
    /**
     * Stays empty unless the arguments carry an accessToken; whether it is empty decides between
     * the login and bind outcomes below.
     */
    private String accessToken = "";


    @Override
    public int initLayoutId() {
        activity = ((AccountActivity) getActivity());
        return R.layout.tw_fragment_verify_email;
    }

    @Override
    public void initView(View view) {
        header = ((HeaderView) view.findViewById(R.id.header_verify_email));
        header.init(R.string.tw_title_verify_email, this);
        accountText = (TextView) view.findViewById(R.id.tv_verify_email_account);
        descText = ((TextView) view.findViewById(R.id.tv_verify_email_desc));
        descText.setText(Html.fromHtml(getString(R.string.tw_label_verify_email_desc)));
        confirmButton = ((Button) view.findViewById(R.id.btn_confirm));
        confirmButton.setOnClickListener(this);
        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        // Writes to accountText, so initView must already have run; with no arguments the fields
        // keep their empty defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account");
            password = bundle.getString("password");
            accessToken = bundle.getString("accessToken", "");
            //fill in account
            accountText.setText(account);
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing loading dialog, and only when none is showing does it leave
        // through the activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.header_left) {
            onBackPressed();
        } else if (viewId == R.id.btn_confirm) {
            submitVerifyEmail();
        }
    }

    private void submitVerifyEmail() {
        loadingDialog.showProgress(R.string.tw_loading_confirm);
        // Only the account is sent; on result 0 a success toast is shown and login follows
        // straight away, otherwise the returned desc is shown and the user stays here to retry.
        activity.getAccountInterface().verifyEmail(mContext, account, TAG, new ICallback<Void>() {
            @Override
            public void onCallback(int result, String desc, Void aVoid) {
                loadingDialog.dismiss();
                if (result == 0) {
                    ToastUtil.showToast(mContext, R.string.tw_register_success);
                    login();
                } else {
                    showToast(desc);
                }
            }
        });
    }

    private void login() {
        loadingDialog.showProgress(R.string.tw_loading_confirm);
        // The true flag and the access token are passed through unchanged; a non-zero result is
        // reported to the activity rather than shown here.
        activity.getAccountInterface().login(mContext, account, password, true, accessToken, TAG, new ICallback<LoginInfo>() {
            @Override
            public void onCallback(int result, String desc, LoginInfo loginInfo) {
                loadingDialog.dismiss();
                if (result == 0) {
                    onLoginSuccess(loginInfo.toGameUserInfo(loginInfo));
                } else {
                    onLoginFailure(desc);
                }
            }
        });
    }

    private void showToast(String desc) {
        ToastUtil.showToast(mContext, desc);
    }

    public void onLoginSuccess(Me2GameUserInfo userInfo) {
        // An empty token means a plain login and uses the login-success text, a non-empty one the
        // bind-success text; the code is 0 either way.
        String desc = TextUtils.isEmpty(accessToken) ? getString(R.string.tw_login_success) : getString(R.string.tw_bind_success);
        activity.setAccountResult(0, desc, userInfo);
    }

    public void onLoginFailure(String desc) {
        // For example, a failure with no access token reports -2001 and one with a token reports
        // -3001, always with null user info.
        int code = TextUtils.isEmpty(accessToken) ? -2001 : -3001;
        activity.setAccountResult(code, desc, null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels any verify or login request still tagged with TAG once the view is gone.
        activity.getAccountInterface().cancelRequests(TAG);
    }
}
