/*
 * Hosts a Cordova web page. onCreateView reads plugins and preferences from the XML resource named
 * by config_xml, builds a SystemWebView and its engine, starts Cordova with the hosting activity,
 * and loads load_url if one is given. onBackPress lets the hosting activity step back through page
 * history, and onDestroy hands teardown to Cordova.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelnelix.ventures.tools.change_activity.BackPressListener;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 网页页面（Cordova）：加载参数load_url，插件来自res/xml里config_xml指定的配置（没有时为config）
 */
public class TMWebFragment extends TMFragment implements BackPressListener {
    private WebView webView;
    private CordovaWebView cordovaWebView;

    public static TMWebFragment newInstance(Bundle bundle) {
        TMWebFragment fragment = new TMWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, which gives the default config and no
        // initial page.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String configXml = args.getString("config_xml");
        ConfigXmlParser parser = new ConfigXmlParser();
        // The resource is looked up by name at run time, falling back to "config" when config_xml
        // is empty or missing, so the name must match an existing res/xml resource.
        parser.parse(getResources().getXml(getResources().getIdentifier(TextUtils.isEmpty(configXml) ? "config" : configXml,
                "xml", requireContext().getPackageName())));
        SystemWebView systemWebView = new SystemWebView(inflater.getContext());
        webView = systemWebView;
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView, parser.getPreferences()));
        // The cast requires the host to be an AppCompatActivity; TMWebActivity meets this through
        // TMActivity.
        cordovaWebView.init(new CordovaInterfaceImpl((AppCompatActivity) requireActivity()), parser.getPluginEntries(), parser.getPreferences());
        // DOM storage is switched on before the first load, so the page can use web storage from
        // the start.
        webView.getSettings().setDomStorageEnabled(true);
        if (args.getString("load_url") != null) {
            cordovaWebView.loadUrl(args.getString("load_url"));
        }
        return webView;
    }

    @Override
    public void onDestroy() {
        if (cordovaWebView != null) {
            // cordovaWebView is null only if no view was ever created; otherwise Cordova's
            // teardown runs before the fragment is destroyed.
            cordovaWebView.handleDestroy();
        }
        super.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }

    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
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
