/*
 * Mutable static holder for the app package name, null until assigned.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * 新闻模块常量
 */
public class Constant {
    public static String appPackageName;
}
