/*
 * Holds this module's page addresses, each built once at class load by adding a fixed path to
 * TMServerConfig.BASE_URL.
 */
package com.quavovik.tm_new_time.util;

import com.pelnelix.ventures.config.TMServerConfig;

/**
 * 新时代模块网页的地址（在app服务器上）
 */
public class UrlUtil {
    public static final String URL_NEWTIME = TMServerConfig.BASE_URL + "/newtime/index.html";
    public static final String URL_BAOLIAO = TMServerConfig.BASE_URL + "/newtime/baoliao.html";
    public static final String URL_HRZW = TMServerConfig.BASE_URL + "/newtime/hrzw.html";
}
