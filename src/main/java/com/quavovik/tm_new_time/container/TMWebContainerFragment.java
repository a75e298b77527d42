/*
 * Builds a WebView in onCreateView, with JavaScript and DOM storage on, and loads the urlStr field
 * of the JSON string stored under the "param" argument key. newInstance only attaches the caller's
 * Bundle, so that key is read when the view is created. onBackPress lets the host step back
 * through the page's history before closing the page.
 */
package com.quavovik.tm_new_time.container;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.tools.change_activity.BackPressListener;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tools.GsonUtil;

/**
 * 新JS模块的网页页面：加载参数param中的urlStr
 */
public class TMWebContainerFragment extends TMFragment implements BackPressListener {
    /**
     * Null until onCreateView runs, so getWebView returns null before then and onBackPress checks
     * for it.
     */
    private WebView webView;

    public static TMWebContainerFragment newInstance(Bundle params) {
        TMWebContainerFragment fragment = new TMWebContainerFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no arguments, no "param" key or no urlStr field, nothing is loaded and a blank
        // WebView is returned.
        String param = getArguments() == null ? null : getArguments().getString("param");
        if (param != null) {
            JsonObject paramObject = GsonUtil.gson.fromJson(param, JsonObject.class);
            if (paramObject.has("urlStr")) {
                webView.loadUrl(paramObject.get("urlStr").getAsString());
            }
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** 网页能后退时先后退 */
    @Override
    public boolean onBackPress() {
        // Returns true when the page went back, so the host treats the press as handled; false
        // lets the host handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
