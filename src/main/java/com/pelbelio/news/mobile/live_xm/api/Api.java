/*
 * Wraps one TMApiManager built on the application context and exposes its LiveService. call runs a
 * request and reduces the JSON envelope to one of two callbacks. Callers pass the target Type,
 * which is used both by RxSubscriber and to parse data.
 */
package com.pelbelio.news.mobile.live_xm.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.GsonUtil;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 直播模块的请求：经TMApiManager发出，回调在主线程收到data(code为200时)或失败信息
 */
public class Api {
    private static Api instance;
    private final TMApiManager manager;
    public final LiveService service;

    /**
     * Only onData is required; onFail defaults to doing nothing, so callers that pass a lambda
     * silently drop failures.
     */
    public interface Callback<T> {
        void onData(T data);

        default void onFail(String msg) {
        }
    }

    private Api(Context context) {
        manager = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCache(false)
                .build();
        service = manager.create(LiveService.class);
    }

    /**
     * Lazy singleton: the context matters only on the first call, and only its application context
     * is kept.
     */
    public static synchronized Api get(Context context) {
        if (instance == null) {
            instance = new Api(context);
        }
        return instance;
    }

    public <T> void call(Observable<ResponseBody> observable, Type type, Callback<T> callback) {
        manager.call(observable, new RxSubscriber<>(type, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
                JsonElement data = reply.get("data");
                // Envelope rule: code 200 means success, and data, which may be absent, is parsed
                // to type; any other code sends msg to onFail.
                if (reply.get("code").getAsInt() == 200) {
                    callback.onData(data == null ? null : GsonUtil.gson.fromJson(data, type));
                } else {
                    callback.onFail(reply.get("msg").getAsString());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A transport error without a message reaches onFail as the text "null", produced
                // by String.valueOf.
                callback.onFail(String.valueOf(e.getMessage()));
            }
        }));
    }
}
