package com.beldara.twgame.sdk.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the SDK's pages place in their layouts.
 */
public class BoleWebView extends WebView {
    public BoleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
