/*
 * Bridge the web page calls to start and stop the native loading animation; each JavaScript call
 * only posts the matching listener method to the main thread.
 */
package com.quavovik.tm_new_time;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 网页调用的原生方法（window.AnalyticsWebInterface）：网页的加载动画交给页面
 */
public class AnalyticsWebInterface {
    public interface AnalyticsWebListener {
        void startLoadingAnimated();

        void stopLoadingAnimated();
    }

    private final AnalyticsWebListener listener;
    /**
     * JavascriptInterface methods run on a WebView background thread, so the view work is handed
     * to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AnalyticsWebInterface(AnalyticsWebListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void startLoading() {
        handler.post(listener::startLoadingAnimated);
    }

    @JavascriptInterface
    public void stopLoading() {
        handler.post(listener::stopLoadingAnimated);
    }
}
