/*
 * Shows a single feedback record: the question with its type, title, content and date, and either
 * the answer with its date or a not-yet-answered note. initBundle reads the feedback id from the
 * arguments. It redraws from the cached records when their first entry already has that id;
 * otherwise requestData fetches the details behind a progress dialog. refreshData renders only the
 * first entry of the list. onDestroyView dismisses the dialog and cancels requests tagged TAG.
 */
package com.beldara.twgame.sdk.function.feedback.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.api.FeedbackInterface;
import com.beldara.twgame.sdk.api.FeedbackRecordDetail;
import com.beldara.twgame.sdk.api.Logger;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;
import com.beldara.twgame.sdk.widget.HeaderView;

import java.util.List;

public class FeedbackHistoryDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = FeedbackHistoryDetailFragment.class.getSimpleName();
    /**
     * Callers must store the id under this key as an int; when the key is missing, getInt returns
     * 0.
     */
    public static final String BUNDLE_KEY_FEEDBACK_ID = "feedbackId";

    private HeaderView header;
    private TextView answeredDateView;
    private TextView unansweredView;
    private LinearLayout answeredLayout;
    private TextView answerContentView;
    private TextView askTitleView;
    private TextView askContentView;
    private TextView askDateView;

    private FeedbackActivity activity;
    private DialogHelper loadingDialog;
    private FeedbackInterface feedbackInterface;
    private int feedbackId;
    /**
     * Survives the view being rebuilt, so reopening the same record can skip the fetch.
     */
    private List<FeedbackRecordDetail> records = null;

    @Override
    public int initLayoutId() {
        activity = (FeedbackActivity) getActivity();
        return R.layout.tw_fragment_feedback_history_detail;
    }

    @Override
    public void initView(View view) {
        header = (HeaderView) view.findViewById(R.id.header_feedback_history_detail);
        header.setup(R.string.tw_title_feedback, this);

        answeredDateView = (TextView) view.findViewById(R.id.tv_feedback_history_detail_answered_date);
        unansweredView = (TextView) view.findViewById(R.id.tv_feedback_history_detail_unanswered);
        answeredLayout = (LinearLayout) view.findViewById(R.id.layout_feedback_history_detail_answered);
        answerContentView = (TextView) view.findViewById(R.id.tv_feedback_history_detail_answer_content);
        askTitleView = (TextView) view.findViewById(R.id.tv_feedback_history_detail_ask_title);
        askContentView = (TextView) view.findViewById(R.id.tv_feedback_history_detail_ask_content);
        askDateView = (TextView) view.findViewById(R.id.tv_feedback_history_detail_ask_date);

        loadingDialog = new DialogHelper(mContext);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the views stay empty.
        if (bundle != null) {
            feedbackId = bundle.getInt(BUNDLE_KEY_FEEDBACK_ID);

            if (records != null && records.size() > 0) {
                // With cached records whose first id is 7, an argument of 7 only redraws, while 8
                // triggers a new fetch.
                if (records.get(0).getId() == feedbackId) {
                    refreshData();
                } else {
                    requestData();
                }
            } else {
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        loadingDialog.showProgress(R.string.tw_loading);

        // Stored in a field so onDestroyView can cancel this request.
        feedbackInterface = activity.getFeedbackInterface();
        feedbackInterface.getFeedbackDetail(mContext, feedbackId, TAG, new ICallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                handleRecords(code, msg, (List<FeedbackRecordDetail>) data);
            }

            public void handleRecords(int code, String msg, List<FeedbackRecordDetail> details) {
                loadingDialog.dismiss();
                // On failure the previous records and views are left as they were, and the message
                // is shown and logged.
                if (code == 0 && details != null) {
                    records = details;
                    refreshData();
                } else {
                    ToastUtil.show(mContext, msg);
                    Logger.info(code + ":" + msg);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        if (records != null && records.size() > 0) {
            FeedbackRecordDetail detail = records.get(0);
            // split("T")[0] keeps the text before the first "T", or the whole string when it has
            // none; "abcTdef" gives "abc".
            String[] timeParts = detail.getCreateTime().split("T");

            // Builds the heading as the type name in full-width brackets, then the title, then a
            // full-width colon.
            askTitleView.setText("【" + detail.getTypeName() + "】" + detail.getTitle()+"：");
            askContentView.setText(detail.getContent());
            askDateView.setText(timeParts[0]);

            // Status 0 means the feedback has not been answered yet.
            if (detail.getStatus() == 0) {
                answeredLayout.setVisibility(View.GONE);
                unansweredView.setVisibility(View.VISIBLE);
            } else {
                answeredLayout.setVisibility(View.VISIBLE);
                unansweredView.setVisibility(View.GONE);

                // Takes the date part of the answer time the same way as the creation time above.
                timeParts = detail.getAnswerTime().split("T");
                answeredDateView.setText(timeParts[0]);
                answerContentView.setText(detail.getAnswer());
            }
        }
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.header_left) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loadingDialog != null) {
            // Closing the dialog here keeps it from staying up after the view is destroyed.
            loadingDialog.dismiss();
        }

        if (feedbackInterface != null) {
            feedbackInterface.cancelRequest(TAG);
        }
    }
}
