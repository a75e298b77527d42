/*
 * Holds one coupon category, an id and a title, parsed by Gson.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.bean;

/**
 * 优惠券分类
 */
public class DiscountTitleBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
