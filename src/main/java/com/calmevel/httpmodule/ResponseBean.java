package com.calmevel.httpmodule;

import androidx.annotation.Keep;

/**
 * The server's response envelope: {"code": .., "msg": .., "data": ..}. Code 200 is success;
 * any other code carries the server's reason in msg.
 */
@Keep
public class ResponseBean<T> {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public ResponseBean() {
    }

    public ResponseBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
