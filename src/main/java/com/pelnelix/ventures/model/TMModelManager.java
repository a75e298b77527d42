/*
 * Lazily creates one shared Retrofit-based client for the upload endpoints and exposes three calls
 * on it. The constructor builds TMApiManager from the application context with
 * TMServerConfig.BASE_URL as read at that moment, a Gson converter, logging and no cache, then
 * creates TMModelService from it. Each public method builds the request body, hands the service's
 * Observable to TMApiManager.call, and tags the subscriber with the endpoint path so callbacks can
 * tell requests apart.
 */
package com.pelnelix.ventures.model;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.config.TMServerConfig;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 上传配置与上传到本服务器的请求
 */
public class TMModelManager {
    private static TMModelManager sInstance;
    private final TMApiManager mApiManager;
    private final TMModelService mService;

    private TMModelManager(Context context) {
        // Uses the application context so the singleton does not hold an activity.
        mApiManager = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addCache(false)
                .build();
        mService = mApiManager.create(TMModelService.class);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * unchanged.
     */
    public static synchronized TMModelManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TMModelManager(context);
        }
        return sInstance;
    }

    public void getUploadConfig(String random, RxResultCallback<TMResponse> callback) {
        mApiManager.call(mService.getUploadConfig(random), new RxSubscriber<>("/api/upload/getUploadConfig", callback));
    }

    public void getUploadConfigV2(String params, RxStringCallback callback) {
        // params must already be a JSON string; it is sent unchanged as the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        mApiManager.call(mService.getUploadConfigV2(body), new RxSubscriber<>("/api/upload/getUploadConfigV2", callback));
    }

    public void fileUpload(String type, File file, String fileName, RxResultCallback<TMResponse> callback) {
        // The part is named file and carries fileName as its filename, with the content streamed
        // from file as raw bytes; type goes as a separate text part.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        mApiManager.call(mService.fileUpload(RequestBody.create(MediaType.parse("text/plain"), type), part),
                new RxSubscriber<>("/api/upload/fileUpload", callback));
    }
}
