/*
 * Lists the user's payment records, fetched through the activity's payment interface, and shows an
 * empty-state text when none load. initBundle reuses records already held by the fragment or
 * requests them. The request is tagged with TAG so onDestroyView can cancel it, and refreshData
 * switches between the list and the empty text.
 */
package com.beldara.twgame.sdk.function.payment.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.payment.PaymentActivity;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.Logger;
import com.beldara.twgame.sdk.api.PaymentRecord;
import com.beldara.twgame.sdk.api.RecordAdapter;
import com.beldara.twgame.sdk.widget.HeaderView;

import java.util.List;

public class PaymentRecordFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PaymentRecordFragment.class.getSimpleName();

    private PaymentActivity paymentActivity;

    private HeaderView header;
    private ListView recordListView;
    private TextView emptyView;

    private RecordAdapter recordAdapter;
    private List<PaymentRecord> records;

    private DialogHelper loadingDialog;

    @Override
    public int initLayoutId() {
        paymentActivity = (PaymentActivity) getActivity();
        return R.layout.tw_fragment_payment_record;
    }

    @Override
    public void initView(View view) {
        header = (HeaderView) view.findViewById(R.id.header_payment_record);
        header.initBackHeader(R.string.tw_title_payment_record, this);

        recordListView = (ListView) view.findViewById(R.id.lv_payment_record);
        emptyView = (TextView) view.findViewById(R.id.tv_payment_record_empty);
        recordAdapter = new RecordAdapter(mContext);
        recordListView.setAdapter(recordAdapter);

        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        // records outlives the view, so a recreated view shows the loaded list without a new
        // request. After a failed load it stays null, so the next initBundle requests again.
        if (records != null) {
            refreshData();
        } else {
            requestData();
        }
    }

    @Override
    public void requestData() {
        loadingDialog.showProgress(R.string.tw_loading);
        paymentActivity.getPaymentInterface().requestPaymentRecords(mContext, TAG, new ICallback() {

            @Override
            public void onCallback(int code, String message, Object data) {
                // Unchecked cast; data that is not a list throws ClassCastException here, while
                // null passes and is handled as a failure.
                handleResult(code, message, (List<PaymentRecord>) data);
            }

            public void handleResult(int code, String message, List<PaymentRecord> result) {
                loadingDialog.dismiss();

                // A failed load shows the same empty state as an empty list; the code and message
                // are only logged.
                if (code == 0 && result != null) {
                    records = result;
                    refreshData();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recordListView.setVisibility(View.GONE);
                    Logger.info(code + ":" + message);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // A null or empty list shows the empty text and hides the list.
        if (records != null && records.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
            recordAdapter.setData(records);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        paymentActivity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left) {
            // Goes straight to the activity, the same target that onBackPressed uses.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cancels the record request tagged with TAG when the view is destroyed.
        paymentActivity.getPaymentInterface().cancelRequest(TAG);
    }
}
