/*
 * Adapts an RxJava 2 observer of raw OkHttp response bodies to a ResponseCallback. Subscribing
 * triggers onStart. Each body is checked with isResponseOk and converted by onHandleResponse
 * before onNext. Completion or error calls the matching callback followed by onRelease. The tag
 * given at construction is stored on the callback and passed to every call, so one callback can
 * serve several requests.
 */
package com.pelnelix.ventures.api;

import android.content.Context;

import com.pelnelix.ventures.api.callback.ResponseCallback;
import com.pelnelix.ventures.api.exception.TMApiException;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class RxSubscriber<T,E> extends BaseSubscriber<ResponseBody> {

    private Context context;

    private ResponseCallback<T,E> callBack;


    private Object tag = null;

    public RxSubscriber(Object tag, ResponseCallback<T,E> callBack) {
        // A null callback is replaced by the shared default, so callBack is never null after
        // construction.
        if (callBack == null) {
            this.callBack = ResponseCallback.CALLBACK_DEFAULT;
        } else {
            this.callBack = callBack;
        }
        this.callBack.setTag(tag);
        this.tag = tag;
    }

    public Context context() {
        return context;
    }

    public RxSubscriber addContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
        if (null != callBack) {

            callBack.onStart(tag);
        }
    }

    @Override
    public void onComplete() {

        // Exceptions thrown by the callback are swallowed here so they do not propagate back into
        // the stream.
        try {
            if (null != callBack) {

                callBack.onComplete(tag);
                callBack.onRelease();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (null != callBack) {

                callBack.onError(tag, e);
                callBack.onRelease();
            }
        } catch (Exception e1) {

        }
    }

    @Override
    public void onNext(@androidx.annotation.NonNull ResponseBody response) {
        try {
            // A body that fails isResponseOk is dropped with no callback. An exception from
            // checking or converting goes to onError after TMApiException.handleException wraps
            // it, and onRelease is not called on that path.
            if (callBack.isResponseOk(tag,response)) {
                callBack.onNext(tag, null, callBack.onHandleResponse(response));
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
                if (null != callBack) {

                    callBack.onError(tag, TMApiException.handleException(e));
                }
            } catch (Exception e1) {

            }
        }
    }



}
