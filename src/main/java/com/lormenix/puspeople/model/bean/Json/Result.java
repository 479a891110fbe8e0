/*
 * Pairs a success flag, false until set, with a message string, null until set, as plain fields
 * with a getter and setter each.
 */
package com.lormenix.puspeople.model.bean.Json;

/**
 * 服务器应答：提交结果与提示信息
 */
public class Result {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
