/*
 * Gson model whose payload sits under a config object; only topStyle is renamed, and the other
 * fields match JSON keys by name.
 */
package com.pelnelix.ventures.devkit.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端下发的站点配置（新闻、直播模块）
 */
public class AppConfig {
    public Config config;

    /**
     * Fields absent from the JSON keep Java defaults (false, 0 or null), so a missing top_style
     * gives 0, outside the listed styles.
     */
    public static class Config {
        /** 首页头部样式 1-10、12 */
        @SerializedName("top_style")
        public int topStyle;
        public String siteLogo;
        public String siteHomeLogo;
        public String matrixLogo;
        public boolean matrixSwitch;
        /** 开启后头部的发布按钮弹出发布菜单，否则打开相机 */
        public boolean isEnableMedia;
        /** 定位失败时使用的地区 */
        public String area;
        public String topRightIcon;
        public String shareLogo;
        /** 回放状态标签的颜色 */
        public String helpColor;
        /** 显示观看人数 */
        public boolean isEnableScanNum;
        /** 显示评论数 */
        public boolean isEnableCommentNum;
    }
}
