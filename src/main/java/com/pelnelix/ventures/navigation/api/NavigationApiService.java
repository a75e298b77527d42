package com.pelnelix.ventures.navigation.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

/**
 * 首页导航的接口
 */
public interface NavigationApiService {

    /**
     * app配置：底部导航(bottom)和其他页面(other)
     */
    @GET("tenma01app_config/config.json")
    Observable<ResponseBody> getAppConfig();
}
