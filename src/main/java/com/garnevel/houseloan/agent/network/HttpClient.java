/*
 * Builds OkHttp requests from a RequestBuilder and sends them asynchronously, each through a
 * per-request client derived from one shared base client. get, post and postJson merge parameters
 * through allParams. The upload methods send only the builder's own params as multipart parts.
 * enqueue applies the builder's timeout, and adds a retry interceptor when retryCount is above
 * zero. It passes results to the caller's Callback and returns the Call so the caller can cancel
 * it. retryCount is instance state read at enqueue time, and it stays until setRetryCount or
 * resetRetryCount changes it.
 */
package com.garnevel.houseloan.agent.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import com.garnevel.houseloan.agent.network.utils.GsonUtils;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求客户端：按RequestBuilder组装请求并异步发送，结果交给传入的Callback。
 * 带Context的请求附加公共参数（CommonParams）；formParams与params合并发送。
 * 上传为multipart：params中fileKey对应的值（文件路径或路径列表）作为文件，
 * 其余参数作为文本字段；文件的MIME类型 upload取contentType，uploadImage取imageContentType。
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One base client for all requests; per-request clients come from newBuilder, which shares its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final int DEFAULT_RETRY_COUNT = 0;
    private int retryCount = DEFAULT_RETRY_COUNT;//失败（IO异常）后的重试次数

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void resetRetryCount() {
        this.retryCount = DEFAULT_RETRY_COUNT;
    }

    public Call get(Context context, RequestBuilder rb, Callback callback) {
        // The merged map is a TreeMap, so its parameters are iterated in key order when they are
        // added to the URL.
        Request request = new Request.Builder().url(StringUtils.appendParams(rb.getUrl(), allParams(context, rb))).get().build();
        return enqueue(rb, request, callback);
    }

    public Call post(Context context, RequestBuilder rb, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : allParams(context, rb).entrySet()) {
            // Null values are skipped because FormBody.add does not accept them.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return enqueue(rb, new Request.Builder().url(rb.getUrl()).post(body.build()).build(), callback);
    }

    public Call postJson(Context context, RequestBuilder rb, Callback callback) {
        // The whole merged map, common params included, becomes one JSON object body.
        RequestBody body = RequestBody.create(JSON, GsonUtils.toJson(allParams(context, rb)));
        return enqueue(rb, new Request.Builder().url(rb.getUrl()).post(body).build(), callback);
    }

    public Call upload(RequestBuilder rb, Callback callback) {
        return enqueue(rb, multipart(rb, rb.getContentType()), callback);
    }

    public Call uploadImage(RequestBuilder rb, Callback callback) {
        return enqueue(rb, multipart(rb, rb.getImageContentType()), callback);
    }

    /**
     * 公共参数在前，请求自身的参数（params、formParams）同名时覆盖公共参数
     */
    private Map<String, Object> allParams(Context context, RequestBuilder rb) {
        // Later puts overwrite earlier ones, so formParams wins over params, which wins over
        // common params. Example: if common params and params both hold a key, the params value is
        // sent; if formParams also holds it, that value wins.
        Map<String, Object> params = new TreeMap<String, Object>(CommonParams.buildCommonParams(context));
        params.putAll(rb.getParams());
        // formParams may be null, but getParams is used without a check, so it must not be null.
        if (rb.getFormParams() != null) {
            params.putAll(rb.getFormParams());
        }
        return params;
    }

    private Request multipart(RequestBuilder rb, String mimeType) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType fileType = MediaType.parse(mimeType);
        // There is no context here, so common parameters are never added to uploads.
        for (Map.Entry<String, Object> entry : rb.getParams().entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey().equals(rb.getFileKey())) {
                List<Object> paths = new ArrayList<Object>();
                // A list under the file key becomes one part per path, all under the same field
                // name. Example: two paths give two parts named by fileKey, each carrying its own
                // file name.
                if (value instanceof List) {
                    paths.addAll((List<?>) value);
                } else {
                    paths.add(value);
                }
                for (Object path : paths) {
                    File file = new File(String.valueOf(path));
                    body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(fileType, file));
                }
            } else if (value != null) {
                body.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        return new Request.Builder().url(rb.getUrl()).post(body.build()).build();
    }

    private Call enqueue(RequestBuilder rb, Request request, Callback callback) {
        OkHttpClient.Builder builder = CLIENT.newBuilder();
        // A positive timeout replaces all three base timeouts. Zero or less keeps 30 s for connect
        // and read and 60 s for write.
        if (rb.getTimeout() > 0) {
            builder.connectTimeout(rb.getTimeout(), TimeUnit.SECONDS)
                    .readTimeout(rb.getTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(rb.getTimeout(), TimeUnit.SECONDS);
        }
        final int retries = retryCount;
        if (retries > 0) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Attempt i=0 is the first try, so retries of 2 allow up to 3 attempts. The
                    // last IOException, or one raised after cancellation, is rethrown and reaches
                    // the callback as a failure.
                    for (int i = 0; ; i++) {
                        try {
                            return chain.proceed(chain.request());
                        } catch (IOException e) {
                            if (i >= retries || chain.call().isCanceled()) {
                                throw e;
                            }
                        }
                    }
                }
            });
        }
        Call call = builder.build().newCall(request);
        call.enqueue(callback);
        return call;
    }
}
