/*
 * Drives an email registration screen with account, password and confirm-password inputs plus an
 * agreement checkbox. Validation is split in two. isInputComplete, run by the shared watcher and
 * the checkbox listener, enables the register button only when all three inputs are non-empty and
 * the box is ticked. isInputValid, run by register on click, also checks the email format, a
 * six-character minimum and that the passwords match, and toasts the first failure. A valid form
 * is sent through the activity's account interface under TAG. On success the inputs are cleared
 * and the register-success page opens with the account, password and the access token taken from
 * the arguments; on failure the inputs are cleared and the message is toasted.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.EmailValidator;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.widget.HeaderView;

/**
 * 邮箱注册
 */
public class EmailRegisterFragment extends BaseFragment implements View.OnClickListener {
    // 隐私政策的url
    private static final String privacyUrl = "http://www.game-portal.example/mobile/contract/privacy.aspx";
    // 服务协议的url
    private static final String accountUrl = "http://www.game-portal.example/mobile/contract/account.aspx";
    // 类名TAG
    public static final String TAG = EmailRegisterFragment.class.getSimpleName();
    private HeaderView headerView;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText checkPasswordInput;
    private ImageView qaIcon;
    private CheckBox agreeCheckBox;
    private TextView agreeText;
    private Button registerButton;
    /**
     * One DialogHelper serves as both the register progress dialog and the FAQ tips dialog.
     */
    private DialogHelper loadingDialog;
    // 上层页面的Activity
    private AccountActivity accountActivity;
    // 是否显示了常见问题
    private boolean qaShown = false;
    /**
     * Trimmed copies of the inputs. They outlive the view so initBundle can refill it, and
     * register sends these values.
     */
    private String account = "";
    private String password = "";
    private String checkPassword = "";
    /**
     * Read from the arguments in initBundle and only passed on to the register-success page.
     */
    private String accessToken;
    // 是否同意服务协议
    private boolean agreed = true;
    //注册页面账户密码修改监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            account = accountInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            checkPassword = checkPasswordInput.getText().toString().trim();
            // Uses isInputComplete rather than isInputValid so that typing never triggers error
            // toasts.
            registerButton.setEnabled(isInputComplete());
        }
    };

    @Override
    public int initLayoutId() {
        accountActivity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_register;
    }

    @Override
    public void initView(View view) {
        headerView = view.findViewById(R.id.header_register);
        headerView.setup(R.string.tw_title_register, this);
        accountInput = view.findViewById(R.id.et_register_account);
        passwordInput = view.findViewById(R.id.et_register_password);
        checkPasswordInput = view.findViewById(R.id.et_register_check_password);
        qaIcon = view.findViewById(R.id.iv_register_qa);
        agreeCheckBox = view.findViewById(R.id.cb_register_agree);
        agreeText = view.findViewById(R.id.tv_register_agree);
        registerButton = view.findViewById(R.id.btn_register);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountInput.setHint(R.string.tw_hint_email_register_account);
        passwordInput.setHint(R.string.tw_hint_password);
        checkPasswordInput.setHint(R.string.tw_hint_check_password);
        // The agreement label is HTML with the two agreement URLs formatted in. The
        // LinkMovementMethod set below makes its links tappable.
        agreeText.setText(Html.fromHtml(mContext.getResources().getString(R.string.tw_label_register_agree, accountUrl, privacyUrl)));

        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        checkPasswordInput.addTextChangedListener(textWatcher);
        qaIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // With empty inputs isInputValid returns at the emptiness check before any toast, so the
        // button starts disabled silently.
        registerButton.setEnabled(isInputValid());
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        // Ticking or unticking the box re-runs the completeness check so the button follows the
        // box.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                registerButton.setEnabled(isInputComplete());
            }
        });

        loadingDialog = new DialogHelper(mContext);

    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The account from the arguments is used only when none was kept, so text the user
            // typed earlier wins over the passed value.
            if (TextUtils.isEmpty(account)) {
                account = bundle.getString("account");
            }
            if (!TextUtils.isEmpty(account)) {
                accountInput.setText(account);
            } else {
                // bundle.getString may return null. TextUtils.isEmpty treats null as empty, so the
                // input is cleared instead of receiving null.
                accountInput.setText("");
            }

            if (!TextUtils.isEmpty(password)) {
                passwordInput.setText(password);
            } else {
                passwordInput.setText("");
            }

            if (!TextUtils.isEmpty(checkPassword)) {
                checkPasswordInput.setText(checkPassword);
            } else {
                checkPasswordInput.setText("");
            }

            // Re-read on every initBundle, so the latest arguments decide which token the success
            // page receives.
            accessToken = bundle.getString("accessToken");
            // Restores the checkbox from agreed.
            agreeCheckBox.setChecked(agreed);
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
            //返回键
            clearInputs();
            // Clears the kept values before leaving, so a later initBundle restores an empty form.
            getActivity().onBackPressed();
        } else if (id == R.id.iv_register_qa) {
            // 常见问题显示
            qaShown = true;
            // The flag is set so initBundle can reopen the tips after the view is rebuilt.
            loadingDialog.showTips(R.string.tw_qa_tips_email_account, this);
        } else if (id == R.id.btn_dialog_confirm) {
            // 常见问题取消
            qaShown = false;
            loadingDialog.dismiss();
        } else if (id == R.id.btn_register) {
            // 注册
            register();
        }
    }

    /**
     * 规则判断输入是否有效以及同意服务协议是否打钩,无效时提示错误
     *
     * @return 输入有效且服务协议打钩
     */
    private boolean isInputValid() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String checkPassword = checkPasswordInput.getText().toString().trim();
        boolean agreed = agreeCheckBox.isChecked();
        if (TextUtils.isEmpty(account)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(checkPassword)) {
            return false;
        } else if (!EmailValidator.isValid(account)) {
            ToastUtil.show(mContext, getString(R.string.tw_error_email));
            return false;
        } else if (password.length() < 6) {
            ToastUtil.show(mContext, getString(R.string.tw_error_password));
            return false;
        } else if (!password.equals(checkPassword)) {
            ToastUtil.show(mContext, getString(R.string.tw_error_check_password));
            return false;
        } else if (!agreed) {
            return false;
        }
        return true;
    }

    /**
     * 判断输入是否完整以及服务协议是否打钩
     *
     * @return 输入完整且服务协议打钩
     */
    private boolean isInputComplete() {
        // Unlike isInputValid, this writes the trimmed text into the fields, so every call also
        // refreshes the kept values.
        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        checkPassword = checkPasswordInput.getText().toString().trim();
        boolean agreed = agreeCheckBox.isChecked();
        if (TextUtils.isEmpty(account)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(checkPassword)) {
            return false;
        } else if (!agreed) {
            return false;
        }
        return true;
    }

    /**
     * 注册接口调用
     */
    private void register() {
        // Invalid input only toasts, and no request or progress dialog starts.
        if (isInputValid()) {

            loadingDialog.showProgress(R.string.tw_loading_register);
            // Sends the kept fields, which the watcher and isInputComplete keep equal to the
            // trimmed inputs.
            accountActivity.getAccountInterface().register(mContext, account, password, checkPassword, agreed, TAG, new ICallback<Void>() {
                @Override
                public void onCallback(int code, String message, Void data) {
                    loadingDialog.dismiss();
                    if (code == 0) {
                        // Passes the fragment's fields as they are when the callback runs.
                        onRegisterSuccess(account, password);
                    } else {
                        onRegisterFailure(message);
                    }
                }
            });
        }
    }

    /**
     * 注册成功
     *
     * @param account  账号
     * @param password 密码
     */
    public void onRegisterSuccess(String account, final String password) {
        // The parameters still hold the values passed in, so clearing the fields first does not
        // empty what the success page receives.
        clearInputs();
        accountActivity.getAccountFragmentHelper().showRegisterSuccess(EmailRegisterFragment.this, account, password, accessToken);
    }

    /**
     * 注册失败提示错误
     *
     * @param error 注册错误提示文字
     */
    public void onRegisterFailure(String error) {
        // A failure also wipes every input, so the user must type everything again.
        clearInputs();
        ToastUtil.show(mContext, error);
    }

    /**
     * 清空输入框输入内容
     */
    private void clearInputs() {
        // Each setText below fires the watcher, which copies the now-empty inputs back and
        // disables the button through isInputComplete.
        account = "";
        password = "";
        checkPassword = "";
        accountInput.setText("");
        passwordInput.setText("");
        checkPasswordInput.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels a pending register request under TAG when the view goes away.
        accountActivity.getAccountInterface().cancel(TAG);
    }

}
