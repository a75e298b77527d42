/*
 * Holds the web page's toggle as an unparsed string in data.
 */
package com.pelnelix.ventures.event;

/**
 * 网页开关原生是否拦截触摸事件
 */
public class TMInterceptTouchEvent {
    public String data;
}
