/*
 * Wraps one built Request and sends it with the shared client. execute queues the call and reads a
 * successful body on the background thread. It then posts onResponse or onError to the main
 * looper, so the callback runs on the main thread. Non-2xx statuses, connection failures and
 * failures while reading the body all reach onError.
 */
package com.hs.ucoal.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * build() 得到的请求，execute 异步发出，结果在主线程回调
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // The id passed to every callback from here is 0.
        final int id = 0;
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, id, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code is : " + response.code()), id, callback);
                        return;
                    }
                    // Read here, off the main thread, because string() does blocking I/O; only the
                    // finished text crosses to the main thread.
                    final String body = response.body().string();
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(body, id);
                            }
                        }
                    });
                } catch (IOException e) {
                    sendError(call, e, id, callback);
                } finally {
                    // Runs on every path, the early return included, so the response is always
                    // closed.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final int id, final StringCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(call, e, id);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Posted work runs on the main thread after the message it is currently handling.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
