/*
 * Checks the rules under the account jobs. These cover the server's message on a failed login,
 * client checks that keep a request from being sent, and buttons kept disabled. They also cover
 * keyboard classes, the SMS code check, verification before login, a reset whose login reply
 * brings no account, and back navigation ending in a cancelled login. Like AccountJobsTest, it
 * builds on AccountTestBase's launched game and broadcast list; an empty list means no account
 * result was sent.
 */
package com.beldara.twgame.sdk.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beldara.twgame.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AccountEndpoints;
import host.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The rules the account jobs rest on. */
public class AccountRulesTest extends AccountTestBase {

    /**
     * Looks a view up by its resource id name in the top activity's package, so buttons can be
     * named as strings, as device.tap does.
     */
    private boolean enabled(String id) {
        return device.top().findViewById(device.top().getResources().getIdentifier(id, "id",
                device.top().getPackageName())).isEnabled();
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        registered("wrong@example.com", "secret1");
        openLoginChoice();
        emailLogin("wrong@example.com", "secret2");
        // The server's own message for the wrong password shows as a toast, the player stays on
        // the email login page, and no broadcast goes out.
        assertTrue(device.waitFor(() -> "密碼錯誤".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(device.texts().contains("信箱登入"));
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        openLoginChoice();
        device.tap("手機登入");
        device.tap("btn_to_register");
        device.type("et_register_account", "0912000001");
        device.type("et_register_password", "secret1");
        device.type("et_register_check_password", "secret2");
        device.tap("btn_register");
        assertEquals("兩次輸入的密碼不一致", ShadowToast.getTextOfLatestToast());
        // A null from sentTo shows nothing was sent to the number, so the mismatch stopped the
        // request before it left.
        assertNull(AccountEndpoints.sentTo("0912000001"));
    }

    @Test
    public void untickedTermsAndEmptyFieldsKeepTheButtonsDisabled() {
        openLoginChoice();
        device.tap("信箱登入");
        // With both fields empty login is disabled, and filling only the account is not enough.
        assertFalse(enabled("btn_login"));
        device.type("et_login_account", "empty@example.com");
        assertFalse(enabled("btn_login"));

        device.tap("btn_to_register");
        device.type("et_register_password", "secret1");
        device.type("et_register_check_password", "secret1");
        // Register is enabled with both passwords filled and the terms box as it starts out;
        // tapping the box unticks it and disables the button again.
        assertTrue(enabled("btn_register"));
        device.tap("cb_register_agree");
        assertFalse(enabled("btn_register"));
    }

    /** The class of keyboard that the field asks for when the player taps it. */
    private int keyboardClass(int id) {
        // onCreateInputConnection fills the EditorInfo the way a keyboard request does, so
        // inputType reflects the field's own setting.
        EditorInfo keyboard = new EditorInfo();
        ((EditText) device.top().findViewById(id)).onCreateInputConnection(keyboard);
        // TYPE_MASK_CLASS keeps only the class bits, for example TYPE_CLASS_TEXT, and drops
        // variations and flags such as an email-address variation.
        return keyboard.inputType & InputType.TYPE_MASK_CLASS;
    }

    @Test
    public void emailFieldsAskForATextKeyboard() {
        openLoginChoice();
        device.tap("信箱登入");
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboardClass(R.id.et_login_account));
        device.tap("btn_to_register");
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboardClass(R.id.et_register_account));
    }

