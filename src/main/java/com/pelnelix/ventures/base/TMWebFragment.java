package com.pelnelix.ventures.base;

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

/**
 * 网页页面：加载参数load_url
 */
public class TMWebFragment extends TMFragment implements BackPressListener {
    private WebView webView;

    public static TMWebFragment newInstance(Bundle bundle) {
        TMWebFragment fragment = new TMWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString("load_url") != null) {
            webView.loadUrl(getArguments().getString("load_url"));
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** 网页能后退时先后退 */
    @Override
    public boolean onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
