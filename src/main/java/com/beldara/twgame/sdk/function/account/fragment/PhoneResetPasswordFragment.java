/*
 * Screen for setting a new password, opened with the account and current password in its
 * arguments. A shared text watcher copies the trimmed new and confirm passwords into fields and
 * enables the confirm button only when both, plus the passed-in password, are non-empty.
 * Confirming compares the two and calls resetPassword on the account interface. On success it
 * toasts a message and immediately logs in with the new password, reporting that login's outcome
 * to the activity. Requests carry TAG and are cancelled when the view is destroyed.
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

public class PhoneResetPasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag under which this screen's requests are sent and cancelled; it is built from
     * PhoneForgotPasswordFragment's simple name.
     */
    public static final String TAG = PhoneForgotPasswordFragment.class.getSimpleName();

    private AccountActivity activity;
    private DialogHelper tipDialog;

    private HeaderView header;
    private EditText newPasswordInput;
    private EditText checkPasswordInput;
    private Button confirmButton;

    /**
     * Both come from the arguments: account identifies the user for reset and login, and password
     * is the current one sent to resetPassword and required by isFormFilled.
     */
    private String account = "";
    private String password = "";
    private boolean qaShown = false;

    /**
     * Kept by the watcher so initBundle can refill the inputs when the view is rebuilt.
     */
    private String newPassword = "";
    private String checkPassword = "";

    @Override
    public int initLayoutId() {
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_reset_password;
    }

    @Override
    public void initView(View rootView) {
        header = (HeaderView) rootView.findViewById(R.id.header_reset_password);
        header.setTitle(R.string.tw_title_reset_password, this);

        newPasswordInput = (EditText) rootView.findViewById(R.id.et_reset_password_new_pw);
        newPasswordInput.setHint(R.string.tw_hint_password);

        checkPasswordInput = (EditText) rootView.findViewById(R.id.et_reset_password_check_new_pw);
        checkPasswordInput.setHint(R.string.tw_hint_check_password);

        newPasswordInput.addTextChangedListener(textWatcher);
        checkPasswordInput.addTextChangedListener(textWatcher);

        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm_send);
        // password is still empty until initBundle reads the arguments, so the button starts
        // disabled; the watcher re-evaluates it on each edit.
        confirmButton.setEnabled(isFormFilled());
        confirmButton.setOnClickListener(this);

        tipDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        Bundle data = getArguments();
        if (data != null) {
            // Bundle.getString returns null for a missing key, and TextUtils.isEmpty treats null
            // as empty, so a missing "password" keeps the confirm button disabled.
            account = data.getString("account");
            password = data.getString("password");
            if (!TextUtils.isEmpty(newPassword)) {
                newPasswordInput.setText(newPassword);
            }
            if (!TextUtils.isEmpty(checkPassword)) {
                checkPasswordInput.setText(checkPassword);
            }
            if (qaShown) {
                tipDialog.showTips(R.string.tw_qa_tips_phone_account, this);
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
        // Nothing
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            getActivity().onBackPressed();
        } else if (id == R.id.iv_login_qa) {
            qaShown = true;
            tipDialog.showTips(R.string.tw_qa_tips_phone_account, this);
        } else if (id == R.id.btn_dialog_confirm) {
            qaShown = false;
            tipDialog.dismiss();
        } else if (id == R.id.btn_confirm_send) {
            doResetPassword();
        }
    }

    /**
     * Reads the views into locals and changes no field. It checks only non-emptiness: new "abc"
     * with confirm "abd" still enables the button, and the match is tested in doResetPassword.
     */
    private boolean isFormFilled() {
        String newPassword = newPasswordInput.getText().toString().trim();
        String checkPassword = checkPasswordInput.getText().toString().trim();
        return !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(newPassword)
                && !TextUtils.isEmpty(checkPassword);
    }

    private void doResetPassword() {
        // Progress is shown before the comparison; the mismatch branch dismisses it again without
        // sending a request.
        tipDialog.showProgress(R.string.tw_loading_confirm);
        AccountApi api = activity.getAccountInterface();
        // Compares the trimmed values kept by the watcher; they must be exactly equal.
        if (newPassword.equals(checkPassword)) {
            api.resetPassword(mContext, account, password, newPassword, checkPassword,
                    TAG, new ICallback<Void>() {
                        @Override
                        public void onCallback(int code, String message, Void data) {
                            tipDialog.dismiss();
                            if (code == 0) {
                                // After a successful reset, login continues with newPassword as
                                // the field holds it when the callback runs.
                                onResetSuccess(getString(R.string.tw_reset_password_success), newPassword);
                            } else {
                                showError(message);
                            }
                        }
                    });
        } else {
            tipDialog.dismiss();
            ToastUtil.show(mContext, R.string.tw_error_check_password);
        }
    }

    private void loginWith(String newPassword) {
        tipDialog.showProgress(R.string.tw_loading_login);
        // Logs in with the account from the arguments and the password just set.
        activity.getAccountInterface().login(mContext, account, newPassword, TAG, new ICallback<LoginInfo> () {
            @Override
            public void onCallback(int code, String message, LoginInfo data) {
                tipDialog.dismiss();
                if (code == 0) {
                    onLoginSuccess(data.toGameUserInfo(data));
                } else {
                    onLoginFailure(message);
                }
            }
        });
    }

    private void onResetSuccess(String msg, String newPassword) {
        ToastUtil.show(mContext, msg);
        loginWith(newPassword);
    }

    private void showError(String msg) {
        ToastUtil.show(mContext, msg);
    }

    public void onLoginSuccess(Me2GameUserInfo userInfo) {
        activity.setAccountResult(0, getString(R.string.tw_login_success), userInfo);
    }

    public void onLoginFailure(String message) {
        // Unlike the phone login screen, a login failure here reports code -2001 and the message
        // to the activity instead of only showing a toast.
        activity.setAccountResult(-2001, message, null);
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
            newPassword = newPasswordInput.getText().toString().trim();
            checkPassword = checkPasswordInput.getText().toString().trim();
            confirmButton.setEnabled(isFormFilled());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        activity.getAccountInterface().cancel(TAG);
    }
}
