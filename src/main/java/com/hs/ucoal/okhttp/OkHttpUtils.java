/*
 * Holds the single OkHttpClient that every request here uses, and hands out form POST builders. An
 * interceptor on that client can redirect each request to another server. When the system property
 * holds a parsable URL, the interceptor swaps in that scheme, host and port and keeps the path and
 * query.
 */
package com.hs.ucoal.okhttp;

import com.hs.ucoal.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口，全局共用一个 OkHttpClient
 */
public class OkHttpUtils {

    /**
     * 设置后所有请求改发到这个地址（协议、主机、端口），路径和参数不变，例如 http://127.0.0.1:8080
     */
    public static final String SERVER_PROPERTY = "ucoal.server";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // 每次请求都重新读取，测试可在类加载后再设置
                    String server = System.getProperty(SERVER_PROPERTY);
                    HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
                    if (target != null) {
                        HttpUrl url = request.url().newBuilder().scheme(target.scheme())
                                .host(target.host()).port(target.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            }).build();

    public static OkHttpClient getClient() {
        return client;
    }

    // 表单 post 请求
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
