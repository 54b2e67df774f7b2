/*
 * String result codes compared with the server's retCode; JsonResultCallback matches 202 and 205
 * against it and sets the negative codes itself for parse and network failures.
 */
package com.garnevel.houseloan.agent.network;

/**
 * 网络请求返回码定义
 *
 */
public class ResultCode {
    //成功
    public static final String SUCCESS = "200";
    public static final String SUCCESS_CREATED = "201";
    public static final String SUCCESS_BODY_ONLY = "202";// success的同时只返回body字符串

    // 异常
    public static final String PARSE_ERROR = "-101";// 解析错误
    public static final String TIMEOUT = "-103";// 超时
    public static final String CONNECTION_FAILED = "-104";// 连接失败
    public static final String UNKNOWN_HOST = "-105";// 找不到主机
    public static final String UNKNOWN_ERROR = "-106";// 其他异常

    public static final String TOKEN_EXPIRED = "205";//登陆信息过期
}
