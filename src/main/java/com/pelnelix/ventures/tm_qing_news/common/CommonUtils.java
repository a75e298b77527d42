/*
 * Helpers for the news head: dp-to-pixel conversion, tinting icons, text and backgrounds with the
 * title text color stored in TMSharedPUtil, and a login gate that returns the current user or
 * opens the login page. The color is read on every call, so a changed setting is picked up.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.usercenter.utils.UCUtil;

public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 头部图标着标题文字色 */
    public static void setImageColor(ImageView imageView) {
        imageView.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(imageView.getContext())));
    }

    public static void setTitleColor(TextView textView) {
        textView.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(textView.getContext())));
    }

    public static void setViewBgDrawableColor(View view) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background resource. The view must have a background.
        view.getBackground().mutate().setTint(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(view.getContext())));
    }

    /** 配置了右上角图标时用图标原色，否则着标题文字色 */
    public static void setCameraColor(ImageView camera, AppConfig.Config config) {
        if (TextUtils.isEmpty(config.topRightIcon)) {
            setImageColor(camera);
        } else {
            camera.clearColorFilter();
        }
    }

    /** 已登录返回用户，未登录打开登录页并返回 null */
    public static TMUser toLogin(Context context) {
        if (UCUtil.isLogin(context)) {
            return TMSharedPUtil.getTMUser(context);
        }
        UCUtil.goToLogin(context);
        return null;
    }
}
