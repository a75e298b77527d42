/*
 * Declares the Retrofit endpoints for the coupon feature: categories, banners, hot words, search,
 * paged coupon lists and click reporting. Every call returns the raw ResponseBody as an
 * Observable, so parsing is left to callbacks such as RxListCallback and RxDiscountCouponCallback.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.server;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 优惠券接口
 */
public interface TMDiscountAPIService {

    @GET("cl01yhq_kusqs/category/index")
    Observable<ResponseBody> getCategory();

    @GET("cl01yhq_kusqs/banners/index")
    Observable<ResponseBody> getBanner();

    @GET("cl01yhq_kusqs/search/hot")
    Observable<ResponseBody> getHotSearchWord();

    /**
     * Retrofit leaves a query parameter out when its argument is null, and this holds for keyword
     * on every method here.
     */
    @GET("cl01yhq_kusqs/search/index")
    Observable<ResponseBody> getSearchIndex(@Query("keyword") String keyword);

    @GET("cl01yhq_kusqs/coupons/index")
    Observable<ResponseBody> getCouponList(@Query("page") int page, @Query("page_size") int pageSize,
                                           @Query("keyword") String keyword, @Query("cat_id") int catId, @Query("sort") int sort);

    /**
     * Same endpoint as above, with no sort query at all.
     */
    @GET("cl01yhq_kusqs/coupons/index")
    Observable<ResponseBody> getCouponList(@Query("page") int page, @Query("page_size") int pageSize,
                                           @Query("keyword") String keyword, @Query("cat_id") int catId);

    /**
     * Sends the coupon id as a form field in a POST body.
     */
    @FormUrlEncoded
    @POST("cl01yhq_kusqs/coupons/click")
    Observable<ResponseBody> discountCouponClick(@Field("id") int id);
}
