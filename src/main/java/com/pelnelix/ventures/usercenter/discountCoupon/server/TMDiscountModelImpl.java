/*
 * Fetches coupon data (categories, banners, hot search words, search results, coupon lists) and
 * reports coupon clicks through one TMApiManager shared by the whole process. The manager is built
 * once with the base URL, the RxJava2 call adapter, the Gson converter, a LogInterceptor and
 * addCache(false). Each request method creates the API service from that manager and calls the
 * matching service method. It then passes the result to tmApiManager.call with an RxSubscriber
 * made from a path string and the caller's callback. getInstance has to run before any request,
 * because only the constructor sets the manager.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.server;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountBannerBean;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountHotWordBean;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountTitleBean;
import com.pelnelix.ventures.usercenter.discountCoupon.callback.RxDiscountCouponCallback;
import com.pelnelix.ventures.usercenter.discountCoupon.callback.RxListCallback;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TMDiscountModelImpl implements TMDiscountModel{

    /**
     * Static, but only the private constructor assigns it, so getInstance sets it once and every
     * request method uses it.
     */
    private static TMApiManager tmApiManager;
    /**
     * Volatile so that another thread reading it outside the lock in getInstance never sees a
     * partly constructed object.
     */
    private static volatile TMDiscountModelImpl instance;

    private TMDiscountModelImpl(Context context) {
        // Uses the application context so the static singleton does not hold on to the Activity or
        // Service that was passed in.
        tmApiManager = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addCache(false)
                .build();
    }

    /**
     * 获取TMDiscountModel的实例
     */
    public static TMDiscountModelImpl getInstance(Context context) {
        // Skips locking once the instance exists.
        if (instance == null) {
            synchronized (TMDiscountModelImpl.class) {
                // Checked again under the lock: two threads that both passed the first check would
                // otherwise each build an instance and a manager.
                if (instance == null) {
                    // Only the first caller's context is used; later calls ignore their context
                    // argument.
                    instance = new TMDiscountModelImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void getCategory(RxListCallback<DiscountTitleBean> callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        tmApiManager.call(service.getCategory(), new RxSubscriber<>("/cl01yhq_kusqs/category/index", callback));
    }

    @Override
    public void getBanner(RxListCallback<DiscountBannerBean> callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        tmApiManager.call(service.getBanner(), new RxSubscriber<>("/cl01yhq_kusqs/banners/index", callback));
    }

    @Override
    public void getHotSearchWord(RxListCallback<DiscountHotWordBean> callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        tmApiManager.call(service.getHotSearchWord(), new RxSubscriber<>("/cl01yhq_kusqs/search/hot", callback));
    }

    @Override
    public void getSearchIndex(String keyword, RxStringCallback callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        tmApiManager.call(service.getSearchIndex(keyword), new RxSubscriber<>("/cl01yhq_kusqs/search/index", callback));
    }

    @Override
    public void getCouponList(int page, int pageSize, String keyword, int catId, int sort, RxDiscountCouponCallback callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        // The five-argument overload forwards sort; the four-argument one below does not, but both
        // use the same path string.
        tmApiManager.call(service.getCouponList(page, pageSize, keyword, catId, sort),
                new RxSubscriber<>("/cl01yhq_kusqs/coupons/index", callback));
    }
    @Override
    public void getCouponList(int page, int pageSize, String keyword, int catId, RxDiscountCouponCallback callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        tmApiManager.call(service.getCouponList(page, pageSize, keyword, catId),
                new RxSubscriber<>("/cl01yhq_kusqs/coupons/index", callback));
    }

    @Override
    public void discountCouponClick(int id, RxStringCallback callback) {
        TMDiscountAPIService service = tmApiManager.create(TMDiscountAPIService.class);
        // Reports a click on the coupon with this id; the callback receives the raw string
        // response.
        tmApiManager.call(service.discountCouponClick(id),
                new RxSubscriber<>("/cl01yhq_kusqs/coupons/click", callback));
    }
}
