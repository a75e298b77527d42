/*
 * Base class for request callbacks. A subclass converts the raw ResponseBody to T in
 * onHandleResponse, and onNext then receives that T with the tag and the OkHttp call. The other
 * hooks do nothing and isResponseOk accepts everything by default, so subclasses override only
 * what they need.
 */
package com.pelnelix.ventures.api.callback;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 请求回调：onHandleResponse把返回体转为T，再由onNext交给调用方
 */
public abstract class ResponseCallback<T, E> {

    /** 未传回调时使用，什么也不做 */
    public static final ResponseCallback CALLBACK_DEFAULT = new ResponseCallback<Object, Object>() {
        @Override
        public Object onHandleResponse(ResponseBody response) {
            return null;
        }

        @Override
        public void onNext(Object tag, Call call, Object response) {
        }
    };

    /**
     * Simple name of the concrete subclass; for an anonymous subclass, such as CALLBACK_DEFAULT,
     * getSimpleName returns an empty string.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void onStart(Object tag) {
    }

    public void onComplete(Object tag) {
    }

    public void onRelease() {
    }

    public void onError(Object tag, Throwable e) {
    }

    public void onCancel(Object tag, Throwable e) {
    }

    public boolean isResponseOk(Object tag, ResponseBody response) {
        // Accepts every response unless a subclass overrides it.
        return true;
    }

    public abstract T onHandleResponse(ResponseBody response) throws Exception;

    public abstract void onNext(Object tag, Call call, T response);
}
