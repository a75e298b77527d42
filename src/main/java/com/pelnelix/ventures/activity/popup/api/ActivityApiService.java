/*
 * Retrofit interface for the activity popup: one form-encoded POST whose single params field
 * carries the request, returning the raw body as an RxJava Observable.
 */
package com.pelnelix.ventures.activity.popup.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 活动弹窗的接口
 */
public interface ActivityApiService {

    @FormUrlEncoded
    @POST("tenma01yyzj_rgzro/Task/getHaveTask")
    Observable<ResponseBody> getHaveTask(@Field("params") String params);
}
