/*
 * Retrofit interface for the news module, each call returning an RxJava Observable: the publish
 * menu for a user id, and the weather for an area, whose URL is passed per call.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import com.pelnelix.ventures.tm_qing_news.pojo.MenuResp;
import com.pelnelix.ventures.tm_qing_news.pojo.TMWeather;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NewsService {
    @GET("matrix/api/getPublishMenu")
    Observable<MenuResp> getPublishMenu(@Query("user_id") String userId);

    @GET
    Observable<TMWeather> getWeather(@Url String url, @Query("area") String area);
}
