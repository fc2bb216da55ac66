/*
 * Tests the customer-service job S15 and its rules for a player logged in through AccountTestBase.
 * Cases cover the form's server and role lists, a submit with its tip, the history and an answered
 * detail, an empty history, a failed role load, and paging by ten. logIn and openCustomerService
 * bring each test to FeedbackActivity, sent posts earlier feedback straight to the server, and the
 * @After hook backs out to dzzActivity. Server failures are made by clearing StandInServer's
 * loggedInAccount and restoring it afterwards.
 */
package com.beldara.twgame.sdk.function.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.SdkState;
import com.beldara.twgame.sdk.function.account.AccountTestBase;

import com.jaldetix.dzz.dzzActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import host.FeedbackEndpoints;
import host.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** S15 customer service, from the personal centre of a logged-in player, and the rules it rests on. */
public class FeedbackTest extends AccountTestBase {

    private void logIn(String account) throws IOException {
        registered(account, "secret1");
        openLoginChoice();
        emailLogin(account, "secret1");
        // Waits for SdkState to report a logged-in player, since the personal centre is opened
        // through the engine right after.
        assertTrue(device.waitFor(() -> SdkState.getInstance().isLoggedIn()));
    }

    private void openCustomerService() {
        device.engine("enterUserCenter");
        assertTrue(awaitText("聯絡客服"));
        device.tap("聯絡客服");
        // The top activity must be FeedbackActivity, and the server list must have loaded its
        // first entry.
        assertTrue(device.waitFor(() -> device.top() instanceof FeedbackActivity && device.texts().contains("一服 晨曦")));
    }

    /** The player goes back to the game, so the personal centre's busy flag clears for the next test. */
    @After
    public void backToTheGame() {
        // At most five backs, stopping as soon as dzzActivity is on top, so a test left deep in
        // detail pages still returns without looping for ever.
        for (int i = 0; i < 5 && !(device.top() instanceof dzzActivity); i++) {
            device.back();
        }
    }

    private RecyclerView history() {
        return (RecyclerView) device.top().findViewById(R.id.rv_feedback_history);
    }

    /** The player scrolls the history to its end and lets go. */
    private void scrollHistoryToEnd() {
        RecyclerView list = history();
        // Jumps to the last row, then a one-pixel smooth scroll that is stopped at once ends a
        // scroll at the list's end, as a finger lifting there would.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.settle();
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        device.settle();
    }

    /** A feedback the logged-in player sent earlier (from another device). */
    private static void sent(String contents) throws IOException {
        // Posted straight to submitReport with ReportTypeID 3 and the first server; contents go
        // into the JSON unescaped, so they must hold no quotes.
        String body = "{\"ReportTypeID\":3,\"Phone\":\"\",\"Email\":\"\",\"Contents\":\"" + contents
                + "\",\"ServerID\":\"1\",\"ServerName\":\"一服 晨曦\",\"RoleID\":\"\",\"RoleName\":\"\"}";
        new OkHttpClient().newCall(new Request.Builder().url(StandInServer.BASE_URL + "submitReport")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute().close();
    }

    @Test
    public void s15ServerListsSubmitTipsHistoryAndAnsweredDetail() throws IOException {
        logIn("feedback-job@example.com");
        openCustomerService();
        assertTrue(device.texts().contains("帳號問題"));
        // The first server's roles load without any choice being made, and "劍心" is among them.
        assertTrue("roles of the first server", awaitText("劍心"));

        device.type("et_feedback_phone", "0912345678");
        device.type("et_feedback_content", "登入後角色不見了");
        device.tap("btn_confirm");
        // The submit time, used later to wait until the server's answer delay has passed.
        long sentAt = System.currentTimeMillis();
        assertTrue(device.waitFor(() -> device.texts().stream().anyMatch(text -> text.startsWith("已收到您的反饋"))));
        device.tap("btn_dialog_confirm");
        // Once the tip dialog is closed, the content field is empty for the next feedback.
        assertEquals("", ((EditText) device.top().findViewById(R.id.et_feedback_content)).getText().toString());

        device.tap("反饋記錄");
        assertTrue("the history reloads after a submit", awaitText("登入後角色不見了"));
        assertTrue(device.texts().contains("【帳號問題】"));

        // Waits past ANSWER_DELAY_MILLISECONDS plus a 300 ms margin so the detail opened next
        // carries the answer; the result of waitFor is ignored because only the elapsed time
        // matters.
        device.waitFor(() -> System.currentTimeMillis() - sentAt > FeedbackEndpoints.ANSWER_DELAY_MILLISECONDS + 300);
        device.tap("登入後角色不見了");
        assertTrue(awaitText("您好，您反映的「帳號問題」已處理完畢，如仍有問題請再與我們聯絡。"));
        assertTrue(device.texts().contains("【帳號問題】一服 晨曦 劍心："));
        assertFalse(device.texts().contains("客服尚未回覆，請耐心等候"));

        device.back();
        assertTrue(device.top() instanceof FeedbackActivity);
        // Back from the detail returns to the history in FeedbackActivity, and the reply text is
        // no longer shown.
        assertFalse(device.texts().contains("客服回覆"));
        device.back();
        assertFalse(device.top() instanceof FeedbackActivity);
    }

    @Test
    public void newPlayerHasAnEmptyHistoryAndFeedbackWithoutContentIsRefused() throws IOException {
        logIn("feedback-new@example.com");
        openCustomerService();
        // A new player has no history rows, and the refresh indicator must not be left spinning.
        assertEquals(0, history().getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) device.top().findViewById(R.id.srl_feedback_history)).isRefreshing());

