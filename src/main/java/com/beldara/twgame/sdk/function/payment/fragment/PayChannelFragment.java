/*
 * Shows the product of a pay order and the payment channels that the activity's payment interface
 * returns for it, then starts payment through the activity's PaymentFragmentHelper. initView finds
 * the views and calls initBundle itself, which reads the order, fills the product header and
 * either requests the channel list or reuses one already loaded. The list response also carries a
 * channel type that decides which helper start method a tapped channel uses. The outcome of that
 * payment returns through onActivityResult and ends in a cancel result, the result screen or
 * leaving. The request is tagged with TAG so that onDestroyView can cancel it.
 */
package com.beldara.twgame.sdk.function.payment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.Me2GamePaymentType;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.api.ChannelAdapter;
import com.beldara.twgame.sdk.api.ChannelListResult;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.Logger;
import com.beldara.twgame.sdk.api.PayChannel;
import com.beldara.twgame.sdk.api.PayOrder;
import com.beldara.twgame.sdk.api.PayResult;
import com.beldara.twgame.sdk.api.PaymentFragmentHelper;
import com.beldara.twgame.sdk.widget.HeaderView;

import java.util.List;
import java.util.Locale;

public class PayChannelFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PayChannelFragment.class.getSimpleName();

    private PaymentActivity paymentActivity;

    private HeaderView header;
    private TextView productNameView;
    private TextView productPriceView;
    private ListView channelListView;

    private PayOrder orderInfo;

    private ChannelAdapter channelAdapter;
    private List<PayChannel> channels;
    /**
     * Stays -1 until a list loads; any value other than 1 or 2 makes channel taps do nothing.
     */
    private int channelType = -1;

    private DialogHelper loadingDialog;

    @Override
    public int initLayoutId() {
        paymentActivity = (PaymentActivity) getActivity();
        return R.layout.tw_fragment_pay_channel;
    }

    @Override
    public void initView(View view) {
        header = (HeaderView) view.findViewById(R.id.header_pay_channel);
        header.initCloseHeader(R.string.tw_title_pay_channel, this);

        productNameView = (TextView) view.findViewById(R.id.tv_pay_channel_product_name);
        productPriceView = (TextView) view.findViewById(R.id.tv_pay_channel_product_price);
        channelListView = (ListView) view.findViewById(R.id.lv_pay_channel);
        channelAdapter = new ChannelAdapter(mContext);
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemClickListener(itemClickListener);

        loadingDialog = new DialogHelper(mContext);
        // Called here so the views already exist when initBundle fills them.
        initBundle();
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderInfo = bundle.getParcelable("order_info");
            if (orderInfo != null) {
                // Point-cart orders hide the product name and price rows; all other payment types
                // show them.
                if (orderInfo.getPaymentType() == Me2GamePaymentType.POINT_CART_CHANNEL) {
                    productNameView.setVisibility(View.GONE);
                    productPriceView.setVisibility(View.GONE);
                } else {
                    productNameView.setVisibility(View.VISIBLE);
                    productPriceView.setVisibility(View.VISIBLE);

                    productNameView.setText(orderInfo.getProductName());
                    // Currency, then price, separated by one space, for example currency "USD" and
                    // price "4.99" give "USD 4.99".
                    productPriceView.setText(String.format(Locale.getDefault(), "%1$s %2$s", orderInfo.getCurrency(), orderInfo.getPrice()));
                }

                // channels is a fragment field that outlives the view, so a recreated view shows
                // the loaded list again without a new request.
                if (channels == null) {
                    requestData();
                } else {
                    refreshData();
                }
            }
        }
    }

    @Override
    public void requestData() {
        // The progress dialog stays up until handleResult dismisses it, whatever the outcome.
        loadingDialog.showProgress(R.string.tw_loading);
        paymentActivity.getPaymentInterface().requestPayChannels(mContext, orderInfo, TAG, new ICallback() {

            @Override
            public void onCallback(int code, String message, Object data) {
                handleResult(code, message, (ChannelListResult) data);
            }

            public void handleResult(int code, final String message, ChannelListResult result) {
                loadingDialog.dismiss();

                // Success needs code 0 and a non-null result. Otherwise the message is shown, and
                // tapping it ends payment with code -5001 and that message.
                if (code == 0 && result != null) {
                    channels = result.getChannels();
                    channelType = result.getChannelType();
                    refreshData();
                } else {
                    loadingDialog.showTips(message, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadingDialog.dismiss();
                            paymentActivity.setPayResult(-5001, message, null);
                        }
                    });
                    Logger.info(code + ":" + message);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // A null or empty list leaves the adapter's current data as it is.
        if (channels != null && channels.size() > 0) {
            channelAdapter.setData(channels);
        }
    }

    @Override
    public void onBackPressed() {
        paymentActivity.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with data for the two channel-type request codes are handled; all others
        // are ignored here.
        if (data != null && (requestCode == PaymentFragmentHelper.REQUEST_CODE_CHANNEL_TYPE_ONE
                || requestCode == PaymentFragmentHelper.REQUEST_CODE_CHANNEL_TYPE_TWO)) {
            PayResult payResult = data.getParcelableExtra("pay_result");
            // This local reads the order from the returned intent and shadows the field, so the
            // result screen gets the order the payment flow sent back.
            PayOrder orderInfo = data.getParcelableExtra("order_info");
            if (payResult != null && orderInfo != null) {
                // Code -5002 ends payment as a cancel with the localized cancel text; any other
                // code opens the result screen.
                if (payResult.getCode() == -5002) {
                    paymentActivity.setPayResult(-5002, getString(R.string.tw_pay_cancel), null);
                } else {
                    paymentActivity.getPaymentFragmentHelper().showPayResult(this, orderInfo, payResult);
                }
            } else {
                paymentActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back and close header buttons both leave through the activity.
        if (id == R.id.header_left) {
            paymentActivity.onBackPressed();
        } else if (id == R.id.header_iv_right) {
            paymentActivity.onBackPressed();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = channelAdapter.getItem(position);
            if (item != null && item instanceof PayChannel) {
                PayChannel payChannel = (PayChannel) item;
                // the channel type returned with the list decides the payment flow
                if (1 == channelType) {
                    paymentActivity.getPaymentFragmentHelper().startChannelTypeOnePay(PayChannelFragment.this, orderInfo, payChannel.getChannelCode());
                } else if (2 == channelType) {
                    paymentActivity.getPaymentFragmentHelper().startChannelTypeTwoPay(PayChannelFragment.this, orderInfo, payChannel.getChannelCode());
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels the channel request tagged with TAG when the view is destroyed.
        paymentActivity.getPaymentInterface().cancelRequest(TAG);
    }
}
