/*
 * Client-side error codes, kept as strings so they fit the string errorCode of ApiException.
 */
package com.pelnelix.ventures.networkV2.exception;

/**
 * 请求错误码
 */
public enum ApiError {
    FAIL("-1"),
    NO_NETWORK("-2");

    private final String code;

    ApiError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
