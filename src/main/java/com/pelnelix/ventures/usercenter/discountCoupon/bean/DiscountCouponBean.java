/*
 * Holds one coupon as parsed by Gson from the list response. The category id matches
 * DiscountTitleBean ids, and price and clicks are plain integers.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.bean;

/**
 * 优惠券
 */
public class DiscountCouponBean {
    private int id;
    private int cat_id;
    private String title;
    private int price;
    private int clicks;

    public int getId() {
        return id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getClicks() {
        return clicks;
    }
}
