package com.garnevel.houseloan.agent.network;

import okhttp3.Call;

/**
 * <p>HTTP请求回调</p>
 */
public interface HttpCallback {

    /**
     * 调用成功
     * @param responseBean
     */
    void onResponse(Call call, int requestCode, ResponseBean responseBean);

    /**
     * 调用失败
     * @param errorMsg
     */
    void onFailure(String errorMsg);
}
