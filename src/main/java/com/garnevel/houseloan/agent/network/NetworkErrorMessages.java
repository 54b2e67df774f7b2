/*
 * Fixed user-facing texts that JsonResultCallback.mapErrorMessage attaches to failed requests, one
 * for each kind of network error.
 */
package com.garnevel.houseloan.agent.network;

/**
 * 网络错误消息文案定义
 *
 */
public class NetworkErrorMessages {

    public static final String DEFAULT_ERROR_MESSAGE = "解析错误";
    public static final String TIMEOUT_MESSAGE = "蜗牛走的太慢造成拥堵，请求超时了。";
    public static final String NETWORK_ERROR_MESSAGE = "蜗牛发现您的网络抛锚，请检查网络重试。";
    public static final String UNKNOWN_HOST_MESSAGE = "蜗牛找不到回家的路，请稍后再试。";
    public static final String OTHER_ERROR_MESSAGE = "蜗牛迷失方向，暂未找到回服务器的路线";
}
