/* Stands in for okhttputils' OkHttpUtils (com.zhy:okhttputils), which is not served: posts through okhttp3. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Calls whose callback has not run yet: cancelling one of them silences it. */
    private final List<Call> pending = new ArrayList<>();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** Posts a JSON string; the callback hears nothing of a call cancelled by its tag. */
    public void post(String url, String content, Object tag, final Callback callback) {
        // Each callback gets id 0, where okhttputils passes the id set on the request; this one
        // call also stands in for the library's postString builder chain.
        Request request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(JSON, content == null ? "" : content)).build();
        Call newCall = client.newCall(request);
        synchronized (pending) {
            pending.add(newCall);
        }
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!callback.validateReponse(response, 0)) {
                        sendError(call, new IOException("response code " + response.code()), callback);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finish(call)) {
                                callback.onResponse(result, 0);
                            }
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finish(call)) {
                    callback.onError(call, e, 0);
                }
            }
        });
    }

    private boolean finish(Call call) {
        synchronized (pending) {
            pending.remove(call);
        }
        return !call.isCanceled();
    }

    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Call call : pending) {
                if (tag != null && tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
