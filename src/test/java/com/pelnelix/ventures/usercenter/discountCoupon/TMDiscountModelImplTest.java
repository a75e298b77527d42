/*
 * Checks the coupon model's category and coupon list requests, and its click counter, against the
 * stub server. The two list requests are sent together, and their typed callbacks each fill one
 * slot of a shared array. The test awaits both slots before reading them. Click replies go through
 * the shared reply helper as raw JSON.
 */
package com.pelnelix.ventures.usercenter.discountCoupon;

import static com.pelnelix.ventures.usercenter.server.TMUserAjaxModelImplTest.reply;
import static org.junit.Assert.assertEquals;

import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountCouponBean;
import com.pelnelix.ventures.usercenter.discountCoupon.bean.DiscountTitleBean;
import com.pelnelix.ventures.usercenter.discountCoupon.callback.RxDiscountCouponCallback;
import com.pelnelix.ventures.usercenter.discountCoupon.callback.RxListCallback;
import com.pelnelix.ventures.usercenter.discountCoupon.server.TMDiscountModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TMDiscountModelImplTest {

    @Test
    public void categoriesCouponsSortedAndClicks() throws Exception {
        StubServer.start();
        // The model is taken through its static getInstance.
        TMDiscountModelImpl model = TMDiscountModelImpl.getInstance(RuntimeEnvironment.getApplication());
        // Slot 0 holds the categories and slot 1 the coupons; null means that reply has not
        // arrived yet.
        Object[] out = new Object[2];
        model.getCategory(new RxListCallback<DiscountTitleBean>() {
            @Override
            public void onNext(Object tag, List<DiscountTitleBean> list) {
                out[0] = list;
            }
        });
        model.getCouponList(1, 10, "", 1, 1, new RxDiscountCouponCallback() {
            @Override
            public void onNext(Object tag, int total, List<DiscountCouponBean> coupons) {
                out[1] = coupons;
            }
        });
        TMApiManagerTest.await(() -> out[0] != null && out[1] != null);
        assertEquals("美食", ((List<DiscountTitleBean>) out[0]).get(0).getTitle());
        List<DiscountCouponBean> coupons = (List<DiscountCouponBean>) out[1];
        assertEquals(2, coupons.size());
        // The stub holds two coupons, and the one with id 12 comes first in the reply.
        assertEquals(12, coupons.get(0).getId());

        // The stub returns the coupon's new click count as a string; an unknown coupon id gets
        // code 404.
        assertEquals("6", reply(cb -> model.discountCouponClick(11, cb)).getAsJsonObject("data").get("clicks").getAsString());
        assertEquals(404, reply(cb -> model.discountCouponClick(99, cb)).get("code").getAsInt());
    }
}
