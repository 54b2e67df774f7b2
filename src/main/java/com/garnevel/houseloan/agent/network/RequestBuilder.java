/*
 * Describes one HTTP call: its URL, method, body parameters, optional form fields, and flags for
 * cancelling, response decryption, token checking, retries, timeout and file upload. A caller
 * creates it with a URL, chains addParam or addFormParam, adjusts settings through setters, and
 * the executing code reads everything back through the getters. Defaults are POSTJSON, cancelable,
 * encrypted and tokenRequired true, and retryCount and timeout -1.
 */
package com.garnevel.houseloan.agent.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestBuilder {

    private String url;
    private HttpMethod method;
    private Map<String, Object> params;
    private Map<String, String> formParams;

    public RequestBuilder(String url) {
        this.url = url;
        //设置默认方法为POSTJSON
        this.method = HttpMethod.POSTJSON;
        // TreeMap iterates keys in ascending order whatever the insertion order, so adding "b"
        // then "a" yields "a", "b". It rejects null keys, which addParam screens out, but accepts
        // null values.
        params = new TreeMap<>();
    }


    /**
     * 是否支持取消
     */
    private boolean cancelable = true;
    /**
     * 返回数据是否需要解密（BaseRequest.encrypted）
     */
    private boolean encrypted = true;
    /**
     * 是否检查token，返回码205时通知 onFailure（BaseRequest.tokenRequired）
     */
    private boolean tokenRequired = true;

    /**
     * UPLOAD_IMAGE 上传文件的MIME类型
     */
    private String imageContentType;

    /**
     * 重试次数，默认没有重试
     */
    private int retryCount = -1;

    /**
     * 请求的Content-Type
     */
    private String contentType;

    /**
     * api超时设定
     */
    private int timeout = -1;

    /**
     * 上传文件的表单字段名；该参数的值（文件路径或路径列表）作为文件上传
     */
    private String fileKey;

    /**
     * A null or empty key is dropped silently and the builder is still returned, so chaining
     * continues. Repeating a key overwrites its earlier value.
     */
    public RequestBuilder addParam(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }

        params.put(key, value);
        return this;
    }

    /**
     * formParams stays null until this first call. Unlike addParam, empty keys are not filtered
     * here, and HashMap keeps no order.
     */
    public RequestBuilder addFormParam(String key, String value) {
        if (formParams == null) {
            formParams = new HashMap<>();
        }

        formParams.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Returns null if addFormParam was never called.
     */
    public Map<String, String> getFormParams() {
        return formParams;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getImageContentType() {
        return imageContentType;
    }

    public void setImageContentType(String imageContentType) {
        this.imageContentType = imageContentType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTokenRequired(boolean tokenRequired) {
        this.tokenRequired = tokenRequired;
    }

    public boolean isTokenRequired() {
        return tokenRequired;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
