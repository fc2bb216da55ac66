/*
 * Phone-number registration form with account, password and confirm-password fields and an
 * agreement checkbox. A shared text watcher and the checkbox listener enable the register button
 * only when all three fields are non-empty and the box is checked. The stricter length and match
 * checks run only on tap, and the first one that fails shows a toast. On success the form is
 * cleared and the login screen opens with the new credentials and the accessToken from the
 * arguments; on failure the form is cleared and the server message is shown. Field values, the
 * agreement flag and the help-tip state are held in fields that initBundle writes back into the
 * views.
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
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.widget.HeaderView;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = PhoneRegisterFragment.class.getSimpleName();
    /**
     * These two addresses are formatted into the agreement label in initView.
     */
    private static final String accountUrl = "http://www.game-portal.example/mobile/contract/account.aspx";
    private static final String privacyUrl = "http://www.game-portal.example/mobile/contract/privacy.aspx";

    private AccountActivity activity;
    private DialogHelper tipDialog;

    private HeaderView header;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText checkPasswordInput;
    private CheckBox agreeCheck;
    private TextView agreeView;
    private Button registerButton;
    private ImageView qaButton;
    private boolean qaShown = false;

    private String account = "";
    private String password = "";
    private String checkPassword = "";
    /**
     * Starts true, and initBundle applies it to the checkbox whenever arguments are present, so
     * the box begins checked.
     */
    private boolean agreed = true;

    /**
     * Read from the "accessToken" argument in initBundle and passed on to the login screen after a
     * successful register; null when that argument is absent.
     */
    private String accessToken;

    @Override
    public int initLayoutId() {
        activity = (AccountActivity) getActivity();
        return R.layout.tw_fragment_register;
    }

    @Override
    public void initView(View rootView) {
        header = (HeaderView) rootView.findViewById(R.id.header_register);
        header.setTitle(R.string.tw_title_register, this);

        accountInput = (EditText) rootView.findViewById(R.id.et_register_account);

        passwordInput = (EditText) rootView.findViewById(R.id.et_register_password);

        checkPasswordInput = (EditText) rootView.findViewById(R.id.et_register_check_password);

        qaButton = (ImageView) rootView.findViewById(R.id.iv_register_qa);

        agreeCheck = (CheckBox) rootView.findViewById(R.id.cb_register_agree);
        agreeView = (TextView) rootView.findViewById(R.id.tv_register_agree);

        registerButton = (Button) rootView.findViewById(R.id.btn_register);

        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountInput.setHint(R.string.tw_hint_phone_register_account);

        passwordInput.setHint(R.string.tw_hint_password);

        checkPasswordInput.setHint(R.string.tw_hint_check_password);

        // The label resource takes the two addresses as format arguments; Html.fromHtml turns its
        // markup into spans, and LinkMovementMethod, set below, makes the links tappable.
        String agreeText = mContext.getResources().getString(R.string.tw_label_register_agree, accountUrl, privacyUrl);
        agreeView.setText(Html.fromHtml(agreeText));

        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        checkPasswordInput.addTextChangedListener(textWatcher);

        qaButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Everything is empty here, so the button starts disabled.
        registerButton.setEnabled(isFormFilled());

        agreeView.setMovementMethod(LinkMovementMethod.getInstance());
        // Re-checks the button on every toggle, because the text watcher only runs when text is
        // edited.
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
                registerButton.setEnabled(isFormFilled());
            }
        });

        tipDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        // Without arguments nothing here runs, including the checkbox and tip restore.
        Bundle data = getArguments();
        if (data != null) {
            // A kept account takes precedence; only an empty one is replaced by the "account"
            // argument, such as the number passed from the login screen.
            if (TextUtils.isEmpty(account)) {
                account = data.getString("account");
            }

            // Both branches set the text, so the field ends up either the kept value or empty,
            // never stale. Each setText fires the watcher, which reads all three inputs into the
            // fields.
            if (!TextUtils.isEmpty(account)) {
                accountInput.setText(account);
            } else {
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

            // Overwritten on every initBundle, so it always matches the current arguments.
            accessToken = data.getString("accessToken");

            agreeCheck.setChecked(agreed);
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
        activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            // Leaving through the header discards what was typed.
            clearForm();
            getActivity().onBackPressed();
        } else if (id == R.id.iv_register_qa) {
            qaShown = true;
            tipDialog.showTips(R.string.tw_qa_tips_phone_account, this);
        } else if (id == R.id.btn_dialog_confirm) {
            qaShown = false;
            tipDialog.dismiss();
        } else if (id == R.id.btn_register) {
            doRegister();
        }
    }

    /**
     * Besides answering, this copies all three trimmed inputs and the checkbox state into the
     * fields that doRegister sends. It tests only non-emptiness and agreement; lengths and the
     * password match are left to validateForm.
     */
    private boolean isFormFilled() {
        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        checkPassword = checkPasswordInput.getText().toString().trim();
        agreed = agreeCheck.isChecked();
        return !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(checkPassword)
                && agreed;
    }

    /**
     * The locals shadow the fields, so this reads the views directly and changes no state. Checks
     * run in order (account at least 7, password at least 6, passwords equal, agreement), and only
     * the first failure is toasted. For example, account "123456" gets the phone error even if the
     * passwords differ. An empty field or an unchecked box returns false with no toast.
     */
    private boolean validateForm() {
        boolean validate = false;

        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String checkPassword = checkPasswordInput.getText().toString().trim();
        boolean agreed = agreeCheck.isChecked();

        if (!TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(checkPassword)) {
            if (account.length() < 7) {
                ToastUtil.show(mContext, getString(R.string.tw_error_phone));
            } else if (password.length() < 6) {
                ToastUtil.show(mContext, getString(R.string.tw_error_password));
            } else if (!password.equals(checkPassword)) {
                ToastUtil.show(mContext, getString(R.string.tw_error_check_password));
            } else if (agreed) {
                validate = true;
            }
        }

        return validate;
    }

    private void doRegister() {
        if (validateForm()) {
            tipDialog.showProgress(R.string.tw_loading_register);
            activity.getAccountInterface()
                    .register(mContext, account, password, checkPassword, agreed, TAG, new ICallback<Void>() {
                        @Override
                        public void onCallback(int code, String message, Void data) {
                            tipDialog.dismiss();
                            if (code == 0) {
                                // The arguments are evaluated before onRegisterSuccess runs
                                // clearForm, so the submitted account and password still reach the
                                // login screen.
                                onRegisterSuccess(account, password);
                            } else {
                                onRegisterFailure(message);
                            }
                        }
                    });
        }
    }

    public void onRegisterSuccess(String account, String password) {
        clearForm();
        // Uses the method parameters, not the fields, which clearForm has just emptied.
        activity.getAccountFragmentHelper().navigateToLogin(this, account, password, accessToken);
    }

    public void onRegisterFailure(String message) {
        // A failed register also wipes every field, so the user enters everything again.
        clearForm();
        ToastUtil.show(mContext, message);
    }

    /**
     * Resets both the fields and the views; each setText fires the watcher, which then disables
     * the register button.
     */
    private void clearForm() {
        account = "";
        password = "";
        checkPassword = "";
        accountInput.setText("");
        passwordInput.setText("");
        checkPasswordInput.setText("");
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
            account = accountInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            checkPassword = checkPasswordInput.getText().toString().trim();
            registerButton.setEnabled(isFormFilled());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Close any open dialog, then cancel the requests sent under TAG.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        activity.getAccountInterface().cancel(TAG);
    }
}
