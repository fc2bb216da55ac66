package com.beldara.twgame.sdk.function.account;

import android.os.Bundle;
import android.view.KeyEvent;

import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.AccountApi;
import com.beldara.twgame.sdk.api.AccountFragmentHelper;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.function.BaseFragment;

/**
 * Hosts the account pages. switch_type picks the first page: 211 re-login with the stored
 * session, 212 the bind channels, otherwise (210 login, 213 change account) the login channels.
 */
public class AccountActivity extends BaseActivity {

    private AccountApi accountInterface;
    private AccountFragmentHelper accountFragmentHelper;
    private int switchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_account);

        switchType = getIntent().getIntExtra("switch_type", 210);
        if (switchType == 211) {
            getAccountFragmentHelper().showReLogin(null);
        } else if (switchType == 212) {
            getAccountFragmentHelper().showBindChoice(null);
        } else {
            getAccountFragmentHelper().showLoginChoice(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountFragmentHelper != null) {
            accountFragmentHelper.release();
        }
    }

    public AccountApi getAccountInterface() {
        if (accountInterface == null) {
            accountInterface = new AccountApi();
        }
        return accountInterface;
    }

    public AccountFragmentHelper getAccountFragmentHelper() {
        if (accountFragmentHelper == null) {
            accountFragmentHelper = new AccountFragmentHelper(this);
        }
        return accountFragmentHelper;
    }

    /**
     * Ends the account flow: the caller's launcher reads the three extras.
     */
    public void setAccountResult(int code, String desc, Me2GameUserInfo userInfo) {
        finishWithResult(code, desc, userInfo);
    }

    /**
     * Pops one page; on the first page the flow ends as cancelled. The pages call this from their
     * own onBackPressed, so it never calls back into them.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (switchType == 212) {
            setAccountResult(-3002, getString(R.string.tw_bind_cancel), null);
        } else if (switchType == 213) {
            setAccountResult(-2002, getString(R.string.tw_change_account_cancel), null);
        } else {
            setAccountResult(-2002, getString(R.string.tw_login_cancel), null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the visible page first, as in AdActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseFragment fragment = (BaseFragment) getVisibleFragment();
            if (fragment != null) {
                fragment.onBackPressed();
            } else {
                onBackPressed();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
