/*
 * Read-only holder for the server's reply envelope: its code, message and typed data fields are
 * filled when a reply is parsed, and only getters are exposed.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * 服务器返回：{"code":200,"msg":"...","data":T}
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