        device.type("et_feedback_email", "player@example.com");
        device.tap("btn_confirm");

        // An email without content is refused with a toast, no tip dialog appears, and the typed
        // email stays in its field.
        assertTrue(device.waitFor(() -> "請填寫問題描述".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(device.texts().stream().anyMatch(text -> text.startsWith("已收到您的反饋")));
        assertEquals("player@example.com", ((EditText) device.top().findViewById(R.id.et_feedback_email)).getText().toString());
        device.tap("反饋記錄");
        // The history stays empty, since nothing was sent.
        assertEquals(0, history().getAdapter().getItemCount());
    }

    @Test
    public void anotherServerWhoseRolesFailToLoadIsSentWithoutTheFormerRole() throws IOException {
        logIn("feedback-roles@example.com");
        openCustomerService();
        assertTrue(awaitText("劍心"));

        StandInServer server = StandInServer.start();
        // With loggedInAccount cleared, requests that need a session fail with "請先登入"; the saved
        // value restores it once the second server's role load has failed.
        String account = server.loggedInAccount;
        server.loggedInAccount = null;
        ((Spinner) device.top().findViewById(R.id.sp_feedback_game_service)).setSelection(1);
        assertTrue(device.waitFor(() -> "請先登入".equals(ShadowToast.getTextOfLatestToast())));
        server.loggedInAccount = account;

        device.type("et_feedback_content", "換服後無法登入");
        device.tap("btn_confirm");
        assertTrue(device.waitFor(() -> device.texts().stream().anyMatch(text -> text.startsWith("已收到您的反饋"))));
        device.tap("btn_dialog_confirm");
        device.tap("反饋記錄");
        assertTrue(awaitText("換服後無法登入"));
        device.tap("換服後無法登入");
        // The detail names the second server with no role after it, so the first server's role
        // "劍心" was not carried over.
        assertTrue(awaitText("【帳號問題】二服 星河："));
    }

    @Test
    public void historyPagesByTenAndAFailedPageLeavesNoFooterAndIsAskedForAgain() throws IOException {
        logIn("feedback-pages@example.com");
        // Twelve earlier feedbacks, more than one page of ten.
        for (int i = 1; i <= 12; i++) {
            sent("第 " + i + " 則");
        }
        openCustomerService();
        device.tap("反饋記錄");
        // The first page holds 10 rows, newest first, so entries 12 down to 3.
        assertEquals(10, history().getAdapter().getItemCount());
        assertTrue("newest first", device.texts().contains("第 12 則"));

        // The server's session ends; the next page is refused.
        StandInServer server = StandInServer.start();
        String account = server.loggedInAccount;
        server.loggedInAccount = null;
        // The request for the next page is refused, and the row count is back to 10, so the
        // loading footer row was removed.
        scrollHistoryToEnd();
        assertTrue(device.waitFor(() -> "請先登入".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("no loading footer left", 10, history().getAdapter().getItemCount());

        server.loggedInAccount = account;
        scrollHistoryToEnd();
        // With the session back, page 2 is fetched again and brings the two remaining rows: 10 + 2
        // = 12.
        assertTrue("page 2 again", device.waitFor(() -> history().getAdapter().getItemCount() == 12));
        // Position 11 is the last and oldest row, "第 1 則".
        history().scrollToPosition(11);
        device.settle();
        assertTrue(device.texts().contains("第 1 則"));
    }
}
