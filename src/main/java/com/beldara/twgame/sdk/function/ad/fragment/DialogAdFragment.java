/*
 * Shows an ad web page inside the AdActivity host, with a header title and pull-to-refresh. The
 * adTitle and adUrl arguments set the header text and start the load. The web client keeps links
 * inside the same view and drives the refresh spinner from page start and finish. Back presses
 * walk the web history first and close through the host activity only when no history is left.
 */
package com.beldara.twgame.sdk.function.ad.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.ad.AdActivity;
import com.beldara.twgame.sdk.widget.HeaderView;
import com.beldara.twgame.sdk.widget.webview.BoleWebView;

public class DialogAdFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = DialogAdFragment.class.getSimpleName();
    private HeaderView headerView;
    private BoleWebView webView;
    private SwipeRefreshLayout refreshLayout;

    private String title = "";  //广告标题
    private String url = "";    //广告url
    /**
     * Set by the cast in initLayoutId, so a host that is not an AdActivity fails there with a
     * ClassCastException; onBackPressed depends on it.
     */
    private AdActivity activity;

    @Override
    public int initLayoutId() {
        activity = (AdActivity)getActivity();
        return R.layout.tw_fragment_dialog_ad;
    }

    @Override
    public void initView(View view) {
        headerView = (HeaderView) view.findViewById(R.id.header_dialog_ad);
        webView = (BoleWebView) view.findViewById(R.id.wv_dialog_ad);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_dialog_ad);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Settings and clients are attached here, before initBundle calls requestData, so the
        // first load already uses them.
        initWebSettings();
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            title = bundle.getString("adTitle");
            url = bundle.getString("adUrl");
            // Both calls use webView and headerView, so initView must have run first; without
            // arguments nothing is loaded and the header keeps its layout title.
            requestData();
            refreshData();
        }
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);    //不使用缓存
        settings.setJavaScriptEnabled(true);    //启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    //js可打开新窗口

        settings.setSupportZoom(true);  //支持缩放
        settings.setUseWideViewPort(true);  //使用广阔视窗
        settings.setLoadWithOverviewMode(true); //自适应屏幕

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Swaps the argument title for the page's own title once the page reports one, so
                // the header follows link navigation.
                headerView.setHeaderTitle(title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_iv_right) {//关闭
            onBackPressed();
        }
    }

    @Override
    public void requestData() {
        webView.loadUrl(url);
    }

    @Override
    public void refreshData() {
        if(!TextUtils.isEmpty(title)){
            // An empty title is skipped; this fragment becomes the click listener, and onClick
            // reacts only to the header_iv_right id.
            headerView.setTitleWithClose(title, this);
        }
    }

    @Override
    public void onBackPressed() {
        // After following two links, two back presses return to the first ad page and a third
        // reaches the host activity.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            activity.onBackPressed();
        }
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps every navigation inside this web view
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            refreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            refreshLayout.setRefreshing(false);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A reload fires onPageStarted again, so the spinner stays on until that page
            // finishes.
            webView.reload();
        }
    };
}
