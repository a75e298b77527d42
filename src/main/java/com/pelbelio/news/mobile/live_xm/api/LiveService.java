/*
 * Declares the live module's endpoints relative to the base URL through the live/ prefix. Every
 * call returns the raw ResponseBody, so Api.call can unpack the code, msg and data envelope
 * itself.
 */
package com.pelbelio.news.mobile.live_xm.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播模块的接口
 */
public interface LiveService {
    String LIVE = "live/";

    @GET(LIVE + "config")
    Observable<ResponseBody> config();

    @GET(LIVE + "categories")
    Observable<ResponseBody> categories();

    @GET(LIVE + "list")
    Observable<ResponseBody> list(@Query("plate_id") int plateId);

    @GET(LIVE + "detail")
    Observable<ResponseBody> detail(@Query("id") String id);

    /**
     * POST endpoints send form-encoded fields; GET endpoints pass their argument as a query
     * parameter.
     */
    @FormUrlEncoded
    @POST(LIVE + "reserve")
    Observable<ResponseBody> reserve(@Field("id") String id);

    @FormUrlEncoded
    @POST(LIVE + "inc")
    Observable<ResponseBody> inc(@Field("id") String id, @Field("field") String field);

    @FormUrlEncoded
    @POST(LIVE + "track")
    Observable<ResponseBody> track(@Field("event") String event, @Field("id") String id, @Field("type") String type,
                                   @Field("platform") String platform);

    @GET(LIVE + "graphic/list")
    Observable<ResponseBody> graphicList(@Query("live_id") String liveId);

    @FormUrlEncoded
    @POST(LIVE + "graphic/edit")
    Observable<ResponseBody> graphicEdit(@Field("id") String id, @Field("text") String text);

    @FormUrlEncoded
    @POST(LIVE + "graphic/delete")
    Observable<ResponseBody> graphicDelete(@Field("id") String id);
}
