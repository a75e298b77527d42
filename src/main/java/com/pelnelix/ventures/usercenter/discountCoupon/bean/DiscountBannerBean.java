/*
 * Holds one coupon-page banner as parsed by Gson: an id, an image address and a target url.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.bean;

/**
 * 优惠券页的banner
 */
public class DiscountBannerBean {
    private int id;
    private String image;
    private String url;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
