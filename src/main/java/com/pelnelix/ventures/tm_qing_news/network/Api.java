/*
 * Lazily builds one Retrofit-backed NewsService for the news module; getInstance is synchronized,
 * so concurrent first calls create only one Api.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import com.pelnelix.ventures.config.TMServerConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 新闻模块的接口
 */
public class Api {
    private static Api instance;
    public final NewsService service;

    private Api() {
        // Retrofit requires the base URL to end with a slash, so one is appended to BASE_URL.
        service = new Retrofit.Builder()
                .baseUrl(TMServerConfig.BASE_URL + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NewsService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
