/*
 * Shows one paged list of notices of a single type, read from the arguments, in a RecyclerView
 * with pull-to-refresh and load-more on scroll. requestData asks the host activity's notice API
 * for the current page, and on success refreshData hands that page's items to the adapter along
 * with the page number. A pull resets page to 1, while reaching the bottom of the list increments
 * it. Tapping an item opens its detail through the activity's fragment helper with the item's id.
 */
package com.beldara.twgame.sdk.function.notice.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.Logger;
import com.beldara.twgame.sdk.api.NoticeApi;
import com.beldara.twgame.sdk.api.NoticeItem;
import com.beldara.twgame.sdk.api.NoticeList;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.function.notice.adapter.NoticeAdapter;

import java.util.List;

public class NoticeFragment extends BaseFragment{
    public static final String BUNDLE_KEY_NOTICE_TYPE = "noticeType";
    public static final String TAG = NoticeFragment.class.getSimpleName();

    private NoticeActivity activity;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private NoticeAdapter adapter;
    private NoticeApi noticeApi;
    /**
     * The most recent successful page response; on failure it keeps its earlier value.
     */
    private NoticeList noticeList;

    /**
     * Stays -1 until initBundle reads the type from the arguments.
     */
    private int noticeType = -1;
    /**
     * One-based page index sent with each request, with pageSize items per page.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public int initLayoutId() {
        activity = (NoticeActivity) getActivity();
        return R.layout.tw_fragment_notice;
    }

    @Override
    public void initView(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_notice);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_notice);
        adapter = new NoticeAdapter(mContext, itemClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The isRefreshing check keeps a second request from starting while one is
                // running. For example, with 10 items loaded, the last visible position 9 is at
                // least 10-1, so page becomes 2.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount()-1
                        && !refreshLayout.isRefreshing()){
                    page++;
                    adapter.showFooter(true, mContext.getString(R.string.tw_loading));
                    requestData();
                }
            }
        });

        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.tw_tab_selected));
        // The spinner is already showing before the first request starts; a list already loaded
        // is shown without one.
        refreshLayout.setRefreshing(noticeList == null);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            noticeType = bundle.getInt(BUNDLE_KEY_NOTICE_TYPE);
            // Each bundle read restarts at the first page; a list already held is handed to the
            // adapter again as page 1 without a request.
            page = 1;
            if(noticeList != null){
                refreshData();
            }else {
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        refreshLayout.setRefreshing(true);
        noticeApi = activity.getNoticeInterface();
        // Type, page and size go out together, and TAG lets onDestroyView cancel this call.
        noticeApi.requestNoticeList(mContext, noticeType, page, pageSize, TAG, new ICallback() {
            public void onCallback(int code, String message, Object data) {
                onNoticeListLoaded(code, message, (NoticeList) data);
            }

            public void onNoticeListLoaded(int code, String message, NoticeList list) {
                refreshLayout.setRefreshing(false);
                // The load-more footer is hidden on every outcome, success or failure.
                adapter.hideFooter();
                if (code == 0 && list != null) {
                    noticeList = list;
                    refreshData();
                } else {
                    // On failure noticeList keeps its previous value, a failed next page is asked
                    // for again next time, and the message is toasted.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.show(mContext, message);
                    Logger.info(code + ":" + message);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // Only the latest response's items are passed on, tagged with the current page; an empty
        // or missing list adds nothing.
        List<NoticeItem> items = noticeList.getNotices();
        if(items != null && items.size() > 0){
            adapter.appendItems(page,items);
            adapter.hideFooter();
        }
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull always restarts from the first page.
            page = 1;
            adapter.hideFooter();
            requestData();
        }
    };

    private NoticeAdapter.OnNoticeClickListener itemClickListener = new NoticeAdapter.OnNoticeClickListener() {
        @Override
        public void onNoticeClick(NoticeItem item) {
            // Only the item's id is passed on; the detail fragment fetches the full notice itself.
            activity.getNoticeFragmentHelper().showNoticeDetail(NoticeFragment.this,item.getId());
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a list request still pending under this TAG when the view is destroyed.
        activity.getNoticeInterface().cancelRequests(TAG);
    }
}
