/*
 * Shows a web page in a WebView whose size and place come from the launching Intent's extras, with
 * a close button pinned to the top end corner. onCreate reads the url, x, y, width and height
 * extras and builds the button and the root layout. initWebView then clears cookies, configures
 * and loads the WebView, and sets the root as content with those margins. The close button, back
 * with no history and message 10000 on the static handler each call dzzActivity.closeWebView() and
 * then finish. The nested WebViewClient shows a progress dialog while a page loads and answers
 * certificate errors with a dialog.
 */
package com.jaldetix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jaldetix.dzz.dzzActivity;

import tw.com.me2.mytwm.android.gamebar.R;

public class LibWebViewActivity extends Activity {
	private WebView webView;
	private LinearLayout contentLayout;
	private ProgressDialog progressDialog;
	private String url;
	private FrameLayout.LayoutParams webLayoutParams;
	private FrameLayout rootLayout;
	private ImageButton closeButton;
	private FrameLayout.LayoutParams closeButtonParams;

	/**
	 * Read from int extras in onCreate and cast back to int in initWebView; a missing extra reads
	 * as 0.
	 */
	private double offsetX, offsetY, viewWidth, viewHeight;
	private WindowManager windowManager;
	private DisplayMetrics displayMetrics;
	private Drawable closeIcon;

	// 处理关闭webview界面
	private static Handler messageHandler;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		// 创建容器布局
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// 创建关闭按钮
		closeButton = new ImageButton(this);
		// Closes through dzzActivity before finishing, in the same order as closeWebView.
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dzzActivity.closeWebView();
				finish();
			}
		});

		final Resources resources = this.getResources();
		closeIcon = resources.getDrawable(R.drawable.btn_cancel);
		closeButton.setImageDrawable(closeIcon);
		closeButton.setBackgroundColor(Color.TRANSPARENT);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Requires extras on the Intent; getString gives null for a missing url.
		Bundle bundle = data.getExtras();
		url = bundle.getString("url");

		offsetX = bundle.getInt("x");
		offsetY = bundle.getInt("y");
		viewWidth = bundle.getInt("width");
		viewHeight = bundle.getInt("height");
		// 设置位置和大小
		closeButtonParams = new FrameLayout.LayoutParams(
				closeIcon.getMinimumWidth(), closeIcon.getMinimumHeight(),
				Gravity.END);

		// rootLayout holds the WebView with the close button over it; the button's params use the
		// icon's minimum size and gravity END, which pins it to the top end corner.
		rootLayout = new FrameLayout(this);

		// Must run after the extras are read and after windowManager, closeButtonParams and
		// rootLayout are set, because initWebView uses all of them.
		initWebView();

		// messageHandler：关闭Activity -> Game(Bar)
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only what 10000 is acted on; other messages are ignored.
				if (msg.what == 10000) {
					closeWebView();
				}
			}
		};
	}

	/**
	 * Builds and loads the WebView and makes rootLayout the content view; the url is read again
	 * from the same extras.
	 */
	protected void initWebView() {
		// 初始化Dialog的文字
		Bundle data = getIntent().getExtras();
		progressDialog = new ProgressDialog(this);
		// 打开论坛或公告两种模式，分别改变“加载中”的文字
		if (data.getBoolean("isLunTan")) {
			progressDialog.setMessage(getResources().getString(R.string.open_luntan) + "...");
		} else {
			progressDialog.setMessage(getResources().getString(R.string.open_gonggao)+ "...");
		}
		// 获得URL
		url = data.getString("url");
		Point outSize = new Point(0, 0);
		windowManager.getDefaultDisplay().getSize(outSize);
		int width = outSize.x;
		int height = outSize.y;

		// These are rootLayout's params in the window: viewWidth by viewHeight pixels, offset from
		// the top left by the margins, because the gravity is NO_GRAVITY.
		webLayoutParams = new FrameLayout.LayoutParams((int) viewWidth,
				(int) viewHeight);
		webLayoutParams.leftMargin = (int) offsetX;
		webLayoutParams.topMargin = (int) offsetY;
		webLayoutParams.gravity = Gravity.NO_GRAVITY;

		// 清除Cookies
		clearCookies();

		// Cookies are cleared just before this, so the page loads with no stored cookies.
		webView = new WebView(LibWebViewActivity.this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// A wide viewport with overview mode lays the page out at its own width, then zooms out to
		// fit the view.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new PageWebViewClient());
		webView.loadUrl(url);

		// The order of addView sets the drawing order: the close button, added second, draws over
		// the WebView.
		rootLayout.addView(webView);
		rootLayout.addView(closeButton, closeButtonParams);
		setContentView(rootLayout, webLayoutParams);
	}



	@Override
	public void onBackPressed() {
		// Steps back through page history first; the screen closes only when there is no earlier
		// page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
			dzzActivity.closeWebView();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches default handling; back goes one page back
		// or, with no history, closes via closeWebView.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				closeWebView();
			}
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity itself and that no child view has taken.
		return true;
	}

	/**
	 * 关闭Activity
	 */
	public void closeWebView() {
		dzzActivity.closeWebView();
		finish();
	}

	/**
	 * 内部类
	 * 
	 */
	class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Dismissed only if still showing, because onPageFinished can follow a page whose
			// dialog was never shown.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView not to load the requested URL, and nothing here
			// loads it, so following a link keeps the current page.
			super.shouldOverrideUrlLoading(view, url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.v("fxch", "LibWebViewLoginActivity onPageStarted -> url:" + url);
			// Shown only when it is not already up and the activity is not finishing.
			if (progressDialog != null && !progressDialog.isShowing()
					&& !isFinishing()) {
				progressDialog.show();
			}
		}

		@Override
		public void onReceivedSslError(WebView view,
				final SslErrorHandler handler, SslError error) {
			// The dialog is built on the context returned by dzzActivity.getContext(), not on this
			// activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					dzzActivity.getContext());
			String message = "SSL 证书验证无效";

			builder.setMessage(message);
			// A page whose certificate fails is never loaded; either button stops it.
			builder.setPositiveButton("continue",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							handler.cancel();
						}

					});
			builder.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							handler.cancel();
						}
					});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
	};

	/**
	 * 清除Cookies
	 */
	private void clearCookies() {
		// removeAllCookie clears every cookie held by the app's CookieManager, not only those of
		// this page.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
}
