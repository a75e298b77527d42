/*
 * Unchecked business error carrying a string code beside the message, so it can pass through
 * reactive streams.
 */
package com.pelnelix.ventures.networkV2.exception;

/**
 * 业务错误：错误码和提示
 */
public class ApiException extends RuntimeException {
    private final String errorCode;

    public ApiException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
