package com.beldara.twgame.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.account.AccountActivity;
import com.beldara.twgame.sdk.function.account.fragment.BindChoiceChannelFragment;
import com.beldara.twgame.sdk.function.account.fragment.EmailForgotPasswordFragment;
import com.beldara.twgame.sdk.function.account.fragment.EmailLoginFragment;
import com.beldara.twgame.sdk.function.account.fragment.EmailRegisterFragment;
import com.beldara.twgame.sdk.function.account.fragment.EmailResetPasswordFragment;
import com.beldara.twgame.sdk.function.account.fragment.GuestLoginFragment;
import com.beldara.twgame.sdk.function.account.fragment.LoginChoiceChannelFragment;
import com.beldara.twgame.sdk.function.account.fragment.PhoneForgotPasswordFragment;
import com.beldara.twgame.sdk.function.account.fragment.PhoneLoginFragment;
import com.beldara.twgame.sdk.function.account.fragment.PhoneRegisterFragment;
import com.beldara.twgame.sdk.function.account.fragment.PhoneResetPasswordFragment;
import com.beldara.twgame.sdk.function.account.fragment.ReLoginFragment;
import com.beldara.twgame.sdk.function.account.fragment.VerifyEmailFragment;
import com.beldara.twgame.sdk.function.account.fragment.VerifySMSFragment;

/**
 * Shows the account pages in the activity's container. Each page replaces the one before it on the
 * back stack, so the page left behind rebuilds its view when it comes back. The pages read the
 * arguments "account", "password" and "accessToken".
 */
public class AccountFragmentHelper {
    private AccountActivity activity;

    public AccountFragmentHelper(AccountActivity activity) {
        this.activity = activity;
    }

    public void showLoginChoice(Fragment from) {
        show(new LoginChoiceChannelFragment(), null, null, null);
    }

    public void showReLogin(Fragment from) {
        show(new ReLoginFragment(), null, null, null);
    }

    public void showBindChoice(Fragment from) {
        show(new BindChoiceChannelFragment(), null, null, null);
    }

    /** "Other account" of the re-login page: the login channels. */
    public void navigateToFirstLogin(Fragment from, String token, int type) {
        showLoginChoice(from);
    }

    public void showEmailLogin(Fragment from) {
        show(new EmailLoginFragment(), null, null, null);
    }

    public void navigateToPhoneLogin(Fragment from) {
        show(new PhoneLoginFragment(), null, null, null);
    }

    public void showGuestLogin(Fragment from) {
        show(new GuestLoginFragment(), null, null, null);
    }

    public void showRegister(Fragment from, String account, String accessToken) {
        show(new EmailRegisterFragment(), account, null, accessToken);
    }

    public void navigateToRegister(Fragment from, String account, String accessToken) {
        show(new PhoneRegisterFragment(), account, null, accessToken);
    }

    public void showForgotPassword(Fragment from, String account) {
        show(new EmailForgotPasswordFragment(), account, null, null);
    }

    public void navigateToForgotPassword(Fragment from, String account) {
        show(new PhoneForgotPasswordFragment(), account, null, null);
    }

    public void showResetPassword(Fragment from, String account, String password) {
        show(new EmailResetPasswordFragment(), account, password, null);
    }

    public void navigateToPasswordReset(Fragment from, String account, String password) {
        show(new PhoneResetPasswordFragment(), account, password, null);
    }

    public void showAccountVerify(Fragment from, String account, String password, String accessToken) {
        show(new VerifyEmailFragment(), account, password, accessToken);
    }

    public void showRegisterSuccess(Fragment from, String account, String password, String accessToken) {
        showAccountVerify(from, account, password, accessToken);
    }

    /** The phone pages' verify step: the SMS code page. */
    public void navigateToLogin(Fragment from, String account, String password, String accessToken) {
        show(new VerifySMSFragment(), account, password, accessToken);
    }

    private void show(Fragment fragment, String account, String password, String accessToken) {
        Bundle arguments = new Bundle();
        arguments.putString("account", account);
        arguments.putString("password", password);
        arguments.putString("accessToken", accessToken);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void release() {
        activity = null;
    }
}
