/*
 * Retrofit interface for the upload endpoints; every call returns the raw ResponseBody and leaves
 * parsing to the callbacks.
 */
package com.pelnelix.ventures.model;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 上传配置和文件上传的接口
 */
public interface TMModelService {

    /**
     * Paths have no leading slash, so they resolve under the base URL's own path.
     */
    @GET("api/upload/getUploadConfig")
    Observable<ResponseBody> getUploadConfig(@Query("random") String random);

    @POST("api/upload/getUploadConfigV2")
    Observable<ResponseBody> getUploadConfigV2(@Body RequestBody params);

    /**
     * The file part carries its own name, so only the type part is named here.
     */
    @Multipart
    @POST("api/upload/fileUpload")
    Observable<ResponseBody> fileUpload(@Part("type") RequestBody type, @Part MultipartBody.Part file);
}
