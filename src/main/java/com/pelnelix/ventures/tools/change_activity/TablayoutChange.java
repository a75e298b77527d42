package com.pelnelix.ventures.tools.change_activity;

/**
 * 带底部导航的首页：网页据此判断自己是首页（一级页面）
 */
public interface TablayoutChange {
}
