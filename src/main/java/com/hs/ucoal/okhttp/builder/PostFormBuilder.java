/*
 * Collects a URL and form fields, then build turns them into a POST request with a form body and
 * wraps it in a RequestCall. Parameters keep their insertion order, so fields are sent in the
 * order they were added.
 */
package com.hs.ucoal.okhttp.builder;

import com.hs.ucoal.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 post 请求构造
 */
public class PostFormBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Copies the map, so later changes by the caller do not reach the request; passing null
        // clears earlier params.
        this.params = params == null ? null : new LinkedHashMap<String, String>(params);
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        // A repeated key replaces the earlier value instead of adding a second field.
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // 值为 null 的参数不发送
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // With no params, the POST still goes out with an empty form body.
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
