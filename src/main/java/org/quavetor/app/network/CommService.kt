/*
 * Retrofit declaration of the disclose endpoints, relative to whatever base url the client is
 * built with. Every call returns an RxJava Observable of the converted body. Writes are
 * form-encoded POSTs, except two: the multipart file upload, and the points edit, which posts a
 * raw body with caller-supplied headers. Paged lists take a page number and return PageData.
 * Retrofit leaves null @Field and @Query values out of the request, which is how optional
 * arguments such as parentId disappear.
 */
package org.quavetor.app.network

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.quavetor.app.model.Category
import org.quavetor.app.model.Comment
import org.quavetor.app.model.ConfigResult
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.Dynamic
import org.quavetor.app.model.PageData
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.model.UpploadResult
import org.quavetor.lib.constant.CommConstants
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The disclose paths of the app server. */
interface CommService {
    /**
     * Multipart upload: the file plus its type, channel and user id, each as its own part built by
     * the caller.
     */
    @Multipart
    @POST("api/disclose/upload")
    fun uploadFile(@Part file: MultipartBody.Part, @Part type: MultipartBody.Part, @Part channelId: MultipartBody.Part,
                   @Part uid: MultipartBody.Part): Observable<UpploadResult>

    /**
     * Registers an attachment by url instead of sending bytes. Both upload paths return an
     * UpploadResult.
     */
    @FormUrlEncoded
    @POST("api/disclose/attachment")
    fun uploadFileNew(@Field("type") type: Int, @Field("url") url: String): Observable<UpploadResult>

    /**
     * Only create sends special_column_id; the two modify calls do not take it.
     */
    @FormUrlEncoded
    @POST("api/disclose/create")
    fun createDisclose(@Field("photo") photo: String?, @Field("nickname") nickname: String?, @Field("mobile") mobile: String?,
                       @Field("burst_content") content: String?, @Field("category_id") categoryId: String?,
                       @Field("type") type: Int, @Field("address") address: String?, @Field("attchment") attchment: String?,
                       @Field("attchment_type") attchmentType: Int, @Field("cover_map") coverMap: String?,
                       @Field("anonymous") anonymous: Int, @Field("special_column_id") special_column_id: String?): Observable<Any>

    /**
     * Shares its path with modifyDiscloseByUrl. The two differ only in sending attchment or
     * attchment_url.
     */
    @FormUrlEncoded
    @POST("api/disclose/modify")
    fun modifyDisclose(@Field("news_id") newsId: String, @Field("photo") photo: String?, @Field("nickname") nickname: String?,
                       @Field("mobile") mobile: String?, @Field("burst_content") content: String?,
                       @Field("category_id") categoryId: String?, @Field("type") type: Int, @Field("address") address: String?,
                       @Field("attchment") attchment: String?, @Field("attchment_type") attchmentType: Int,
                       @Field("cover_map") coverMap: String?, @Field("anonymous") anonymous: Int): Observable<Any>

    @FormUrlEncoded
    @POST("api/disclose/modify")
    fun modifyDiscloseByUrl(@Field("news_id") newsId: String, @Field("photo") photo: String?, @Field("nickname") nickname: String?,
                        @Field("mobile") mobile: String?, @Field("burst_content") content: String?,
                        @Field("category_id") categoryId: String?, @Field("type") type: Int, @Field("address") address: String?,
                        @Field("attchment_url") attchmentUrl: String?, @Field("attchment_type") attchmentType: Int,
                        @Field("cover_map") coverMap: String?, @Field("anonymous") anonymous: Int): Observable<Any>

    /**
     * page comes first and has a default, so a Kotlin caller that relies on it must pass the
     * column id by name.
     */
    @GET("api/disclose/hot")
    fun getHotDiscloses(@Query("page") page: Int = CommConstants.PAGE_START,
                        @Query("special_column_id") special_column_id: String): Observable<PageData<Disclose>>

    /**
     * page_size defaults to CommConstants.PAGE_SIZE. Because it sits before special_column_id, a
     * call that relies on the default must name the column argument.
     */
    @GET("api/disclose/newest")
    fun getNewestDiscloses(@Query("page") page: Int, @Query("page_size") pageSize: Int = CommConstants.PAGE_SIZE,
                           @Query("special_column_id") special_column_id: String): Observable<PageData<Disclose>>

