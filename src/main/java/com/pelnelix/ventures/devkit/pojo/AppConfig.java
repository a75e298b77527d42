package com.pelnelix.ventures.devkit.pojo;

/**
 * 服务端下发的应用配置
 */
public class AppConfig {
    public static class Config {
        public String siteLogo;
        public String shareLogo;
        /** 回放状态标签的颜色 */
        public String helpColor;
        /** 显示观看人数 */
        public boolean isEnableScanNum;
        /** 显示评论数 */
        public boolean isEnableCommentNum;
    }
}
