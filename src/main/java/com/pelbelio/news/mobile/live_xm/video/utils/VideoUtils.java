/*
 * Keeps the application context once initModule has run, starts the configuration load, and sends
 * show and share events through the Api track call. Tracking calls made before initModule are
 * skipped, because context is still null then.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.api.Api;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;

/**
 * 模块初始化(取直播配置)与曝光、分享统计
 */
public class VideoUtils {
    /**
     * Static and set only by initModule; track checks it before every request.
     */
    private static Context context;

    public static void initModule(Context ctx) {
        initModule(ctx, null);
    }

    /** 配置取得后(成功与否)运行done */
    public static void initModule(Context ctx, Runnable done) {
        // The application context is stored instead of the given one, so the static field never
        // holds an activity or fragment context.
        context = ctx.getApplicationContext();
        AppConfiger.getInstance().load(context, done);
    }

    public static void trackShow(String id, String type) {
        track("show", id, type, "");
    }

    public static void share(String id, String platform, String type) {
        track("share", id, type, platform);
    }

    private static void track(String event, String id, String type, String platform) {
        if (context != null) {
            Api api = Api.get(context);
            // The response is ignored; the empty callback only fills the call's signature, and
            // show events send an empty platform.
            api.call(api.service.track(event, id, type, platform), Object.class, data -> {
            });
        }
    }
}
