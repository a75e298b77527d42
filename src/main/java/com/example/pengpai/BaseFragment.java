/*
 * Hosts an X5 WebView that talks to native code. onCreateView enables JavaScript and DOM storage,
 * creates the Function that handles bridge messages, registers JsBridge, and only then picks and
 * loads the URL. Every bridge message goes to the single Function kept in mFunction. Host
 * activities forward back presses to onBackPress, and onWebPageLevelChanged broadcasts a
 * TablayoutEvent over EventBus.
 */
package com.example.pengpai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.share.event.TablayoutEvent;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.change_activity.BackPressListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页页面（X5）：加载load_url（或参数param的urlStr/url），网页通过window.TMJSBridge.postMessage(json)调用Function
 */
public class BaseFragment extends TMFragment implements BackPressListener {
    protected WebView mWebView;
    protected Function mFunction;

    /** 网页的JS接口：消息交给本页的Function执行 */
    public class JsBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            // Forwards the raw JSON text, unparsed, together with this fragment's WebView.
            mFunction.excute(json, mWebView);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Converts the status bar height from pixels to dp and rounds it, e.g. 72 px at density
        // 3.0 gives 24.
        int statusBarHeight = Math.round(TMStatusBarUtil.getStatusBarHeight(requireContext()) / getResources().getDisplayMetrics().density);
        // Created before the interface is added and the URL is loaded, so a message from the page
        // never finds mFunction null.
        mFunction = new Function(requireActivity(), this, 48, statusBarHeight);
        mWebView.addJavascriptInterface(new JsBridge(), "TMJSBridge");
        // Missing arguments become an empty Bundle, so the lookups below return their defaults
        // instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mFunction.mTitle = args.getString("title", "");
        String url = args.getString("load_url");
        // Used only when load_url is empty: param is parsed as JSON and urlStr is taken, else url.
        // If neither key exists, url stays null and nothing loads.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(args.getString("param"))) {
            JsonObject param = GsonUtil.gson.fromJson(args.getString("param"), JsonObject.class);
            url = param.has("urlStr") ? param.get("urlStr").getAsString() : param.has("url") ? param.get("url").getAsString() : null;
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    /** 网页进入二级页面时隐藏底部导航，回到一级页面时显示 */
    public void onWebPageLevelChanged(int level) {
        TablayoutEvent event = new TablayoutEvent();
        // Level 1 or below shows the bottom tabs again; any deeper level hides them.
        event.setHide(level > 1);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onBackPress() {
        // Returns true only after stepping back in web history, so the host skips its own back
        // handling; false lets the host close the page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            Function.nativeBackCallback(mWebView);
            return true;
        }
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
