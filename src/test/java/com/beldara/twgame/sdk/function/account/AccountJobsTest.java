/*
 * Runs the account jobs S3, S4, S5, S6, S8 and S9 from the login choice to their result, each on a
 * game freshly launched by AccountTestBase. Accounts are prepared over HTTP with registered().
 * Links, codes and passwords sent to an address are read back with AccountEndpoints.sentTo. Each
 * job's outcome is taken from the last broadcast the base class collected and from SdkState's
 * session.
 */
package com.beldara.twgame.sdk.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GameUserInfo;
import com.beldara.twgame.sdk.api.SdkManager;
import com.beldara.twgame.sdk.api.SdkState;

import org.junit.Test;

import host.AccountEndpoints;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The account jobs S3, S4, S5, S6, S8 and S9, each from its start. */
public class AccountJobsTest extends AccountTestBase {
    /**
     * A no-op callback for bindAccount and changeAccount; these tests read results from broadcasts
     * and SdkState instead.
     */
    private static final ICallback<Me2GameUserInfo> IGNORED = (code, desc, user) -> { };

    @Test
    public void firstLoginWithEmailReachesTheGameAndBroadcasts() throws Exception {
        registered("s3@example.com", "secret3");
        openLoginChoice();
        emailLogin("s3@example.com", "secret3");

        // The only broadcast so far is the login result: code 0, "登入成功", and result_data that
        // contains the account.
        Intent login = awaitBroadcast();
        assertEquals("com.beldara.twgame.intent.login", login.getAction());
        assertEquals(0, login.getIntExtra("result_code", -1));
        assertEquals("登入成功", login.getStringExtra("result_desc"));
        assertTrue(login.getStringExtra("result_data").contains("s3@example.com"));
        // The game engine must also hear loginSuccess, which Device records among its engine calls
        // as a string.
        assertTrue(device.waitFor(() -> device.engineCalls().contains("engine <- loginSuccess()")));
        assertEquals("s3@example.com", device.engine("getAccountName"));
    }

    @Test
    public void unknownEmailRegistersVerifiesByMailLinkAndLogsIn() throws Exception {
        // No registered() call here, so the email is unknown and the login attempt leads to the
        // registration page.
        openLoginChoice();
        emailLogin("s4@example.com", "secret4");
        assertTrue(awaitText("註冊帳號"));
        device.type("et_register_password", "secret4");
        device.type("et_register_check_password", "secret4");
        device.tap("btn_register");
        assertTrue(awaitText("驗證信箱"));

        // Fetching the URL that sentTo gives for the address stands for opening the mailed
        // verification link; only after that does btn_confirm log in.
        new OkHttpClient().newCall(new Request.Builder().url(AccountEndpoints.sentTo("s4@example.com")).build())
                .execute().close();
        device.tap("btn_confirm");
        assertEquals(0, awaitBroadcast().getIntExtra("result_code", -1));
        assertEquals("s4@example.com", SdkState.getInstance().getSession().getAccount());
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheTemporaryOne() throws Exception {
        registered("s5@example.com", "secret5");
        openLoginChoice();
        // The password is left empty; the forgot-password link and its confirm send a temporary
        // password to the address.
        device.tap("信箱登入");
        device.type("et_login_account", "s5@example.com");
        device.tap("tv_login_forgot_password");
        device.tap("btn_confirm");
        assertTrue(awaitText("信箱登入"));

        // The temporary password read back from sentTo logs in to the reset page, not into the
        // game.
        device.type("et_login_password", AccountEndpoints.sentTo("s5@example.com"));
        device.tap("btn_login");
        assertTrue(awaitText("重設密碼"));
        device.type("et_reset_password_new_pw", "renewed5");
        device.type("et_reset_password_check_new_pw", "renewed5");
        device.tap("btn_confirm_send");
        assertEquals(0, awaitBroadcast().getIntExtra("result_code", -1));
    }

    @Test
    public void returningPlayerLogsInAgainWithTheSessionToken() {
        openLoginChoice();
        device.tap("遊客登入");
        // For a guest, result_data is compared later with the returning login's, so the same uid
        // must come back.
        String uid = awaitBroadcast().getStringExtra("result_data");
        device.engine("Logout");
        // Clearing makes the next awaitBroadcast wait for the new login instead of returning the
        // guest one.
        broadcasts.clear();

        device.engine("loginSDK");
        // The re-login page shows the session's uid, so the session is still there after Logout.
        assertTrue(awaitText(SdkState.getInstance().getSession().getUid()));
        device.tap("btn_login");
        Intent login = awaitBroadcast();
        assertEquals(0, login.getIntExtra("result_code", -1));
        assertEquals(uid, login.getStringExtra("result_data"));
    }

    @Test
    public void guestBindsAPhoneAccountAndKeepsItsUid() {
        openLoginChoice();
        device.tap("遊客登入");
        awaitBroadcast();
        // The uid before binding, which must be unchanged afterwards.
        String uid = SdkState.getInstance().getSession().getUid();

        SdkManager.getInstance().bindAccount(device.top(), IGNORED);
        assertTrue(awaitText("綁定手機"));
        device.tap("綁定手機");
        device.type("et_register_account", "0912000008");
        device.type("et_register_password", "secret8");
        device.type("et_register_check_password", "secret8");
        device.tap("btn_register");
        // The SMS code sent to the number is read back and typed as a player would.
        device.type("et_verify_sms_code", AccountEndpoints.sentTo("0912000008"));
        device.tap("btn_confirm");

        Intent bind = awaitBroadcast();
        assertEquals("com.beldara.twgame.intent.bind", bind.getAction());
        assertEquals("綁定成功", bind.getStringExtra("result_desc"));
        assertEquals("0912000008", SdkState.getInstance().getSession().getAccount());
        assertEquals(uid, SdkState.getInstance().getSession().getUid());
    }

    @Test
    public void changeAccountLogsInWithAnotherAccount() throws Exception {
        registered("s9@example.com", "secret9");
        openLoginChoice();
        device.tap("遊客登入");
        awaitBroadcast();
        // Cleared so the awaited broadcast is the change_account one, not the guest login.
        broadcasts.clear();

        SdkManager.getInstance().changeAccount(device.top(), IGNORED);
        assertTrue(awaitText("信箱登入"));
        emailLogin("s9@example.com", "secret9");
        Intent change = awaitBroadcast();
        assertEquals("com.beldara.twgame.intent.change_account", change.getAction());
        assertEquals(0, change.getIntExtra("result_code", -1));
        assertEquals("s9@example.com", SdkState.getInstance().getSession().getAccount());
    }
}
