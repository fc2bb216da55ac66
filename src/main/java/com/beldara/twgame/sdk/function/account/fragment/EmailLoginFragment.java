/*
 * Drives an email-and-password login screen hosted by AccountActivity. One TextWatcher on both
 * inputs copies their trimmed text into the account and password fields and enables the login
 * button only while isInputValid accepts them. A click on that button calls login, which shows a
 * progress dialog and sends the kept values through the activity's account interface under this
 * fragment's TAG. The callback's result code picks the next step: hand user info back to the
 * activity, open the reset-password, register or account-verify page through the activity's
 * fragment helper, or show a toast. initLayoutId captures the activity that every later callback
 * relies on.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.EmailValidator;
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.widget.HeaderView;

/**
 * 邮箱登录
 */
public class EmailLoginFragment extends BaseFragment implements View.OnClickListener {
    // 类名TAG
    public static final String TAG = EmailLoginFragment.class.getSimpleName();
    private HeaderView headerView;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView qaIcon;
    private TextView forgotPasswordView;
    private Button registerButton;
    private Button loginButton;
    /**
     * One DialogHelper serves as both the login progress dialog and the FAQ tips dialog, so a
     * single dismiss closes whichever one is showing.
     */
    private DialogHelper loadingDialog;
    // 上层页面的Activity
    private AccountActivity accountActivity;
    // 是否显示了常见问题
    private boolean qaShown = false;
    /**
     * Trimmed copies of the inputs kept by the watcher. They outlive the view, so initBundle can
     * refill the fields, and login sends these values instead of re-reading the views.
     */
    private String account = "";
    private String password = "";
    // 账户密码输入框监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both inputs are re-read on every edit because the same watcher listens to both, and
            // s alone does not say which one changed.
            account = accountInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            loginButton.setEnabled(isInputValid());
        }
    };

    @Override
    public int initLayoutId() {
        // The cast requires the host to be AccountActivity; any other host throws
        // ClassCastException here.
        accountActivity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_login;
    }

    @Override
    public void initView(View view) {
        headerView = view.findViewById(R.id.header_login);
        headerView.setup(R.string.tw_title_email_login, this);
        accountInput = view.findViewById(R.id.et_login_account);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountInput.setHint(R.string.tw_hint_email_login_account);
        passwordInput = view.findViewById(R.id.et_login_password);
        passwordInput.setHint(R.string.tw_hint_password);
        passwordInput.addTextChangedListener(textWatcher);
        accountInput.addTextChangedListener(textWatcher);
        qaIcon = view.findViewById(R.id.iv_login_qa);
        qaIcon.setOnClickListener(this);
        forgotPasswordView = view.findViewById(R.id.tv_login_forgot_password);
        forgotPasswordView.setOnClickListener(this);
        registerButton = view.findViewById(R.id.btn_to_register);
        registerButton.setOnClickListener(this);
        loginButton = view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // With empty inputs isInputValid returns false, so the button starts disabled.
        loginButton.setEnabled(isInputValid());
        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        // Refills the inputs from the kept values when the view is built again.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
        }
        if (!TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
        }
        // Reopens the FAQ tips if they were open before the view was rebuilt.
        if (qaShown) {
            loadingDialog.showTips(R.string.tw_qa_tips_email_account, this);
        }
        loginButton.setEnabled(isInputValid());
    }

    @Override
    public void requestData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onBackPressed() {
        // Back always clears the FAQ flag. The first press closes an open dialog, and the next
        // press leaves through the activity.
        qaShown = false;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            accountActivity.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            // 返回键
            getActivity().onBackPressed();
        } else if (id == R.id.iv_login_qa) {
            // 常见问题显示
            loadingDialog.showTips(R.string.tw_qa_tips_email_account, this);
            qaShown = true;
        } else if (id == R.id.btn_dialog_confirm) {
            // 常见问题取消
            qaShown = false;
            loadingDialog.dismiss();
        } else if (id == R.id.btn_to_register) {
            // 注册
            accountActivity.getAccountFragmentHelper().showRegister(this, account, "");
        } else if (id == R.id.tv_login_forgot_password) {
            // 忘记密码
            String account = accountInput.getText().toString().trim();
            // The forgot-password button is not gated by isInputValid, so the text passed here may
            // be empty or not a valid email.
            accountActivity.getAccountFragmentHelper().showForgotPassword(this, account);
        } else if (id == R.id.btn_login) {
            // 登录
            login();
        }
    }

    /**
     * 规则判断输入是否有效
     *
     * @return 输入是否有效
     */
    private boolean isInputValid() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        return !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(password)
                && EmailValidator.isValid(account)
                && password.length() >= 6;
    }

    /**
     * 登录接口调用
     */
    private void login() {
        // The dialog stays up until the callback or onDestroyView dismisses it.
        loadingDialog.showProgress(R.string.tw_loading_login);
        // The request is tagged with TAG so onDestroyView can cancel it if the user leaves while
        // it is pending.
        accountActivity.getAccountInterface().login(mContext, account, password, TAG, new ICallback<LoginInfo>() {
            @Override
            public void onCallback(int code, String message, LoginInfo loginInfo) {
                loadingDialog.dismiss();
                if (code == 0) {
                    onLoginSuccess(loginInfo.toGameUserInfo(loginInfo));
                } else if (code == 1311) {
                    // 1311 opens the reset-password page with the account and password.
                    accountActivity.getAccountFragmentHelper().showResetPassword(EmailLoginFragment.this, account, password);
                } else if (code == 1401) {
                    // 跳转注册页面
                    accountActivity.getAccountFragmentHelper().showRegister(EmailLoginFragment.this, account, "");
                    // The server message is toasted after opening the register page, which
                    // receives the account and an empty string.
                    ToastUtil.show(mContext, message);
                } else if (code == 1307) {
                    // Opens the account-verify page with the account, the password and an empty
                    // string, then toasts the server message.
                    accountActivity.getAccountFragmentHelper().showAccountVerify(EmailLoginFragment.this, account, password, "");
                    ToastUtil.show(mContext, message);
                } else {
                    // Any other code only shows the message, and the user stays on this page to
                    // try again.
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
        // Reports code 0 and the success text to the activity together with the user info.
        accountActivity.setAccountResult(0, getString(R.string.tw_login_success), userInfo);
    }

    /**
     * 登录出错提示错误信息
     *
     * @param error 登录错误提示文字
     */
    public void onLoginFailure(final String error) {
        // Unlike the guest flow, a failure here only shows a toast and does not call
        // setAccountResult.
        ToastUtil.show(mContext, error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels any login still in flight under TAG so its callback does not touch a destroyed
        // view.
        accountActivity.getAccountInterface().cancel(TAG);
    }
}
