/*
 * Shows the user's past feedback as a paged RecyclerView with pull-to-refresh and load-more on
 * scroll. The page and pageSize fields drive getFeedbackRecords. Pulling down resets page to 1,
 * and stopping at the last item increments page and shows a loading footer. Each successful
 * response replaces records with that single page and passes it to the adapter's loadPage along
 * with the page number; a failure hides the footer and steps page back. Tapping a record asks the
 * activity's fragment helper to open the detail screen for that record's id.
 */
package com.beldara.twgame.sdk.function.feedback.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.FeedbackInterface;
import com.beldara.twgame.sdk.api.FeedbackRecord;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;
import com.beldara.twgame.sdk.function.feedback.adapter.FeedbackHistoryAdapter;

import java.util.List;

public class FeedbackHistoryFragment extends BaseFragment {
    public static final String TAG = FeedbackHistoryFragment.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FeedbackHistoryAdapter historyAdapter;

    /**
     * page is 1-based and pageSize is fixed at ten, so page 3 asks for records 21 to 30.
     */
    public int page = 1;
    public int pageSize = 10;

    private FeedbackActivity activity;
    private FeedbackInterface feedbackInterface;
    /**
     * Holds only the most recently loaded page, not the whole list.
     */
    private List<FeedbackRecord> records;

    @Override
    public int initLayoutId() {
        activity = (FeedbackActivity) getActivity();
        return R.layout.tw_fragment_feedback_history;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_feedback_history);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_feedback_history);
        historyAdapter = new FeedbackHistoryAdapter(mContext, itemClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops at the last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    // requestData turns the refresh indicator on and only the response turns it
                    // off, so this check keeps a second page request from starting while one is
                    // running.
                    if (!refreshLayout.isRefreshing()) {
                        page++;
                        historyAdapter.showFooter(true, mContext.getString(R.string.tw_loading));
                        requestData();
                    }
                }
            }
        });
        recyclerView.setAdapter(historyAdapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.tw_tab_selected));
        // The spinner shows at once because initBundle loads immediately when no records are
        // cached; cached records are shown without a load.
        refreshLayout.setRefreshing(records == null);
    }

    @Override
    public void initBundle() {
        if (records != null) {
            refreshData();
        } else {
            requestData();
        }
    }

    @Override
    public void requestData() {
        // The indicator doubles as the in-flight flag that the scroll listener checks.
        refreshLayout.setRefreshing(true);

        feedbackInterface = activity.getFeedbackInterface();
        feedbackInterface.getFeedbackRecords(mContext, page, pageSize, TAG, new ICallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                handleResult(code, msg, (List<FeedbackRecord>) data);
            }

            public void handleResult(int code, String msg, List<FeedbackRecord> result) {
                refreshLayout.setRefreshing(false);
                if (code == 0 && result != null) {
                    records = result;
                    refreshData();
                } else {
                    // A failed next page takes its footer away and is asked for again next time.
                    historyAdapter.hideFooter();
                    // If page 3 fails, page goes back to 2 and the next scroll asks for 3 again; a
                    // failed page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.show(mContext, msg);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // Gives the adapter the current page number along with that page's records.
        historyAdapter.loadPage(page, records);
        historyAdapter.hideFooter();
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any page request still running, so its callback does not touch views that are
        // gone.
        if (feedbackInterface != null) {
            feedbackInterface.cancelRequest(TAG);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Starting again from page 1 drops the load-more position, and the footer is hidden
            // before the request.
            page = 1;
            historyAdapter.hideFooter();
            requestData();
        }
    };

    private FeedbackHistoryAdapter.OnItemClickListener itemClickListener = new FeedbackHistoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(FeedbackRecord record) {
            // Opens the detail screen through the activity's helper, passing this fragment and the
            // tapped record's id.
            activity.getFeedbackFragmentHelper().openDetail(FeedbackHistoryFragment.this, record.getId());
        }
    };
}