    /**
     * Takes only a page; no user id is sent.
     */
    @GET("api/disclose/mine")
    fun getMyDiscloses(@Query("page") page: Int): Observable<PageData<Disclose>>

    /**
     * Not paged: the whole category list arrives in one reply.
     */
    @GET("api/disclose/categories")
    fun getDiscloseCategory(): Observable<List<Category>>

    /**
     * Categories for a single special column.
     */
    @GET("api/disclose/column/categories")
    fun getColumCategory(@Query("special_column_id") columnId: String): Observable<List<Category>>

    @GET("api/disclose/columns")
    fun getSpecialColumns(): Observable<List<SpecialColumn>>

    @GET("api/disclose/column")
    fun getSpecialColumnsInfo(@Query("id") id: String): Observable<SpecialColumn>

    @GET("api/disclose/detail")
    fun getDiscloseDetail(@Query("news_id") newsId: String): Observable<Disclose>

    /**
     * Same reply type as getDiscloseDetail, but from the edit_detail path.
     */
    @GET("api/disclose/edit_detail")
    fun getDiscloseEditDetail(@Query("news_id") newsId: String): Observable<Disclose>

    /**
     * A top-level comment passes null for toUid, toNickname and parentId, so those fields are
     * dropped from the form. A reply sets them.
     */
    @FormUrlEncoded
    @POST("api/disclose/comment")
    fun addComment(@Field("news_id") newsId: String?, @Field("photo") photo: String?, @Field("nickname") nickname: String?,
                   @Field("content") content: String?, @Field("to_uid") toUid: String?, @Field("to_nickname") toNickname: String?,
                   @Field("parent_id") parentId: String?): Observable<Any>

    /**
     * to_uid and news_id must be non-null. photo and nickname may be null and are then omitted.
     */
    @FormUrlEncoded
    @POST("api/disclose/vote")
    fun addFabulous(@Field("type") type: Int, @Field("to_uid") toUid: String, @Field("photo") photo: String?,
                    @Field("nickname") nickname: String?, @Field("news_id") newsId: String): Observable<Any>

    @FormUrlEncoded
    @POST("api/disclose/comment/like")
    fun addFabulousComment(@Field("to_uid") toUid: String, @Field("photo") photo: String?, @Field("nickname") nickname: String?,
                           @Field("comment_id") commentId: String): Observable<Any>

    /**
     * collect and cancelCollect are separate paths that take the same single field.
     */
    @FormUrlEncoded
    @POST("api/disclose/collect")
    fun collect(@Field("news_id") newsId: String): Observable<Any>

    @FormUrlEncoded
    @POST("api/disclose/collect/cancel")
    fun cancelCollect(@Field("news_id") newsId: String): Observable<Any>

    /**
     * A null parentId is dropped from the query and lists the post's comments; a set parentId
     * lists the replies under that comment.
     */
    @GET("api/disclose/comments")
    fun getCommentOrReplyList(@Query("page") page: Int, @Query("news_id") newsId: String, @Query("parent_id") parentId: String?,
                              @Query("page_size") pageSize: Int = CommConstants.PAGE_SIZE): Observable<PageData<Comment>>

    /**
     * Returns a single Dynamic, not a page.
     */
    @GET("api/disclose/dynamic/newest")
    fun getNewOneDynamic(): Observable<Dynamic>

    @GET("api/disclose/dynamics")
    fun getDynamicList(@Query("page") page: Int): Observable<PageData<Dynamic>>

    /**
     * Takes no page parameter.
     */
    @GET("api/disclose/search")
    fun searchDisclose(@Query("key") key: String): Observable<PageData<Disclose>>

    @GET("api/disclose/config")
    fun getConfig(): Observable<ConfigResult>

    @FormUrlEncoded
    @POST("api/disclose/delete")
    fun deleteDisclose(@Field("news_id") newsId: String): Observable<Any>

    /**
     * Not form-encoded: the body is sent as given, with the headers from the map.
     * JvmSuppressWildcards keeps the Kotlin Map<String, Any> from becoming a wildcard type, which
     * Retrofit rejects.
     */
    @POST("api/points/edit")
    fun editPoint(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Body body: RequestBody): Observable<Any>
}
