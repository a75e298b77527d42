/*
 * Read when TMModelManager and MainNavigationActivity build their clients, so later changes miss
 * an existing TMModelManager.
 */
package com.pelnelix.ventures.config;

/**
 * 服务器地址，启动时由TMBaseConfig的domain替换
 */
public class TMServerConfig {
    public static String BASE_URL = "http://203.0.113.10";
}
