/*
 * Common response envelope. Because data is declared as Object, Gson fills it with maps, lists,
 * strings or Double numbers.
 */
package com.pelnelix.ventures.networkV2.model;

/**
 * 通用返回：code、msg、data
 */
public class TMBaseObjectModel {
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
