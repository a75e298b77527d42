/*
 * Parses the paged coupon response: onHandleResponse turns data.list into beans and stores
 * data.total in the instance, and onNext then hands both to the subclass. The total therefore
 * reaches the subclass only because parsing runs before onNext on the same callback object.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.ResponseCallback;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountCouponBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 优惠券列表：返回的data.list解析为DiscountCouponBean，data.total为总数
 */
public abstract class RxDiscountCouponCallback extends ResponseCallback<List<DiscountCouponBean>, ResponseBody> {
    /**
     * Written during parsing and read in onNext, so one instance serves one request at a time.
     */
    private int total;

    @Override
    public List<DiscountCouponBean> onHandleResponse(ResponseBody response) throws Exception {
        JsonObject object = new Gson().fromJson(response.string(), JsonObject.class);
        // A body that is empty or has no data object gives an empty list and leaves total as it
        // was, which is 0 on a fresh callback.
        if (object == null || !object.has("data") || !object.get("data").isJsonObject()) {
            return new ArrayList<>();
        }
        JsonObject data = object.getAsJsonObject("data");
        // A missing total counts as 0; for example, {"data":{"list":[...]}} gives total 0 with the
        // parsed list.
        total = data.has("total") ? data.get("total").getAsInt() : 0;
        return new Gson().fromJson(data.get("list"), new TypeToken<List<DiscountCouponBean>>() {
        }.getType());
    }

    @Override
    public void onNext(Object tag, Call call, List<DiscountCouponBean> response) {
        onNext(tag, total, response);
    }

    public abstract void onNext(Object tag, int total, List<DiscountCouponBean> coupons);
}
