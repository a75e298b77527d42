/*
 * Keeps one spare X5 WebView in a shared instance. getWebView returns the spare when it was built
 * with the same Context, otherwise a new one, and then always builds a new spare.
 */
package com.quavovik.tm_new_time.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * 预先建好一个X5 WebView，取走时再备下一个，页面打开时不用等WebView创建
 */
public class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();
    private WebView spare;

    public static WebViewPool getInstance() {
        return INSTANCE;
    }

    public synchronized WebView getWebView(Context context) {
        WebView webView = spare != null && spare.getContext() == context ? spare : new WebView(context);
        spare = new WebView(context);
        return webView;
    }
}
