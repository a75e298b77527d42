/*
 * Keeps the Disposable passed to onSubscribe, so a caller can cancel the request later with
 * dispose; subclasses still implement onNext, onError and onComplete.
 */
package com.pelnelix.ventures.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava 2的观察者基类，保存订阅以便取消
 */
public abstract class BaseSubscriber<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    public void dispose() {
        // Calling dispose before subscription, or a second time, does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
