/*
 * Displays a payment outcome from the PayResult and PayOrder in the fragment arguments and hands
 * that outcome to PaymentActivity when the user leaves. initBundle copies the result code and
 * message, then refreshData sets a success or failure heading and shows each detail row only when
 * its value is non-empty. Leaving through back or either header button calls setPayResult with the
 * stored code and description, adding order data when an order exists.
 */
package com.beldara.twgame.sdk.function.payment.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.api.PayOrder;
import com.beldara.twgame.sdk.api.PayResult;
import com.beldara.twgame.sdk.widget.HeaderView;

public class PayResultFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PayResultFragment.class.getSimpleName();

    private PaymentActivity paymentActivity;

    private HeaderView header;
    private LinearLayout orderStatusLayout;
    private LinearLayout productNameLayout;
    private LinearLayout priceLayout;
    private LinearLayout paymentChannelLayout;
    private LinearLayout orderSerialLayout;

    private TextView codeView;
    private TextView descView;
    private TextView orderStatusView;
    private TextView productNameView;
    private TextView priceView;
    private TextView paymentChannelView;
    private TextView orderSerialView;

    private PayOrder orderInfo;
    private PayResult payResult;

    /**
     * These defaults remain when the arguments lack a PayResult. refreshData then never runs, and
     * leaving reports code 0 with an empty description.
     */
    private int resultCode = 0;
    private String resultDesc = "";
    private String extraMessage = "";

    @Override
    public int initLayoutId() {
        paymentActivity = (PaymentActivity) getActivity();
        return R.layout.tw_fragment_pay_result;
    }

    @Override
    public void initView(View view) {
        header = (HeaderView) view.findViewById(R.id.header_pay_result);
        header.initCloseHeader(R.string.tw_title_pay_result, this);
        // The back arrow is hidden, so the close button is the visible way out, although onClick
        // still handles header_left.
        header.getHeaderLeft().setVisibility(View.GONE);

        orderStatusLayout = (LinearLayout) view.findViewById(R.id.layout_pay_result_order_status);
        productNameLayout = (LinearLayout) view.findViewById(R.id.layout_pay_result_product_name);
        priceLayout = (LinearLayout) view.findViewById(R.id.layout_pay_result_price);
        paymentChannelLayout = (LinearLayout) view.findViewById(R.id.layout_pay_result_payment_channel);
        orderSerialLayout = (LinearLayout) view.findViewById(R.id.layout_pay_result_order_serial);

        codeView = (TextView) view.findViewById(R.id.tv_pay_result_code);
        descView = (TextView) view.findViewById(R.id.tv_pay_result_desc);
        orderStatusView = (TextView) view.findViewById(R.id.tv_pay_result_order_status);
        productNameView = (TextView) view.findViewById(R.id.tv_pay_result_product_name);
        priceView = (TextView) view.findViewById(R.id.tv_pay_result_price);
        paymentChannelView = (TextView) view.findViewById(R.id.tv_pay_result_payment_channel);
        orderSerialView = (TextView) view.findViewById(R.id.tv_pay_result_order_serial);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderInfo = bundle.getParcelable("order_info");
            payResult = bundle.getParcelable("pay_result");
            if (payResult != null) {
                resultCode = payResult.getCode();
                resultDesc = payResult.getMessage();
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        // Zero means success and any other code means failure. An empty message falls back to the
        // generic failure text, so code 3 with "" shows that text as both heading and description.
        if (resultCode == 0) {
            codeView.setText(R.string.tw_pay_success);
            descView.setText("");
        } else {
            codeView.setText(R.string.tw_pay_fail);
            descView.setText(TextUtils.isEmpty(resultDesc) ? getString(R.string.tw_pay_fail) : resultDesc);
        }

        // The detail rows need both objects; if either is null, all five rows are hidden and only
        // the heading and description show.
        if (orderInfo == null || payResult == null) {
            orderStatusLayout.setVisibility(View.GONE);
            productNameLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            paymentChannelLayout.setVisibility(View.GONE);
            orderSerialLayout.setVisibility(View.GONE);
            return;
        }

        // All five detail values come from payResult, not orderInfo, and each row follows the same
        // pattern: hidden when empty, otherwise shown and filled.
        String orderStatus = payResult.getOrderStatus();
        if (TextUtils.isEmpty(orderStatus)) {
            orderStatusLayout.setVisibility(View.GONE);
        } else {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStatusView.setText(orderStatus);
        }

        String productName = payResult.getProductName();
        if (TextUtils.isEmpty(productName)) {
            productNameLayout.setVisibility(View.GONE);
        } else {
            productNameLayout.setVisibility(View.VISIBLE);
            productNameView.setText(productName);
        }

        String price = payResult.getPrice();
        if (TextUtils.isEmpty(price)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceView.setText(price);
        }

        String payChannel = payResult.getPaymentChannel();
        if (TextUtils.isEmpty(payChannel)) {
            paymentChannelLayout.setVisibility(View.GONE);
        } else {
            paymentChannelLayout.setVisibility(View.VISIBLE);
            paymentChannelView.setText(payChannel);
        }

        String orderSerial = payResult.getOrderSerial();
        if (TextUtils.isEmpty(orderSerial)) {
            orderSerialLayout.setVisibility(View.GONE);
        } else {
            orderSerialLayout.setVisibility(View.VISIBLE);
            orderSerialView.setText(orderSerial);
        }
    }

    @Override
    public void onBackPressed() {
        // Order data is attached only when order info exists; toOrderData is given the same order
        // it is called on.
        if (orderInfo == null) {
            paymentActivity.setPayResult(resultCode, resultDesc, null);
        } else {
            paymentActivity.setPayResult(resultCode, resultDesc, orderInfo.toOrderData(orderInfo));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            onBackPressed();
        } else if (id == R.id.header_iv_right) {
            onBackPressed();
        }
    }
}
