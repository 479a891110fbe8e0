/*
 * Pairs a success flag with a String payload, leaving the payload's type for whoever reads it to
 * decode.
 */
package com.lormenix.puspeople.model.bean.Json;

/**
 * 服务器应答：data为JSON文本
 */
public class Data {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
