/*
 * Wraps a Retrofit instance set up through the nested Builder. The Builder collects the base URL,
 * adapter and converter factories, interceptors, fixed headers, an SSL factory and a cache flag,
 * and build turns them into an OkHttpClient and a Retrofit in a fixed order. create returns
 * service proxies from that Retrofit. call subscribes a service Observable on the io scheduler and
 * delivers its events to the observer on the Android main thread.
 */
package com.pelnelix.ventures.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import com.pelnelix.ventures.inf.SSLHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit客户端：Builder配置地址、拦截器、请求头，create得到接口，call在io线程请求、主线程回调
 */
public class TMApiManager {
    private final Retrofit retrofit;

    private TMApiManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * subscribeOn moves the network work off the main thread; observeOn runs onNext, onError and
     * onComplete on the main thread, so observers may update views.
     */
    public <T> void call(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static class Builder {
        private final Context context;
        /**
         * build passes this to Retrofit's builder, which requires a base URL, so baseUrl must be
         * called before build.
         */
        private String baseUrl;
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        /**
         * LinkedHashMap keeps insertion order; a later addHeader with the same key replaces the
         * earlier value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private SSLSocketFactory sslSocketFactory;
        /**
         * Defaults to true, so an HTTP disk cache is created unless addCache(false) is called.
         */
        private boolean cache = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            // Retrofit requires a base URL whose path ends in a slash, so one is added when
            // missing; e.g. "v1" becomes "v1/" and "v1/" stays as it is.
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory factory) {
            // Only the last factory set is kept; calling this again replaces it.
            this.sslSocketFactory = factory;
            return this;
        }

        public Builder addHeader(Map<String, String> header) {
            // A null map is ignored, so callers can pass an optional set of headers.
            if (header != null) {
                headers.putAll(header);
            }
            return this;
        }

        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public TMApiManager build() {
            // Fixed timeouts: 15 seconds to connect, 30 seconds for reads and for writes.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            if (!headers.isEmpty()) {
                // The header interceptor is registered before the custom ones, so those
                // interceptors already see the fixed headers; header() replaces any value the
                // request had for the same name.
                client.addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        request.header(e.getKey(), e.getValue());
                    }
                    return chain.proceed(request.build());
                });
            }
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (sslSocketFactory != null) {
                // OkHttp's two-argument overload needs a trust manager alongside the factory; it
                // is taken from SSLHelper.
                client.sslSocketFactory(sslSocketFactory, SSLHelper.getTrustManager());
            }
            if (cache) {
                // The cache is capped at 10 * 1024 * 1024 bytes, i.e. 10 MiB, in an "http" folder
                // under the app's cache directory.
                client.cache(new okhttp3.Cache(new java.io.File(context.getCacheDir(), "http"), 10 * 1024 * 1024));
            }
            // Factories are added in the order they were registered, which is the order Retrofit
            // tries them in.
            Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client.build());
            for (CallAdapter.Factory factory : callAdapterFactories) {
                retrofit.addCallAdapterFactory(factory);
            }
            for (Converter.Factory factory : converterFactories) {
                retrofit.addConverterFactory(factory);
            }
            return new TMApiManager(retrofit.build());
        }
    }
}
