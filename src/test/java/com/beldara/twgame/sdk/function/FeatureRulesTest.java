/*
 * Drives the notice screen and the personal centre through Device against the shared
 * StandInServer. It checks paging, empty and failed pages, a recreated screen, the fragment back
 * stack and a failed menu request. Every test starts from FeatureJobsTest.freshSdk(). Endpoints a
 * test replaces with server.on are put back by the @After hook, which registers FeatureEndpoints
 * again. loadMoreAnswering holds a reply on a CountDownLatch so the loading footer can be seen
 * before the reply arrives, and scrollToEnd is the scroll gesture it and the tests share.
 */
package com.beldara.twgame.sdk.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.function.notice.adapter.NoticeAdapter;
import com.beldara.twgame.sdk.function.personal.PersonalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.Device;
import host.FeatureEndpoints;
import host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** The rules the personal centre and the notices rest on: paging, empty pages, failures, the back stack. */
@RunWith(RobolectricTestRunner.class)
public class FeatureRulesTest {
    /**
     * Robolectric's application, the Context for the Intents that open NoticeActivity.
     */
    final Application application = RuntimeEnvironment.getApplication();
    /**
     * Handlers set with server.on replace the registered ones until FeatureEndpoints.register runs
     * again, as serverAnswersAgain does after each test.
     */
    final StandInServer server = StandInServer.start();

    @Before
    public void setUp() throws Exception {
        // Each test begins from FeatureJobsTest.freshSdk(), the same starting point the job tests
        // use.
        FeatureJobsTest.freshSdk();
    }

    /** A test that makes the server fail hands the usual answers back. */
    @After
    public void serverAnswersAgain() {
        FeatureEndpoints.register(server);
    }

    /** Scrolls from the top to the last row, as a finger would; the list hears the scroll stop there. */
    static void scrollToEnd(Device device, RecyclerView list) {
        // Going to the top first means the following smooth scroll really moves down to the last
        // row, even when the list already sits at its end, so a repeated call still ends a scroll
        // there.
        list.scrollToPosition(0);
        device.settle();
        // The last index is itemCount - 1, so with 12 rows this targets position 11.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Scrolls to the end while the server holds its answer: the loading footer shows until it comes. */
    void loadMoreAnswering(Device device, RecyclerView list, String reply) {
        // The footer state is read from NoticeAdapter's hasFooter and footerLoading, hence the
        // cast.
        NoticeAdapter adapter = (NoticeAdapter) list.getAdapter();
        CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks on the latch, so the request stays open and the footer stays in its
        // loading state until countDown releases it.
        server.on("requestNoticeList", body -> {
            answer.await();
            return reply;
        });
        scrollToEnd(device, list);
        // This is checked before the answer is released; if countDown came first, the footer could
        // vanish before it was ever seen.
        assertTrue(device.waitFor(() -> adapter.hasFooter && adapter.footerLoading));
        answer.countDown();
        // Whatever the reply, the footer must be gone afterwards, so each call ends with no footer
        // and the next call starts clean.
        assertTrue(device.waitFor(() -> !adapter.hasFooter));
    }

    @Test
    public void theListLoadsTheNextPageAtItsEndKeepsItsRowsOnAnEmptyPageAndDropsTheFooterWhenLoadingFails() {
        Device device = Device.open(new Intent(application, NoticeActivity.class));
        RecyclerView list = device.top().findViewById(R.id.rv_notice);

        scrollToEnd(device, list);
        device.settle();
        // After scrolling to the end and settling, the list holds 12 notices from the registered
        // endpoints.
        assertEquals(12, list.getAdapter().getItemCount());

        // A success envelope whose Notices array is empty, so the rows must stay at 12.
        JsonObject emptyPage = new JsonObject();
        emptyPage.add("Notices", new JsonArray());
        loadMoreAnswering(device, list, server.success(emptyPage));
        assertEquals(12, list.getAdapter().getItemCount());

        // envelope(-1, message) is a failure reply; its message must show as a toast, and the rows
        // stay at 12 with no footer left behind.
        loadMoreAnswering(device, list, server.envelope(-1, "公告維護中"));
        assertEquals("公告維護中", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());

        // Page 4 failed, so the next load asks for it again.
        int[] asked = new int[1];
        server.on("requestNoticeList", body -> {
            asked[0] = StandInServer.json(body).get("PageNo").getAsInt();
            return server.success(emptyPage);
        });
        scrollToEnd(device, list);
        assertTrue(device.waitFor(() -> asked[0] != 0));
        // The empty page counted but the failed one did not, so the retry asks for page 4 again.
        assertEquals(4, asked[0]);
    }

    @Test
    public void theRecreatedNoticeScreenShowsBothLists() {
        Device device = Device.open(new Intent(application, NoticeActivity.class));
        // recreate() rebuilds the activity as on a configuration change, and both tabs must still
        // fill their lists afterwards.
        device.top().recreate();
        device.settle();
        assertTrue(device.texts().contains("系統公告 12"));
        // Switching tab by its label must show the second list's rows too.
        device.tap("活動公告");
        assertTrue(device.texts().contains("活動公告 23"));
    }

    @Test
    public void aNoticeOpensOverTheKeptListAndBackReturnsToItThenCloses() {
        Device device = Device.open(new Intent(application, NoticeActivity.class));
        NoticeActivity notices = (NoticeActivity) device.top();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        // Scrolling to the end loads the rows, so "系統公告 4" is among the views that can be tapped.
        scrollToEnd(device, list);
        device.settle();

        device.tap("系統公告 4");
        // There are two entries, the list and the detail on top of it, and the list is hidden
        // under the detail.
        assertEquals(2, notices.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(list.isShown());
        // header_left pops one entry, and the list comes back still holding its 12 rows.
        device.tap("header_left");
        assertEquals(1, notices.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(device.texts().contains("系統公告 4"));

        // With only the list entry left, back finishes the activity, so Device has no top
        // activity.
        device.back();
        assertNull(device.top());
    }

    @Test
    public void failedRequestsAreToldAndTheScreensStayUsable() throws Exception {
        Device device = Device.open(new Intent(application, NoticeActivity.class));
        ((NoticeActivity) device.top()).getNoticeFragmentHelper().showNoticeDetail(null, 99);
        device.settle();
        assertEquals("查無此公告", ShadowToast.getTextOfLatestToast());
        device.back();
        assertTrue(device.texts().contains("系統公告 12"));

        // A logged-in device from FeatureJobsTest replaces the notice one for the personal centre
        // part.
        device = FeatureJobsTest.loggedIn();
        // When requestCancel fails, the personal centre still opens, shows the server's message
        // and leaves its menu grid empty.
        server.on("requestCancel", body -> server.envelope(-1, "選單維護中"));
        device.engine("enterUserCenter");
        assertEquals("選單維護中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) device.top().findViewById(R.id.gv_personal_menu)).getCount());
        // Closing the centre before re-registering lets the next enterUserCenter open it afresh,
        // now with the 7 menu items the registered endpoints give.
        device.tap("header_left");
        FeatureEndpoints.register(server);
        device.engine("enterUserCenter");
        assertEquals(PersonalActivity.class, device.top().getClass());
        assertEquals(7, ((GridView) device.top().findViewById(R.id.gv_personal_menu)).getCount());
    }
}
