/*
 * Exception carrying a numeric code, and handleException maps any Throwable to one. The codes 1000
 * to 1002 mark unknown, parse and connection errors, while HTTP errors keep the server's status
 * code, e.g. 404.
 */
package com.pelnelix.ventures.api.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 请求异常，code区分网络、HTTP、解析和未知错误
 */
public class TMApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public TMApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static TMApiException handleException(Throwable e) {
        // An already mapped exception is returned unchanged, so mapping twice keeps the first
        // code.
        if (e instanceof TMApiException) {
            return (TMApiException) e;
        }
        if (e instanceof HttpException) {
            return new TMApiException(e, ((HttpException) e).code(), "网络错误");
        }
        // Any IllegalStateException or ClassCastException, wherever it comes from, is reported as
        // PARSE_ERROR together with Gson parse failures.
        if (e instanceof JsonParseException || e instanceof IllegalStateException || e instanceof ClassCastException) {
            return new TMApiException(e, PARSE_ERROR, "解析错误");
        }
        // Checked after the cases above; timeouts and failed connections reach here as IOException
        // subclasses.
        if (e instanceof IOException) {
            return new TMApiException(e, NETWORK_ERROR, "连接失败");
        }
        return new TMApiException(e, UNKNOWN, "未知错误");
    }
}
