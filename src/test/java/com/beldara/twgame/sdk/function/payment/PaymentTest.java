/*
 * Logs a new email account in before each test, hands the game's order to Me2GameSDK.pay, taps
 * through the payment screens and checks what the SDK's callback reports. Each callback adds a
 * {code, desc, data} triple to results, and awaitResult takes the oldest one, so results are read
 * in the order they arrive. BillingStandIn.setPaid decides whether tapping a channel ends paid or
 * cancelled.
 */
package com.beldara.twgame.sdk.function.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldara.twgame.sdk.Me2GameOrderInfo;
import com.beldara.twgame.sdk.Me2GamePaymentType;
import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.function.account.AccountTestBase;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.BillingStandIn;

/** A logged-in player pays through the SDK (S11) and reads the payment records (S14). */
public class PaymentTest extends AccountTestBase {
    /**
     * JUnit makes a new instance for each test, so the list starts empty in every test; entries
     * left unread do not reach the next test.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void logIn() throws IOException {
        // The nanoTime suffix gives each test an account name not used before in the run, so
        // registering it does not meet an existing account.
        String account = "payer" + System.nanoTime() + "@mail.example";
        registered(account, "secret1");
        openLoginChoice();
        emailLogin(account, "secret1");
        // waitFor polls until the engine has been told of the login; if it never is, the assertion
        // fails the setup.
        assertTrue(device.waitFor(() -> device.engineCalls().contains("engine <- loginSuccess()")));
    }

    /** The game's order handed to the SDK, as dzzActivity.giantPay makes it; returns its serial. */
    private String pay(String currency, Me2GamePaymentType type) {
        // The serial is new for each call, so the result data and the records can be matched to
        // this order and no earlier one.
        String serial = "GB" + System.nanoTime();
        Me2GameOrderInfo order = new Me2GameOrderInfo();
        order.setOrderSerial(serial);
        order.setProductId("gem60");
        order.setProductName("60鑽石");
        order.setProductPrice("300");
        order.setCurrencyType(currency);
        order.setExamineUrl(true);
        order.setPaymentType(type);
        Me2GameSDK.pay(device.top(), order, (code, desc, data) -> results.add(new Object[] {code, desc, data}));
        // Lets the payment screen come up before the caller reads its texts or taps it.
        device.settle();
        return serial;
    }

    private Object[] awaitResult() {
        // Fails the test if no callback arrives within waitFor's time; remove(0) then hands back
        // the oldest result.
        assertTrue(device.waitFor(() -> !results.isEmpty()));
        return results.remove(0);
    }

    /** A purchase the player pays for, up to the result page. */
    private String payPaid() {
        String serial = pay("NT$", Me2GamePaymentType.ALL_CHANNEL);
        // Set before the tap, so the Google Play flow ends paid and reaches the result page;
        // without it the same tap cancels with -5002.
        BillingStandIn.setPaid(true);
        device.tap("Google Play");
        assertTrue(awaitText("支付成功"));
        return serial;
    }

    private void openRecords() {
        device.engine("enterUserCenter");
        assertTrue(awaitText("儲值紀錄"));
        device.tap("儲值紀錄");
    }

    @Test
    public void payIsCancelledUnpaidAndGoesThroughWhenPaid() {
        // No setPaid call has been made yet in this test, so this first order is cancelled with
        // -5002, a message and null data.
        pay("NT$", Me2GamePaymentType.ALL_CHANNEL);
        assertTrue(device.texts().containsAll(Arrays.asList("60鑽石", "NT$ 300", "Google Play")));
        device.tap("Google Play");
        Object[] cancelled = awaitResult();
        assertEquals(-5002, cancelled[0]);
        assertEquals("支付已取消", cancelled[1]);
        assertNull(cancelled[2]);

        String serial = payPaid();
        assertTrue(device.texts().containsAll(Arrays.asList("已付款", "60鑽石", "NT$ 300", "Google Play", serial)));
        // Closing the result page sends the callback: code 0 with the order info, whose serial is
        // the one paid.
        device.tap("header_iv_right");
        Object[] paid = awaitResult();
        assertEquals(0, paid[0]);
        assertEquals(serial, ((Me2GameOrderInfo) paid[2]).getOrderSerial());
    }

    @Test
    public void recordsShowThePlayersPaidOrders() {
        String serial = payPaid();
        // The result page is closed and its callback consumed first, so the user centre opens over
        // the game.
        device.tap("header_iv_right");
        awaitResult();
        openRecords();
        assertTrue(awaitText("訂單編號：" + serial));
        assertTrue(device.texts().containsAll(Arrays.asList("60鑽石", "Google Play", "NT$ 300")));
    }

    @Test
    public void recordsWithoutPaymentsShowTheEmptyText() {
        // The account is new and has paid nothing, so only the empty-list text shows.
        openRecords();
        assertTrue(awaitText("暫無紀錄"));
    }

    @Test
    public void channelListFailureIsShownAndEndsWithMinus5001() {
        // Asking in USD gives no channels: a dialog shows the same text the callback then carries
        // with code -5001.
        pay("USD", Me2GamePaymentType.ALL_CHANNEL);
        assertTrue(awaitText("此幣別暫無支付方式"));
        device.tap("btn_dialog_confirm");
        Object[] failed = awaitResult();
        assertEquals(-5001, failed[0]);
        assertEquals("此幣別暫無支付方式", failed[1]);
    }

    @Test
    public void pointCardOrderHidesNameAndPriceAndBackCancels() {
        // With the point-card type, neither the product name nor the price is shown; leaving with
        // back cancels with -5002.
        pay("NT$", Me2GamePaymentType.POINT_CART_CHANNEL);
        assertTrue(awaitText("Google Play"));
        assertFalse(device.texts().contains("60鑽石"));
        assertFalse(device.texts().contains("NT$ 300"));
        device.back();
        assertEquals(-5002, awaitResult()[0]);
    }
}
