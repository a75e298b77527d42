/*
 * Declares the member-centre routes reachable without login as Retrofit methods returning raw
 * ResponseBody Observables; GETs pass query parameters, POSTs send form fields, and most writes
 * carry one params field.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 会员中心不需要登录的接口
 */
public interface TMUserAjaxService {
    /**
     * Relative route prefix with no leading slash, so Retrofit resolves each route under the base
     * URL's path; TMLoginedUserAjaxService reuses it.
     */
    String UC = "tenma01hyzx_uc/";

    @FormUrlEncoded
    @POST(UC + "Member/sendMsgV2")
    Observable<ResponseBody> sendMsgV2(@Field("params") String params);

    @FormUrlEncoded
    @POST(UC + "Member/thirdLogin")
    Observable<ResponseBody> thirdLogin(@Field("params") String params);

    @FormUrlEncoded
    @POST(UC + "Member/thirdLoginNotRequestPhone")
    Observable<ResponseBody> thirdLoginNotRequestPhone(@Field("params") String params);

    @GET(UC + "Member/getBackground")
    Observable<ResponseBody> getBackground();

    @GET(UC + "Member/getMemberPageOne")
    Observable<ResponseBody> getMemberPageOne();

    /**
     * Either query value may be null, in which case Retrofit drops that parameter from the URL.
     */
    @GET(UC + "Popup/getPopupList")
    Observable<ResponseBody> getPopupList(@Query("position") String position, @Query("unit_id") String unitId);

    @GET(UC + "Adv/getAdvList")
    Observable<ResponseBody> getAdvList();

    @GET(UC + "Invite/getUnitInviteCode")
    Observable<ResponseBody> getUnitInviteCode(@Query("unit_id") String unitId);

    @GET(UC + "Config/getConfigs")
    Observable<ResponseBody> getConfigs(@Query("type_code") String typeCode);

    @FormUrlEncoded
    @POST(UC + "App/addDownload")
    Observable<ResponseBody> addDownload(@Field("app_id") String appId);

    @GET(UC + "App/checkUpdateClient")
    Observable<ResponseBody> checkUpdateClient(@Query("version_code") String versionCode, @Query("platform") String platform);

    @GET(UC + "Article/getArticle")
    Observable<ResponseBody> getArticle(@Query("type") String type);
}
