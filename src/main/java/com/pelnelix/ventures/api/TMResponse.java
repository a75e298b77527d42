/*
 * Read-only holder for the common code, msg and data fields of a server reply; data is an untyped
 * Object, so its shape is left to the caller.
 */
package com.pelnelix.ventures.api;

/**
 * 服务器通用返回：{"code":200,"msg":"...","data":...}
 */
public class TMResponse {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
