/*
 * Hosts the disclosure page in the layout's WebView, under a themed custom header. onViewCreated
 * applies the keyboard workaround, pan-style soft input and hardware acceleration to the host
 * activity's window. initView then adds a video container to the activity's content frame. After
 * that it runs the header handling, title bar setup, initWebView, initWebSettings and startLoadUrl
 * in order. Finally it hides the header when tmHideNavigation is -1 or 1 and shows it when the
 * value is 0.
 */
package com.quavovik.tm_new_time;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.quavovik.tm_new_time.base.BaseWebContainerFragment;
import com.quavovik.tm_new_time.util.AndroidBug5497Workaround;
import com.quavovik.tm_new_time.util.StatusBarUtil;
import com.quavovik.tm_new_time.util.UrlUtil;

/**
 * 爆料页面
 *
 */
public class MainFragmentBurst extends BaseWebContainerFragment implements AnalyticsWebInterface.AnalyticsWebListener, TMLoginManager.OnLoginListener {
    private static final String TAG = "MainFragmentBurst";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_web_invoke_burst;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AndroidBug5497Workaround.assistActivity(((Activity) context));// 解决键盘弹起时底部导航栏显示问题
        //防止键盘弹起挡住input框
        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The flag is set on the activity's window, so it covers every view in that window, not
        // only this fragment's WebView.
        initHardwareAccelerate();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        // The video container goes into the activity's android.R.id.content frame, not the
        // fragment layout. Being added last, it sits above the content views already there.
        flVideoContainer = new FrameLayout(context);
        wvWebContainer = view.findViewById(R.id.view_web_newjs_burst);
        pbLoading = view.findViewById(R.id.pbLoading);
        FrameLayout decor = ((Activity)context).findViewById(android.R.id.content);
        decor.addView(flVideoContainer);

        handleFcHeader(); // 处理头部状态栏的背景颜色问题，是正常的，还是深色字体的
        initTitleBar(view);// 头部文字标题设置
        initWebView();// WebView的初始化，里面有相关WebChromeClient和WebViewCLient
        initWebSettings();// webview设置根据url不同而区别，而其他有些相同的，需要具体写在子类
        startLoadUrl(); //加载url

        //隐藏头部导航栏
        if (tmHideNavigation == -1 || tmHideNavigation == 1) {
            // Both -1 and 1 hide the header and 0 shows it; any other value keeps the visibility
            // the layout set.
            icWebContainer.setVisibility(View.GONE);
        } else if (tmHideNavigation == 0) {
            icWebContainer.setVisibility(View.VISIBLE);
        }
    }

    /*
     *加载url
     */
    @Override
    protected void startLoadUrl() {

        ((Activity)context).runOnUiThread(() -> {
            // 加载页面
            loadUrl = UrlUtil.URL_BAOLIAO;
            if (isBottomNavigation) {
                loadUrl = loadUrl + "?height=48," + getStatusBarHeight() + "&isBack=2";
            } else {
                loadUrl = loadUrl + "?height=48," + getStatusBarHeight() + "&isBack=1";
            }
            // fontSize=18 follows the height and isBack pair. For example, a page that is not a
            // bottom-navigation page gets ?height=48,24&isBack=1&fontSize=18 when
            // getStatusBarHeight returns 24.
            loadUrl = loadUrl + "&fontSize=18";
            TMLog.i(TAG, "url = " + loadUrl);

            wvWebContainer.loadUrl(loadUrl);
        });
    }
    /**
     * 自定义页面头部
     * @param view
     */
    @Override
    public void initTitleBar(View view) {
        icWebContainer = view.findViewById(R.id.header_burst);
        //沉浸式状态栏
        StatusBarUtil.translucentStatusBar(((Activity) context), true);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored theme colour must be a valid colour string such as #RRGGBB.
        int titleBarStartColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
        LinearLayout baseRl = view.findViewById(R.id.base_header_rl_burst);
        if (baseRl != null) {
            // A stored title bar image takes priority over the theme colour as the header
            // background.
            if (TMSharedPUtil.getTMTitleBarImage(context) != null) {
                Bitmap bitmap = TMSharedPUtil.getTMTitleBarImage(context);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                baseRl.setBackground(drawable);
            } else {
                baseRl.setBackgroundColor(titleBarStartColor);
            }
        }
        try {
            View statusView = view.findViewById(R.id.base_status_ll_burst);
            // Sizes the status bar spacer to the status bar height in pixels. If the spacer is
            // missing, the exception is caught and printed, and the rest of the header setup still
            // runs.
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            layoutParams.height = getStatusBarHeightPx();
            statusView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 头部返回键
        rlWebContainerBack = view.findViewById(R.id.back_rl);
        if (isBottomNavigation) {// 如果是底部导航的首页，需要禁用头部返回按钮
            rlWebContainerBack.setVisibility(View.GONE);
        } else {
            rlWebContainerBack.setVisibility(View.VISIBLE);
        }
        // 自定义头部文字
        TextView titleTv = view.findViewById(R.id.title_tv_burst);
        if (titleTv != null) {
            titleTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(context)));
            // 用传进来的title，没有则置空
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("title"))) {
                titleTv.setText(getArguments().getString("title"));
            } else {
                titleTv.setText("");
            }
        }
        // 头部back返回图标设置
        ImageView backIv = view.findViewById(R.id.common_back_iv);
        if (backIv != null) {
            // The back icon and the back text take the same stored title text colour as the title.
            int color = Color.parseColor(TMSharedPUtil.getTMTitleTextColor(context));
            backIv.setColorFilter(color);
        }
        //后退的title颜色
        TextView backTitleTv = view.findViewById(R.id.back_tv);
        if (backTitleTv != null) {
            int color = Color.parseColor(TMSharedPUtil.getTMTitleTextColor(context));
            backTitleTv.setTextColor(color);
        }
    }

    /**
     * 开启硬件加速
     */
    private void initHardwareAccelerate(){
        try {
            // Build.VERSION.SDK is a string, so the parse sits in a try; any failure just skips
            // setting the flag.
            if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch(Exception ignored){ }
    }
}
