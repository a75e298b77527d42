/*
 * Declares the member login endpoint, which receives the whole credential set as one JSON string
 * in the form field "params".
 */
package com.pelnelix.ventures.usercenter.login;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录接口：params为{"mobile":..,"code":..}（短信验证码登录）或{"mobile":..,"password":..}
 */
public interface TMLoginService {
    @FormUrlEncoded
    @POST("tenma01hyzx_uc/Member/login")
    Observable<ResponseBody> login(@Field("params") String params);
}