    @Test
    public void aLoginAfterThePhoneResetThatBringsNoAccountIsAFailure() throws Exception {
        // A phone account is registered and its password reset asked for directly over HTTP, so a
        // temporary password is waiting when the UI starts.
        OkHttpClient client = new OkHttpClient();
        for (String[] call : new String[][] {
                {"requestRegisterWithFlag", "{\"Account\":\"0912000003\",\"Password\":\"secret1\",\"Phone\":\"0912000003\",\"Flag\":true}"},
                {"requestPasswordReset", "{\"Account\":\"0912000003\"}"}}) {
            // Each call is POSTed as JSON to BASE_URL plus the endpoint name, and the response is
            // closed unread.
            client.newCall(new Request.Builder().url(StandInServer.BASE_URL + call[0])
                    .post(RequestBody.create(MediaType.get("application/json"), call[1])).build()).execute().close();
        }
        openLoginChoice();
        device.tap("手機登入");
        device.type("et_login_account", "0912000003");
        device.type("et_login_password", AccountEndpoints.sentTo("0912000003"));
        device.tap("btn_login");
        assertTrue(awaitText("重設密碼"));
        device.type("et_reset_password_new_pw", "renewed3");
        device.type("et_reset_password_check_new_pw", "renewed3");

        // requestLoginWithFlag is overridden with a success whose payload is only a message
        // string, so the login after the reset brings no account.
        StandInServer server = StandInServer.start();
        // on returns the handler it replaces; it is kept so the finally block can put it back even
        // if the tap or the wait fails.
        StandInServer.Endpoint login = server.on("requestLoginWithFlag", body -> server.success("登入成功"));
        Intent result;
        try {
            device.tap("btn_confirm_send");
            result = awaitBroadcast();
        } finally {
            server.on("requestLoginWithFlag", login);
        }
        // A success reply without an account must end as a failure broadcast with code -2001 and
        // the tw_data_error string.
        assertEquals(-2001, result.getIntExtra("result_code", 0));
        assertEquals(device.top().getString(R.string.tw_data_error), result.getStringExtra("result_desc"));
    }

    @Test
    public void smsCodeIsRequiredAndChecked() {
        openLoginChoice();
        device.tap("手機登入");
        device.tap("btn_to_register");
        device.type("et_register_account", "0912000002");
        device.type("et_register_password", "secret1");
        device.type("et_register_check_password", "secret1");
        device.tap("btn_register");
        assertTrue(awaitText("簡訊驗證"));
        // Confirm stays disabled until a code is typed.
        assertFalse(enabled("btn_confirm"));

        // Types whichever of 000000 and 111111 differs from the sent code: if 000000 was sent it
        // types 111111, otherwise 000000, so the code is always wrong.
        device.type("et_verify_sms_code", "000000".equals(AccountEndpoints.sentTo("0912000002")) ? "111111" : "000000");
        device.tap("btn_confirm");
        assertEquals("驗證碼錯誤", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void unverifiedAccountIsSentToVerification() throws Exception {
        // Registers the account without fetching its verification link, unlike registered(), so
        // the email stays unverified.
        new OkHttpClient().newCall(new Request.Builder().url(StandInServer.BASE_URL + "requestRegisterWithFlag")
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"Account\":\"late@example.com\",\"Password\":\"secret1\",\"Flag\":true}"))
                .build()).execute().close();
        openLoginChoice();
        emailLogin("late@example.com", "secret1");
        assertTrue(awaitText("驗證信箱"));
        // Confirming before the link was opened is refused with a toast, and no broadcast follows.
        device.tap("btn_confirm");
        assertEquals("信箱尚未驗證，請開啟驗證信中的連結", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void backPopsOnePageAndTheReLoginPageCancels() {
        openLoginChoice();
        device.tap("遊客登入");
        awaitBroadcast();
        device.engine("Logout");
        broadcasts.clear();
        device.engine("loginSDK");
        // From the re-login dialog to the first-login channel list.
        device.tap("btn_dialog_confirm");
        device.tap("btn_to_first_login");
        assertTrue(awaitText("遊客登入"));

        // One back pops only the channel page and returns to the re-login page, which shows
        // "其他帳號".
        device.back();
        assertTrue(awaitText("其他帳號"));
        device.tap("btn_dialog_confirm");
        // Back on the re-login page cancels, broadcasting -2002 with "已取消登入".
        device.back();
        Intent login = awaitBroadcast();
        assertEquals(-2002, login.getIntExtra("result_code", 0));
        assertEquals("已取消登入", login.getStringExtra("result_desc"));
    }
}
