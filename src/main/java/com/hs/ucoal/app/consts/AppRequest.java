/*
 * Sends a form POST and routes the outcome to a RequestCallback. A response body that arrives goes
 * to dispatch, which checks its success flag. Any transport or HTTP-status failure becomes the
 * fixed network-error text through dispatchError.
 */
package com.hs.ucoal.app.consts;

import android.content.Context;

import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * app 通用请求
 */
public class AppRequest {

    // 表单 post，回复按 success 分发给 callback
    public static void postString(final Context context, String url, Map<String, String> params, final RequestCallback callback) {
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                callback.dispatch(context, response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is dropped, so every failure shows the same NET_ERROR text.
                callback.dispatchError(context, RequestCallback.NET_ERROR);
            }
        });
    }
}
