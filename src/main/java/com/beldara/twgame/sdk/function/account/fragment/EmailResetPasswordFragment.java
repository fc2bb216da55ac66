/*
 * Lets the user set a new password for an account whose account name and current password arrive
 * in the fragment arguments. One watcher copies the trimmed new and confirm inputs into fields and
 * enables the confirm button when the passed password and both inputs are non-empty. The click
 * runs submitReset, which checks that the two inputs match and then calls resetPassword on the
 * activity's account interface under TAG. After a successful reset the fragment toasts and
 * immediately logs in with the new password, then reports the outcome through setAccountResult:
 * code 0 with user info, or -2001 with the message.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.api.AccountApi;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.widget.HeaderView;

/**
 * 邮箱重置密码
 */
public class EmailResetPasswordFragment extends BaseFragment implements View.OnClickListener {
    // 类名TAG
    public static final String TAG = EmailResetPasswordFragment.class.getSimpleName();
    private HeaderView headerView;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button confirmButton;
    private DialogHelper loadingDialog;
    // 上层页面的Activity
    private AccountActivity accountActivity;
    /**
     * The account and current password taken from the arguments; the current password is sent
     * along with the reset request.
     */
    private String account = "";
    private String password = "";
    // 是否显示了常见问题
    private boolean qaShown = false;
    /**
     * Trimmed copies of the two inputs. initBundle uses them to refill the view, and submitReset
     * compares them.
     */
    private String newPassword = "";
    private String confirmPassword = "";
    // 密码输入框监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both inputs are re-read because one watcher serves both, and s does not say which
            // one changed.
            newPassword = newPasswordInput.getText().toString().trim();
            confirmPassword = confirmPasswordInput.getText().toString().trim();
            confirmButton.setEnabled(isInputFilled());
        }
    };

    @Override
    public int initLayoutId() {
        accountActivity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_reset_password;
    }

    @Override
    public void initView(View view) {
        headerView = view.findViewById(R.id.header_reset_password);
        headerView.setup(R.string.tw_title_reset_password, this);
        newPasswordInput = view.findViewById(R.id.et_reset_password_new_pw);
        newPasswordInput.setHint(R.string.tw_hint_password);
        confirmPasswordInput = view.findViewById(R.id.et_reset_password_check_new_pw);
        confirmPasswordInput.setHint(R.string.tw_hint_check_password);
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        confirmButton = view.findViewById(R.id.btn_confirm_send);
        // isInputFilled also requires password. While password is still empty the button stays
        // disabled.
        confirmButton.setEnabled(isInputFilled());
        confirmButton.setOnClickListener(this);
        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are re-read on every initBundle, so they override earlier values. A
            // missing key yields null, which isInputFilled treats as empty.
            account = bundle.getString("account");
            password = bundle.getString("password");
            // Refills the inputs from the kept copies after the view is rebuilt.
            if (!TextUtils.isEmpty(newPassword)) {
                newPasswordInput.setText(newPassword);
            }
            if (!TextUtils.isEmpty(confirmPassword)) {
                confirmPasswordInput.setText(confirmPassword);
            }
            if (qaShown) {
                loadingDialog.showTips(R.string.tw_qa_tips_email_account, this);
            }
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            //返回键
            getActivity().onBackPressed();
        } else if (id == R.id.iv_login_qa) {
            // 常见问题显示
            qaShown = true;
            loadingDialog.showTips(R.string.tw_qa_tips_email_account, this);
        } else if (id == R.id.btn_dialog_confirm) {
            // 常见问题取消
            qaShown = false;
            loadingDialog.dismiss();
        } else if (id == R.id.btn_confirm_send) {
            // 重置密码确认
            submitReset();
        }
    }

    /**
     * 判断输入是否完整
     *
     * @return 输入是否完整
     */
    private boolean isInputFilled() {
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        // Only checks for presence. With a passed password, "abc" and "" gives false, while "abc"
        // and "abd" gives true; the match is checked later in submitReset.
        return !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(newPassword)
                && !TextUtils.isEmpty(confirmPassword);
    }

    /**
     * 完成重置密码接口调用
     */
    private void submitReset() {
        // The progress dialog opens before the match check and is dismissed right away on a
        // mismatch.
        loadingDialog.showProgress(R.string.tw_loading_confirm);
        AccountApi api = accountActivity.getAccountInterface();
        // Example: "123456" against "123457" shows the mismatch toast and makes no network call.
        if (!newPassword.equals(confirmPassword)) {
            loadingDialog.dismiss();
            ToastUtil.show(mContext, R.string.tw_error_check_password);
        } else {
            // Sends the current password together with both new values under TAG.
            api.resetPassword(mContext, account, password, newPassword, confirmPassword, TAG, new ICallback<Void>() {
                @Override
                public void onCallback(int code, String message, Void data) {
                    loadingDialog.dismiss();
                    if (code == 0) {
                        // 重置密码成功,直接登录
                        onResetSuccess(getString(R.string.tw_reset_password_success), newPassword);
                    } else {
                        // A failed reset only shows a toast and keeps the user on this page.
                        onResetFailure(message);
                    }
                }
            });
        }
    }

    /**
     * 重置密码后用新密码直接登录
     *
     * @param password 新设密码
     */
    private void loginWithNewPassword(String password) {
        // A fresh progress dialog, because the reset callback has already dismissed the previous
        // one.
        loadingDialog.showProgress(R.string.tw_loading_login);
        AccountApi api = accountActivity.getAccountInterface();
        // Here password is the parameter, meaning the new password, not the field taken from the
        // arguments.
        api.login(mContext, account, password, TAG, new ICallback<LoginInfo>() {
            @Override
            public void onCallback(int code, String msg, LoginInfo loginInfo) {
                loadingDialog.dismiss();
                if (code == 0) {
                    onLoginSuccess(loginInfo.toGameUserInfo(loginInfo));
                } else {
                    onLoginFailure(msg);
                }
            }
        });
    }

    /**
     * 重置密码成功
     *
     * @param message     重置成功提示文字
     * @param newPassword 新设密码
     */
    private void onResetSuccess(final String message, String newPassword) {
        ToastUtil.show(mContext, message);
        // The success toast appears first, then the login with the new password starts at once.
        loginWithNewPassword(newPassword);
    }

    /**
     * 重置密码失败
     *
     * @param error 失败提示文字
     */
    private void onResetFailure(final String error) {
        ToastUtil.show(mContext, error);
    }

    /**
     * 登录成功
     *
     * @param userInfo userInfo 用户登录信息
     */
    public void onLoginSuccess(Me2GameUserInfo userInfo) {
        accountActivity.setAccountResult(0, getString(R.string.tw_login_success), userInfo);
    }

    /**
     * 登录出错返回错误信息
     *
     * @param error 登录错误提示文字
     */
    public void onLoginFailure(final String error) {
        // Unlike a failed reset, a failed login ends the flow through the activity with -2001 and
        // no user info.
        accountActivity.setAccountResult(-2001, error, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels a pending reset or login under TAG when the view goes away.
        accountActivity.getAccountInterface().cancel(TAG);
    }
}
