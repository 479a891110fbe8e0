/*
 * Adds getSuccess, returning the same flag as Result's isSuccess, to Result.
 */
package com.lormenix.puspeople.model.bean;

import com.lormenix.puspeople.model.bean.Json.Result;

/**
 * 服务器返回的消息，与Result相同，成功标志以getSuccess读取
 */
public class NetMessage extends Result {

    public boolean getSuccess() {
        return isSuccess();
    }
}
