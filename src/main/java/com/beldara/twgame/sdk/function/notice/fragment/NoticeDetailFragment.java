/*
 * Shows one notice in full: it fetches the notice by id through the host activity's notice API,
 * fills the icon, date and title views from the first returned item, and renders the item's HTML
 * body in a WebView. The swipe spinner is turned on by a fetch or a page load and turned off when
 * the callback or the page finishes. initView must have run before initBundle, because both
 * loading paths use the views it finds. Requests carry TAG, so onDestroyView can cancel any that
 * are still pending.
 */
package com.beldara.twgame.sdk.function.notice.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.twgame.sdk.ICallback;
import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.Logger;
import com.beldara.twgame.sdk.api.NoticeApi;
import com.beldara.twgame.sdk.api.NoticeItem;
import com.beldara.twgame.sdk.api.ToastUtil;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.widget.HeaderView;
import com.beldara.twgame.sdk.widget.webview.BoleWebView;

import java.util.List;

public class NoticeDetailFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = NoticeDetailFragment.class.getSimpleName();

    public static final String BUNDLE_KEY_NOTICE_ID = "noticeId";

    /**
     * Cast from getActivity() in initLayoutId; every later step that reaches the notice API or
     * goes back goes through it.
     */
    private NoticeActivity activity;
    private HeaderView headerView;
    private ImageView iconView,shareGplusView,shareFbView;
    private TextView timeView,titleView;
    private SwipeRefreshLayout refreshLayout;
    private BoleWebView webView;

    private NoticeApi noticeApi;
    /**
     * Last successful result, kept across view rebuilds so that reopening the same notice can
     * redraw without a new request.
     */
    private List<NoticeItem> notices = null;
    /**
     * Read from the arguments in initBundle; Bundle.getInt gives 0 if the key is absent.
     */
    private int noticeId;

    @Override
    public int initLayoutId() {
        activity = (NoticeActivity) getActivity();
        return R.layout.tw_fragment_notice_detail;
    }

    @Override
    public void initView(View rootView) {
        headerView = (HeaderView) rootView.findViewById(R.id.header_notice_detail);
        // Passing this registers the fragment as the header's click listener, which onClick below
        // handles.
        headerView.init(R.string.tw_title_notice,this);
        iconView = (ImageView) rootView.findViewById(R.id.iv_notice_detail_icon);
        shareGplusView = (ImageView) rootView.findViewById(R.id.iv_notice_detail_share_gplus);
        shareFbView = (ImageView) rootView.findViewById(R.id.iv_notice_detail_share_fb);

        // Both share buttons stay hidden, and nothing in this fragment makes them visible again.
        shareGplusView.setVisibility(View.GONE);
        shareFbView.setVisibility(View.GONE);

        timeView = (TextView) rootView.findViewById(R.id.tv_notice_detail_time);
        titleView = (TextView) rootView.findViewById(R.id.tv_notice_detail_title);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_notice_detail);
        webView = (BoleWebView) rootView.findViewById(R.id.wv_notice_detail_content);

        initWebView();

        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            noticeId = bundle.getInt(BUNDLE_KEY_NOTICE_ID);
            // The cache is reused only when its first item has the requested id; an empty list or
            // a different id falls through to a network request.
            if(null != notices && notices.size() > 0){
                if(notices.get(0).getId() == noticeId){
                    refreshData();
                }else{
                    requestData();
                }
            }else{
                requestData();
            }
        }
    }

    @Override
    public void requestData() {
        refreshLayout.setRefreshing(true);
        noticeApi = activity.getNoticeInterface();
        // The TAG passed here is what cancelRequests in onDestroyView uses to drop this call.
        noticeApi.requestNoticeDetail(mContext, noticeId, TAG, new ICallback() {
            public void onCallback(int code, String message, Object data) {
                // The untyped data is cast to a list of items; a null payload goes to the failure
                // branch below.
                onNoticeDetailLoaded(code, message, (List<NoticeItem>) data);
            }

            public void onNoticeDetailLoaded(int code, String message, List<NoticeItem> noticeItems) {
                // The spinner is cleared before the result is checked, so it stops whether the
                // call succeeds or fails.
                refreshLayout.setRefreshing(false);
                if (code == 0 && noticeItems != null) {
                    notices = noticeItems;
                    refreshData();
                } else {
                    // On failure the cached notices are kept unchanged; the user sees the server
                    // message and the code and message are logged as "code:message".
                    ToastUtil.show(mContext, message);
                    Logger.info(code + ":" + message);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // Only the first item is shown; an empty or missing list leaves the views as they were.
        if(null != notices && notices.size() > 0){
            NoticeItem notice = notices.get(0);
            int iconType = notice.getType();
            iconView.setImageResource(getIconResource(iconType));
            String createdAt = notice.getCreatedAt();
            // Only the text before the first "T" is shown, so a timestamp such as "X T Y" displays
            // as "X"; a value with no "T" is shown whole.
            String[] dateParts = createdAt.split("T");
            timeView.setText(dateParts[0]);
            titleView.setText(notice.getTitle());
            // With a null base URL the body is loaded as inline HTML in UTF-8 rather than fetched
            // from a URL.
            webView.loadDataWithBaseURL(null,notice.getContent(),"text/html", "utf-8",null);
        }
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull reloads the WebView's current content rather than fetching the notice again;
            // onPageStarted and onPageFinished then drive the spinner.
            webView.reload();
        }
    };

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置不缓存表单数据
        webSettings.setSaveFormData(false);
        // 设置不保存用户密码
        webSettings.setSavePassword(false);
        // 不缓存数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setSupportZoom(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            view.loadUrl(url);
            // The URL is loaded above, so true keeps the WebView from loading it a second time.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any page load, including links followed inside the body, turns the spinner on, and
            // onPageFinished turns it off.
            refreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view,String url){
            super.onPageFinished(view,url);
            refreshLayout.setRefreshing(false);
        }

    };

    // 1001: system notice, 1002: activity notice
    private int getIconResource(int type){
        // Any type other than the two listed returns 0.
        int res = 0;
        switch(type){
            case 1001:
                res = R.mipmap.tw_icon_notice_sys;
                break;
            case 1002:
                res = R.mipmap.tw_icon_notice_act;
                break;
        }
        return res;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.header_left:
                // The header's left button is the only view handled here; clicks from any other id
                // do nothing.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a detail request still pending under this TAG once the view is gone, so its
        // callback no longer runs against these views.
        activity.getNoticeInterface().cancelRequests(TAG);
    }
}
