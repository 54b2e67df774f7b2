/*
 * Holds one parsed server reply. code, message and detail default to empty strings rather than
 * null, so reading them before they are set yields "". data is an untyped Object that callers must
 * cast or convert themselves.
 */
package com.garnevel.houseloan.agent.network;

import java.io.Serializable;

/**
 * <p>返回的默认JSON格式</p>
 */

public class ResponseBean implements Serializable {

    /**
     * 编码
     */
    private String code = "";
    /**
     * 消息
     */
    private String message = "";
    /**
     * 详细信息
     */
    private String detail = "";
    /**
     * 数据
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
