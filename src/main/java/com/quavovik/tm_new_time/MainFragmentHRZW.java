/*
 * Hosts a web page in the layout's wvJsInject WebView, with a hidden, resizing soft-input mode on
 * the activity window.
 */
package com.quavovik.tm_new_time;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.tools.TMLoginManager;
import com.quavovik.tm_new_time.base.BaseWebContainerFragment;
import com.quavovik.tm_new_time.util.UrlUtil;

public class MainFragmentHRZW extends BaseWebContainerFragment implements AnalyticsWebInterface.AnalyticsWebListener, TMLoginManager.OnLoginListener {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_js_inject;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 防止输入法弹出时挡住输入框
        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initView(View view) {
        wvWebContainer = view.findViewById(R.id.wvJsInject);
        initWebView();// WebView的初始化，里面有相关WebChromeClient和WebViewCLient
        // initView only prepares the WebView and does not call startLoadUrl, so nothing loads
        // until that method is called.
        initWebSettings();// webview设置根据url不同而区别，而其他有些相同的，需要具体写在子类
    }

    /*
     *加载url
     */
    @Override
    protected void startLoadUrl() {
        ((Activity)context).runOnUiThread(() -> {
            // 加载页面
            loadUrl = UrlUtil.URL_HRZW;
            // Unlike the other pages, the base address is loaded as it is, with no height, isBack
            // or fontSize parameters.
            wvWebContainer.loadUrl(loadUrl);
        });
    }
}
