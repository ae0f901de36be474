/*
 * Base of the request builders: it keeps the target URL and the parameters that a subclass turns
 * into a RequestCall in build, and url returns this for chaining.
 */
package com.hs.ucoal.okhttp.builder;

import com.hs.ucoal.okhttp.request.RequestCall;

import java.util.Map;

/**
 * 请求构造基类
 */
public abstract class OkHttpRequestBuilder {

    protected String url;
    protected Map<String, String> params;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public abstract RequestCall build();
}
