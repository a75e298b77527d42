/*
 * Read-only holder of three per-section visibility flags, parsed from the
 * getPersonalHomePageConfig reply inside BaseModel.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * 个人主页配置：粉丝、关注、发布是否显示(1显示)
 */
public class PersonalHomePageConfigBean {
    private int show_fans;
    private int show_focus;
    private int show_posts;

    public int getShow_fans() {
        return show_fans;
    }

    public int getShow_focus() {
        return show_focus;
    }

    public int getShow_posts() {
        return show_posts;
    }
}
