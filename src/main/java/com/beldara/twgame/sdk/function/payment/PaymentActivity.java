/*
 * The first page depends on the extra: the record list when there is no order, else the channel
 * page with a PayOrder built from it. Pages are fragments placed by PaymentFragmentHelper; the
 * helper and the API are made on first use, shared by every page, and the helper is released in
 * onDestroy. Results return through BaseActivity.finishWithResult.
 */
package com.beldara.twgame.sdk.function.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.beldara.twgame.sdk.Me2GameOrderInfo;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.api.PayOrder;
import com.beldara.twgame.sdk.api.PaymentApi;
import com.beldara.twgame.sdk.api.PaymentFragmentHelper;

/**
 * Pays the game's order ("order_info", a Me2GameOrderInfo) and hands the result back to the
 * caller; started without an order it shows the player's payment records.
 */
public class PaymentActivity extends BaseActivity {

    private PaymentApi paymentInterface;
    private PaymentFragmentHelper paymentFragmentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_payment);

        Me2GameOrderInfo orderData = getIntent().getParcelableExtra("order_info");
        if (orderData == null) {
            getPaymentFragmentHelper().showPaymentRecord(null);
        } else {
            getPaymentFragmentHelper().showPayChannel(null, new PayOrder(orderData));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached the helper, so there is nothing to release.
        if (paymentFragmentHelper != null) {
            paymentFragmentHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving from the first page cancels the payment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // With two entries one is popped, and back on the remaining page then cancels.
            getSupportFragmentManager().popBackStack();
        } else {
            // Cancel hands back -5002 with no order data.
            setPayResult(-5002, getString(R.string.tw_pay_cancel), null);
        }
    }

    public void setPayResult(int code, String desc, Me2GameOrderInfo data) {
        finishWithResult(code, desc, data);
    }

    public PaymentApi getPaymentInterface() {
        // Built once, then shared by every page that asks the activity for it.
        if (paymentInterface == null) {
            paymentInterface = new PaymentApi();
        }
        return paymentInterface;
    }

    public PaymentFragmentHelper getPaymentFragmentHelper() {
        if (paymentFragmentHelper == null) {
            paymentFragmentHelper = new PaymentFragmentHelper(this);
        }
        return paymentFragmentHelper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the visible page, so the result page hands its result back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The cast assumes every visible fragment is a BaseFragment.
            BaseFragment fragment = (BaseFragment) getVisibleFragment();
            if (fragment != null) {
                fragment.onBackPressed();
            } else {
                onBackPressed();
            }
            // super.onKeyDown is not called for back; the page's or the activity's onBackPressed
            // has already decided what happens.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
