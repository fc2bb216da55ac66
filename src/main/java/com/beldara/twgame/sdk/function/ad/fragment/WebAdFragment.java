/*
 * Shows a web ad in the AdActivity host, inside an embedded web view with a header and
 * pull-to-refresh. The adTitle and adUrl arguments set the header text and start loading the page.
 * Links stay inside the same view, and the refresh spinner turns on at each page start and off at
 * each page finish. Back presses first step back through web history and only then close through
 * the host.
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

public class WebAdFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = WebAdFragment.class.getSimpleName();
    private HeaderView headerView;
    private BoleWebView webView;
    private SwipeRefreshLayout refreshLayout;

    private String title = "";  //广告标题
    private String url = "";    //广告url
    /**
     * Set by the cast in initLayoutId, so hosting this fragment outside an AdActivity throws a
     * ClassCastException there; the back handling needs it.
     */
    private AdActivity activity;

    @Override
    public int initLayoutId() {
        activity = (AdActivity)getActivity();
        return R.layout.tw_fragment_web_ad;
    }

    @Override
    public void initView(View view) {
        headerView = (HeaderView) view.findViewById(R.id.header_web_ad);
        webView = (BoleWebView) view.findViewById(R.id.wv_web_ad);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_web_ad);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Runs before initBundle can call requestData, so the first page already loads with these
        // settings and clients.
        initWebSettings();
    }

    @Override
    public void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            title = bundle.getString("adTitle");
            url = bundle.getString("adUrl");
            // requestData and refreshData touch webView and headerView, which initView must
            // already have set; with no arguments no page is loaded.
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
                // Once the page reports its title, it replaces the argument title in the header
                // and keeps following later pages.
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
            // An empty title leaves the header as it is; this fragment is passed as the listener,
            // and onClick handles only header_iv_right.
            headerView.setTitleWithClose(title, this);
        }
    }

    @Override
    public void onBackPressed() {
        // If the user has followed one link, the first back press returns to the ad page and the
        // next reaches the host activity.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            activity.onBackPressed();
        }
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the link here keeps each navigation inside this web
            // view rather than leaving it to another app.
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
            // The reload triggers onPageStarted, so the spinner keeps showing until
            // onPageFinished.
            webView.reload();
        }
    };
}
