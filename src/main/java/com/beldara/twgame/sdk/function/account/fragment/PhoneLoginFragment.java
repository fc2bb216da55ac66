/*
 * Phone-number login screen. Both text fields share one watcher that copies their trimmed text
 * into account and password and enables the login button only when both reach minimum lengths.
 * Tapping login sends the credentials through the activity's account interface under TAG. The
 * callback then either reports the user to the activity or moves to the reset, register or login
 * screen, depending on the result code. qaShown records whether the help tip is open so initBundle
 * can show it again, and onDestroyView cancels requests tagged with TAG.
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
import com.beldara.twgame.sdk.api.LoginInfo;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.widget.HeaderView;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag attached to this fragment's account requests; onDestroyView passes it to cancel so only
     * these requests are dropped.
     */
    public static final String TAG = PhoneLoginFragment.class.getSimpleName();

    private AccountActivity activity;
    private DialogHelper tipDialog;

    private HeaderView header;
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private Button registerButton;
    private ImageView qaButton;
    private TextView forgotPasswordView;
    /**
     * Set while the help tip dialog is open, so initBundle can reopen it when the view is rebuilt.
     */
    private boolean qaShown = false;

    /**
     * Trimmed copies of the inputs, kept outside the views so initBundle can put them back. They
     * start as empty strings, not null, so isInputValid and the navigation calls get a usable
     * value before the user types.
     */
    private String account = "";
    private String password = "";

    @Override
    public int initLayoutId() {
        // The cast requires the host to be an AccountActivity; any other host throws
        // ClassCastException here.
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_login;
    }

    @Override
    public void initView(View rootView) {
        header = (HeaderView) rootView.findViewById(R.id.header_login);
        header.setTitle(R.string.tw_title_phone_login, this);

        accountInput = (EditText) rootView.findViewById(R.id.et_login_account);
        // A phone keyboard limits the characters typed, but the minimum length is still checked in
        // isInputValid.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountInput.setHint(R.string.tw_hint_phone_login_account);

        passwordInput = (EditText) rootView.findViewById(R.id.et_login_password);
        passwordInput.setHint(R.string.tw_hint_password);
        // The same watcher is registered on both fields and reads both on every edit, so account
        // and password stay in step whichever field changes.
        passwordInput.addTextChangedListener(textWatcher);

        accountInput.addTextChangedListener(textWatcher);

        qaButton = (ImageView) rootView.findViewById(R.id.iv_login_qa);
        qaButton.setOnClickListener(this);

        forgotPasswordView = (TextView) rootView.findViewById(R.id.tv_login_forgot_password);
        forgotPasswordView.setOnClickListener(this);

        registerButton = (Button) rootView.findViewById(R.id.btn_to_register);
        registerButton.setOnClickListener(this);

        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        // Both strings are empty at this point, so the button starts disabled.
        loginButton.setEnabled(isInputValid());

        // One helper shows both the help tips and the login progress, so each dismiss call closes
        // whichever of them is showing.
        tipDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        // Each setText fires the watcher, which re-reads both fields and re-evaluates the button
        // before the explicit check below.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
        }
        if (!TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
        }
        if (qaShown) {
            tipDialog.showTips(R.string.tw_qa_tips_phone_account, this);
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
        activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header was given this fragment as its listener in initView, so its left button is
        // handled here.
        if (id == R.id.header_left) {
            getActivity().onBackPressed();
        } else if (id == R.id.iv_login_qa) {
            qaShown = true;
            tipDialog.showTips(R.string.tw_qa_tips_phone_account, this);
        } else if (id == R.id.btn_dialog_confirm) {
            qaShown = false;
            tipDialog.dismiss();
        } else if (id == R.id.btn_to_register) {
            // The current account is passed so the register screen can prefill it; the second
            // value is passed as an empty string.
            activity.getAccountFragmentHelper().navigateToRegister(this, account, "");
        } else if (id == R.id.tv_login_forgot_password) {
            activity.getAccountFragmentHelper().navigateToForgotPassword(this, account);
        } else if (id == R.id.btn_login) {
            doLogin();
        }
    }

    /**
     * Example: account "1234567" (7 characters) with password "abcdef" (6) enables login; "123456"
     * with the same password does not.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
                && account.length() >= 7
                && password.length() >= 6;
    }

    private void doLogin() {
        // Start login
        tipDialog.showProgress(R.string.tw_loading_login);
        // The progress dialog shown above is dismissed first in the callback, whatever the result
        // code.
        activity.getAccountInterface()
                .login(mContext, account, password, TAG, new ICallback<LoginInfo> () {
                    @Override
                    public void onCallback(int code, String message, LoginInfo data) {
                        tipDialog.dismiss();

                        // 0 is success; 1311 opens password reset with the entered credentials;
                        // 1401 opens register with the account and toasts the message; 1307 opens
                        // login with the credentials and an empty token and toasts; any other code
                        // only toasts.
                        if (code == 0) {
                            // The same LoginInfo is both the receiver and the argument of
                            // toGameUserInfo.
                            onLoginSuccess(data.toGameUserInfo(data));
                        } else if (code == 1311) {
                            activity.getAccountFragmentHelper()
                                    .navigateToPasswordReset(PhoneLoginFragment.this, account, password);
                        } else if (code == 1401) {
                            activity.getAccountFragmentHelper()
                                    .navigateToRegister(PhoneLoginFragment.this, account, "");
                            ToastUtil.show(mContext, message);
                        } else if (code == 1307) {
                            activity.getAccountFragmentHelper()
                                    .navigateToLogin(PhoneLoginFragment.this, account, password, "");
                            ToastUtil.show(mContext, message);
                        } else {
                            // Display other errors messages
                            onLoginFailure(message);
                        }
                    }
                });
    }

    public void onLoginSuccess(Me2GameUserInfo userInfo) {
        // Reports code 0, the success text and the converted user to the activity.
        activity.setAccountResult(0, getString(R.string.tw_login_success), userInfo);
    }

    public void onLoginFailure(String message) {
        ToastUtil.show(mContext, message);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means surrounding spaces do not count toward the minimum lengths: "  12345
            // " becomes 5 characters and keeps the button disabled.
            account = accountInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            loginButton.setEnabled(isInputValid());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Close any open tip or progress dialog before the view goes, then cancel the requests
        // sent under TAG.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        activity.getAccountInterface().cancel(TAG);
    }
}
