/*
 * Holds constants for the user-centre pages: the web container action suffix and the bundle keys.
 */
package com.pelnelix.ventures.usercenter.config;

/**
 * 个人中心常量
 */
public class TMUCConstant {
    /**
     * web容器的action后缀，完整action为包名加上它
     */
    public static final String WEB_CONTAINER = ".web.container";

    public static class BundleParam {
        public static final String SHOW_BACK_BUTTON = "show_back_button";
    }
}
