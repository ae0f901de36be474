/*
 * Receives either the body text or the failed call and its exception, each with a request id.
 */
package com.hs.ucoal.okhttp.callback;

import okhttp3.Call;

/**
 * 字符串回调，在主线程执行
 */
public abstract class StringCallback {

    public abstract void onResponse(String response, int id);

    // 网络失败或 HTTP 错误状态
    public abstract void onError(Call call, Exception e, int id);
}
