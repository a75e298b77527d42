/*
 * Declares the coupon requests as callback-style methods, mirroring TMDiscountAPIService one for
 * one. Each method names the callback that parses its response: list endpoints take an
 * RxListCallback of the matching bean, coupon lists take RxDiscountCouponCallback for the total,
 * and search and click return raw strings.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountBannerBean;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountHotWordBean;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountTitleBean;
import com.pelnelix.ventures.usercenter.discountCoupon.callback.RxDiscountCouponCallback;
import com.pelnelix.ventures.usercenter.discountCoupon.callback.RxListCallback;

/**
 * 优惠券的请求
 */
public interface TMDiscountModel {

    /**
     * The callback must be a concrete anonymous subclass so that RxListCallback can find
     * DiscountTitleBean by reflection.
     */
    void getCategory(RxListCallback<DiscountTitleBean> callback);

    void getBanner(RxListCallback<DiscountBannerBean> callback);

    void getHotSearchWord(RxListCallback<DiscountHotWordBean> callback);

    void getSearchIndex(String keyword, RxStringCallback callback);

    /**
     * @param sort 0默认，1按点击量，2按价格
     */
    void getCouponList(int page, int pageSize, String keyword, int catId, int sort, RxDiscountCouponCallback callback);

    /**
     * Same as the overload above, without the sort argument.
     */
    void getCouponList(int page, int pageSize, String keyword, int catId, RxDiscountCouponCallback callback);

    void discountCouponClick(int id, RxStringCallback callback);
}
