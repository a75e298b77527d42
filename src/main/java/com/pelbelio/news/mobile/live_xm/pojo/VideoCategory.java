/*
 * Gson model of one video section; plate_id is the value the list endpoint takes as its plate_id
 * query.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * 视频栏目：list_style 1 为旧版直播列表
 */
public class VideoCategory {
    private int plate_id;
    private String name;
    private int list_style;

    public int getPlate_id() {
        return plate_id;
    }

    public String getName() {
        return name;
    }

    public int getList_style() {
        return list_style;
    }
}
