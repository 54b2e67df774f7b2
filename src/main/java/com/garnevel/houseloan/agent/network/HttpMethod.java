/*
 * Request kinds that BaseRequest.execute switches on to choose the HttpClient call.
 */
package com.garnevel.houseloan.agent.network;

/**
 * 请求的http方法类型
 *
 */
public enum HttpMethod {
    GET,
    POST,
    UPLOAD,
    POSTJSON,
    UPLOAD_IMAGE
}
