/*
 * Base for web pages inside the app. onCreate reads navigation options from the arguments and
 * registers for login changes. onCreateView inflates the subclass layout and lets initView bind
 * the views, and onViewCreated triggers the first load and hides the host's title. initWebView and
 * initWebSettings, which this class does not call itself, wire the page's JavaScript bridge and
 * progress to this class's loading callbacks. wvWebContainer, pbLoading and loadUrl are shared
 * between these lifecycle methods and the subclass, and onLoginChanged reloads through
 * startLoadUrl once a WebView exists.
 */
package com.quavovik.tm_new_time.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.change_activity.BackPressListener;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.quavovik.tm_new_time.AnalyticsWebInterface;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 新时代网页页面的基类：加载布局getContentViewId，initView里准备X5 WebView，再加载startLoadUrl
 */
public abstract class BaseWebContainerFragment extends TMFragment implements BackPressListener,
        AnalyticsWebInterface.AnalyticsWebListener, TMLoginManager.OnLoginListener {
    protected Context context;
    protected WebView wvWebContainer;
    protected String loadUrl;
    /** 作为底部导航的页面（FragmentUtil给的参数里有bottomNavigationBean） */
    protected boolean isBottomNavigation;
    /** 参数param里的tmHideNavgation：1隐藏、0显示标题栏，没有为-1 */
    protected int tmHideNavigation = -1;
    protected FrameLayout flVideoContainer;
    protected ProgressBar pbLoading;
    protected View icWebContainer;
    protected View rlWebContainerBack;

    protected abstract int getContentViewId();

    public abstract void initView(View view);

    protected abstract void startLoadUrl();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for resource lookups and for the Activity cast in handleFcHeader, which needs the
        // attached Context to be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Only whether the key is present matters; its value is not read here.
            isBottomNavigation = args.containsKey("bottomNavigationBean");
            String param = args.getString("param");
            if (!TextUtils.isEmpty(param)) {
                // Parsed as a loose JsonObject so only tmHideNavgation is read and other keys are
                // ignored; a malformed string makes Gson throw during onCreate.
                JsonObject paramObject = GsonUtil.gson.fromJson(param, JsonObject.class);
                if (paramObject != null && paramObject.has("tmHideNavgation") && !paramObject.get("tmHideNavgation").isJsonNull()) {
                    // getAsInt also accepts a numeric string, so "1" gives 1.
                    tmHideNavigation = paramObject.get("tmHideNavgation").getAsInt();
                }
            }
        }
        // Paired with removeListener in onDestroy, so the manager holds this fragment only from
        // create to destroy.
        TMLoginManager.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // initView runs before onViewCreated, so the views it binds exist when startLoadUrl is
        // called there.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips loading when loadUrl already holds a value, so a rebuilt view does not call
        // startLoadUrl again if the subclass set loadUrl on the first load.
        if (loadUrl == null) {
            startLoadUrl();
        }
        // 页面自带头部（网页画的或原生的），宿主的标题栏隐藏，页面离开时再唤起
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the host title again, undoing the hide in onViewCreated, before the view is torn
        // down.
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).showTitle();
        }
        super.onDestroyView();
    }

    @SuppressLint("AddJavascriptInterface")
    protected void initWebView() {
        // The page reaches the bridge as window.AnalyticsWebInterface, and its calls end in this
        // fragment's startLoadingAnimated and stopLoadingAnimated.
        wvWebContainer.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");
        wvWebContainer.setWebViewClient(new WebViewClient());
        wvWebContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // pbLoading stays null unless the subclass binds one; progress is then ignored.
                if (pbLoading != null) {
                    pbLoading.setProgress(progress);
                    // Progress runs from 0 to 100 and the bar stays shown until 100; for example
                    // 45 keeps it visible and 100 hides it.
                    pbLoading.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings() {
        WebSettings settings = wvWebContainer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /** 状态栏高度（dp），拼在网页地址的height参数里 */
    protected int getStatusBarHeight() {
        // Converts pixels to dp by dividing by the screen density and rounding; 72 px at density
        // 3.0 gives 24, and 63 px at 2.75 gives 22.9, rounded to 23.
        return Math.round(getStatusBarHeightPx() / context.getResources().getDisplayMetrics().density);
    }

    /** 状态栏高度（px） */
    protected int getStatusBarHeightPx() {
        return TMStatusBarUtil.getStatusBarHeight(context);
    }

    /** 标题文字为深色时状态栏用深色字体 */
    protected void handleFcHeader() {
        // parseColor throws on a string it cannot read, so the stored title colour has to be a
        // valid colour string such as #333333.
        int color = Color.parseColor(TMSharedPUtil.getTMTitleTextColor(context));
        // Weighted brightness of the title colour, where below 128 counts as dark; #333333 gives
        // 51 and is dark, white gives 255 and is not.
        boolean dark = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 128;
        View decor = ((Activity) context).getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Changes only the light-status-bar bit and keeps the other flags; setting it gives dark
        // status-bar icons to match a dark title.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void initTitleBar(View view) {
    }

    @Override
    public void startLoadingAnimated() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoadingAnimated() {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    /** 登录或退出后用新的用户重新加载页面 */
    @Override
    public void onLoginChanged() {
        // Before a WebView exists there is nothing to reload, and the first load then happens in
        // onViewCreated.
        if (wvWebContainer != null) {
            startLoadUrl();
        }
    }

    @Override
    public boolean onBackPress() {
        // Returns true when the WebView used the back press for its own history, so the host does
        // not also handle it.
        if (wvWebContainer != null && wvWebContainer.canGoBack()) {
            wvWebContainer.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        TMLoginManager.getInstance().removeListener(this);
        // Detaches the video container from its current parent, so that parent no longer holds it
        // once the fragment is destroyed.
        if (flVideoContainer != null && flVideoContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) flVideoContainer.getParent()).removeView(flVideoContainer);
        }
        super.onDestroy();
    }
}
