/*
 * Passes the response body unchanged, as a String, to a two-argument onNext, dropping the OkHttp
 * call.
 */
package com.pelnelix.ventures.api.callback;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 返回体原样作为字符串交给onNext
 */
public abstract class RxStringCallback extends ResponseCallback<String, ResponseBody> {

    @Override
    public String onHandleResponse(ResponseBody response) throws Exception {
        // string() reads the whole body, and an OkHttp body can be read only once.
        return response.string();
    }

    @Override
    public void onNext(Object tag, Call call, String response) {
        onNext(tag, response);
    }

    public abstract void onNext(Object tag, String response);
}
