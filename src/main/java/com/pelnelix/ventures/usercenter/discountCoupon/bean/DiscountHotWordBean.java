/*
 * Holds one hot search word and its id, parsed by Gson.
 */
package com.pelnelix.ventures.usercenter.discountCoupon.bean;

/**
 * 热门搜索词
 */
public class DiscountHotWordBean {
    private int id;
    private String word;

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }
}
