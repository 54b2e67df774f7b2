/*
 * Returns a newly built OkHttpClient whose interceptor replaces each response body with a
 * ProgressResponseBody, so reading that body reports byte progress to the given callback.
 */
package com.garnevel.houseloan.agent.network.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载类
 * 
 */
public class ProgressClient {

    /**
     * 供外部调用
     * @param client okhttpclient初始化单例
     * @param callback 下载回调
     * @return okhttpclient
     */
    public static OkHttpClient withProgress(OkHttpClient client, final ProgressCallback callback) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Advance request
                Request request = chain.request();

                // Advance response
                Response response = chain.proceed(request);

                // Nothing is counted here; callbacks fire later, on the reading thread, as the
                // caller reads the wrapped body.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), callback)).build();
            }
        });
        return builder.build();
    }
}
