/*
 * The header's close button and the back key both end the screen, but back first walks the web
 * view's own history. The pull-down spinner is stopped only when the client reports a finished
 * page, so a reload and the first load share that one stop point.
 */
package com.beldara.twgame.sdk.function;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.widget.HeaderView;

/**
 * Shows the page of the "url" extra under the "title" extra; pull down reloads it.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_web);

        HeaderView headerView = (HeaderView) findViewById(R.id.header_web);
        headerView.setTitleWithClose(getIntent().getStringExtra("title"), this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_web);
        // The listener reads webView only when a refresh runs, which is after onCreate has
        // assigned the field below.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        webView = (WebView) findViewById(R.id.web_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished also fires for the first load, where it just clears a spinner that was
        // never shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.setRefreshing(false);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // setTitleWithClose registers this listener, and only the view with id header_iv_right
        // finishes.
        if (v.getId() == R.id.header_iv_right) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The user leaves only once the web view has no earlier page, so two followed links take
        // three presses of back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
