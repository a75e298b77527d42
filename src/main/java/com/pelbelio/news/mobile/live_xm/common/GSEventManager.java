/*
 * Reports a share to the track endpoint as event gs_share, sending the id, the title as the type
 * field, and the platform. The reply is ignored.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.api.Api;

/**
 * 统计事件，报给服务端
 */
public class GSEventManager {
    private final Context context;

    private GSEventManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GSEventManager getInstance(Context context) {
        // Each call builds a new instance that holds only the application context.
        return new GSEventManager(context);
    }

    public void trackShare(String platform, String id, String title, String url) {
        Api api = Api.get(context);
        api.call(api.service.track("gs_share", id, title, platform), Object.class, data -> {
        });
    }
}
