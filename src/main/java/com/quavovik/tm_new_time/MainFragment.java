/*
 * Hosts the home page in a pooled WebView, with a rotating loading indicator laid over it.
 * initView takes a WebView from the pool and stacks it and the indicator in the root layout. It
 * then runs initWebView, initWebSettings and startLoadUrl in that order, so this client is in
 * place before the first load. The client turns off network images and caching when a navigation
 * starts and turns both back on when the page finishes. On finish it also removes the indicator
 * after a second and tells the bottom tab bar, through EventBus, whether to hide. Every path that
 * adds or removes the indicator reads and updates mIOSLoadingViewAdded.
 */
package com.quavovik.tm_new_time;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelnelix.ventures.share.event.TablayoutEvent;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.quavovik.tm_new_time.base.BaseWebContainerFragment;
import com.quavovik.tm_new_time.ui.TwoBallRotationProgressBar;
import com.quavovik.tm_new_time.util.UrlUtil;
import com.quavovik.tm_new_time.util.WebViewPool;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 *
 */
public class MainFragment extends BaseWebContainerFragment implements
        AnalyticsWebInterface.AnalyticsWebListener, TMLoginManager.OnLoginListener {

    private TwoBallRotationProgressBar mIOSLoadingView;//IOS样式loadingview
    /**
     * Centred wrap-content params, reused each time the indicator is added again; the
     * CENTER_IN_PARENT rule is added in initView.
     */
    private final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * True while the indicator is a child of llRootView; it is checked before adding, because
     * adding a view that already has a parent throws.
     */
    private boolean mIOSLoadingViewAdded;
    private RelativeLayout llRootView;
    private static final String TAG = "MainFragment";
    /**
     * Bound to the looper of the thread that constructs the fragment; the delayed removal of the
     * indicator is posted here.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_web_invoke_huodong;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 防止输入法弹出时挡住输入框
        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mIOSLoadingView = new TwoBallRotationProgressBar(context);

        // ========= 加载网页动画 ===========
        wvWebContainer = WebViewPool.getInstance().getWebView(context.getApplicationContext());
        llRootView = view.findViewById(R.id.llRootView);
        // The pooled WebView is created with the application context, not the activity. It is
        // added before the indicator, so the indicator is drawn on top of it.
        llRootView.addView(wvWebContainer);
        llRootView.addView(mIOSLoadingView, layoutParams);
        // Marks the indicator as shown, so startLoadingAnimated does not add it a second time.
        mIOSLoadingViewAdded = true;
        // WebView的初始化
        initWebView();
        initWebSettings();
        // Runs after initWebView, so the custom client below is already attached when the first
        // page starts loading.
        startLoadUrl();
    }

    @Override
    protected void initWebView() {
        // The base setup runs first; its WebViewClient is then replaced by the one below.
        super.initWebView();
        wvWebContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null url is left to the WebView by returning false.
                if (url == null) return false;
                // Images and caching are switched off for each navigation the page starts;
                // onPageFinished switches both back on.
                view.getSettings().setBlockNetworkImage(true);
                view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                try {
                    // These schemes go to the system as an ACTION_VIEW intent. If startActivity
                    // throws, for example when no app handles the scheme, the exception is printed
                    // and the url is still consumed.
                    if (url.startsWith("weixin://") ||
                            url.startsWith("alipays://") ||
                            url.startsWith("mailto:") ||
                            url.startsWith("tel:") ||
                            url.startsWith("wvjbscheme://")) {
                        //外部协议交给系统处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }

                // Any other url is loaded into this same WebView, and true tells the WebView not
                // to handle it again itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
                super.onReceivedError(webView, errCode, description, failingUrl);
                Log.e(TAG, "onReceivedError errorCode = " + errCode);
                Log.e(TAG, "onReceivedError description = " + description);
                Log.e(TAG, "onReceivedError failingUrl = " + failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError error = " + error.getDescription());
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // The indicator is removed one second after the page finishes; the flag stops a
                // removal from being posted when the indicator is already gone.
                if (mIOSLoadingViewAdded) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llRootView.removeView(mIOSLoadingView);
                            mIOSLoadingViewAdded = false;
                        }
                    }, 1000);
                }

                // Restores the cache mode and image loading that shouldOverrideUrlLoading turned
                // off.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.getSettings().setBlockNetworkImage(false);
                // The tab-bar event is skipped when context is null.
                if (context != null) {
                    if (isBottomNavigation) {
                        TablayoutEvent event = new TablayoutEvent();
                        // Only applies on a bottom-navigation page. If there is history to go back
                        // to, the tab bar is hidden at once; on the first page, the show event is
                        // posted 300 ms later from the UI thread.
                        if (webView.canGoBack()) {
                            event.setHide(true);
                            EventBus.getDefault().post(event);
                        } else {
                            Handler h = new Handler();
                            ((Activity) context).runOnUiThread(() -> h.postDelayed(() -> {
                                event.setHide(false);
                                EventBus.getDefault().post(event);
                            }, 300));
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
            }
        });
    }

    /*
     *加载url
     */
    @Override
    protected void startLoadUrl() {

        ((Activity)context).runOnUiThread(() -> {
            // 加载页面
            loadUrl = UrlUtil.URL_NEWTIME;
            Log.i(TAG, "url = " + loadUrl);
            // loadUrl is rebuilt from the base address on every call, so parameters never pile up.
            // If getStatusBarHeight returns 24 on a bottom-navigation page, the query becomes
            // ?height=48,24&isBack=2; otherwise isBack is 1.
            if (isBottomNavigation) {
                loadUrl = loadUrl + "?height=48," + getStatusBarHeight() + "&isBack=2";
            } else {
                loadUrl = loadUrl + "?height=48," + getStatusBarHeight() + "&isBack=1";
            }
            wvWebContainer.loadUrl(loadUrl);
        });
    }
    /**
     * 开始动画
     */
    @Override
    public void startLoadingAnimated(){
        // Adds the indicator back only when it is not already a child.
        if (!mIOSLoadingViewAdded){
            llRootView.addView(mIOSLoadingView, layoutParams);
            mIOSLoadingViewAdded = true;
        }
    }

    /**
     * 停止动画
     */
    @Override
    public void stopLoadingAnimated(){
        // removeView does nothing when the view is not a child, so the flag does not need to be
        // checked here.
        llRootView.removeView(mIOSLoadingView);
        mIOSLoadingViewAdded = false;
    }
}
