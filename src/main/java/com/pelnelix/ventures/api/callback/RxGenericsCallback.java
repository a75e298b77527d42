/*
 * Reads the whole body as a string and hands it to transform, which the subclass implements to
 * build T. onNext drops the OkHttp call and passes on only the tag and the result.
 */
package com.pelnelix.ventures.api.callback;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 返回体由transform解析为T，结果也留在dataResponse
 */
public abstract class RxGenericsCallback<T, E> extends ResponseCallback<T, E> {

    protected T dataResponse;

    @Override
    public T onHandleResponse(ResponseBody response) throws Exception {
        // transform always gets null as clazz here, so an implementation must know its target type
        // on its own.
        return transform(response.string(), null);
    }

    public abstract T transform(String json, Class clazz) throws ClassCastException;

    @Override
    public void onNext(Object tag, Call call, T response) {
        onNext(tag, response);
    }

    public abstract void onNext(Object tag, T response);
}
