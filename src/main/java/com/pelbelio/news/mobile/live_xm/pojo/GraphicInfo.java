/*
 * Gson model of one graphic entry. GraphicLiveFragment reads its content to pick the row layout
 * and to prefill the edit text.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * 图文直播的一条：内容块(type 1 文字, 2 图片, 3 视频)、作者和时间
 */
public class GraphicInfo {
    private String id;
    private String username;
    private String user_name;
    private String add_time;
    private String create_time;
    private String update_time;
    /**
     * Ordered blocks, each with a type and a list of strings; GraphicLiveFragment skips blocks
     * whose list is null.
     */
    private List<ContentBean> content;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Primitive, so a missing type reads as 0 and matches none of types 1, 2 or 3.
         */
        private int type;
        private List<String> content;

        public int getType() {
            return type;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
