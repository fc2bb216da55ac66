/*
 * Overrides only the protected hooks of PhoneForgotPasswordFragment: the account rule, keyboard
 * type, hint, the two labels and the request tag. The send, dialog and back flow stay shared with
 * the phone page.
 */
package com.beldara.twgame.sdk.function.account.fragment;

import android.text.InputType;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.EmailValidator;

/**
 * Forgot password for an email account: the phone page with the email rule and texts.
 */
public class EmailForgotPasswordFragment extends PhoneForgotPasswordFragment {
    public static final String TAG = EmailForgotPasswordFragment.class.getSimpleName();

    @Override
    protected String tag() {
        // Its own tag means onDestroyView cancels this page's requests, not those under the phone
        // page's tag.
        return TAG;
    }

    @Override
    protected boolean isAccountValid(String account) {
        // The confirm button is enabled only for accounts EmailValidator accepts.
        return EmailValidator.isValid(account);
    }

    @Override
    protected int accountInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    protected int accountHint() {
        return R.string.tw_hint_email_forgot_password_account;
    }

    @Override
    protected int topLabel() {
        return R.string.tw_label_email_forgot_password_top;
    }

    @Override
    protected int bottomLabel() {
        return R.string.tw_label_email_forgot_password_bottom;
    }
}
