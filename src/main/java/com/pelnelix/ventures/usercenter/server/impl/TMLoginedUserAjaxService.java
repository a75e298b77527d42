/*
 * Declares the member-centre routes that need a logged-in member as Retrofit methods returning raw
 * ResponseBody Observables; the token header is added by the client's interceptor, not here. Reads
 * use GET with query parameters, writes use form-encoded POST, and uploadFile uses multipart. The
 * final post method serves every write that carries only a params field: its path is substituted
 * with encoding switched off, so a value such as Member/changeMobile keeps its slash instead of
 * becoming an escaped %2F.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 会员中心登录后的接口，token由请求头带上
 */
public interface TMLoginedUserAjaxService {
    /**
     * Reuses the public service's prefix, so both interfaces resolve routes under the same base
     * path, and changing it there moves these routes too.
     */
    String UC = TMUserAjaxService.UC;

    @GET(UC + "Member/getMemberInfoNew")
    Observable<ResponseBody> getMemberInfoNew(@Query("identity_code") String identityCode);

    @FormUrlEncoded
    @POST(UC + "Member/bindMobile")
    Observable<ResponseBody> bindMobile(@Field("mobile") String mobile);

    @GET(UC + "Upload/getUploadConfig")
    Observable<ResponseBody> getUploadConfig(@Query("params") String params);

    @GET(UC + "Star/getStarAndFoot")
    Observable<ResponseBody> getStarAndFoot(@Query("params") String params);

    /**
     * Query names are the server's snake_case keys, which differ from the Java names; for example
     * appId goes out as app_id.
     */
    @GET(UC + "Star/getFootprintList")
    Observable<ResponseBody> getFootprintList(@Query("page") int page, @Query("mid") String mid, @Query("size") int size,
                                              @Query("app_id") int appId, @Query("org_id") int orgId);

    @GET(UC + "Star/getStarList")
    Observable<ResponseBody> getStarList(@Query("page") int page, @Query("mid") String mid, @Query("size") int size,
                                         @Query("app_id") int appId);

    @GET(UC + "Address/getAddressList")
    Observable<ResponseBody> getAddressList(@Query("page") int page);

    @GET(UC + "Address/getRegionList")
    Observable<ResponseBody> getRegionList();

    @GET(UC + "Remind/getRemindList")
    Observable<ResponseBody> getRemindList(@Query("page") int page, @Query("page_size") int pageSize, @Query("type") int type);

    @GET(UC + "Notice/getNoticeList")
    Observable<ResponseBody> getNoticeList(@Query("page") int page, @Query("page_size") int pageSize, @Query("org_id") int orgId);

    /**
     * Takes the article type as a query value; the model passes fixed types such as privacy and
     * about.
     */
    @GET(UC + "Article/getArticle")
    Observable<ResponseBody> getArticle(@Query("type") String type);

    @GET(UC + "Message/getAllMessageCount")
    Observable<ResponseBody> getAllMessageCount();

    @GET(UC + "Message/getMessageCount")
    Observable<ResponseBody> getMessageCount(@Query("flags") int flags);

    @GET(UC + "Message/messageList")
    Observable<ResponseBody> messageList(@Query("page") int page, @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST(UC + "Member/putAuth")
    Observable<ResponseBody> putAuth(@Field("params") String params, @Field("file_code") String fileCode,
                                     @Field("id_card_num") String idCardNum, @Field("pic1") String pic1);

    /**
     * Multipart lets the part built by uploadFile be sent as is, since it already carries its form
     * name and file name.
     */
    @Multipart
    @POST(UC + "Upload/uploadFile")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file);

    @GET(UC + "Member/getMemberCheck")
    Observable<ResponseBody> getMemberCheck();

    @GET(UC + "Member/isNeedMemberCheck")
    Observable<ResponseBody> isNeedMemberCheck();

    @GET(UC + "Member/getMessageStyle")
    Observable<ResponseBody> getMessageStyle();

    @GET(UC + "Invite/getMyInviteInfo")
    Observable<ResponseBody> getMyInviteInfo();

    @GET(UC + "Member/getOtherMemberInfo")
    Observable<ResponseBody> getOtherMemberInfo(@Query("user_id") int userId);

    @GET(UC + "Point/getMemberPointSign")
    Observable<ResponseBody> getMemberPointSign(@Query("params") String params);

    @GET(UC + "Member/getPersonalHomePageConfig")
    Observable<ResponseBody> getPersonalHomePageConfig();

    /**
     * 其余只带一个params字段的提交，path为接口路径(如 Member/changeMobile)
     */
    @FormUrlEncoded
    @POST(UC + "{path}")
    Observable<ResponseBody> post(@retrofit2.http.Path(value = "path", encoded = true) String path, @Field("params") String params);
}
