/*
 * Re-login screen for an existing session. initBundle reads the current session from SdkState and,
 * when there is none, reports code -2001 to the activity. Otherwise it stores uid, account, token
 * and partner type, shows uid and account, and shows a tip for partner type 1005. The login button
 * calls loginWithToken with the stored token and hands the user to the activity on success; a
 * success with no data logs out through SdkManager and reports failure. The other button opens the
 * first-login screen with the token, and back reports -2002.
 */
package com.beldara.twgame.sdk.function.account.fragment;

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
import com.beldara.twgame.sdk.api.SdkManager;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.api.ToastUtil;

public class ReLoginFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ReLoginFragment.class.getSimpleName();

    private DialogHelper tipDialog;
    private AccountActivity activity;

    private TextView uidView;
    private TextView accountView;
    private Button firstLoginButton;
    private Button loginButton;

    private String uid;
    private String account;
    private String token;
    private boolean loggedIn;
    /**
     * Read from the session; refreshData compares it with 1005 to decide whether to show the tip.
     */
    private int partnerTypeId;

    @Override
    public int initLayoutId() {
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_relogin;
    }

    @Override
    public void initView(View rootView) {
        uidView = (TextView) rootView.findViewById(R.id.tv_relogin_uid);
        accountView = (TextView) rootView.findViewById(R.id.tv_relogin_account);

        firstLoginButton = (Button) rootView.findViewById(R.id.btn_to_first_login);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);

        firstLoginButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        tipDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        LoginInfo loginInfo = SdkState.getInstance().getSession();
        // With no session the fields stay unset and the views are not filled.
        if (loginInfo == null) {
            activity.setAccountResult(-2001, getString(R.string.tw_data_error), null);
        } else {

            uid = loginInfo.getUid();
            account = loginInfo.getAccount();
            token = loginInfo.getAuthToken();
            loggedIn = loginInfo.isLoggedIn();

            partnerTypeId = loginInfo.getPartnerTypeId();
            // Called directly once the fields are set, because it only copies them into the views.
            refreshData();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshData() {
        uidView.setText(uid);
        accountView.setText(account);
        // The login button is made visible on every refresh.
        loginButton.setVisibility(View.VISIBLE);

        if (1005 == partnerTypeId) {
            // The tip gets this fragment as listener, so its confirm button arrives in onClick as
            // btn_dialog_confirm.
            tipDialog.showTips(getString(R.string.tw_tips_to_binding), this);
        }
    }

    private void autoLogin() {
        tipDialog.showProgress(R.string.tw_loading_login);
        activity.getAccountInterface().loginWithToken(mContext, token, TAG, new ICallback<LoginInfo> () {
            @Override
            public void onCallback(int code, String message, LoginInfo data) {
                tipDialog.dismiss();
                if (code == 0) {
                    // A success code with null data is handled as an error: the SDK session is
                    // logged out first, then the failure is reported with the data-error text.
                    if (data != null) {
                        onLoginSuccess(data.toGameUserInfo(data));
                    } else {
                        SdkManager.getInstance().logout(mContext);
                        onLoginFailure(mContext.getString(R.string.tw_data_error));
                    }
                } else {
                    onLoginFailure(message);
                }
            }
        });
    }

    public void  onLoginSuccess(Me2GameUserInfo userInfo) {
        activity.setAccountResult(0, getString(R.string.tw_login_success), userInfo);
    }

    public void onLoginFailure(String message) {
        ToastUtil.show(mContext, message);
        // Shows the message and reports code -2001 with no user to the activity.
        activity.setAccountResult(-2001, message, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        activity.getAccountInterface().cancel(TAG);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            activity.onBackPressed();
        } else if (id == R.id.btn_to_first_login) {
            // Opens the first-login screen, passing the session token and the value 2.
            activity.getAccountFragmentHelper().navigateToFirstLogin(this, token, 2);
        } else if (id == R.id.btn_dialog_confirm) {
            tipDialog.dismiss();
        } else if (id == R.id.btn_login) {
            autoLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports code -2002 with the cancel text to the activity instead of navigating back.
        activity.setAccountResult(-2002, getString(R.string.tw_login_cancel), null);
    }
}
