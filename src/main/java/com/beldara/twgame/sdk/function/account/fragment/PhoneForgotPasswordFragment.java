/*
 * Also the base of the email variant, which changes the account rule, input type, hint, labels and
 * request tag through the protected hooks at the end. The confirm button starts disabled and after
 * each edit is enabled only while the trimmed account passes isAccountValid. Confirming shows a
 * progress dialog and calls forgotPassword under the page's tag; code 0 toasts success and goes
 * back, any other code toasts the server's message. Leaving the view dismisses the dialog and
 * cancels requests made under that tag.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.widget.HeaderView;

/**
 * Forgot password for a phone account: the server sends a temporary password to the account, and
 * logging in with it leads to the reset page. Back to the login page on success.
 */
public class PhoneForgotPasswordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = PhoneForgotPasswordFragment.class.getSimpleName();

    private AccountActivity activity;
    private DialogHelper tipDialog;
    private EditText accountInput;
    private Button confirmButton;

    @Override
    public int initLayoutId() {
        // Captured here since initLayoutId is the first step of onCreateView; later steps and
        // callbacks use it.
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_forgot_password;
    }

    @Override
    public void initView(View rootView) {
        HeaderView header = (HeaderView) rootView.findViewById(R.id.header_forgot_password);
        header.setup(R.string.tw_title_forgot_password, this);
        ((TextView) rootView.findViewById(R.id.tv_label_forgot_password_top)).setText(topLabel());
        ((TextView) rootView.findViewById(R.id.tv_label_forgot_password_bottom)).setText(bottomLabel());

        accountInput = (EditText) rootView.findViewById(R.id.et_forgot_password_account);
        // Input type and hint come from the hooks, so the email subclass gets an email keyboard
        // and its own hint.
        accountInput.setInputType(accountInputType());
        accountInput.setHint(accountHint());
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // confirmButton is assigned further down, but this runs only on a later edit; that
                // includes the setText in initBundle, so a prefilled valid account enables the
                // button.
                confirmButton.setEnabled(isAccountValid(account()));
            }
        });

        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // Starts disabled; initBundle runs after initView and may enable it through the watcher.
        confirmButton.setEnabled(false);

        tipDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        Bundle data = getArguments();
        // A missing or empty "account" argument leaves the field blank and the button disabled.
        if (data != null && !TextUtils.isEmpty(data.getString("account"))) {
            accountInput.setText(data.getString("account"));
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
        // While the progress dialog shows, back closes it instead of leaving the page.
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left) {
            // This goes to the activity's onBackPressed, not this page's, so an open dialog is not
            // dismissed first.
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.btn_confirm) {
            sendTemporaryPassword();
        }
    }

    /**
     * Trimmed, so spaces around the account neither count toward validity nor are sent to the
     * server.
     */
    private String account() {
        return accountInput.getText().toString().trim();
    }

    private void sendTemporaryPassword() {
        tipDialog.showProgress(R.string.tw_loading_confirm);
        activity.getAccountInterface().forgotPassword(mContext, account(), tag(), new ICallback<Void>() {
            @Override
            public void onCallback(int code, String message, Void data) {
                tipDialog.dismiss();
                // Here success is code 0, while the device and payment calls elsewhere test for 1.
                if (code == 0) {
                    ToastUtil.show(mContext, R.string.tw_forgot_password_success);
                    // The activity pops this page, or ends the flow as cancelled when it is the
                    // only page.
                    activity.onBackPressed();
                } else {
                    ToastUtil.show(mContext, message);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        // The same tag() as in sendTemporaryPassword, so a subclass's tag override covers both.
        activity.getAccountInterface().cancel(tag());
    }

    protected String tag() {
        return TAG;
    }

    protected boolean isAccountValid(String account) {
        // Phone rule, at least 7 characters after trimming: "123456" has 6 and keeps the button
        // off, "1234567" enables it.
        return account.length() >= 7;
    }

    protected int accountInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    protected int accountHint() {
        return R.string.tw_hint_phone_forgot_password_account;
    }

    protected int topLabel() {
        return R.string.tw_label_phone_forgot_password_top;
    }

    protected int bottomLabel() {
        return R.string.tw_label_phone_forgot_password_bottom;
    }
}
