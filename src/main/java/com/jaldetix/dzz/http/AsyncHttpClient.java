package com.jaldetix.dzz.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form fields off the main thread and answers on the main thread.
 */
public class AsyncHttpClient {
	private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");
	private static final OkHttpClient client = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void a(String url, RequestParams params, final ResponseHandler handler) {
		Request request;
		try {
			request = new Request.Builder().url(url).post(RequestBody.create(FORM, params.toString())).build();
		} catch (RuntimeException e) {
			deliver(handler, 0, null, null, e);
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(handler, 0, null, null, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				byte[] body;
				try {
					body = response.body().bytes();
				} catch (IOException e) {
					deliver(handler, 0, null, null, e);
					return;
				} finally {
					response.close();
				}
				Header[] headers = new Header[response.headers().size()];
				for (int i = 0; i < headers.length; i++) {
					headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
				}
				Throwable error = response.isSuccessful() ? null : new IOException("HTTP " + response.code());
				deliver(handler, response.code(), headers, body, error);
			}
		});
	}

	private void deliver(final ResponseHandler handler, final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					handler.a(statusCode, headers, body);
				} else {
					handler.a(statusCode, headers, body, error);
				}
			}
		});
	}
}
