/*
 * Immutable EventBus message that carries a single int result code.
 */
package com.garnevel.houseloan.agent.service;

/**
 * EventBus 事件，code 见 AppConstants.RESULT_CODE_*
 */
public class Result {

    private final int code;

    public Result(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
