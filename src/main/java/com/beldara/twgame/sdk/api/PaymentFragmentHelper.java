/*
 * Navigation helper for PaymentActivity. Each show method packs its arguments under order_info and
 * pay_result and adds a new page to the payment container. The two channel starters open
 * GooglePayActivity for a result. The activity is held until release, and no method may be called
 * after that.
 */
package com.beldara.twgame.sdk.api;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.payment.GooglePayActivity;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.function.payment.fragment.PayChannelFragment;
import com.beldara.twgame.sdk.function.payment.fragment.PayResultFragment;
import com.beldara.twgame.sdk.function.payment.fragment.PaymentRecordFragment;

/**
 * Shows the payment screens in the activity's container, each on the back stack (the first one is
 * entry 1), and starts the purchase screens for a result that comes back to the channel list.
 */
public class PaymentFragmentHelper {
    /**
     * The calling fragment's onActivityResult uses these codes to tell which channel type a
     * finished purchase came from; both codes launch the same activity.
     */
    public static final int REQUEST_CODE_CHANNEL_TYPE_ONE = 1051;
    public static final int REQUEST_CODE_CHANNEL_TYPE_TWO = 1052;

    private PaymentActivity activity;

    public PaymentFragmentHelper(PaymentActivity activity) {
        this.activity = activity;
    }

    public void showPayChannel(Fragment from, PayOrder order) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("order_info", order);
        show(new PayChannelFragment(), arguments, PayChannelFragment.TAG);
    }

    public void showPaymentRecord(Fragment from) {
        show(new PaymentRecordFragment(), null, PaymentRecordFragment.TAG);
    }

    public void showPayResult(Fragment from, PayOrder order, PayResult result) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("order_info", order);
        arguments.putParcelable("pay_result", result);
        show(new PayResultFragment(), arguments, PayResultFragment.TAG);
    }

    public void startChannelTypeOnePay(Fragment from, PayOrder order, String channelCode) {
        startGooglePay(from, order, REQUEST_CODE_CHANNEL_TYPE_ONE);
    }

    public void startChannelTypeTwoPay(Fragment from, PayOrder order, String channelCode) {
        startGooglePay(from, order, REQUEST_CODE_CHANNEL_TYPE_TWO);
    }

    /** Google Play sells the order's product whichever channel of the list was chosen. */
    private void startGooglePay(Fragment from, PayOrder order, int requestCode) {
        Intent intent = new Intent(activity, GooglePayActivity.class);
        intent.putExtra("order_info", order);
        // Started from the fragment, not the activity, so the result is delivered to that
        // fragment's onActivityResult.
        from.startActivityForResult(intent, requestCode);
    }

    private void show(Fragment fragment, Bundle arguments, String tag) {
        // Arguments must be set before the page is added. The record page passes null, so it gets
        // no arguments.
        fragment.setArguments(arguments);
        activity.addPage(R.id.fl_payment_content, fragment, tag);
    }

    public void release() {
        activity = null;
    }
}
