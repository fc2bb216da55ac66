/*
 * Lets the user type an SMS code for an account, verifies it through the account interface and, on
 * success, logs in with the stored account and password. The account, password and optional access
 * token come from the fragment arguments, and the confirm button is enabled only while account,
 * password and the typed code are all non-empty, kept current by codeWatcher. Both requests are
 * tagged with TAG so onDestroyView can cancel those still pending, and the loading dialog brackets
 * each request. The final outcome, a login or a bind depending on whether an access token was
 * given, goes to the hosting AccountActivity through setAccountResult.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class VerifySMSFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = VerifySMSFragment.class.getSimpleName();

    private AccountActivity activity;
    private HeaderView header;
    private TextView accountText;
    private TextView descText;
    private EditText codeInput;
    private Button confirmButton;

    private DialogHelper loadingDialog;

    private String account = "";
    private String password = "";
    private String accessToken = "";

    /**
     * Copy of the text in codeInput, updated by codeWatcher; it is what submitSmsCode sends, and
     * because it belongs to the fragment rather than the view, initBundle can put it back into a
     * rebuilt input.
     */
    private String code = "";

    @Override
    public int initLayoutId() {
        activity = ((AccountActivity) getActivity());
        return R.layout.tw_fragment_verify_sms;
    }

    @Override
    public void initView(View view) {
        header = ((HeaderView) view.findViewById(R.id.header_verify_sms));
        header.init(R.string.tw_title_verify_sms, this);
        accountText = (TextView) view.findViewById(R.id.tv_verify_sms_account);
        descText = ((TextView) view.findViewById(R.id.tv_verify_sms_desc));
        descText.setText(Html.fromHtml(getString(R.string.tw_label_verify_sms_desc)));
        codeInput = ((EditText) view.findViewById(R.id.et_verify_sms_code));
        codeInput.addTextChangedListener(codeWatcher);
        confirmButton = ((Button) view.findViewById(R.id.btn_confirm));
        confirmButton.setOnClickListener(this);
        // On a first creation account and password are still empty here, so the button starts
        // disabled until codeWatcher re-evaluates it.
        confirmButton.setEnabled(isInputValid());
        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Writes to accountText and codeInput, so this relies on initView having run first.
            account = bundle.getString("account");
            password = bundle.getString("password");
            accessToken = bundle.getString("accessToken", "");
            //fill in account
            accountText.setText(account);
            // Setting the text fires codeWatcher, which refreshes the button state now that
            // account and password are loaded.
            if(!TextUtils.isEmpty(code)){
                codeInput.setText(code);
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
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.header_left) {
            getActivity().onBackPressed();
        } else if (viewId == R.id.btn_confirm) {
            submitSmsCode();
        }
    }

    private void submitSmsCode() {
        loadingDialog.showProgress(R.string.tw_loading_confirm);
        // Sends the account and the mirrored code; on result 0 a success toast is shown and login
        // follows, otherwise the returned desc is shown and the user can edit the code and retry.
        activity.getAccountInterface().verifySmsCode(mContext, account, code, TAG, new ICallback<Void>() {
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
        // The true flag and the access token are passed through unchanged; a non-zero result goes
        // to the activity through onLoginFailure.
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

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button state reads codeInput directly, so it does not depend on code being
            // updated first.
            confirmButton.setEnabled(isInputValid());
            code = codeInput.getText().toString();
        }
    };

    /**
     * No length or format check: for example account "a", password "p" and code "1" passes, while
     * an empty code fails.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(codeInput.getText().toString());
    }

    private void showToast(String desc) {
        ToastUtil.showToast(mContext, desc);
    }

    public void onLoginSuccess(Me2GameUserInfo userInfo) {
        // An empty token selects the login-success text, a non-empty one the bind-success text;
        // the code is 0 either way.
        String desc = TextUtils.isEmpty(accessToken) ? getString(R.string.tw_login_success) : getString(R.string.tw_bind_success);
        activity.setAccountResult(0, desc, userInfo);
    }

    public void onLoginFailure(String desc) {
        // This local int shadows the SMS code field; only the int is reported, -2001 without an
        // access token and -3001 with one, with null user info.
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
