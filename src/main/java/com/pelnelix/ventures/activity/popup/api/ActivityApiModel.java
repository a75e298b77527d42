/*
 * Builds one API manager with RxJava 2 call adaptation, Gson conversion, request logging, an SSL
 * socket factory and an encrypted header, then runs a task query whose result goes through an
 * RxSubscriber to the caller's string callback. The shared instance is created lazily, and every
 * request uses the manager and service that init sets up.
 */
package com.pelnelix.ventures.activity.popup.api;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityApiModel {
    private static ActivityApiModel sInstance;

    private TMApiManager mApiManager;

    private ActivityApiService mApiService;

    public ActivityApiModel(Context context) {
        init(context);
    }

    /**
     * Only the first context passed in builds the instance; later calls return that same object
     * and ignore their argument.
     */
    public static ActivityApiModel getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActivityApiModel(context);
        }
        return sInstance;
    }

    private void init(Context context) {
        // The encrypted header is built once here and handed to the manager, not rebuilt per
        // request.
        mApiManager = new TMApiManager.Builder(context)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(context.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        mApiService = mApiManager.create(ActivityApiService.class);
    }

    /**
     * 查询当前用户是否有任务
     */
    public void getHaveTask(String params, RxStringCallback callBack) {
        String api = "/tenma01yyzj_rgzro/Task/getHaveTask";
        // The API path becomes the subscriber's tag, which RxSubscriber passes to every callback
        // method so the caller can tell which request answered.
        mApiManager.call(
                mApiService.getHaveTask(params), new RxSubscriber<>(api, callBack)
        );
    }

}
