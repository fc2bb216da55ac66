/*
 * Every path ends in setPayResult, which puts the PayResult and the incoming order into the reply
 * and finishes with RESULT_OK. The caller therefore tells the outcomes apart by the PayResult's
 * code: -5002 cancelled, -5003 failed, 0 paid. Both server calls run under TAG. The public
 * setCancelResult, setFailResult and handleGooglePayResult are the ways the purchase step ends.
 */
package com.beldara.twgame.sdk.function.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseActivity;
import com.beldara.twgame.sdk.function.payment.fragment.GooglePayFragment;
import com.beldara.twgame.sdk.api.GameApi;
import com.beldara.twgame.sdk.api.GooglePayReceipt;
import com.beldara.twgame.sdk.api.PayOrder;
import com.beldara.twgame.sdk.api.PayResult;
import com.beldara.twgame.sdk.api.PaymentInfo;
import com.google.gson.Gson;

/**
 * Buys the order's product on Google Play: the server gives the purchase's parameters, the
 * purchase runs in GooglePayFragment, and the server confirms the order. The caller gets
 * "pay_result" and "order_info" back.
 */
public class GooglePayActivity extends BaseActivity {

    public static final String TAG = GooglePayActivity.class.getSimpleName();

    private PayOrder orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_google_pay);

        // Kept in a field because every result sends it back and the status check needs its store
        // trade number.
        orderInfo = getIntent().getParcelableExtra("order_info");
        GameApi.requestPay(this, orderInfo, TAG, new ICallback<String>() {

            @Override
            public void onCallback(int code, String message, String data) {
                // The server's success is 1; data is then the JSON of the purchase parameters.
                if (code == 1) {
                    showGooglePay(new Gson().fromJson(data, PaymentInfo.class));
                } else {
                    setFailResult(message);
                }
            }
        });
    }

    private void showGooglePay(PaymentInfo payParams) {
        GooglePayFragment fragment = new GooglePayFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("google_pay_params", payParams);
        fragment.setArguments(arguments);
        // Added to the screen's container without a back stack entry.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_google_pay, fragment, GooglePayFragment.TAG).commit();
    }

    public void setCancelResult() {
        setPayResult(new PayResult(-5002, getString(R.string.tw_pay_cancel)));
    }

    public void setFailResult(String message) {
        setPayResult(new PayResult(-5003, message));
    }

    /** The purchase is consumed; the server confirms the order and gives its details. */
    public void handleGooglePayResult(PaymentInfo payParams, GooglePayReceipt receipt) {
        // The receipt is not sent; the check uses the order's store trade number and the gamebar
        // id from the parameters.
        GameApi.requestOrderStatus(this, orderInfo.getStoreTradeNo(), payParams.getGamebarId(), TAG, new ICallback<String>() {

            @Override
            public void onCallback(int code, String message, String data) {
                if (code == 1) {
                    PayResult payResult = new Gson().fromJson(data, PayResult.class);
                    // The server reports success as 1 but the caller expects 0, so the parsed code
                    // is overwritten.
                    payResult.setCode(0);
                    setPayResult(payResult);
                } else {
                    // A failed check reports -5003 with the server's message, like a failed
                    // request for parameters.
                    setFailResult(message);
                }
            }
        });
    }

    private void setPayResult(PayResult payResult) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", payResult);
        intent.putExtra("order_info", orderInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
